/*
 * On each broadcast it is registered for, asks the grid adapter to redraw, and does nothing while
 * no adapter exists yet.
 */
package cn.norvaren.client.appfolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	
	final AppsFragment folder;
	
	RefreshReceiver(AppsFragment folder) {
		this.folder = folder;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        if(folder.gridAdapter != null)
        	folder.gridAdapter.notifyDataSetChanged();
	}
}
