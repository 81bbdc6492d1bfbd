/*
 * Opens a popup of the user center's page titles when the title image is tapped; clicks on other
 * views are ignored.
 */
package cn.norvaren.client.ui;

import android.view.View;

import cn.norvaren.client.R;
import cn.norvaren.client.cache.ListPopupHelper;

//实现点击事件的方法，标题部分的关联动作
class UserCenterClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	UserCenterClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_user_title:
			// The helper is bound to userPager and anchored to the clicked view.
			ListPopupHelper helper = new ListPopupHelper(activity.userPager);
			helper.show(view, activity, this.activity.userPagerAdapter.titles);
		}
	}
}
