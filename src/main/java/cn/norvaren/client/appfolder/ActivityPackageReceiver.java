/*
 * Broadcast receiver that asks the activity's grid adapter to redraw on each broadcast it gets, so
 * each row's installed check is done again.
 */
package cn.norvaren.client.appfolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityPackageReceiver extends BroadcastReceiver {

    final AppsActivity activity;

    ActivityPackageReceiver(AppsActivity appsactivity) {
        super();
        activity = appsactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens while the activity has no adapter yet.
        if (activity.appsAdapter != null) {
            activity.appsAdapter.notifyDataSetChanged();
        }
    }
}
