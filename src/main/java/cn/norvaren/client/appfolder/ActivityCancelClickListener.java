/*
 * Dialog button handler that cancels the dialog it belongs to; onClick uses only the dialog it is
 * given, not the stored activity.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

class ActivityCancelClickListener implements android.content.DialogInterface.OnClickListener {

    final AppsActivity activity;

    ActivityCancelClickListener(AppsActivity appsactivity) {
        activity = appsactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
