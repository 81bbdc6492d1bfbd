/*
 * Downloads the update APK on a background thread, shows progress and the result through the
 * shared notification, and then opens the installer. doInBackground, onProgressUpdate and
 * onPostExecute only delegate to runInBackground, showProgress and showResult, so the usual
 * AsyncTask threading applies to those three. download returns one of the codes 0 to 3, and
 * showResult switches on that code. The progress fields are written only during the download loop.
 */
package cn.norvaren.client.update.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import cn.norvaren.client.R;
import cn.norvaren.client.update.config.UrlConfig;
import cn.norvaren.client.update.util.ApkInstaller;
import cn.norvaren.client.update.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask<Object, Integer, Integer> {
	private Context context;
	/**
	 * Supplies the shared notifier. Every notification in the update flow uses id -100, so each
	 * one replaces the previous one.
	 */
	final UpdateCheckTask updateTask;
	/**
	 * Kept as a float so that getPercent divides in floating point. It holds -1 when the server
	 * sends no content length.
	 */
	private float totalSize;
	private float downloadedSize;
	/**
	 * Highest percent published so far; it starts at 0.
	 */
	private int lastPercent;
	
	public DownloadTask(UpdateCheckTask updateTask, Context context) {
		super();
		this.updateTask = updateTask;
		this.context = context;
	}
	
	/**
	 * Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50. An unknown or zero total gives 0.
	 */
	public int getPercent() {
		if(totalSize > 0) {
			return (int)((downloadedSize / totalSize) * 100);
		}
		return 0;
	}
	
	public int download(String downloadUrl, String path, String apkName) {
		// A null or empty URL returns 1 without making any network call.
		if (downloadUrl != null && !"".equals(downloadUrl)) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(downloadUrl);
			FileOutputStream fos = null;
			try {
				HttpResponse response = httpClient.execute(httpGet);
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					return 2; // 协议异常
				}
				HttpEntity entity = response.getEntity();
				totalSize = entity.getContentLength();
				InputStream is = entity.getContent();
				if (is != null) {
		            StringBuffer dir = new StringBuffer();
					// The target directory is the external storage root plus path; mkdirs creates
					// any missing parent folders.
					dir.append(Environment.getExternalStorageDirectory()).append("/").append(path);
					File file = new File(dir.toString());
			        if(!file.exists()) { 
			        	file.mkdirs(); 
			        }  
			        File apk = new File(dir.toString(), apkName);  
			        fos = new FileOutputStream(apk);
					byte[] buf = new byte[1024];
					int len = -1;
					int count = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						count += len;
						downloadedSize = count;
						
						int percent = getPercent(); // 计算下载百分比
						// Progress is published only when the whole-number percent rises. This
						// means at most about 100 updates reach the UI thread, however many
						// 1024-byte chunks arrive.
						if (percent > lastPercent) {
							lastPercent = percent;
							publishProgress(lastPercent);
						}
					}
				}
				fos.flush();
				if (fos != null) {
					fos.close();
				}
				return 0; // 成功
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return 2; // 协议异常
			} catch (IOException e) {
				e.printStackTrace();
				return 3; // IO异常
			} finally {
				// Runs after every return in the try and catch blocks: it shuts down the client's
				// connection manager and then closes the file.
				httpClient.getConnectionManager().shutdown();
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
		else {
			return 1; // 下载地址为空
		}
	}
	
	/**
	 * Fixed URL, folder and file name. showResult rebuilds the same folder and name to install
	 * from, so the two places must stay in sync.
	 */
	protected Integer runInBackground(Object... args) {
		return download(UrlConfig.downloadUrl, "appclient", "appmarket.apk");
	}
	
	protected void showResult(Integer result) {
		Intent intent;
		switch (result) {
			case 0: // 成功
				// On success, posts an auto-cancelling notification whose tap opens the installer,
				// and then also starts the installer straight away.
				StringBuffer dir = new StringBuffer();
				dir.append(Environment.getExternalStorageDirectory()).append("/").append("appclient");
				intent = ApkInstaller.buildInstallIntent(dir.toString(), "appmarket.apk");
	            if(intent != null) {  
	            	StringBuffer sb = new StringBuffer();
	                sb.append(context.getString(R.string.download_finish)).append(context.getString(R.string.install));
	            	updateTask.notifier.showNotification(R.drawable.app_download, 
							(new StringBuffer()).append(context.getString(R.string.app_name)).append(" ").append(context.getString(R.string.download_finish)).toString(), 
							intent, 
							context.getString(R.string.app_name), 
							sb.toString(), 
							-100, 
							true);
	            }  
				ApkInstaller.installApk(context, dir.toString(), "appmarket.apk");
				break;
			// Each error code only shows a short toast and posts no notification, so the last
			// progress notification stays visible.
			case 1: // 下载地址为空
	            Toast.makeText(context, "\ufffd\ufffd\u0427\ufffd\ufffd\u05b7", Toast.LENGTH_SHORT).show();
				break;
			case 2: // 协议异常
				Toast.makeText(context, "\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3", Toast.LENGTH_SHORT).show();
				break;
			case 3: // IO异常
				Toast.makeText(context, "IO\ufffd\ucce3", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		
		super.onPostExecute(result);
	}
	
	/**
	 * values[0] is the percent published by download. The notification is not auto-cancelling and
	 * carries an empty Intent.
	 */
	protected void showProgress(Integer... values) {
		Logger.debug("down", String.valueOf(values[0]));
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.downloading));
		sb.append(" ").append(context.getString(R.string.progress)).append(values[0]).append("%");
		updateTask.notifier.showNotification(R.drawable.app_download, (new StringBuffer()).append(context.getString(R.string.download_begin)).append(context.getString(R.string.app_name)).toString(), new Intent(), context.getString(R.string.app_name), sb.toString(), -100, false);
		super.onProgressUpdate(values);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgress(values);
	}
	
}
