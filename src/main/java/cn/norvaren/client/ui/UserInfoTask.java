/*
 * Background task that loads the logged-in user's profile for UserCenterActivity. onPreExecute
 * shows the loading view, loadUserInfo reads the stored uid and asks the account API for a map of
 * user info off the UI thread, and showUserInfo hides the loading view and adds either a profile
 * page or an error page to the user pager.
 */
package cn.norvaren.client.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.view.LogOutFragment;
import cn.norvaren.client.view.UserCenterFragment;

import java.util.Map;

public class UserInfoTask extends AsyncTask {

	final UserCenterActivity activity;

	public UserInfoTask(UserCenterActivity activity) {
		super();
		this.activity = activity;
	}

	protected Map loadUserInfo(String params[]) {
		// The params are ignored; a missing uid is sent to the account API as an empty string.
		String uid = activity.prefs.getString(UserLoginUidActivity.KEY_UID, "");
		return AccountApiImpl.getInstance(activity).getUserInfo(uid);
	}

	protected void showUserInfo(Map map) {
		super.onPostExecute(map);
		activity.loadingView.setVisibility(View.GONE);
		// A null map means the lookup failed; a LogOutFragment is added under the error title
		// instead of the profile.
		if (map == null) {
			LogOutFragment logOutFragment = new LogOutFragment(activity, true);
			activity.userPagerAdapter.addFragment(activity
					.getString(R.string.user_center_get_info_error),
					logOutFragment);
		} else {
			activity.userPagerAdapter.addFragment(
					activity.getString(R.string.user_center_my_Intro),
					new UserCenterFragment(activity, map));
			activity.userPagerAdapter.notifyDataSetChanged();
			// Moves the pager to index 1 after the profile page is added.
			activity.userPager.setCurrentItem(1);
		}
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return loadUserInfo((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showUserInfo((Map) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
