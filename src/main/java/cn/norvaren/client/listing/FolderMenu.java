/*
 * Has no fixed tabs; its folders are read from the content provider instead.
 */
package cn.norvaren.client.listing;

import android.content.Context;
import android.database.Cursor;

import cn.norvaren.client.appfolder.FolderRecord;

import java.util.ArrayList;
import java.util.List;

/** The app folder section: one page per folder in FolderProvider. */
public class FolderMenu extends MenuBase {
	private final Context context;

	public FolderMenu(Context context) {
		super(new String[0], new String[0]);
		this.context = context;
	}

	/**
	 * Queries all folder rows on each call, wraps each row in a FolderRecord in cursor order, and
	 * closes the cursor afterwards.
	 */
	public List getFolders() {
		List folders = new ArrayList();
		Cursor cursor = context.getContentResolver().query(
				FolderRecord.CONTENT_URI, null, null, null, null);
		while (cursor.moveToNext()) {
			folders.add(new FolderRecord(cursor));
		}
		cursor.close();
		return folders;
	}
}
