package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

class InstallClickListener2 implements android.content.DialogInterface.OnClickListener {

    final AppsActivity activity;
    final AppEntry appEntry;

    InstallClickListener2(AppsActivity appsactivity, AppEntry appentry) {
        activity = appsactivity;
        appEntry = appentry;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The row id is narrowed to int for the downloader, and values above Integer.MAX_VALUE
        // wrap. The dialog closes after the download starts.
        ApkDownloader.getInstance().startDownload(appEntry.getApkUrl(), appEntry.getName(), (int) appEntry.getRowId(), activity);
        dialoginterface.cancel();
    }
}
