/*
 * Checks the provider's insert, update and delete on the blogs URI, and that a delete on the news
 * URI removes nothing. It then reads the blogs table directly through DatabaseHelper. Only the
 * first row, renamed, should remain.
 */
package cn.norvaren.client.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {
	@Test
	public void insertUpdateDeleteBlogs() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri blogs = Uri.parse("content://cn.norvaren.client.provider/blogs");
		ContentValues values = new ContentValues();
		values.put("title", "first");
		resolver.insert(blogs, values);
		// The same ContentValues is reused; put replaces the title, so each insert carries only
		// the new title.
		values.put("title", "second");
		resolver.insert(blogs, values);

		values.put("title", "renamed");
		// Only the row titled "first" matches, and it takes the values' current title, "renamed".
		assertEquals(1, resolver.update(blogs, values, "title=?", new String[] { "first" }));
		assertEquals(1, resolver.delete(blogs, "title=?", new String[] { "second" }));
		// A delete with no selection on the news URI reports 0 rows.
		assertEquals(0, resolver.delete(Uri.parse("content://cn.norvaren.client.provider/news"), null, null));

		Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
				.rawQuery("select title from blogs", null);
		// One row is left: "second" was deleted and "first" was renamed.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("renamed", c.getString(0));
		c.close();
	}
}
