/*
 * Splash screen that makes a crash handler the process-wide handler for uncaught exceptions, shows
 * the splash layout, and queues a message two seconds ahead for SplashHandler.
 */
package cn.norvaren.client.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.norvaren.client.R;
import cn.norvaren.client.crash.CrashHandler;
import cn.norvaren.client.ui.base.BaseActivity;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.setContext(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		setContentView(R.layout.user_splash);
		new SplashHandler(this).sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * Opens the log-in screen with a flag saying it came from the splash, then finishes this
	 * activity so Back does not return to it.
	 */
	void goToLogin() {
		Intent intent = new Intent(this, UserLoginUidActivity.class);
		intent.putExtra("EXTRAS_IS_FROM_SPLASHACTIVITY", true);
		startActivity(intent);
		finish();
	}
}
