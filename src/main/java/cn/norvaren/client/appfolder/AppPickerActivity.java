/*
 * Lets the user choose apps for one folder. onCreate reads the folder row named by the
 * EXTRA_FOLDER_ID extra (1 when absent), wires the list, OK and cancel buttons, starts a
 * LoadAppsTask through reloadApps and registers a receiver for package add, change and remove
 * broadcasts. Checkbox clicks add or drop a list position in selectedPositions, and the OK button
 * label shows how many are held. onDestroy cancels any running task and unregisters the receiver.
 */
package cn.norvaren.client.appfolder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.norvaren.client.R;

import java.util.ArrayList;
import java.util.List;

public class AppPickerActivity extends Activity { 

	ListView appListView;
	
	ProgressDialog loadingDialog;

	FolderRecord folderRecord;

	private Button okButton;

	private LoadAppsTask loadTask = null;
	

	/**
	 * List positions taken from the checkbox tags. The size of this list is the count shown on the
	 * OK button.
	 */
	List<Integer> selectedPositions = new ArrayList<Integer>();

	List storedAppKeys = new ArrayList();

	List<AppEntry> storedEntries = new ArrayList<AppEntry>();
	
	Handler uiHandler = new PickerHandler(this);

	AppPickerAdapter pickerAdapter;
	
	/**
	 * Calls cancel(true) on any earlier task and drops it before building and executing a new one,
	 * so a reload never reuses a previous task object.
	 */
	void reloadApps(){
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new LoadAppsTask(this);

		loadTask.execute(new String[0]);
	}
	
	private final BroadcastReceiver packageReceiver;

	{
		packageReceiver = new PickerRefreshReceiver(this);
	}
	
	final void updateOkButton() {
	  // With three positions held, the label becomes "(3)" followed by the localized OK string.
	  okButton.setText("(" + selectedPositions.size() + ")" + getString(R.string.ok));
	}
	
	final void startSyncThread() {
	  new SelectionSyncThread(this).start();
	}
	
	public void onClick(View v) {
		//复选框上设置的tag为记录的id
		switch (v.getId()) {
		case R.id.cbSel:
			CheckBox b = (CheckBox) v;
			Integer position = (Integer) b.getTag();
			if (b.isChecked()) {
			    selectedPositions.add(position);
			} else {
			    // position is an Integer object, so this calls List.remove(Object) and drops the
			    // first equal value, not the element at that index. With [5, 2], unchecking tag 2
			    // leaves [5].
			    selectedPositions.remove(position);
			}
			updateOkButton();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_picker_activity);
		//获取目前文件夹的id
		int folderId = getIntent().getIntExtra("EXTRA_FOLDER_ID", 1);
		//获取目前文件夹Uri
		Uri uri = ContentUris.withAppendedId(FolderRecord.CONTENT_URI, folderId);
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();

		// The folder record is built from the first row, and the cursor is closed right after.
		folderRecord = new FolderRecord(cursor);
		
		//关闭文件游标
		cursor.close();
		//配置等待进度条
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.loading));
		loadingDialog.setOnCancelListener(new PickerCancelListener(this));

		appListView = (ListView) findViewById(R.id.appList);
		appListView.setOnItemClickListener(new PickerItemClickListener(this));
		//设置ok按钮的监听器
		okButton = (Button) findViewById(R.id.apOKButton);
		okButton.setOnClickListener(new PickerConfirmListener(this));
		Button b = (Button) findViewById(R.id.apCancelButton);
	    b.setOnClickListener(new PickerCloseListener(this));
		
		reloadApps();
		
		//对于安装/更新/卸载程序的广播监听器
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a "package:" data URI. A filter with no data scheme would not
		// match them.
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(packageReceiver);
	}
	
	
}
