/*
 * Background task for the picker screen that builds the list of apps to choose from. On the worker
 * thread it reads each stored row of the folder into an AppItem, records the row's key and
 * AppEntry and marks rows whose is_added is set. It then appends, sorted by display name, each
 * launcher activity on the device that has no row yet. On the UI thread it hides the loading
 * dialog, sets a new AppPickerAdapter over that list and refreshes the OK button; the results
 * field carries the list between the two threads.
 */
package cn.norvaren.client.appfolder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadAppsTask extends AsyncTask {

    final AppPickerActivity activity;
    List results;

    LoadAppsTask(AppPickerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns null; the list goes through results. On an exception the error is logged, results is
     * not assigned, and the finally block still closes the cursor.
     */
    protected String queryApps(String... params) {
        Cursor cursor = activity.getContentResolver().query(
                AppEntry.CONTENT_URI, null, "folderId=" + activity.folderRecord.getRowId(), null, null);
        try {
            // The activity's three collections are cleared before refilling, so a reload starts
            // from empty.
            activity.selectedPositions.clear();
            activity.storedAppKeys.clear();
            activity.storedEntries.clear();
            List list = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    String activityName = cursor.getString(cursor.getColumnIndex("activityName"));
                    byte iconBytes[] = cursor.getBlob(cursor.getColumnIndex("icon_bmp"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                    AppItem appItem = new AppItem(activity, new BitmapDrawable(bitmap), name, packageName, activityName, false);
                    list.add(appItem);
                    if (activityName != null && activityName.length() > 0) {
                        // Key forms: "p&p.Main" when an activity name is stored, else just "p";
                        // the launcher loop below tests both forms.
                        activity.storedAppKeys.add(packageName + "&" + activityName);
                    } else {
                        activity.storedAppKeys.add(packageName);
                    }
                    // Read at the same cursor position, so storedEntries lines up index for index
                    // with the stored rows at the head of the list.
                    activity.storedEntries.add(new AppEntry(cursor));
                    boolean isSelected = cursor.getInt(cursor.getColumnIndex("is_added")) == 1;
                    if (isSelected) {
                        // The cursor position equals the row's index in the list, because stored
                        // rows are added first and in cursor order. So selectedPositions holds adapter
                        // positions.
                        activity.selectedPositions.add(cursor.getPosition());
                    }
                } while (cursor.moveToNext());
            }
            // MAIN with LAUNCHER matches each activity that has a launcher icon, so an app with
            // two such activities yields two entries.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            PackageManager packageManager = activity.getPackageManager();
            List resolveInfos = packageManager.queryIntentActivities(intent, 0);
            // Sorted by label, so the launcher part of the list is alphabetical while stored rows
            // keep cursor order.
            Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));
            int count = resolveInfos.size();
            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
                // Skip launcher apps that already have a row in this folder
                if (!activity.storedAppKeys.contains(resolveInfo.activityInfo.applicationInfo.packageName) && !activity.storedAppKeys.contains(resolveInfo.activityInfo.applicationInfo.packageName + "&" + resolveInfo.activityInfo.name)) {
                    // A stored key of just "p" hides every launcher activity of package p, while
                    // "p&p.Main" hides only that one.
                    AppItem launcherItem = new AppItem(activity, packageManager, resolveInfo, false);
                    list.add(launcherItem);
                }
            }
            results = list;
        } catch (Exception ex) {
            Log.e("RefreshAppTask", ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    protected void showResult(String s) {
        super.onPostExecute(s);
        // The loading dialog shown in onPreExecute is closed before the new adapter is set.
        activity.loadingDialog.dismiss();
        activity.pickerAdapter = new AppPickerAdapter(activity, activity, results);
        activity.appListView.setAdapter(activity.pickerAdapter);
        // The adapter now holds the list, so the task drops its own reference.
        results = null;
        // Called after the adapter is set, so the OK button reflects the freshly loaded selection.
        activity.updateOkButton();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryApps((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        activity.loadingDialog.show();
    }
}
