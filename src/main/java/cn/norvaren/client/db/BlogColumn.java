/*
 * Defines the blogs table as an integer primary key and a title text column; the linked map keeps
 * the column order.
 */
package cn.norvaren.client.db;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The blogs table that DBProvider writes.
 */
public class BlogColumn extends TableColumns {
	@Override
	public String getTableName() {
		return "blogs";
	}

	@Override
	protected Map getColumns() {
		Map columns = new LinkedHashMap();
		columns.put(_ID, "INTEGER PRIMARY KEY");
		columns.put("title", "TEXT");
		return columns;
	}
}
