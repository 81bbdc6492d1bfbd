/*
 * Drives the folder screen for folder 1 with one installed app, Notes, one missing app with a
 * download URL, Browser, and a row with no URL. Each test gets fresh provider data. open sets up
 * the package manager and the provider before building the activity. press and tap click views and
 * run queued main-thread work as a user would.
 */
package cn.norvaren.client.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.stub.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	AppsActivity activity;
	GridView grid;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	/** Installs Notes with a launcher activity, adds an app with no URL, and opens folder 1. */
	@Before
	public void open() {
		// Notes gets a launcher activity, so its first-run row counts as installed and can be
		// launched.
		ComponentName notes = new ComponentName("org.sample.notes", "org.sample.notes.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
		app.getPackageManager().setInstallerPackageName("org.sample.notes", "store");
		// This row gets no APK URL, and it follows the folder's three first-run apps, so it sits
		// at grid position 3.
		ContentValues row = new ContentValues();
		row.put("folderId", 1);
		row.put("name", "Nowhere");
		row.put("packageName", "org.sample.nowhere");
		row.put("icon_bmp", DefaultApps.loadIconPng(app, R.drawable.icon_ucweb));
		row.put("is_added", 1);
		app.getContentResolver().insert(AppEntry.CONTENT_URI, row);
		activity = Robolectric.buildActivity(AppsActivity.class,
				new Intent().putExtra("EXTRA_FOLDER_ID", 1)).setup().get();
		grid = (GridView) activity.findViewById(R.id.gvApps);
		// Idling lets the activity's posted loading fill the grid before the tests read its
		// children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the dialog's positive button, then runs the main-thread work that click queued.
	 */
	static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Uses the child at the same index as the position, which holds only while every grid item is
	 * laid out on screen.
	 */
	void tap(int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void tapLaunchesInstalledDownloadsMissingAndRefusesNoUrl() throws Exception {
		assertEquals(app.getResources().getStringArray(R.array.folder)[0], ((TextView) activity.findViewById(R.id.tvFolderName)).getText().toString());
		// Position 1 is the installed Notes, so a tap starts its launcher activity.
		tap(1);
		assertEquals("org.sample.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// The row with no URL can neither launch nor download, so a tap only shows the invalid-app
		// toast.
		tap(3);
		assertEquals(app.getString(R.string.invalidApp), ShadowToast.getTextOfLatestToast());

		// Browser is missing but has a URL, so a tap asks whether to download it, titled with the
		// app name.
		tap(0);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Browser", shadowOf(prompt).getTitle().toString());
		press(prompt);
		assertEquals(app.getString(R.string.startDownloadTip), ShadowToast.getTextOfLatestToast());
		// A second start of a pending download starts nothing.
		ApkDownloader.getInstance().startDownload("http://apk.appstore.example/apks/org.sample.browser.apk", "Browser", 7, activity);
		assertEquals("Browser" + app.getString(R.string.alreadyDownloading), ShadowToast.getTextOfLatestToast());
		final Intent[] install = new Intent[1];
		// A finished download starts an install view intent with the APK MIME type.
		SyncTest.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// After half a second and an idle, no second install intent has started, so the repeated
		// start added no download.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void longPressOffersUninstallOnlyForInstalledAndDeletes() {
		// A long press on the installed Notes shows the action popup with uninstall visible, and
		// uninstall starts a delete intent for its package URI.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
		assertTrue(activity.actionPopup.isShowing());
		assertEquals(View.VISIBLE, activity.uninstallButton.getVisibility());
		activity.uninstallButton.performClick();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:org.sample.notes", uninstall.getDataString());

		// For the missing Browser uninstall is hidden, but delete still removes its provider row.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		assertEquals(View.GONE, activity.uninstallButton.getVisibility());
		activity.popupView.findViewById(R.id.lyDelete).performClick();
		assertEquals(0, FolderProviderTest.count(app.getContentResolver(), AppEntry.CONTENT_URI, "packageName=?", "org.sample.browser"));
	}

	@Test
	public void folderIsRenamedAndGetsAppsFromThePicker() {
		activity.findViewById(R.id.ivFolderEdit).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) rename.findViewById(R.id.etFolderName);
		// An empty name is refused with a toast, and the dialog still works, so the next press
		// with Work renames both the title and the folder row.
		name.setText("");
		press(rename);
		assertEquals(app.getString(R.string.folderNameNotNull), ShadowToast.getTextOfLatestToast());
		name.setText("Work");
		press(rename);
		assertEquals("Work", ((TextView) activity.findViewById(R.id.tvFolderName)).getText().toString());
		assertEquals(1, FolderProviderTest.count(app.getContentResolver(), FolderRecord.CONTENT_URI, "_id=? AND name=?", "1", "Work"));

		// Add-app opens the picker for this same folder id.
		activity.findViewById(R.id.ivFolderAddApp).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppPickerActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals(1, picker.getIntExtra("EXTRA_FOLDER_ID", 0));
		// Tapping this view finishes the folder screen.
		activity.findViewById(R.id.tvEmpty1).performClick();
		assertTrue(activity.isFinishing());
	}
}
