/*
 * Fragment that shows one folder's added apps in a grid and lets the user rename the folder, add
 * apps, remove an entry from the folder or uninstall its app. onCreateView inflates the layout and
 * wires the header buttons, then setUpViews builds the long-press popup, reads the folder row and
 * its app rows through the content resolver and registers a package-change receiver; after that a
 * background AppFolderSyncTask is started. selectedPosition is the grid row the popup acts on, and
 * the delete and uninstall buttons read it. onDestroy closes the grid cursor, unregisters the
 * receiver and cancels the task.
 */
package cn.norvaren.client.appfolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvaren.client.R;

public class AppsFragment extends Fragment implements View.OnClickListener {

    /**
     * Loaded in setUpViews; its name fills the rename dialog and its row id filters the app query
     * and goes to the picker.
     */
    FolderRecord folderRecord;
    AppGridAdapter gridAdapter;
    private View deleteButton;
    View uninstallButton;
    /**
     * Grid position that the popup's delete and uninstall buttons act on.
     */
    int selectedPosition;
    TextView emptyText;
    ImageView arrowView;
    private GridView appGrid;
    Context context;
    PackageManager packageManager;
    PopupWindow popup;
    View popupView;

    View loadingView;

    private View rootView;

    /**
     * FolderRecord row id; onAttach reads it back from the arguments.
     */
    int folderId;
    /**
     * Task started by the last onCreateView, kept so a new view or onDestroy can cancel it.
     */
    private AppFolderSyncTask loadTask;
    private final BroadcastReceiver packageReceiver = new RefreshReceiver(this);

    /** For the system, which re-creates the fragment with its saved arguments. */
    public AppsFragment() {
    }

    /**
     * folderId is the FolderRecord row id that setUpViews reads; it is kept in the arguments too,
     * for a re-created fragment.
     */
    public AppsFragment(Activity activity, int folderId) {

        this.folderId = folderId;
        Bundle args = new Bundle();
        args.putInt("folderId", folderId);
        setArguments(args);
    }

    /**
     * Shows an install prompt for a grid entry: the positive button passes the entry to
     * InstallClickListener and the negative one closes the dialog. It uses context, so
     * onCreateView must have run first.
     */
    final void showInstallDialog(AppEntry appentry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(appentry.getName()).setMessage(
                R.string.prompt_install).setPositiveButton(
                R.string.download_at_once,
                new InstallClickListener(this, appentry)).setNegativeButton(
                R.string.consider_again, new CancelClickListener(this))
                .show();
    }

