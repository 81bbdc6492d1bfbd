/*
 * Checks how the receiver reacts to boot, time-change and connectivity broadcasts: which of them
 * start AutoUpdateService, and that each one leaves a daily repeating alarm. device() gives every
 * test a fixed device id, which sets the alarm's time of day, and keeps the alarm shadow for
 * inspection. send() broadcasts an action, drains the main looper, and returns the action of the
 * next started service, or null if none was started.
 */
package cn.norvaren.client.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class UtilityReceiverTest {
	final Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms;

	@Before
	public void device() {
		// The permission is granted so that the device id set below can be read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3566440407");
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	String send(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Returning null when no service was started lets a test assert that the sync was skipped.
		return started == null ? null : started.getAction();
	}

	@Test
	public void bootSchedulesTheDailyAlarmAndSyncsWhenDue() {
		assertEquals("cn.norvaren.client.appfolder.AutoUpdateService", send(Intent.ACTION_BOOT_COMPLETED));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 86400000 ms is one day, so the alarm repeats daily.
		assertEquals(86400000L, alarm.getIntervalMs());
		// Device id ending in 07 gives slot 8: tomorrow at 0:19:00.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 0);
		at.set(Calendar.MINUTE, 19);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		// The day is added after the time fields are set, so the expected trigger is 0:19:00 on
		// the next calendar day.
		at.add(Calendar.DATE, 1);
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
	}

	@Test
	public void timeChangeReschedulesWithoutSync() {
		// A time change only reschedules the alarm; no service is started.
		assertNull(send(Intent.ACTION_TIME_CHANGED));
		assertEquals(86400000L, alarms.getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void connectivityAndTestScreenStartTheSyncOnlyWhenDue() {
		assertEquals("cn.norvaren.client.appfolder.AutoUpdateService", send(ConnectivityManager.CONNECTIVITY_ACTION));
		// Setting up TestActivity also starts the sync while one is due.
		Robolectric.buildActivity(TestActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cn.norvaren.client.appfolder.AutoUpdateService", shadowOf(app).getNextStartedService().getAction());
		// Recording the update time means no sync is due, so the next connectivity broadcast
		// starts nothing.
		AutoUpdateService.saveUpdateTime(app);
		assertNull(send(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
