/*
 * Installs a launcher app, opens the picker for folder 1, and toggles two rows. It then confirms
 * and checks the folder's provider rows and the change broadcast.
 */
package cn.norvaren.client.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ListView;

import cn.norvaren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPickerActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tickedLauncherAppIsAddedAndUntickedRowRemoved() throws Exception {
		ComponentName game = new ComponentName("org.other.game", "org.other.game.Play");
		// The activity and its MAIN/LAUNCHER filter make the game show up as a launchable app for
		// the picker to list.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
		shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("org.other.game",
				new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		final AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class,
				new Intent().putExtra("EXTRA_FOLDER_ID", 1)).setup().get();
		// The adapter is set asynchronously, so the test waits for it before reading rows.
		SyncTest.waitFor(() -> picker.pickerAdapter != null);
		Button ok = (Button) picker.findViewById(R.id.apOKButton);
		// The OK label shows the ticked count in brackets: folder 1 starts with its three
		// first-run apps ticked.
		assertEquals("(3)" + app.getString(R.string.ok), ok.getText().toString());
		int gamePosition = 0;
		while (!"org.other.game".equals(((AppItem) picker.pickerAdapter.getItem(gamePosition)).packageName)) {
			gamePosition++;
		}
		ListView list = (ListView) picker.findViewById(R.id.appList);
		// Ticks the game and unticks row 0, so one app is added and one removed and the count
		// stays at 3.
		for (int position : new int[] { gamePosition, 0 }) {
			list.performItemClick(picker.pickerAdapter.getView(position, null, list), position, position);
		}
		assertEquals("(3)" + app.getString(R.string.ok), ok.getText().toString());

		ok.performClick();
		SyncTest.waitFor(() -> picker.isFinishing());
		// Row 0 was the browser, so its row is gone once OK is pressed.
		assertEquals(0, FolderProviderTest.count(app.getContentResolver(), AppEntry.CONTENT_URI, "packageName=?", "org.sample.browser"));
		assertEquals(1, FolderProviderTest.count(app.getContentResolver(), AppEntry.CONTENT_URI,
				"folderId=? AND is_added=? AND activityName=?", "1", "1", "org.other.game.Play"));
		// The picker tells listeners that the folder's apps changed by broadcasting this action.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "cn.norvaren.client.appfolder.FOLDER_APPS_CHANGE".equals(i.getAction())));
	}
}
