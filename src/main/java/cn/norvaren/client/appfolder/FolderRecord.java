/*
 * Holds one folder row and can rename that folder in the database through the content provider,
 * then announce the change by broadcast.
 */
package cn.norvaren.client.appfolder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 二级目录表数据
 *
 */
public class FolderRecord implements BaseColumns {
	private int rowId;
	private String name;
	private int serverFolderId;
	
	public static final Uri CONTENT_URI = Uri.parse("content://cn.norvaren.client.appfolder.provider/folder");
	
	/**
	 * The cursor must include the _id, name and server_folder_id columns.
	 */
	public FolderRecord(Cursor c) {
		rowId = c.getInt(c.getColumnIndex(_ID));
		name = c.getString(c.getColumnIndex("name"));
		serverFolderId = c.getInt(c.getColumnIndex("server_folder_id"));
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * 更新表中的文件夹名称
	 * @param context
	 */
	public void updateName(Context context) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		context.getContentResolver().update(CONTENT_URI, values, _ID + "=" + getRowId(), null);
		
		//发送广播，文件夹名称修改
		Intent intent = new Intent();
		intent.setAction("cn.norvaren.client.appfolder.FOLDER_NAME_CHANGE");
    	context.sendBroadcast(intent);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getRowId() {
		return rowId;
	}
}
