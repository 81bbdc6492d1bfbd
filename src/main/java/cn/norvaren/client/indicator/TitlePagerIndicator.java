/*
 * Builds one centered, equal-width title per adapter page and keeps the marked title in step with
 * the pager. setViewPager must come first, because it registers this view as the pager's page
 * listener and calls refresh, which reads the pager's adapter.
 */
package cn.norvaren.client.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvaren.client.R;

/**
 * A row of the pager's page titles; the current page's title is marked, and a tapped title opens
 * its page. Page changes are passed on to the listener set here.
 */
public class TitlePagerIndicator extends LinearLayout implements PagerIndicator,
		View.OnClickListener {
	private ViewPager viewPager;
	private OnPageChangeListener listener;

	public TitlePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rebuilds every title from scratch, so call it again after the adapter's page count or titles
	 * change. Each title's tag holds its page index for onClick.
	 */
	public void refresh() {
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			title.setTag(Integer.valueOf(i));
			title.setOnClickListener(this);
			// A zero width with weight 1 shares the row equally among the titles.
			addView(title, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		select(viewPager.getCurrentItem());
	}

	/**
	 * Marks the title at position and recolors every title. A position past the last title leaves
	 * none marked.
	 */
	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i);
			title.setSelected(i == position);
			title.setTextColor(getResources().getColor(
					i == position ? R.color.main_indicator_selected
							: R.color.main_indicator_text));
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This view takes the pager's single listener slot, so outside listeners must be set
		// through setOnPageChangeListener here.
		viewPager.setOnPageChangeListener(this);
		refresh();
	}

	public void onClick(View view) {
		viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, offset, offsetPixels);
	}

	public void onPageSelected(int position) {
		select(position);
		if (listener != null)
			listener.onPageSelected(position);
	}
}
