/*
 * Pager listener for MainActivity that, on each page selection, shows the arrows pointing towards
 * further pages and sets the sliding menu's touch mode for the content view. On the first page the
 * whole screen may drag the menu, since there is no page to the left; on every other page only the
 * margin does, leaving swipes to the pager.
 */
package cn.norvaren.client.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import cn.norvaren.client.slidingmenu.SlidingMenu;

class MainPageChangeListener implements OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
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
		if (position == 0) {
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			activity.leftArrow.setVisibility(View.GONE);
			activity.rightArrow.setVisibility(View.VISIBLE);
		} else if (position == activity.pagerAdapter.tabs.size() - 1) {
			activity.rightArrow.setVisibility(View.GONE);
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			activity.rightArrow.setVisibility(View.VISIBLE);
			activity.leftArrow.setVisibility(View.VISIBLE);
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}
	}
}
