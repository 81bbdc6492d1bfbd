/*
 * Checks the folder content provider: the first run fills four folders and folder 1's default
 * apps. A URI with an id narrows query, update and delete to that one row, while inserts need the
 * table URI.
 */
package cn.norvaren.client.appfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.norvaren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderProviderTest {
	final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	final String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.folder);

	/**
	 * Shared with the other folder tests; it returns the matching row count and closes the cursor.
	 */
	static int count(ContentResolver resolver, Uri uri, String selection, String... args) {
		Cursor c = resolver.query(uri, null, selection, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void firstRunFillsFoldersAndDefaultApps() {
		Cursor folders = resolver.query(FolderRecord.CONTENT_URI, null, null, null, null);
		// A fresh database gets four folders, the first named from the folder string array.
		assertEquals(4, folders.getCount());
		folders.moveToFirst();
		assertEquals(names[0], new FolderRecord(folders).getName());
		folders.close();
		Cursor apps = resolver.query(AppEntry.CONTENT_URI, null, "folderId=?", new String[] { "1" }, null);
		// Folder 1 gets three default apps; moveToLast finds weather, stored with its APK URL.
		assertEquals(3, apps.getCount());
		apps.moveToLast();
		AppEntry weather = new AppEntry(apps);
		assertEquals("org.sample.weather", weather.getPackageName());
		assertEquals("http://apk.appstore.example/apks/org.sample.weather.apk", weather.getApkUrl());
		apps.close();
	}

	@Test
	public void idUrisNarrowEachOperationToOneRow() {
		Uri folder2 = ContentUris.withAppendedId(FolderRecord.CONTENT_URI, 2);
		assertEquals(1, count(resolver, folder2, null));
		// The id and the selection must both match: folder 2 is not named names[0], so nothing is
		// found.
		assertEquals(0, count(resolver, folder2, "name=?", names[0]));
		ContentValues name = new ContentValues();
		name.put("name", "Play");
		// A selection that does not match updates nothing, while no selection updates exactly the
		// one row.
		assertEquals(0, resolver.update(folder2, name, "name=?", new String[] { names[0] }));
		assertEquals(1, resolver.update(folder2, name, null, null));
		assertEquals(1, count(resolver, FolderRecord.CONTENT_URI, "name=?", "Play"));

		ContentValues app = new ContentValues();
		app.put("folderId", 2);
		app.put("packageName", "org.sample.extra");
		Uri added = resolver.insert(AppEntry.CONTENT_URI, app);
		// Insert returns the table URI with the new row id appended.
		assertEquals(AppEntry.CONTENT_URI, ContentUris.removeId(added));
		assertEquals(1, resolver.delete(added, null, null));
		assertEquals(0, count(resolver, AppEntry.CONTENT_URI, "folderId=?", "2"));
		// Inserting through an id URI is refused with IllegalArgumentException.
		try {
			resolver.insert(folder2, app);
			fail("an id URI takes no insert");
		} catch (IllegalArgumentException expected) {
		}
	}
}
