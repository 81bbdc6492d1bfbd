/*
 * On click it calls the picker activity's startSyncThread instead of finishing the activity
 * directly.
 */
package cn.norvaren.client.appfolder;

import android.view.View;

/**
 * 点击确定事件 退出应用挑选Activity
 *
 */
class PickerConfirmListener implements View.OnClickListener {
	final AppPickerActivity owner;
	PickerConfirmListener(AppPickerActivity activity) {
		this.owner = activity;
	}
	//启动更新数据库的线程
	@Override
    public void onClick(View v) {
    	owner.startSyncThread();
    }
}
