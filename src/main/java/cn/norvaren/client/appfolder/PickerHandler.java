/*
 * Applies picker UI changes sent from the sync thread. Message 1 shows a waiting dialog that
 * cannot be cancelled; message 2 drops any pending message 1 and finishes the activity.
 */
package cn.norvaren.client.appfolder;

import android.os.Handler;
import android.os.Message;

import cn.norvaren.client.R;

/**
 * 应用挑选_处理子线程通知消息
 */
class PickerHandler extends Handler {
	final AppPickerActivity owner;
	PickerHandler(AppPickerActivity activity) {
		this.owner = activity;
	}
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	owner.loadingDialog.setMessage(owner.getResources().getString(R.string.waitting));
        	owner.loadingDialog.setCancelable(false);
        	owner.loadingDialog.show();
        	break;
        case 2:
        	// Removing the delayed message 1 keeps the dialog from appearing after a save that
        	// finished before the delay ran out.
        	owner.uiHandler.removeMessages(1);
        	owner.finish();
        	break;
        }
    }
}
