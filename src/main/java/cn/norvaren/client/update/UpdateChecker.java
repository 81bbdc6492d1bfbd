/*
 * Static helpers for the update flow. checkUpdate starts an UpdateCheckTask, which uses readStream
 * to turn the server's reply into text and isUpdateAvailable to compare the number with the
 * installed version code.
 */
package cn.norvaren.client.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.norvaren.client.update.task.UpdateCheckTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateChecker {
	
	/**
	 * Reads 1024-byte chunks until read returns -1, then decodes all bytes with the platform
	 * default charset; a null stream throws NullPointerException.
	 */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = is.read(buf, 0, 1024);
		while (len != -1) {
			bo.write(buf, 0, len);
			len = is.read(buf, 0, 1024);
		}
		return bo.toString();
	}
	
	public static void checkUpdate(Context context) {
		(new UpdateCheckTask(context)).execute();
	}
	
	public static boolean isUpdateAvailable(Context context, int newVersionNum) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// True only for a strictly newer server number: installed 5 with server 6 gives true, 6
		// with 6 gives false, and an unknown package gives false.
		return null != packageInfo && packageInfo.versionCode < newVersionNum;
	}
}
