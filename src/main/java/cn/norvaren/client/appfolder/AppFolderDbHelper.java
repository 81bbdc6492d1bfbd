/*
 * SQLite helper for appfolder.db at schema version 4, holding a folder table and an app table
 * linked through app.folderId. On creation it builds both tables. When the folder table is empty,
 * it also seeds one folder per entry of the folder string array, plus that folder's default apps
 * from DefaultApps. Any upgrade drops both tables and rebuilds them, so all stored rows are lost.
 */
package cn.norvaren.client.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.norvaren.client.R;

import java.util.ArrayList;

/**
 * 应用二级目录数据库
 *
 */
class AppFolderDbHelper extends SQLiteOpenHelper {
	Context context;
	AppFolderDbHelper(Context context) {
		super(context, "appfolder.db", null, 4);
		this.context = context;
	}
	
	//创建数据库
	@Override
	public void onCreate(SQLiteDatabase db) {
		//需要创建的表
		db.execSQL(
		"CREATE TABLE folder (_id INTEGER PRIMARY KEY,"
        + "server_folder_id INTEGER,"
        + "name TEXT"
        + ");");
    	//需要创建的表
		db.execSQL(
        "CREATE TABLE app (_id INTEGER PRIMARY KEY,"
        + "folderId LONG,"
        + "name TEXT,"
        + "packageName TEXT,"
        + "activityName TEXT,"
        + "icon_url TEXT,"
        + "apk_url TEXT,"
        + "is_added INTEGER," //是否已添加
        + "icon_bmp BLOB"
        + ");");
		
		//加载默认数据
		if(context != null) {
			// Seeding runs only when this query finds no folder rows.
			Cursor c = db.query("folder", null, null, null, null, null, "_id ASC");
			boolean hasServerData = false;
			try {
				if(c.getCount() > 0) {
					hasServerData = true;
				}
			} finally {
				c.close();
			}
			
			if(hasServerData == false) {
				String[] names = context.getResources().getStringArray(R.array.folder);
				ContentValues values = null;
				ArrayList<AppEntry> defaultApps = null;
				int appSize = 0;
				long folderId = 0;
				AppEntry appEntry = null;
				for(int i=0; i<names.length; i++) {
					values = new ContentValues();
					// Server folder ids are 1-based array positions: index 0 gets 1 and index 1
					// gets 2.
					values.put("server_folder_id", i + 1);
					values.put("name", names[i]);
					// The local _id returned here is what links the default apps below to this
					// folder.
					folderId = db.insert("folder", null, values);
					//取当前分组默认数据
					defaultApps = DefaultApps.loadDefaultApps(context, i);
					if(defaultApps != null && defaultApps.size() > 0) {
						appSize = defaultApps.size();
						for(int j=0; j<appSize; j++) {
							appEntry = defaultApps.get(j);
							values = new ContentValues();
							values.put("folderId", folderId);
							values.put("name", appEntry.getName());
							values.put("packageName", appEntry.getPackageName());
							values.put("activityName", appEntry.getActivityName());
							values.put("icon_url", appEntry.getIconUrl());
							values.put("apk_url", appEntry.getApkUrl());
							values.put("icon_bmp", appEntry.getIconBitmap());
							values.put("is_added", 1);
							db.insert("app", null, values);
						}
					}
				}
			}
		}
	}
	//升级时更新程序
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {    	
		// Both tables are dropped before onCreate runs, which discards every folder and app and
		// then reseeds the defaults.
		db.execSQL("DROP TABLE IF EXISTS folder");
		db.execSQL("DROP TABLE IF EXISTS app");
		onCreate(db);
	}
}
