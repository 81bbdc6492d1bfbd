/*
 * Turns a download progress value into a status-bar notification. A value below 0 reports failure,
 * and 0 to 99 shows an ongoing progress notification under the given id. A value of 100 or more
 * removes that notification and opens the package installer on the saved file.
 */
package cn.norvaren.client.appfolder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.norvaren.client.R;

import java.io.File;

public class DownloadNotifier {
	/**
	 * 下载通知
	 * @param context
	 * @param percent 下载百分比
	 * @param apkName 下载应用程序名称
	 * @param saveFilePath 安装包保存路径
	 * @param appId 通知id
	 */
	public static void showDownloadNotification(Context context, final int percent, final String apkName, final String saveFilePath, final int appId) {
		String title = apkName + context.getString(R.string.downloading);
		String content = context.getString(R.string.downloadProgress) + String.valueOf(percent) + "%";
		NotificationManager notificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification notification = new Notification();
	    notification.icon = R.drawable.ic_launcher;
	    notification.tickerText = title;
	    notification.setLatestEventInfo(context, title,content, null);
	    
    	// On completion the progress notification is cancelled, and the installer starts only when
    	// a save path was given. NEW_TASK allows the start from a context that is not an activity.
    	if(percent >= 100){
			notificationManager.cancel(appId);
			if(null != saveFilePath && saveFilePath.length() > 0){
				try {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(saveFilePath)),"application/vnd.android.package-archive"); 
					context.startActivity(intent);
				} catch (Exception e) {
					Log.e("DownloaNotification", e.getMessage(), e);
				}
			}
    	}else if(percent < 0){//下载失败
			notificationManager.cancel(appId);
			// Every failure uses the same fixed id, so a new failure notice replaces the previous
			// one; auto-cancel lets a tap dismiss it.
			final int dlErrorNotifyId = Integer.MAX_VALUE;
			title = context.getString(R.string.downloadError);
			content = apkName + context.getString(R.string.downloadError);
			notification.setLatestEventInfo(context, title, content, null);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(dlErrorNotifyId, notification);
		}else{
    		// The ongoing flag keeps the progress notice from being swiped away, and reusing appId
    		// updates the same notification in place.
    		notification.flags = Notification.FLAG_ONGOING_EVENT ;
    		notificationManager.notify(appId, notification) ;
		}
	}
}
