/*
 * Positive-button handler for an install prompt: it asks the shared ApkDownloader to fetch the
 * entry's APK and then closes the dialog.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

class ActivityInstallClickListener implements android.content.DialogInterface.OnClickListener {

    final AppsActivity activity;
    final AppEntry appEntry;

    ActivityInstallClickListener(AppsActivity activity, AppEntry appEntry) {
        this.activity = activity;
        this.appEntry = appEntry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row id is narrowed to int and passed with the APK URL, the display name and the
        // activity.
        ApkDownloader.getInstance().startDownload(appEntry.getApkUrl(), appEntry.getName(), (int) appEntry.getRowId(), activity);
        dialog.cancel();
    }
}
