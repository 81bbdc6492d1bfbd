/*
 * Tests MainActivity's update check against the local server, whose /client/lastversion answers 2,
 * above the manifest's versionCode of 1. Accepting the dialog downloads /downloadclient, posts a
 * notification under id -100 and starts an install intent. The test checks that the installed file
 * is byte for byte the server's appmarket.apk. A second test checks that isUpdateAvailable accepts
 * only a version code strictly above 1.
 */
package cn.norvaren.client.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.norvaren.client.R;
import cn.norvaren.client.ui.MainActivity;
import cn.norvaren.stub.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen's update check against the stand-in's version file and download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	@Test
	public void newerVersionAsksThenDownloadsWithNotificationAndInstalls() throws Exception {
		StandInServer.start();
		// Runs AsyncTask background work inline on the calling thread, so a single looper idle
		// finishes the check and, later, the download without any polling.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This idle runs the version check, which leaves the update dialog as the latest alert.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.update_notice_title), shadowOf(dialog).getTitle());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This idle runs the whole download inline, then the notification and the install start.
		shadowOf(Looper.getMainLooper()).idle();
		Notification done = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-100);
		// Auto-cancel is set on the finished notification, so tapping it dismisses it.
		assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file's bytes must equal the file the server sent from stubs/files/forum.
		assertArrayEquals(Files.readAllBytes(new File(StandInServer.DIR, "files/forum/appmarket.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void onlyAHigherVersionCodeIsAnUpdate() {
		Context context = RuntimeEnvironment.getApplication(); // the manifest's versionCode is 1
		// Equal or lower codes are not updates: 0 and 1 give false, and only 2 gives true.
		assertFalse(UpdateChecker.isUpdateAvailable(context, 0));
		assertFalse(UpdateChecker.isUpdateAvailable(context, 1));
		assertTrue(UpdateChecker.isUpdateAvailable(context, 2));
	}
}
