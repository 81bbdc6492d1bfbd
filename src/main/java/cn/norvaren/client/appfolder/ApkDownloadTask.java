/*
 * Runs one APK download through its ApkDownloader and then, holding the owner's lock, removes the
 * key from the owner's pending downloads.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;

/**
 * 下载apk文件任务
 *
 */
class ApkDownloadTask implements Runnable {
	final ApkDownloader owner;
	final String key;
	final String name;
	final int id;
	final Context context;
	ApkDownloadTask(ApkDownloader owner, String key, String name, int id, Context context) {
		this.owner = owner;
		this.key = key;
		this.name = name;
		this.id = id;
		this.context = context;
	}
	@Override
	public void run() {
		owner.downloadApk(key, name, id, context);
		synchronized(owner.lock) {
			owner.pendingDownloads.remove(key);
		}
	}
}
