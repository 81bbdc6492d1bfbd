/*
 * Base class for the per-table column classes. A subclass names its table and supplies a map from
 * column to type, and createSql turns the two into a CREATE TABLE statement. loadTableClasses
 * resolves the names in tableClasses by reflection so that DatabaseHelper can instantiate them.
 */
package cn.norvaren.client.db;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TableColumns implements BaseColumns  {
	/**
	 * The order here sets the order in which tables are created and dropped.
	 */
	public static final String[] tableClasses = {
			"cn.norvaren.client.db.BlogColumn",
			"cn.norvaren.client.db.NewsColumn",
			"cn.norvaren.client.db.DetailColumn",
		    "cn.norvaren.client.ImageCacheColumn",
		    "cn.norvaren.client.db.RequestCacheColumn"};

	/**
	 * Column order follows the map's key iteration order. For name blogs and a map yielding _id to
	 * INTEGER then title to TEXT, the result is CREATE TABLE blogs( _id INTEGER,title TEXT).
	 */
	private static final String buildCreateTable(String name, Map columns) {
		String[] names = (String[]) columns.keySet().toArray(new String[0]);
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(name).append("( ");
		int count = names.length;
		for (int i = 0; i < count; i++) {
			String type = (String) columns.get(names[i]);
			sb.append(names[i]).append(" ");
			sb.append(type);
			if (i < count - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		return sb.toString();
	}
	public static final Class[] loadTableClasses() {
		List<Class> classes = new ArrayList<Class>();
		for (int i = 0; i < tableClasses.length; i++) {
			try {
				// A name that cannot be found is printed and left out, so the returned array can
				// be shorter than tableClasses.
				Class<?> cls = Class.forName(tableClasses[i]);
				classes.add(cls);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return classes.toArray(new Class[0]);
	}
	 public String createSql() {
		    return buildCreateTable(getTableName(), getColumns());
		  }

		  public abstract String getTableName();

		  protected abstract Map getColumns();
}
