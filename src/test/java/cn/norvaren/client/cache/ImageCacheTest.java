/*
 * Checks the full path of ImageCache.display. It shows a default drawable at once, downloads the
 * image from StandInServer, and hands the bitmap and file path to the callback. It also writes a
 * file named by KeyHasher.hash of the URL and adds an imageCache row. A second display of the same
 * URL comes from memory. The later steps happen on other threads, so the test polls with short
 * sleeps and main-looper idling.
 */
package cn.norvaren.client.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.norvaren.client.R;
import cn.norvaren.client.db.DatabaseHelper;
import cn.norvaren.stub.StandInServer;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
	// a URL of its own, so no earlier display in this JVM has it in memory
	static final String URL = "http://bbs.forum.example/client/avatar.png?t=" + System.nanoTime();
	/**
	 * One-element arrays let the anonymous callback store its results where the test can read
	 * them.
	 */
	final Bitmap[] loaded = new Bitmap[1];
	final String[] loadedPath = new String[1];

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void displayDownloadsToMemoryFileAndTable() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ImageView view = new ImageView(context);
		ImageCallback callback = new ImageCallback() {
			public void onBitmapLoaded(Bitmap bitmap, String path) {
				loaded[0] = bitmap;
				loadedPath[0] = path;
			}
		};
		ImageCache.display(URL, view, context, callback, true);
		// The default drawable is set before display returns, before any download has finished.
		assertEquals(R.drawable.bg_load_default, shadowOf(view.getDrawable()).getCreatedFromResId());
		// Waits up to 200 × 25 ms, about 5 s, for the callback to run.
		for (int i = 0; i < 200 && loaded[0] == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(loaded[0]);
		// The view's tag holds the cache file path that the callback also received.
		String path = (String) view.getTag();
		assertEquals(path, loadedPath[0]);
		assertTrue(path.endsWith("/" + KeyHasher.hash(URL)));
		// Pins the hash of a fixed input, so the file-name format cannot change unnoticed.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", KeyHasher.hash("abc"));

		// the file and the table row follow the message to the handler on the pool thread
		File file = new File(path);
		Cursor row = null;
		// Re-queries until the row exists, closing each earlier cursor first so none is left open.
		for (int i = 0; i < 200 && (row == null || row.getCount() == 0); i++) {
			Thread.sleep(25);
			if (row != null)
				row.close();
			row = DatabaseHelper.getInstance(context).rawQuery(
					"select timestamp, past_time from imageCache where url=?", new String[] { URL });
		}
		assertTrue(file.length() > 0);
		assertTrue(row.moveToFirst());
		// Column 1, past_time, holds 15 for this download, and column 0, the timestamp, is set.
		assertEquals(15, row.getInt(1));
		assertTrue(row.getLong(0) > 0);
		row.close();

		// a second display is served from memory at once
		ImageView again = new ImageView(context);
		ImageCache.display(URL, again, context, callback, true);
		// The check is for the very same Bitmap instance, which shows memory served it, not a new
		// decode.
		assertSame(loaded[0], ((BitmapDrawable) again.getDrawable()).getBitmap());
	}
}
