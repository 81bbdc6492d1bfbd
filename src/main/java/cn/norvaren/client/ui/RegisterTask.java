/*
 * Registers an account in the background and reports the outcome on the register activity.
 * doInBackground passes three string parameters to register. When the AuthChecker check fails, it
 * instead queues a no-network toast and returns null. handleRegisterResult then runs on the UI
 * thread. On success the activity returns RESULT_OK with the entered username and password as
 * extras and finishes.
 */
package cn.norvaren.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.auth.AuthChecker;
import app.net.NetworkChecker;

import java.util.Map;

class RegisterTask extends AsyncTask<String, Void, Map> {
	final UserRegisterActivity activity;

	RegisterTask(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map doInBackground(String... params) {
		return requestRegister(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("温馨提示", "正在注册请稍等一下~");
	}

	@Override
	protected void onPostExecute(Map resultMap) {
		handleRegisterResult(resultMap);
	}

	protected Map requestRegister(String[] params) {
		Map resultMap = null;
		if (!AuthChecker.isNetworkAvailable(activity)) {
			// Toast只能在UI线程中显示
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showLongToast(activity.getResources().getString(
							R.string.httpisNull));
				}
			});
		} else {
			resultMap = AccountApiImpl
					.getInstance(activity).register(params[0], params[1],
							params[2]);
		}
		return resultMap;
	}

	/**
	 * state is parsed as an integer and any value above zero counts as success, so "2" succeeds
	 * and "0" fails. A non-null failure shows the server message, or a fallback when it is empty.
	 * A null map means no response, so with no network two toasts can appear: one from
	 * requestRegister and one here.
	 */
	protected void handleRegisterResult(Map resultMap) {
		super.onPostExecute(resultMap);
		if (resultMap != null
				&& Integer.valueOf((String) (resultMap.get("state"))) > 0) {
			activity.showLongToast("注册成功");
			Intent intent = new Intent();
			intent.putExtra(UserLoginUidActivity.KEY_USERNAME,
					activity.usernameInput
							.getText().toString());
			intent.putExtra(UserLoginUidActivity.KEY_PWD,
					activity.passwordInput.getText()
							.toString());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (resultMap != null) {
			activity.dialog.dismiss();
			String msg = (String) resultMap.get("message");
			if (TextUtils.isEmpty(msg)) {
				activity.showLongToast("注册失败");
			} else {
				activity.showLongToast(msg);
			}
		} else {
			activity.dialog.dismiss();
			if (NetworkChecker
					.isNetworkAvailable(activity)) {
				activity.showLongToast("注册失败");
			} else {
				activity.showLongToast(activity.getResources().getString(
						R.string.alert_no_network));
			}
		}
	}
}
