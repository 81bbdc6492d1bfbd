/*
 * Shows the apps stored in one folder as a grid and offers actions on them. onCreate loads the
 * folder row from the EXTRA_FOLDER_ID extra (default 1) and shows its name. It queries the app
 * rows for that folderId with is_added=1 into an AppCursorAdapter and builds a popup whose delete
 * and uninstall views send their clicks to onClick. onClick uses selectedPosition to pick the
 * cursor row it acts on. A receiver for package add, change and remove broadcasts is registered in
 * onCreate. onDestroy unregisters it and releases the adapter's cursor.
 */
package cn.norvaren.client.appfolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvaren.client.R;

public class AppsActivity extends Activity implements View.OnClickListener {
  
  private GridView appGrid;
  
  FolderRecord folderRecord;
  
  AppCursorAdapter appsAdapter;
  
  private final BroadcastReceiver packageReceiver;
  {
    packageReceiver = new ActivityPackageReceiver(this);
  }
  
  TextView folderNameView;
  PackageManager packageManager;

  PopupWindow actionPopup;
  
  View popupView;
  
  private View deleteButton;
  
  View uninstallButton;
  
  /**
   * A row position in the adapter's cursor. The delete and uninstall branches of onClick move the
   * cursor here before reading the AppEntry, so it must hold a valid position before either button
   * is pressed.
   */
  int selectedPosition;
  
  TextView popupLabel;
  
  ImageView popupArrow;

  /**
   * Does nothing when the popup was never built or is already hidden, so every action can call it
   * unconditionally.
   */
  final void dismissPopup() {
    if (actionPopup != null && actionPopup.isShowing()) {
      actionPopup.dismiss();
    }
  }
  
  /**
   * The dialog is titled with the entry's name. The positive button's listener receives the same
   * entry.
   */
  final void showInstallPrompt(final AppEntry entry) {
    new AlertDialog.Builder(this).
    setTitle(entry.getName()).
    setMessage(R.string.prompt_install).
    setPositiveButton(R.string.download_at_once, 
        new ActivityInstallClickListener(this, entry)).
    setNegativeButton(R.string.consider_again, 
        new ActivityCancelClickListener(this)).show();
  }
  
  //显示修改文件夹名称对话框
  private void showRenameDialog() {
    View renameView = getLayoutInflater().inflate(R.layout.rename_folder, null);
    final EditText nameEditText = (EditText) renameView.findViewById(R.id.etFolderName);
    nameEditText.setText(folderRecord.getName());
    // Places the caret after the last character. For a name of "Games", the selection index is 5.
    nameEditText.setSelection(folderRecord.getName().length());

    new AlertDialog.Builder(this).setTitle(R.string.editAppNameTitle).
    setView(renameView).
    setPositiveButton(android.R.string.yes, new RenameFolderListener(this, nameEditText)).
    setNegativeButton(android.R.string.cancel, 
        new ActivityDismissClickListener(this)).create().show();
  }

  

  public void onClick(View v) {
    switch (v.getId()) {
    // Tapping either of these views closes the activity.
    case R.id.tvEmpty2: case R.id.tvEmpty1:
      finish();
      break;
    case R.id.ivFolderEdit:
      showRenameDialog();
      break;
    case R.id.ivFolderAddApp:
      Intent intent = new Intent(this, AppPickerActivity.class);
      // Passes this folder's row id, so the picker opens the same folder.
      intent.putExtra("EXTRA_FOLDER_ID", folderRecord.getRowId());
      startActivity(intent);
      break;
    case R.id.lyDelete://删除应用
      Cursor cursor = appsAdapter.getCursor();
      cursor.moveToPosition(selectedPosition);
      AppEntry entry = new AppEntry(cursor);
      // Removes only the provider row with this entry's id. The installed package is left alone.
      Uri uri = ContentUris.withAppendedId(AppEntry.CONTENT_URI, entry.getRowId());
      getContentResolver().delete(uri, null, null);
      dismissPopup();
      break;
    case R.id.lyUninstall://卸载应用
      Cursor uninstallCursor = appsAdapter.getCursor();
      uninstallCursor.moveToPosition(selectedPosition);
      AppEntry uninstallEntry = new AppEntry(uninstallCursor);
      // For a package named com.example.foo the data URI is "package:com.example.foo", and
      // ACTION_DELETE hands that package to the system uninstaller.
      Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + uninstallEntry.getPackageName()));
      uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(uninstallIntent);
      dismissPopup();
      break;
    }
  }
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.apps_activity);
	
	actionPopup = new PopupWindow(AppsActivity.this);
	//截获click事件
	popupView = getLayoutInflater().inflate(R.layout.quickaction, null);
	deleteButton = popupView.findViewById(R.id.lyDelete);
	uninstallButton = popupView.findViewById(R.id.lyUninstall);
	popupLabel = (TextView)popupView.findViewById(R.id.tvEmpty);
	popupArrow = (ImageView)popupView.findViewById(R.id.arrow_down);
	deleteButton.setOnClickListener(this);
	uninstallButton.setOnClickListener(this);
	popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	actionPopup.setContentView(popupView);
	
	// On many Android versions a PopupWindow reacts to outside touches and the back key only when
	// it has a background. An empty BitmapDrawable satisfies that without drawing anything.
	actionPopup.setBackgroundDrawable(new BitmapDrawable());
	actionPopup.setOutsideTouchable(true);
	actionPopup.setFocusable(true);

	actionPopup.setTouchInterceptor(new AppsTouchListener(this));
    folderNameView = (TextView)findViewById(R.id.tvFolderName);
    appGrid = (GridView) findViewById(R.id.gvApps);
    
    packageManager = this.getPackageManager();
    
    int folderId = getIntent().getIntExtra("EXTRA_FOLDER_ID", 1);
    
    Uri uri = ContentUris.withAppendedId(FolderRecord.CONTENT_URI, folderId);
  
    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
    cursor.moveToFirst();
   
    //拿到文件夹信息
    folderRecord = new FolderRecord(cursor);
    folderNameView.setText(folderRecord.getName());
    cursor.close();
    
    // The folder id is bound through a selection argument. Rows whose is_added is not 1 stay out
    // of the grid.
    Cursor appCursor = getContentResolver().query(AppEntry.CONTENT_URI, null, 
        "folderId=? AND is_added=1",
        new String[] { String.valueOf(folderRecord.getRowId()) }, null);
    
    appsAdapter = new AppCursorAdapter(this, this, appCursor);
    appGrid.setAdapter(appsAdapter);
    appGrid.setOnItemClickListener(new AppsItemClickListener(this));
    appGrid.setOnItemLongClickListener(new AppsItemLongClickListener(this));
    //for package broadcast
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    intentFilter.addDataScheme("package");
    registerReceiver(packageReceiver, intentFilter);
  }
  
  public void onDestroy() {
	  super.onDestroy();
	  if (appsAdapter != null) 
		  appsAdapter.changeCursor(null);
	  unregisterReceiver(packageReceiver);
  }
}
