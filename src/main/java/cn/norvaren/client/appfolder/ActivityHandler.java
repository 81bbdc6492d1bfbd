/*
 * Handler tied to a TestActivity that receives messages from worker threads; message 1 carries a
 * fetch count in arg1.
 */
package cn.norvaren.client.appfolder;

import android.os.Handler;
import android.os.Message;

/**
 * 主页面用于处理子线程通知消息
 */
class ActivityHandler extends Handler {
	final TestActivity activity;
	ActivityHandler(TestActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
			int fetchCount = msg.arg1;
        	break;
        }       
        super.handleMessage(msg);
    }
}
