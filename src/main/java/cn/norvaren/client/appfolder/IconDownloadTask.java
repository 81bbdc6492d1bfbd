package cn.norvaren.client.appfolder;

import android.content.Context;

/**
 * 下载apk文件任务
 *
 */
class IconDownloadTask implements Runnable {
	final ApkDownloader owner;
	final String key;
	final String url;
	final int code;
	final Context context;
	IconDownloadTask(ApkDownloader owner, String key, String url, int code, Context context) {
		this.owner = owner;
		this.key = key;
		this.url = url;
		this.code = code;
		this.context = context;
	}
	@Override
	public void run() {
		owner.downloadApk(key, url, code, context);
		synchronized(owner.lock) {
			owner.pendingDownloads.remove(key);
		}
	}
}
