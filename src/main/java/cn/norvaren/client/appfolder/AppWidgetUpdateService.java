/*
 * Refreshes every widget placed for WidgetProvider on a worker thread. A static flag guarded by
 * updateLock turns further starts into no-ops while an update is running. run clears the flag and
 * calls stopSelf in finally, so both happen even when the update throws.
 */
package cn.norvaren.client.appfolder;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

public class AppWidgetUpdateService extends Service implements Runnable {

	private static Object updateLock =new Object();
	
	private static boolean updateRunning=false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override 
	public void onStart(Intent intent,int startId) {
		super.onStart(intent, startId);
		synchronized (updateLock) {
			if (!updateRunning) {
				updateRunning=true;
				new Thread(this).start();
			}
		}
	}
	
	@Override
	public void run() {
		try {
			AppWidgetManager mgr = AppWidgetManager.getInstance(this);
			int[] widgetIds = mgr.getAppWidgetIds(
					new ComponentName(this,WidgetProvider.class));
			if (widgetIds != null && widgetIds.length>0) {
				mgr.updateAppWidget(widgetIds, WidgetProvider.buildWidgetView(this));
			}
		} finally {
			synchronized (updateLock) {
				updateRunning=false;
			}
			stopSelf();
		}
	}
}
