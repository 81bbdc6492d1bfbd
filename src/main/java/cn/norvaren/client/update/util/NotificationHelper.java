/*
 * Posts status-bar notifications through the system NotificationManager, which is fetched once at
 * construction.
 */
package cn.norvaren.client.update.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationHelper {
	private NotificationManager notificationManager;
	
	private Context context;
	
	public NotificationHelper(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void showNotification(int icon, String statusbar, Intent intent, String title, String content, int notificationId, boolean isAutoCancel) {
		Notification notification = new Notification(icon, statusbar, System.currentTimeMillis());  
        // Uses request code 0 and flags 0 on every call; tapping the notification starts an
        // activity from the given intent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        if(isAutoCancel) {
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;   // 点击后自动取消
        }
        notification.setLatestEventInfo(context, title, content, pi);
        // Posting again with the same notificationId replaces the earlier notification; this is
        // how the update flow reuses -100.
        notificationManager.notify(notificationId, notification);
	}
}
