/*
 * Maps one row of the app table to an object and back. An entry is built either from a Cursor row
 * or from values supplied by the caller. It turns itself into ContentValues and inserts itself
 * through the content provider at CONTENT_URI, then keeps the new row id. The column names here
 * match the app table that the database helper creates.
 */
package cn.norvaren.client.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class AppEntry implements BaseColumns {
	private long rowId;
	/** 所属文件夹 */
	private long folderId;
	/** 应用程序名称 */
	private String name;
	/** 包名 */
	private String packageName;
	/** Activity名称 */
	private String activityName;
	/** 图标地址 */
	private String iconUrl;
	/** apk地址 */
	private String apkUrl;
	/** 是否已添加 */
	private boolean added;
	/** 图标字节(保存格式PNG) */
	private byte[] iconBitmap;
	
	/**
	 * URI of the app table; appending a row id to it addresses a single row, as the delete calls
	 * in the sync code do.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://cn.norvaren.client.appfolder.provider/app");
	
	/**
	 * Reads the cursor's current row, which must include every column listed here. is_added
	 * becomes true only when it holds exactly 1. The icon blob is not read, so iconBitmap stays
	 * null.
	 */
	public AppEntry(Cursor c) {
		rowId = c.getLong(c.getColumnIndex(_ID));
		folderId = c.getLong(c.getColumnIndex("folderId"));
		name = c.getString(c.getColumnIndex("name"));
		packageName = c.getString(c.getColumnIndex("packageName"));
		activityName = c.getString(c.getColumnIndex("activityName"));
		iconUrl = c.getString(c.getColumnIndex("icon_url"));
		apkUrl = c.getString(c.getColumnIndex("apk_url"));
		added = (c.getInt(c.getColumnIndex("is_added")) == 1);
	}

	public AppEntry(String name, String packageName, String activityName, String iconUrl, String apkUrl, byte[] iconPng) {
		this.name = name;
		this.packageName = packageName;
		this.activityName = activityName;
		this.iconUrl = iconUrl;
		this.apkUrl = apkUrl;
		iconBitmap = iconPng;
	}
	
	/**
	 * is_added is written as 1 whatever the added field holds.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("folderId", folderId);
		values.put("name", name);
		values.put("packageName", packageName);
		values.put("activityName", activityName);
		values.put("icon_url", iconUrl);
		values.put("apk_url", apkUrl);
		values.put("is_added", 1);
		values.put("icon_bmp", iconBitmap);
		return values;
	}
	
	/**
	 * 向表中插入一行
	 */
	public Uri insertInto(Context context, long folderId) {
		// The folder id is set first so that toContentValues writes it into the new row.
		this.folderId = folderId;
		Uri result = context.getContentResolver().insert(CONTENT_URI, toContentValues());
		rowId = Long.parseLong(result.getPathSegments().get(1));
		return result;
	}
	
	public long getRowId() {
		return rowId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public String getActivityName() {
		return activityName;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public String getApkUrl() {
		return apkUrl;
	}
	
	public byte[] getIconBitmap() {
		return iconBitmap;
	}
}
