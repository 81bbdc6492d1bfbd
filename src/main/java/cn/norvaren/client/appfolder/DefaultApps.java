/*
 * Builds the built-in app lists used to seed a new database. It reads parallel string arrays for a
 * folder index and encodes a bundled drawable as PNG bytes for each app's icon.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvaren.client.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DefaultApps {
	/**
	 * 加载指定标签的默认应用
	 */
	public static ArrayList loadDefaultApps(Context context, int tag) {
		ArrayList result = null;
		ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
		String[] appNames;
		String[] packageNames;
		String[] iconUrls;
		String[] apkUrls;
		byte[] icon;
		switch(tag) {
		case 0:
			appNames = context.getResources().getStringArray(R.array.default_app_name_0);
			packageNames = context.getResources().getStringArray(R.array.default_app_package_name_0);
			iconUrls = context.getResources().getStringArray(R.array.default_app_icon_url_0);
			apkUrls = context.getResources().getStringArray(R.array.default_app_apk_url_0);
			for(int i=0; i<appNames.length; i++) {
				icon = loadIconPng(context, R.drawable.icon_ucweb);
				apps.add(new AppEntry(appNames[i], packageNames[i], null, iconUrls[i], apkUrls[i], icon));
			}
			result = apps;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 默认应用图标通过此方法加载成PNG字节流
	 * @return 字节流
	 */
	public static byte[] loadIconPng(Context context, int resId) {
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 75, baos);
		byte[] iconPng = baos.toByteArray();
		bmp.recycle();
		return iconPng;
	}
}
