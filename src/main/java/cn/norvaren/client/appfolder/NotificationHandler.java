/*
 * Receives download progress on the thread that owns this Handler and forwards it to
 * DownloadNotifier.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 显示下载状况
 *
 */
class NotificationHandler extends Handler {
	final ApkDownloader owner;
	NotificationHandler(ApkDownloader owner) {
		this.owner = owner;
	}
	//显示下载通知
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	// Message 1 must carry a NotifyArgs in obj. progress becomes the percent and id
        	// becomes the notification id.
        	int percent = ((NotifyArgs)msg.obj).progress;
        	String apkName = ((NotifyArgs)msg.obj).apkName;
        	String filePath = ((NotifyArgs)msg.obj).filePath;
        	int appId = ((NotifyArgs)msg.obj).id;
        	Context context = ((NotifyArgs)msg.obj).context;
    		DownloadNotifier.showDownloadNotification(context, percent, apkName, filePath, appId);
        	break;
        }
        super.handleMessage(msg);
    }
}
