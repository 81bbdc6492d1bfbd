package cn.norvaren.client;

import cn.norvaren.client.db.TableColumns;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The imageCache table of ImageCache: one row per cached image URL, its cache time in epoch
 * milliseconds and its expiry in days.
 */
public class ImageCacheColumn extends TableColumns {
	@Override
	public String getTableName() {
		return "imageCache";
	}

	@Override
	protected Map getColumns() {
		Map columns = new LinkedHashMap();
		columns.put(_ID, "INTEGER PRIMARY KEY");
		columns.put("url", "TEXT");
		columns.put("timestamp", "INTEGER");
		columns.put("past_time", "INTEGER");
		return columns;
	}
}
