/*
 * Pager listener for UserCenterActivity that shows or hides its arrows on page selection. Position
 * 0 hides only the left arrow and position 2 hides only the right, each leaving the other arrow as
 * it was; any other position shows both.
 */
package cn.norvaren.client.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class UserCenterPageListener implements OnPageChangeListener {
	final UserCenterActivity activity;

	UserCenterPageListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.leftArrow.setVisibility(View.GONE);
			break;

		case 2:
			activity.rightArrow.setVisibility(View.GONE);
			break;

		default:
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.rightArrow.setVisibility(View.VISIBLE);
			break;
		}
	}
}
