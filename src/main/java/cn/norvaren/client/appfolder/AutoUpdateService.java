/*
 * Syncs each server folder's app list into the local provider on a worker thread. For each index
 * 1..n of the R.array.folder array, it finds the local folder with that server_folder_id and
 * collects its app rows that have an icon_url. It then pages through ApkListLoader results: known
 * packages are crossed off, and new ones get their icon downloaded, re-encoded as PNG and
 * inserted. Once paging reaches the reported total, leftover known rows whose package
 * getInstallerPackageName rejects are deleted. A FOLDER_APPS_CHANGE broadcast follows each folder
 * and the whole run, and the sync time is saved only when something was handled.
 */
package cn.norvaren.client.appfolder;

import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.norvaren.client.R;
import cn.dalteto.client.api.ApkListLoader;
import cn.dalteto.proto.AppInfo;
import cn.dalteto.proto.PageResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AutoUpdateService extends Service implements Runnable {
	
	private static Object syncLock = new Object();

	private static boolean syncRunning = false;
	
	/**
	 * Stores the current time in milliseconds under PREF_UPDATE_TIME. commit writes it before
	 * returning.
	 */
	public static void  saveUpdateTime(Context context) {
		Date updateTime = new Date();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putLong("PREF_UPDATE_TIME", updateTime.getTime());
		editor.commit();
	}
	
	
	/**
	 * Returns null when the URL is empty, all download attempts fail or any step throws. For
	 * example, undecodable bytes make decodeByteArray return null, and the getWidth call that
	 * follows throws and is caught. The output buffer starts at width*height*4 bytes, so a 48x48
	 * icon reserves 9216 bytes.
	 */
	private byte[] downloadIcon(Context context, String iconUrl) {
		byte[] icon = null;
		if (!TextUtils.isEmpty(iconUrl)) {
			try {
				byte[] iconData = downloadWithRetry(iconUrl, context);
				if (iconData != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
					ByteArrayOutputStream iconOutput =
					    new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
					bitmap.compress(Bitmap.CompressFormat.PNG, 95, iconOutput);
					iconOutput.flush();
					iconOutput.close();
					bitmap.recycle();
					icon = iconOutput.toByteArray();
				}
			} catch (Exception e) {
				Log.e("AutoUpdateService", e.toString());
			}
		}
		return icon;
	}
	
	/**
	 * Reads in 1024-byte chunks until end of stream; the given stream is closed, even on failure.
	 */
	private static byte[] readAll(InputStream reader) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int readCount;
		try {
			while((readCount=reader.read(buffer)) != -1) {
				output.write(buffer, 0, readCount);
			}
		} finally {
			reader.close();
		}
		output.close();
		return output.toByteArray();
	}

	/**
	 * Makes at most three attempts and stops at the first one that yields a non-null array, even
	 * an empty one. Each failure is logged, and null comes back after the third.
	 */
	private byte[] downloadWithRetry(String strUrl, Context ctx) {
		byte[] bytes = null;
		int retryCount = 0;
		while (bytes == null && retryCount < 3) {
			try {
				URL url = new URL(strUrl);
			    URLConnection connection = url.openConnection();
				bytes = readAll(connection.getInputStream());
			} catch (Exception e) {
				Log.e("AutoUpdateService", e.toString());
			}
			retryCount++;
		}
	    return bytes;
	}
	/**
	 * Returns true when no time was ever saved (0), or when the saved time falls on a different
	 * year or day-of-year than now. A sync at 23:59 on day 100 is due again at 00:01 on day 101,
	 * while a second check on day 100 returns false.
	 */
	public static boolean needsUpdate(Context context) {
		long updateMillis = getLastUpdateTime(context);
		if (updateMillis > 0) {
			Calendar updateCal = Calendar.getInstance();
			updateCal.setTimeInMillis(updateMillis);
			Calendar now = Calendar.getInstance();
			// Compares the calendar day, so a sync on the 5th of one month is due on the 5th of the next.
			return now.get(Calendar.YEAR) != updateCal.get(Calendar.YEAR)
					|| now.get(Calendar.DAY_OF_YEAR) != updateCal.get(Calendar.DAY_OF_YEAR);
		}
		return true;
	}
	private static long getLastUpdateTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("PREF_UPDATE_TIME", 0);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override 
	public void onStart(Intent intent,int startId) {
		super.onStart(intent, startId);
		Log.d("AutoUpdateService", "service started");
		// The static flag spans all service starts, so at most one sync thread runs at a time.
		synchronized (syncLock) {
			if (!syncRunning) {
				syncRunning = true;
				new Thread(this).start();
			}
		}
	}
	
	@Override
	public void run() {
		Log.d("AutoUpdateService", "Thread Run!");
		try {
			boolean updated = false;

			int serverFolders =getResources().getStringArray(R.array.folder).length;
			for (int serverFolderId = 1; serverFolderId <= serverFolders; serverFolderId++) {
				
				Cursor cursor = getContentResolver().query(FolderRecord.CONTENT_URI, null,
				        "server_folder_id=" + serverFolderId, null, null); 
				
				// Falls back to folder row 1 when no local folder carries this server id.
				long folderId=1;
				if (cursor.moveToFirst()) {
					folderId = cursor.getLong(cursor.getColumnIndex("_id"));
				}
				cursor.close();
				
				// Only rows with an icon_url count as server-sourced; rows without one are never
				// matched or deleted here.
				Cursor appRecords = getContentResolver().query(AppEntry.CONTENT_URI, null, 
						"folderId=" + folderId + " AND icon_url IS NOT NULL",
						null, null);

				// oldPkgNames and oldRowIds are parallel lists: index i of each describes the same
				// row.
				List oldPkgNames = new ArrayList();
				List oldRowIds = new ArrayList();
				
				if (appRecords.moveToFirst()) {
					do {
						AppEntry entry = new AppEntry(appRecords);
					    oldPkgNames.add(entry.getPackageName());
					    oldRowIds.add(Long.valueOf(entry.getRowId()));
					} while (appRecords.moveToNext());
				}
				appRecords.close();
				boolean finish = false;
				int downloadCount = 0;
				int page = 1;
				while (!finish) {
					PageResult result = ApkListLoader.getInstance().fetchApks(serverFolderId, page);
					if (result != null) {
						int total = result.getTotal();
						for (AppInfo info : result.getApps()) {
							String pkgName = info.getPackageName();
							if (oldPkgNames.contains(pkgName)) {
								// The row id is removed by index before the name, while indexOf
								// can still find the name. This keeps the two lists aligned.
								oldRowIds.remove(oldPkgNames.indexOf(pkgName));
								oldPkgNames.remove(pkgName);
							} else {
								String appName = info.getName();
								String iconUrl = info.getIconUrl();
								String appUrl=info.getDownloadUrl();
								byte[] icon = downloadIcon(this, iconUrl);
								if (icon != null) {
									AppEntry entry = new AppEntry(appName, pkgName, null, iconUrl,appUrl, icon);
									entry.insertInto(this, folderId);
								} else {
									Log.e("AutoUpdateService", "folder " + serverFolderId + " :" + pkgName + ". download bitmap faild");
									Log.e("AutoUpdateService","faild url = "+iconUrl);
									updated = true;
									// Icon failures count toward total too, so paging still ends.
									downloadCount++;
									continue;
								}
							}
							downloadCount++;
							updated = true;
						}
						// If each page holds 10 apps and total is 25, counts of 10 and 20 ask for
						// pages 2 and 3, and 25 ends the loop.
						if (downloadCount >= total) {
							finish = true;
				        } else {
						    page++;
				        }

					} else {
						// A null page ends paging with finish still false, so the deletion pass
						// below is skipped for this folder.
						break;
					}
				} 
				if (finish) {
					PackageManager packageManager = getPackageManager();
					for (int i=0; i<oldPkgNames.size(); i++) {
						String pkgName = (String)oldPkgNames.get(i);
						try {
							// getInstallerPackageName throws for a package that is not installed.
							// Only then is the stale row deleted, so rows for installed apps
							// survive.
							packageManager.getInstallerPackageName(pkgName);
						} catch (Exception e) {
							long rowId = ((Long)oldRowIds.get(i)).longValue();
							Uri uri = ContentUris.withAppendedId(AppEntry.CONTENT_URI, rowId);
							getContentResolver().delete(uri, null, null);					
						}
					}
				}
				sendBroadcast(new Intent("cn.norvaren.client.appfolder.FOLDER_APPS_CHANGE"));			
			}
			if (updated) {
				saveUpdateTime(this);
			}
		} catch (Exception e) {
			Log.e("AutoUpdateService", e.toString());
		}
		// Sent again after the loop, even when the loop threw and its per-folder broadcasts
		// stopped early.
		sendBroadcast(new Intent("cn.norvaren.client.appfolder.FOLDER_APPS_CHANGE"));			

		synchronized (syncLock) {
			// Clearing the flag lets the next onStart launch a new thread.
			syncRunning = false;
		}
		stopSelf();
	}	
}
