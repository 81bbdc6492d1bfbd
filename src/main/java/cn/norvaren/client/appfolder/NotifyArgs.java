/*
 * Holds the values for one download progress update, sent through Message.obj to the notification
 * handler, which reads them field by field.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;

/**
 * 下载更新通知参数
 *
 */
class NotifyArgs {
	final ApkDownloader owner;
	//下载百分比
	public int progress;
	//APK应用程序名称
	public String apkName;
	//APK文件保存路径
	public String filePath;
	//通知id
	public int id;
	//上下文
	public Context context;
	NotifyArgs(ApkDownloader owner, Context context, int progress,
			String apkName, String filePath, int id) {
		this.owner = owner;
		this.context = context;
		this.id = id;
		this.apkName = apkName;
		this.filePath = filePath;
		this.progress = progress;
	}
}
