/*
 * Builds the home screen widget as rows of four folder cells and refreshes it through an update
 * service. buildWidgetView queries all folders and adds one row per group of four, filling the
 * last row with invisible cells. buildFolderView fills each cell with the folder name and up to
 * four app icons, using a default icon for an empty blob, and makes a tap open AppsActivity for
 * that folder. Folder change broadcasts and onUpdate both start the update service, and onUpdate
 * also sends the auto update action when needsUpdate says one is due.
 */
package cn.norvaren.client.appfolder;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.norvaren.client.R;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * A null cursor yields an invisible placeholder cell; otherwise the folder at the cursor's
	 * current row is read, and that cursor is not moved.
	 */
	private static RemoteViews buildFolderView(Context context, Cursor folderCursor) {
		RemoteViews folderView = new RemoteViews(context.getPackageName(), R.layout.folder);

		if (folderCursor == null) {
			folderView.setViewVisibility(R.id.lyfolderRoot, View.INVISIBLE);
		} else {
			FolderRecord folder = new FolderRecord(folderCursor);

			// 文件夹名
			String name = folder.getName();
			folderView.setTextViewText(R.id.tvFolderName, name);

			Log.d("WidgetProvider", "name = " + name);
			
			//应用icon显示
			Cursor c = context.getContentResolver().query(AppEntry.CONTENT_URI, null, "folderId=? AND is_added=1",
					new String[] { String.valueOf(folder.getRowId()) }, null);
			
			try {
				// Icons fill ivApp1..ivApp4 in row order; slots beyond the folder's app count keep
				// whatever the layout gives them.
				if (c.getCount() > 0) {
					if (c.moveToFirst()) {
						byte[] iconBmp = c.getBlob(c.getColumnIndex("icon_bmp"));
						if(iconBmp != null && iconBmp.length > 0) {
							Bitmap icon = BitmapFactory.decodeByteArray(iconBmp, 0, iconBmp.length);
							folderView.setImageViewBitmap(R.id.ivApp1, icon);
						} else {
							folderView.setImageViewResource(R.id.ivApp1, R.drawable.default_app_icon);
						}
					}

					if (c.moveToNext()) {
						byte[] iconBmp = c.getBlob(c.getColumnIndex("icon_bmp"));
						if(iconBmp != null && iconBmp.length > 0) {
							Bitmap icon = BitmapFactory.decodeByteArray(iconBmp, 0, iconBmp.length);
							folderView.setImageViewBitmap(R.id.ivApp2, icon);
						} else {
							folderView.setImageViewResource(R.id.ivApp2, R.drawable.default_app_icon);
						}
					}

					if (c.moveToNext()) {
						byte[] iconBmp = c.getBlob(c.getColumnIndex("icon_bmp"));
						if(iconBmp != null && iconBmp.length > 0) {
							Bitmap icon = BitmapFactory.decodeByteArray(iconBmp, 0, iconBmp.length);
							folderView.setImageViewBitmap(R.id.ivApp3, icon);
						} else {
							folderView.setImageViewResource(R.id.ivApp3, R.drawable.default_app_icon);
						}
					}

					if (c.moveToNext()) {
						byte[] iconBmp = c.getBlob(c.getColumnIndex("icon_bmp"));
						if(iconBmp != null && iconBmp.length > 0) {
							Bitmap icon = BitmapFactory.decodeByteArray(iconBmp, 0, iconBmp.length);
							folderView.setImageViewBitmap(R.id.ivApp4, icon);
						} else {
							folderView.setImageViewResource(R.id.ivApp4, R.drawable.default_app_icon);
						}
					}
				}
			} finally {
			    c.close();
			}


			//点击文件夹事件
			Intent intent = new Intent();
		    ComponentName comp = new ComponentName(context, AppsActivity.class);
		    intent.setComponent(comp);
		    
		    // The folder id is also the PendingIntent request code, so with FLAG_UPDATE_CURRENT
		    // each folder keeps its own intent; a shared code would let the last update's extras
		    // apply to every cell.
		    intent.putExtra("EXTRA_FOLDER_ID", folder.getRowId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			//FLAG_UPDATE_CURRENT
			PendingIntent pendingIntent = PendingIntent.getActivity(
				context, folder.getRowId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

			folderView.setOnClickPendingIntent(R.id.lyfolderRoot, pendingIntent);
		}

		return folderView;
	}

	public static void startUpdateService(Context context) {
		Intent svcIntent =new Intent("cn.norvaren.client.appfolder.AppWidgetUpdateService");  
		context.startService(svcIntent);
	}

	public static RemoteViews buildWidgetView(Context context) {
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.app_widget);

		// 清空原有Row Layout
		rv.removeAllViews(R.id.lyWidgetRoot);

		//获取文件夹数量
		Cursor c = context.getContentResolver().query(FolderRecord.CONTENT_URI, null, null, null, null);
		
		try {
			int folderCount = c.getCount();

			Log.d("WidgetProvider", "folderCount = " + folderCount);
			
			// Puts the cursor before the first row so the first moveToNext in the loop lands on
			// row 0.
			c.move(-1);
			
			if(folderCount > 0) {
				//计算高度（行数）
				int rowCount = c.getCount() / 4 + ((c.getCount() % 4) != 0 ? 1 : 0);

				for(int i=0; i<rowCount; i++) {
					// 根据文件夹列数生成对应的Row
					RemoteViews rowView = new RemoteViews(context.getPackageName(), R.layout.folder_row);

					// 清理原有文件夹
					rowView.removeAllViews(R.id.lyFolderRow);

					boolean exit = false;

					// Row内的文件夹
					for(int j=0; j<4; j++) {
						if(c.moveToNext()) {
							RemoteViews folderView = buildFolderView(context, c);
							rowView.addView(R.id.lyFolderRow, folderView);
						} else {
							// With 9 folders, the third row gets one folder cell and three
							// invisible ones, after which the method returns.
							for(int k=j; k<4; k++) {
								RemoteViews folderView = buildFolderView(context, null);
								rowView.addView(R.id.lyFolderRow, folderView);
							}
							exit = true;
							break;
						}
					}

					// 将Row添加到Widget
		        	rv.addView(R.id.lyWidgetRoot, rowView);

		        	// Returns only after the padded row is added; when the count is a multiple of
		        	// four, the loops end normally instead.
		        	if(exit) {
		        		return rv;
		        	}
				}
			}
		} finally {
			c.close();
		}

        return rv;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Folder name or app changes refresh the widget through the service; any other action goes
		// to AppWidgetProvider, which dispatches widget updates to onUpdate.
		if(action.equals("cn.norvaren.client.appfolder.FOLDER_NAME_CHANGE")||
				action.equals("cn.norvaren.client.appfolder.FOLDER_APPS_CHANGE")) {
			// 启动Service刷新
            startUpdateService(context);
		}
		else {
			// 其它可能需要处理的action丢给系统
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// 启动Service刷新
        startUpdateService(context);
        
      //check是否达到启动间隔，有可能在关机时已经错过了时间点
        if (AutoUpdateService.needsUpdate(context)) {
        	Intent i =new Intent("cn.norvaren.client.appfolder.autoUpdateTimeOut");
			context.sendBroadcast(i);
        }

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
