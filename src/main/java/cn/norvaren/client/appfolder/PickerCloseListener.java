/*
 * Click listener that finishes the owning app picker activity, whatever view was clicked.
 */
package cn.norvaren.client.appfolder;

import android.view.View;

/**
 * 点击取消事件 退出应用挑选Activity
 *
 */
class PickerCloseListener implements View.OnClickListener {
	final AppPickerActivity owner;
	PickerCloseListener(AppPickerActivity activity) {
		this.owner = activity;
	}
	@Override
    public void onClick(View v) {
    	owner.finish();
    }
}
