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
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	    ApkDownloader.getInstance().startDownload(appInfo.getApkUrl(),
	    		appInfo.getName(),
	    		(int) appInfo.getRowId(),
	    		folder.context);
	    paramDialogInterface.cancel();
	}
}
