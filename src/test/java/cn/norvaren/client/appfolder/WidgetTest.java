/*
 * Checks the home-screen widget. Placing a widget starts AppWidgetUpdateService, which fills it
 * with a row of folders; clicking a folder opens AppsActivity for that folder id.
 * WidgetProvider.buildWidgetView lays folders out in rows of four cells, each showing up to four
 * app icons. The update service works in the background, so the first test polls with
 * SyncTest.waitFor.
 */
package cn.norvaren.client.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvaren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void placedWidgetShowsFoldersAndOpensOne() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creates one widget for WidgetProvider with the given layout; index 0 is its id.
		final int id = widgets.createWidgets(WidgetProvider.class, R.layout.app_widget, 1)[0];
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals("cn.norvaren.client.appfolder.AppWidgetUpdateService", update.getAction());
		// Robolectric records started services without running them, so the update service is run
		// here by hand.
		Robolectric.buildService(AppWidgetUpdateService.class, update).create().startCommand(0, 1);
		final ShadowAppWidgetManager placed = widgets;
		// Polls until the row appears, which shows the update service has pushed its views to the
		// widget.
		SyncTest.waitFor(() -> placed.getViewFor(id).findViewById(R.id.lyFolderRow) != null);

		ViewGroup row = (ViewGroup) widgets.getViewFor(id).findViewById(R.id.lyFolderRow);
		// The first row holds four folders, in the order of R.array.folder.
		assertEquals(4, row.getChildCount());
		View tools = row.getChildAt(0);
		String[] names = app.getResources().getStringArray(R.array.folder);
		assertEquals(names[0], ((TextView) tools.findViewById(R.id.tvFolderName)).getText().toString());
		assertEquals(names[3], ((TextView) row.getChildAt(3).findViewById(R.id.tvFolderName)).getText().toString());
		tools.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(AppsActivity.class.getName(), open.getComponent().getClassName());
		// The first folder is opened with id 1. A missing extra would read as the default, 0.
		assertEquals(1, open.getIntExtra("EXTRA_FOLDER_ID", 0));
	}

	@Test
	public void foldersFillRowsOfFourWithUpToFourIcons() {
		ContentValues folder = new ContentValues();
		folder.put("name", "Fifth");
		// A fifth folder does not fit in the first row of four, so it starts a second row.
		app.getContentResolver().insert(FolderRecord.CONTENT_URI, folder);
		ViewGroup root = (ViewGroup) WidgetProvider.buildWidgetView(app).apply(app, new FrameLayout(app));
		assertEquals(2, root.getChildCount());
		ViewGroup second = (ViewGroup) root.getChildAt(1);
		// The second row still has four cells: the fifth folder is visible, and the unused cells
		// are INVISIBLE, which still takes layout space.
		assertEquals(4, second.getChildCount());
		assertEquals(View.VISIBLE, second.getChildAt(0).getVisibility());
		assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());
		View tools = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		// With this data, the first folder fills its third icon slot but not its fourth.
		assertNotNull(((ImageView) tools.findViewById(R.id.ivApp3)).getDrawable());
		assertNull(((ImageView) tools.findViewById(R.id.ivApp4)).getDrawable());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
