/*
 * Completes the login once the hidden WebView's sync page has loaded: it saves the account to the
 * activity's preferences, opens the next screen and closes the login activity. Every link the page
 * follows is loaded in the same WebView.
 */
package cn.norvaren.client.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norvaren.client.cache.ActivityLauncher;

class LoginWebViewClient extends WebViewClient {
	final UserLoginUidActivity activity;

	LoginWebViewClient(UserLoginUidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d("UserLoginUidActivity", "onPageFinished time = "
				+ (System.currentTimeMillis() / 1000 - activity.syncStartTime) + "s");
		super.onPageFinished(view, url);
		activity.showLongToast("登录成功");
		activity.dialog.dismiss();
		// Password and answer are kept only when the save box is checked and are otherwise stored
		// as empty strings. The question is saved as the spinner text, although LoginTask posted
		// its position. commit writes synchronously, before the next screen opens.
		final SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString(UserLoginUidActivity.KEY_USERNAME, activity.usernameInput.getText().toString());
		editor.putString(
				UserLoginUidActivity.KEY_UID,
				activity
						.cachedUid);
		boolean savePwd = activity.savePwdBox.isChecked();
		editor.putString(UserLoginUidActivity.KEY_PWD,
				savePwd ? activity.passwordInput.getText().toString() : "");
		editor.putString(UserLoginUidActivity.KEY_LOGIN_TOKEN, "logined");
		editor.putString(
				UserLoginUidActivity.KEY_QUES_ID,
				activity.questionSpinner
						.getSelectedItem().toString());
		editor.putString(UserLoginUidActivity.KEY_ANSWER,
				savePwd ? activity.answerInput.getText().toString() : "");
		editor.commit();
		MainActivity.setResumeRefresh(true);
		// fromSplash leads to MainActivity; otherwise the user center opens.
		if (activity.fromSplash) {
			activity.openActivity(
					MainActivity.class);
		} else {
			ActivityLauncher.launch(activity, UserCenterActivity.class);
		}
		activity.finish();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
