/*
 * Owns the app's SQLite database file through a process-wide singleton helper. Table schemas come
 * from the TableColumns subclasses, which applyToTables instantiates to create the tables on first
 * open or to drop them on a version change. rawQuery and execSql lazily cache one database handle,
 * and closeDatabase releases it.
 */
package cn.norvaren.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *   新建数据库
 */

public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance = null;
	private SQLiteDatabase database;

	private DatabaseHelper(Context context) {
		// Database file ydss at schema version 2; raising the number makes onUpgrade drop and
		// rebuild every table.
		super(context, "ydss", null, 2);
	}

	/**
	 * Only the first call's context is kept; later calls return the existing helper whatever
	 * context they pass.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * 执行查询
	 * @param sql
	 * @param selArgs
	 * @return cursor对象
	 */
	public Cursor rawQuery(String sql, String[] selArgs) {
		// Reuses the cached handle, which onCreate may already have set; otherwise opens one and
		// keeps it for later calls.
		if (this.database == null) {
			this.database = getReadableDatabase();
		}
		return this.database.rawQuery(sql, selArgs);
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		if (this.database != null) {
			this.database.close();
			// Clearing the field makes the next rawQuery or execSql open a fresh handle instead of
			// reusing the closed one.
			this.database = null;
		}
	}

	/**
	 * 对每个表执行建表语句；prefix 非空时改为执行 prefix + 表名
	 * @param db   数据库对象
	 * @param prefix 语句前缀，如 "DROP TABLE IF EXISTS "
	 */
	public void applyToTables(SQLiteDatabase db, String prefix) {
		Class[] classes = TableColumns.loadTableClasses();
		for (int i = 0; i < classes.length; i++) {
			try {
				// Each table class needs a public no-argument constructor. A table that fails to
				// instantiate, or whose statement throws, is printed and skipped, and the
				// remaining tables are still processed.
				TableColumns table = (TableColumns) classes[i].newInstance();
				if (("".equals(prefix)) || (prefix == null)) {
					db.execSQL(table.createSql());
				} else {
					db.execSQL(prefix + table.getTableName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void execSql(String sql) {
		if (this.database == null) {
			this.database = getWritableDatabase();
		}
		this.database.execSQL(sql);
	}

	/**
	 *创建新数据库，建立表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.database = db;
		applyToTables(db, "");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Going from 1 to 2, for example, drops every listed table and recreates it empty, so the
		// stored rows are lost.
		if (oldVersion != newVersion) {
			applyToTables(db, "DROP TABLE IF EXISTS ");
			onCreate(db);
		}
	}
}
