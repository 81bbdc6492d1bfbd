/*
 * Handler bound to SplashActivity that calls its goToLogin for every message it receives, ignoring
 * the message content.
 */
package cn.norvaren.client.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.goToLogin();
	}
}
