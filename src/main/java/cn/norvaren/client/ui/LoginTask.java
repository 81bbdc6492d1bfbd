/*
 * Runs a login in the background and, on success, posts the same credentials as a form through the
 * activity's hidden WebView. onPreExecute shows the progress dialog, doInBackground calls
 * requestLogin, and onPostExecute hands the map to handleLoginResult on the UI thread. On success
 * the dialog stays open; LoginWebViewClient later reads the cachedUid and syncStartTime set here.
 * Every failure path dismisses the dialog and shows a toast.
 */
package cn.norvaren.client.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApi;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.auth.AuthChecker;
import app.net.NetworkChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

class LoginTask extends AsyncTask<String, Void, Map> {
	final UserLoginUidActivity activity;

	LoginTask(UserLoginUidActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map doInBackground(String... params) {
		return requestLogin(params);
	}

	@Override
	protected void onPostExecute(Map resultMap) {
		handleLoginResult(resultMap);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("温馨提示", "正在登录请稍等一下~");
	}

	/**
	 * Returns null without a request when the AuthChecker check fails; params needs at least four
	 * entries, passed in order to login. Times are whole seconds by integer division, so a call
	 * from 1000.9 s to 1002.1 s logs 1002 - 1000 = 2s, and a call under a second can log 0s.
	 */
	protected Map requestLogin(String[] params) {
		if (AuthChecker.isNetworkAvailable(activity)) {
			AccountApi api = AccountApiImpl.getInstance(activity);
			long start = System.currentTimeMillis() / 1000;
			Map resultMap = api.login(params[0], params[1], params[2], params[3]);
			long end = System.currentTimeMillis() / 1000;
			Log.d("UserLoginUidActivity", "clientSession.logintest time = "
					+ (end - start) + "s");
			return resultMap;
		} else {
			return null;
		}
	}

	/**
	 * Success needs state to equal the string "1"; a null map or any other state takes the else
	 * branch.
	 */
	protected void handleLoginResult(Map resultMap) {
		super.onPostExecute(resultMap);
		if (resultMap != null
				&& "1".equals(resultMap.get("state"))) {
			activity.cachedUid = String.valueOf(resultMap.get("uid"));
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

			BasicNameValuePair valuePair = new BasicNameValuePair("ac",
					"syncLogin");
			pairs.add(valuePair);
			valuePair = new BasicNameValuePair("username",
					activity.usernameInput.getText().toString());
			pairs.add(valuePair);
			valuePair = new BasicNameValuePair("pwd",
					activity.passwordInput.getText().toString());
			pairs.add(valuePair);
			// questId is the position of the selected item's text in questionAdapter, not the text
			// itself.
			valuePair = new BasicNameValuePair(
					"questId",
					String.valueOf(activity.questionAdapter
							.getPosition(activity.questionSpinner
									.getSelectedItem().toString())));
			pairs.add(valuePair);
			valuePair = new BasicNameValuePair("answer",
					activity.answerInput.getText().toString());
			pairs.add(valuePair);
			valuePair = new BasicNameValuePair("uid", activity.cachedUid);
			pairs.add(valuePair);

			long start = System.currentTimeMillis() / 1000;
			// The six pairs become one UTF-8 URL-encoded body, and session cookies and the WebView
			// cache are cleared first, so the post starts without an earlier session.
			final String form = URLEncodedUtils.format(pairs, "utf-8");
			CookieSyncManager.createInstance(activity);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			activity.hiddenWebView.clearCache(true);
			activity.syncStartTime = System.currentTimeMillis() / 1000;
			activity.hiddenWebView.postUrl("http://bbs.forum.example/api/syncLogin.php",
					form.getBytes());
			long end = System.currentTimeMillis() / 1000;
			Log.d("UserLoginUidActivity", "onPostExecute time = "
					+ (end - start) + "s");
		} else {
			activity.dialog.dismiss();
			// A null map always gives the no-network message, whatever the network check says; the
			// login-error message needs a non-null map with a failed state and a passing check.
			if (NetworkChecker
					.isNetworkAvailable(activity)
					&& resultMap != null) {
				activity.showLongToast(activity.getResources()
						.getString(R.string.user_login_error));
			} else {
				activity.showLongToast(activity
						.getResources()
						.getString(
								R.string.alert_no_network));
			}
		}
	}
}
