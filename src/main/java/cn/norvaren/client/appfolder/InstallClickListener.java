/*
 * Install dialog's confirm button, which starts a download of the app's APK through the shared
 * ApkDownloader and then closes the dialog. The app's row id, cast to int, is passed as the
 * download id.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

class InstallClickListener implements DialogInterface.OnClickListener {
	
	final AppsFragment folder; 
	final AppEntry appInfo;
	
	InstallClickListener(AppsFragment folder, AppEntry appInfo) {
		this.folder = folder;
		this.appInfo = appInfo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    ApkDownloader.getInstance().startDownload(appInfo.getApkUrl(),
	    		appInfo.getName(),
	    		(int) appInfo.getRowId(),
	    		folder.context);
	    dialog.cancel();
	}
}
