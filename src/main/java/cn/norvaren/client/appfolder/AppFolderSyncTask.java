/*
 * Background task that updates one folder's app list from a remote catalogue at most once per
 * calendar day. onPreExecute shows the fragment's loading view. doInBackground checks the
 * last-update time, kept in default SharedPreferences under a per-folder key. When an update is
 * due, syncApps pages through ApkListLoader results and inserts apps whose package is not yet
 * stored, with downloaded icons. After a complete fetch, it deletes the remaining stored entries
 * for which the package manager lookup throws. onPostExecute hides the loading view again.
 */
package cn.norvaren.client.appfolder;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.norvaren.client.R;
import cn.dalteto.proto.PageResult;
import cn.dalteto.proto.AppInfo;
import cn.dalteto.client.api.ApkListLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppFolderSyncTask extends AsyncTask {
	
	final AppsFragment fragment;
	
	public AppFolderSyncTask(AppsFragment fragment) {
		this.fragment = fragment;
		// The preference key is this prefix plus the fragment's folderId, so folder 3 uses
		// PREF_UPDATE_TIME_3 and each folder keeps its own timestamp.
		updateTimePrefix = "PREF_UPDATE_TIME_";
	}

	/**
	 * 下载图标
	 * @param url 图标url
	 */
	private byte[] downloadIcon(Context context, String url) {
		byte[] bitmap = null;
		if(!TextUtils.isEmpty(url)) {
			try {
				byte[] imgBytes = downloadWithRetry(url, context);
				if(imgBytes != null) {
					Bitmap img = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
					// The initial buffer reserves four bytes per pixel, e.g. 20736 bytes for a
					// 72x72 icon; the stream still grows if it needs more.
					ByteArrayOutputStream baos = new ByteArrayOutputStream(img.getWidth() * img.getHeight() * 4);
					img.compress(Bitmap.CompressFormat.PNG, 95, baos);
					baos.flush();
					baos.close();
					img.recycle();
					bitmap = baos.toByteArray();
				}
			} catch (Exception e) {
				Log.e("AppsFragment", e.toString());
			}
		}
		return bitmap;
	}

	/**
	 * Copies the stream in 1 KB chunks until read returns -1, and closes the input stream even
	 * when a read fails.
	 */
	private byte[] readStreamBytes(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		baos.close();
		return baos.toByteArray();
	}
	
	/**
	 * Makes up to three attempts, logging each failure and retrying at once; returns null after
	 * the third failure.
	 */
	private byte[] downloadWithRetry(String url, Context context) {
		int count = 0;
		while(count < 3) {
			try {
				InputStream is = new URL(url).openConnection().getInputStream();
				return readStreamBytes(is);
			}catch(Exception e) {
				Log.e("AppsFragment", e.toString());
			}
			count++;
		}
		return null;
	}

	private final String updateTimePrefix;
	private long getLastUpdateTime(Context context) {
		SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 when this folder has never been synced, and shouldUpdate treats 0 as due.
		return perfs.getLong(updateTimePrefix + fragment.folderId, 0);
	}
	
	/**
	 * 同步后台数据
	 */
	protected String syncInBackground(String... values) {
		if (shouldUpdate(fragment.context)) {
			syncApps();
		}
		return null;
	}
	
	/**
	 * 加载应用程序列表
	 */
	public void syncApps() {
		Log.d("AppsFragment", "Thread Run!");
		try {
			// count starts as the number of folders, but the server total replaces it once the
			// first page arrives.
			int count = fragment.getResources().getStringArray(R.array.folder).length;
			// Falls back to local folder 1 when no folder row has the fragment's server id.
			long folderId = 1;
			String[] projection = null;
			String selection = "server_folder_id=" + fragment.folderId;
			Cursor c = fragment.context.getContentResolver().query(FolderRecord.CONTENT_URI, projection, selection, null, null);
			if(c.moveToFirst()) {
				folderId = c.getLong(c.getColumnIndex("_id"));
			}
			c.close();
			
			// Only entries with an icon URL are compared with the server, so apps stored without
			// one, such as those saved from the picker, are left alone.
			selection = "folderId=" + folderId + " AND icon_url IS NOT NULL";
			c = fragment.context.getContentResolver().query(AppEntry.CONTENT_URI, projection, selection, null, null);
			ArrayList<String> packageNames = new ArrayList<String>();
			ArrayList<Long> rowIds = new ArrayList<Long>();
			// packageNames and rowIds are parallel lists: index i in one matches index i in the
			// other.
			if(c.moveToFirst()) {
				do {
					AppEntry a = new AppEntry(c);
					packageNames.add(a.getPackageName());
					rowIds.add(a.getRowId());
				}while(c.moveToNext());
			}
			c.close();
			
			AppInfo[] remoteApks;
			int pageIndex = 1;
			int scaned = 0;
			boolean isFinished = true;
			boolean isUpdated = false;
			
			// Pages start at 1. The loop ends when the number of processed apps reaches the server
			// total, or when a page fails to load; a failed page marks the sync unfinished.
			do {
				PageResult result = ApkListLoader.getInstance().fetchApks(fragment.folderId, pageIndex);
				if(result == null) {
					isFinished = false;
					break;
				}
				count = result.getTotal();
				remoteApks = result.getApps().toArray(new AppInfo[0]);
				for(AppInfo remoteApk : remoteApks) {
					String pkgName = remoteApk.getPackageName();
					// A matched package is dropped from both lists, leaving only stored apps the
					// server no longer lists. rowIds is trimmed by index first, while indexOf
					// still finds the name.
					if(packageNames.contains(pkgName)) {
						rowIds.remove(packageNames.indexOf(pkgName));
						packageNames.remove(pkgName);
					} else {
						String appName = remoteApk.getName();
						String iconUrl = remoteApk.getIconUrl();
						String apkUrl = remoteApk.getDownloadUrl();
						byte[] iconBytes = downloadIcon(fragment.context, iconUrl);
						// An app whose icon fails to download counts toward the total but is not
						// stored, so a later sync can try it again.
						if(iconBytes == null) {
							Log.e("AppsFragment", "folder " + fragment.folderId + " :" + pkgName + ". download bitmap faild");
							Log.e("AppsFragment", "faild url = " + iconUrl);
							isUpdated = true;
							scaned++;
							continue;
						}
						AppEntry entry = new AppEntry(appName, pkgName, null, iconUrl, apkUrl, iconBytes);
						entry.insertInto(fragment.context, folderId);
					}
					scaned++;
					isUpdated = true;
				}
				// With a total of 25 and pages of 10, the loop stops after page 3, once scaned
				// reaches 25.
				if(scaned >= count) {
					break;
				}
				pageIndex++;
			} while(true);
			
			// Cleanup runs only after every page has arrived, so a partial fetch never deletes
			// entries that a later page might have listed.
			if(isFinished) {
				PackageManager pkgMgr = fragment.context.getPackageManager();
				for(int i=0; i<packageNames.size(); i++) {
					String packageName = packageNames.get(i);
					try {
						// getInstallerPackageName throws for a package that is not installed; only
						// then is the leftover entry deleted, so installed apps stay in the
						// folder.
						pkgMgr.getInstallerPackageName(packageName);
					} catch(Exception e) {
						long rowId = rowIds.get(i);
						Uri uri = ContentUris.withAppendedId(AppEntry.CONTENT_URI, rowId);
						fragment.context.getContentResolver().delete(uri, null, null);
					}
				}
			}
			// The timestamp is saved only if at least one remote app was processed, so a failed or
			// empty first page leaves the folder due for sync.
			if(isUpdated) {
				saveUpdateTime(fragment.context);
			}
		} catch (Exception e) {
			Log.e("AppsFragment", e.toString());
		}
	}
	
	/**
	 * 保存当前时间为最后更新时间
	 * @param context
	 */
	public void saveUpdateTime(Context context) {
		// Stores epoch milliseconds under the per-folder key; commit writes synchronously.
		Date now = new Date();
		SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = perfs.edit();
		editor.putLong(updateTimePrefix + fragment.folderId, now.getTime());
		editor.commit();
	}
	
    /**
     * 同步结束时需要更新界面上控件显示内容
     * @param result
     */
	protected void onSyncFinished(String result) {
		fragment.loadingView.setVisibility(View.GONE);
	}
	
	/**
     * 判断是否需要更新
     * @param context
     */
    public boolean shouldUpdate(Context context) {
        boolean result = true;
        long lastUpdateTime = getLastUpdateTime(context);
        if (lastUpdateTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastUpdateTime);

            Calendar today = Calendar.getInstance();

            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                result = false;
            }
        }
        return result;
    }

	@Override
	protected Object doInBackground(Object... params) {
		// The params are cast to String[], but syncInBackground does not read them.
		return syncInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSyncFinished((String)result);
	}

	@Override
	protected void onPreExecute() {
		fragment.loadingView.setVisibility(View.VISIBLE);
	}
}