    /**
     * Closes the popup only when it exists and is showing, so a call before setUpViews or a second
     * call does nothing.
     */
    final void hidePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Shows a rename dialog with the current name filled in; RenameClickListener gets the EditText
     * and reads it when OK is pressed.
     */
    private void showRenameDialog() {
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.rename_folder, null);
        EditText nameInput = (EditText) dialogView
                .findViewById(R.id.etFolderName);
        nameInput.setText(folderRecord.getName());
        // A selection at the name's length puts the cursor after its last character.
        nameInput.setSelection(folderRecord.getName().length());
        AlertDialog dialog = new AlertDialog.Builder(
                context).setTitle(R.string.editAppNameTitle)
                .setView(dialogView).setPositiveButton(android.R.string.yes,
                        new RenameClickListener(this, nameInput))
                .setNegativeButton(android.R.string.cancel,
                        new DismissClickListener(this)).create();
        dialog.show();
    }

    /*
     * Builds the quick-action popup, loads the folder and its apps into the
     * grid and listens for package changes.
     */
    public void setUpViews() {
        popup = new PopupWindow(context);
        popupView = getActivity().getLayoutInflater().inflate(
                R.layout.quickaction, null);
        deleteButton = popupView.findViewById(R.id.lyDelete);
        uninstallButton = popupView.findViewById(R.id.lyUninstall);
        emptyText = (TextView) popupView.findViewById(R.id.tvEmpty);
        arrowView = (ImageView) popupView.findViewById(R.id.arrow_down);
        deleteButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
        popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popup.setContentView(popupView);
        // An empty BitmapDrawable background together with outside-touchable lets the popup close
        // on a tap outside it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // The interceptor sees touches aimed at the popup window before the popup handles them.
        popup.setTouchInterceptor(new PopupTouchListener(this));
        appGrid = (GridView) rootView.findViewById(R.id.gvApps);
        loadingView = rootView.findViewById(R.id.view_loading);
        packageManager = context.getPackageManager();

        // The folder row must exist: FolderRecord reads the cursor right after moveToFirst.
        Uri uri = ContentUris.withAppendedId(FolderRecord.CONTENT_URI,
                folderId);
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        cursor.moveToFirst();
        folderRecord = new FolderRecord(cursor);
        cursor.close();
        // Only this folder's entries with is_added equal to 1 are shown.
        Cursor appCursor = context.getContentResolver().query(
                AppEntry.CONTENT_URI, null, "folderId=? AND is_added=1",
                new String[] { String.valueOf(folderRecord.getRowId())}, null);
        if (gridAdapter != null) {
            // A view made again replaces the adapter; its cursor is closed first.
            gridAdapter.changeCursor(null);
        }
        gridAdapter = new AppGridAdapter(this, context, appCursor);
        appGrid.setAdapter(gridAdapter);
        appGrid.setOnItemClickListener(new AppClickListener(this));
        appGrid.setOnItemLongClickListener(new AppLongClickListener(this));
        // The package data scheme is needed because package broadcasts carry a package: URI, and a
        // filter without that scheme would not match them.
        IntentFilter intentfilter = new IntentFilter(
                "android.intent.action.PACKAGE_REMOVED");
        intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentfilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentfilter.addDataScheme("package");
        // Unregistered in onDestroy. Each call to setUpViews registers the receiver again.
        context.registerReceiver(packageReceiver, intentfilter);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        folderId = getArguments().getInt("folderId");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header buttons are wired in onCreateView and the popup's delete and uninstall
            // buttons in setUpViews.
            case R.id.ivFolderEdit :
                showRenameDialog();
                break;
            case R.id.ivFolderAddApp :
                Intent intent = new Intent(context, AppPickerActivity.class);
                // The picker gets the folder's row id under EXTRA_FOLDER_ID.
                intent.putExtra("EXTRA_FOLDER_ID", folderRecord.getRowId());
                startActivity(intent);
                break;
            case R.id.lyDelete :
                // The cursor is moved to selectedPosition, the row the popup was opened for, and
                // read as an AppEntry.
                Cursor cursor = gridAdapter.getCursor();
                cursor.moveToPosition(selectedPosition);
                AppEntry appentry = new AppEntry(cursor);
                Uri uri = ContentUris.withAppendedId(AppEntry.CONTENT_URI,
                        appentry.getRowId());
                // Deleting the row by its id removes the entry from the folder only; uninstalling
                // is the job of lyUninstall.
                context.getContentResolver().delete(uri, null,
                        null);

                hidePopup();
            break;
            case R.id.lyUninstall :
                Cursor uninstallCursor = gridAdapter.getCursor();
                uninstallCursor.moveToPosition(selectedPosition);
                AppEntry uninstallEntry = new AppEntry(uninstallCursor);
                // ACTION_DELETE with a package: URI asks the system to uninstall that package, and
                // the system shows its own confirmation.
                Intent uninstallIntent = new Intent(
                        Intent.ACTION_DELETE, Uri.parse("package:" + uninstallEntry.getPackageName()));
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(uninstallIntent);
                hidePopup();
            break;
            default :

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The inflater's context is kept; setUpViews and the dialogs use it.
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.apps_frament, null);
        rootView.findViewById(R.id.ivFolderEdit).setOnClickListener(this);
        rootView.findViewById(R.id.ivFolderAddApp).setOnClickListener(this);

        // setUpViews needs rootView and context, so it runs after both are set.
        setUpViews();
        // A task left from an earlier view is cancelled before a new one starts, so one runs at a
        // time.
        if (loadTask != null) {

            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new AppFolderSyncTask(this);
        loadTask.execute(new String[0]);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gridAdapter != null) {
            // Passing null to changeCursor closes the grid's current cursor.
            gridAdapter.changeCursor(null);
        }
        // The receiver registered in setUpViews is removed here; unregisterReceiver throws if it
        // was never registered.
        context.unregisterReceiver(packageReceiver);
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

}
