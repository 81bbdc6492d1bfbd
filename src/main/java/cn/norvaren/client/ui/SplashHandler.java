package cn.norvaren.client.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.goToLogin();
	}
}
