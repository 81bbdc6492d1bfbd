/*
 * Exposes two SQLite tables, folder and app, through a content provider at the
 * cn.norvaren.client.appfolder.provider authority. The UriMatcher maps each table's collection URI
 * to codes 1 and 3 and its "/#" item URI to 2 and 4. Every operation switches on that code, and
 * only insert also rejects item URIs. Item URIs restrict the statement to the id in the second
 * path segment, combined with any caller selection. Writes notify the ContentResolver of the URI
 * used, and queries register that URI on the returned cursor, so its observers hear of later
 * changes.
 */
package cn.norvaren.client.appfolder;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class FolderProvider extends ContentProvider { 
	//UriMatcher,这个类就是帮助你解析内容Uri的
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	//表示Uri匹配后返回的code成功而已。
	static {
		// Codes 1 and 2 address the folder table and 3 and 4 the app table. The "#" pattern
		// accepts only digits.
		uriMatcher.addURI("cn.norvaren.client.appfolder.provider", "folder", 1);
		uriMatcher.addURI("cn.norvaren.client.appfolder.provider", "folder" + "/#",
				2);
		uriMatcher.addURI("cn.norvaren.client.appfolder.provider", "app", 3);
		uriMatcher.addURI("cn.norvaren.client.appfolder.provider", "app" + "/#", 4);
	}
	//数据库帮助类
	private AppFolderDbHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		//首先判断传回来Uri是不是能被匹配上
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.delete("folder", selection, selectionArgs);
			break;
		case 2:
			String folderId = uri.getPathSegments().get(1);
			count = db.delete("folder",
					"_id" + "=" + folderId
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ")" : ""), selectionArgs);
			break;
		case 3:
			count = db.delete("app", selection, selectionArgs);
			break;
		case 4:
			String appId = uri.getPathSegments().get(1);
			count = db.delete("app", 
					"_id" + "="
					+ appId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		//通知ContentResolver该Uri的数据已经改变
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			// Collection codes return a dir type and item codes an item type. Both tables share
			// the same subtype.
			type = "vnd.android.cursor.dir/vnd.ydss.app.appfolder";
			break;
		case 2:
			type = "vnd.android.cursor.item/vnd.ydss.app.appfolder";
			break;
		case 3:
			type = "vnd.android.cursor.dir/vnd.ydss.app.appfolder";
			break;
		case 4:
			type = "vnd.android.cursor.item/vnd.ydss.app.appfolder";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		//values可能为null，这里需要检验
		ContentValues actualValues = values != null ? new ContentValues(values)
				: new ContentValues();

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri result = null;
		long rowId = 0;
		if (1 == uriMatcher.match(uri)) {
			rowId = db.insert("folder", null, actualValues);
			// db.insert returns -1 on failure. Any rowId of 0 or less becomes an SQLException
			// instead of a URI.
			if (rowId > 0) {
				result = ContentUris.withAppendedId(FolderRecord.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(result, null);
				return result;
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
		// Only the two collection URIs accept inserts. Item URIs and unknown URIs throw here.
		if (3 != uriMatcher.match(uri)) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		rowId = db.insert("app", null, actualValues);
		if (rowId > 0) {
			result = ContentUris.withAppendedId(AppEntry.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(result, null);
			return result;
		} else
			throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper. Each operation asks it for a database when it runs.
		dbHelper = new AppFolderDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		//SQLiteQueryBuilder 来进行查询
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		int uriType = uriMatcher.match(uri);
		String srcOrder = null;
		switch (uriType) {
		case 1:
			qb.setTables("folder");
			break;
		case 2:
			qb.setTables("folder");
			// Adding the ID to the original query
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;
		case 3:
			qb.setTables("app");
			break;
		case 4:
			qb.setTables("app");
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		//判断是否是空的，要是是空，设置_ID为ASC(升序)
		srcOrder = TextUtils.isEmpty(sortOrder) ? "_id" + " ASC"
				: sortOrder;
		//然后进行查询
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = qb.query(db, projection, selection, selectionArgs,
				null, null, srcOrder);

		// Registering the query URI lets observers of this cursor hear of later notifyChange calls
		// on that URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.update("folder", values, selection,
					selectionArgs);
			break;
		case 2:
			//只能更新1个ID
			String folderId = uri.getPathSegments().get(1);
			count = db.update("folder", values,
					"_id" + "="
							+ folderId
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')'
									: ""), selectionArgs);
			break;
		case 3:
			count = db.update("app", values, selection,
					selectionArgs);
			break;
		case 4:
			String appId = uri.getPathSegments().get(1);
			count = db.update("app", values,
					"_id" + "="
							+ appId
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')'
									: ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
