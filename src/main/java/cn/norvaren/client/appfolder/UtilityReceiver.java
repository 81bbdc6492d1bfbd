/*
 * Keeps a daily repeating alarm that triggers the app's auto update, and handles the broadcasts
 * around it. Boot and clock or time zone changes set the alarm again. The alarm's own action
 * starts the update service. Boot and an available network also send that action at once when
 * AutoUpdateService.needsUpdate reports an update is due. Each device's alarm time is spread using
 * the last two digits of its device id.
 */
package cn.norvaren.client.appfolder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Calendar;

public class UtilityReceiver extends BroadcastReceiver {

	private void scheduleUpdateAlarm(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String deviceId = tm.getDeviceId();
		
		// -1 means no usable digits, as with a null id or a tail that is not a number.
		int index = -1;
		
		if (deviceId != null) {
			if(deviceId.length() >= 2) {
				String tmp = deviceId.substring(deviceId.length() - 2);
				
				try {
					index = Integer.parseInt(tmp);
				} catch(Exception e) {
					Log.e("UtilityReceiver", e.toString());
				}
			} else if(deviceId.length() == 1) {
				try {
					index = Integer.parseInt(deviceId);
				} catch(Exception e) {
					Log.e("UtilityReceiver", e.toString());
				}
			}
		}
		
		if(index == -1) {
			index = 0;
		} else {
			// Maps a parsed 0..99 to 1..50; a tail of 87 gives 87%50+1=38, while an unparsed id
			// stays at 0.
			index = index % 50 + 1;
		}
				
		// 按设备号把每日更新时间分散到 0:15 至 0:40 之间
		int min = 15 + (index >> 1);
		int sec = (index % 2 == 0) ? 0 : 30;
		
		Calendar c = Calendar.getInstance();          
		c.set(Calendar.MINUTE, min);  
		c.set(Calendar.SECOND, sec); 
		c.set(Calendar.MILLISECOND, 0);
		
		// 从明天零点起算
		c.set(Calendar.HOUR_OF_DAY, 0);  
		
		// Always moves to the next day, so the first trigger is tomorrow even if today's slot is
		// still ahead.
		c.add(Calendar.DATE, 1);
		
		long triggerTime = c.getTimeInMillis();
		
        //构建Intent  
		Intent intent = new Intent(context, UtilityReceiver.class);
		intent.setAction("cn.norvaren.client.appfolder.autoUpdateTimeOut");
        // The same request code and intent are used every time, so each setRepeating replaces the
        // earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);  
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, AlarmManager.INTERVAL_DAY, pi);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			scheduleUpdateAlarm(context);
			
			//开机启动立刻check是否达到启动间隔，有可能在关机时已经错过了时间点
            if (AutoUpdateService.needsUpdate(context)) {
            	Intent i =new Intent("cn.norvaren.client.appfolder.autoUpdateTimeOut");
				context.sendBroadcast(i);
            }
		} else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || action.equals(Intent.ACTION_TIME_CHANGED)) {
			scheduleUpdateAlarm(context); // 重新计算alarm时间
            return;
		} else if (action.equals("cn.norvaren.client.appfolder.autoUpdateTimeOut")) {
			// Starts the update service through an implicit intent matched on its action.
			Intent svcIntent =new Intent("cn.norvaren.client.appfolder.AutoUpdateService");  
			context.startService(svcIntent);
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// Only an active network that is also available leads to the update check.
			if(info != null && info.isAvailable()) {
				Log.d("UtilityReceiver", "info = " + info.toString());
				if (AutoUpdateService.needsUpdate(context)) {
					Intent i = new Intent("cn.norvaren.client.appfolder.autoUpdateTimeOut");
					context.sendBroadcast(i);
				}
			} else {
				Log.d("UtilityReceiver", "info = null");
			}
		}
	}

}
