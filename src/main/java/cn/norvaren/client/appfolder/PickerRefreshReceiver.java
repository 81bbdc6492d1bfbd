/*
 * Makes the picker activity reload its app list whenever it receives any intent it is registered
 * for.
 */
package cn.norvaren.client.appfolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 如果数据库内容有更新，则需要重新读取而更新列表内容
 *
 */
class PickerRefreshReceiver extends BroadcastReceiver {
	
	final AppPickerActivity owner;	
	PickerRefreshReceiver(AppPickerActivity activity) {
		this.owner = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.reloadApps();
	}
}
