/*
 * Closes the app picker activity when a dialog it is set on is cancelled, for example with the
 * back key.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

/**
 * 取消点击事件,退出应用挑选Activity
 *
 */
class PickerCancelListener implements DialogInterface.OnCancelListener {
	final AppPickerActivity owner;
	PickerCancelListener(AppPickerActivity activity) {
		this.owner = activity;
	}
	@Override
    public void onCancel(DialogInterface dialog) {
		owner.finish();
	}
}
