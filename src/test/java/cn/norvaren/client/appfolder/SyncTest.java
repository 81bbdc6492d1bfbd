/*
 * Checks the app-folder sync end to end against StandInServer, which is started once before the
 * tests. In the first test, a timeout broadcast makes the receiver ask for AutoUpdateService; the
 * test then runs that service by hand. The service pages through the server's folders, stores
 * icons, and drops stale rows for apps that are not installed. In the second test, an AppsFragment
 * syncs only the folder it was built with and keeps that folder when it is re-created. waitFor is
 * shared with WidgetTest and polls a condition while draining the main looper.
 */
package cn.norvaren.client.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.norvaren.stub.StandInServer;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is checked before each pause, so one that already holds returns at once.
		// The loop allows 200 pauses of 50 ms, about 10 s, before the assertion fails.
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 200);
			Thread.sleep(50);
			// Idling runs what background threads posted to the main looper, such as result
			// handlers, so the condition can change between checks.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	int apps(String selection, String... args) {
		// Counts AppEntry rows through the content resolver that match the selection, so the tests
		// see what the provider holds.
		return FolderProviderTest.count(app.getContentResolver(), AppEntry.CONTENT_URI, selection, args);
	}

	/**
	 * Inserts a row into folder 1 that is already marked as added, so the sync has an existing
	 * entry to keep or drop.
	 */
	void addServerApp(String packageName) {
		ContentValues row = new ContentValues();
		row.put("folderId", 1);
		row.put("packageName", packageName);
		row.put("icon_url", "http://apk.appstore.example/icons/gone.png");
		row.put("is_added", 1);
		app.getContentResolver().insert(AppEntry.CONTENT_URI, row);
	}

	@Test
	public void alarmSyncPagesEveryFolderAndDropsStaleUninstalledApps() throws Exception {
		addServerApp("org.sample.retired");
		addServerApp("org.sample.installed");
		PackageInfo installed = new PackageInfo();
		installed.packageName = "org.sample.installed";
		// Only this package is installed and given an installer. With the realistic installer
		// mode, asking for the installer of the other package throws, and that is how the two are
		// told apart.
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.getPackageManager().setInstallerPackageName("org.sample.installed", "store");

		app.sendBroadcast(new Intent("cn.norvaren.client.appfolder.autoUpdateTimeOut"));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver only asks for the service. Robolectric records started services without
		// running them, so the test builds and starts the service itself.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("cn.norvaren.client.appfolder.AutoUpdateService", start.getAction());
		Robolectric.buildService(AutoUpdateService.class, start).create().startCommand(0, 1);
		// AutoUpdateService.needsUpdate turning false is the test's sign that the background sync
		// has finished.
		waitFor(() -> !AutoUpdateService.needsUpdate(app));

		// These counts follow the folder data served by StandInServer. Folder 1 gets 7 rows with
		// stored icons, and the retired package's row is deleted.
		assertEquals(7, apps("folderId=? AND icon_bmp IS NOT NULL", "1"));
		assertEquals(0, apps("packageName=?", "org.sample.retired"));
		assertEquals(1, apps("packageName=?", "org.sample.installed"));
		assertEquals(3, apps("folderId=?", "2"));
		// the app whose icon fails is passed over, and paging ends
		assertEquals(2, apps("folderId=?", "4"));
	}

	@Test
	public void folderScreenSyncsItsOwnFolder() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The fragment is given folder 4 directly.
		AppsFragment fragment = new AppsFragment(host.get(), 4);
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "apps").commit();
		shadowOf(Looper.getMainLooper()).idle();
		// the app whose icon fails is passed over, and the sync ends
		waitFor(() -> fragment.loadingView.getVisibility() == View.GONE);
		assertEquals(2, apps("folderId=?", "4"));
		// Folder 3 stays empty, which shows the fragment synced only its own folder.
		assertEquals(0, apps("folderId=?", "3"));

		// re-created by the system (a rotation), the fragment shows the same folder
		FragmentActivity again = host.recreate().get();
		// The folder id given to the constructor, 4, must come back through folderRecord after the
		// system re-creates the fragment.
		assertEquals(4L, ((AppsFragment) again.getSupportFragmentManager().findFragmentByTag("apps")).folderRecord.getRowId());
	}
}
