/*
 * One entry in the app picker list: label, icon, package name, activity name and a selection flag.
 * An entry is built either from a ResolveInfo or from supplied values. Every item's icon passes
 * through a single shared IconRenderer.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 应用挑选_单个应用信息
 *
 */
public class AppItem {
	/** 图标处理器 */
	protected static IconRenderer iconScaler;
	/** 应用程序名称 */
	CharSequence label;
	/** 图标 */
	Drawable icon;
	/** 包名 */
	String packageName;
	/** Activity名称 */
	String activityName;
	/** 是否被选中 */
	boolean selected;
	
	AppItem(Context context, PackageManager pm, ResolveInfo resolveInfo, boolean selected) {
		// Falls back to the activity class name when the package manager gives no label.
		label = resolveInfo.loadLabel(pm); //加载应用程序名称
		if(label == null && resolveInfo.activityInfo != null) {
			label = resolveInfo.activityInfo.name;
		}
		icon = getIconScaler(context).prepareIcon(resolveInfo.loadIcon(pm));
		packageName = resolveInfo.activityInfo.applicationInfo.packageName;
		activityName = resolveInfo.activityInfo.name;
		this.selected = selected;
	}

	AppItem(Context context, Drawable icon, String label, String packageName, String activityName, boolean selected) {
		this.label = label;
		this.icon = getIconScaler(context).prepareIcon(icon);
		this.packageName = packageName;
		this.activityName = activityName;
		this.selected = selected;
	}

	/**
	 * 获取图标处理器的单例
	 * @param context 上下文
	 * @return iconScaler单例
	 */
	protected IconRenderer getIconScaler(Context context) {
		// Created lazily on first use, with the system app icon size as both width and height,
		// then reused by every later item.
		if (iconScaler == null) {
			Resources resources = context.getResources();
			int dimension = (int)resources.getDimension(android.R.dimen.app_icon_size);
			iconScaler = new IconRenderer(dimension, dimension, resources.getDisplayMetrics());
		}
		return iconScaler;
	}
}
