package cn.norvaren.client.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class UserCenterPageListener implements OnPageChangeListener {
	final UserCenterActivity activity;

	UserCenterPageListener(UserCenterActivity usercenteractivity) {
		activity = usercenteractivity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		switch (i) {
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
