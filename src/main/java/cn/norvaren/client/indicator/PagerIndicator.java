/*
 * Contract for an indicator that is itself a ViewPager page-change listener, is attached to a
 * ViewPager, and accepts another page-change listener.
 */
package cn.norvaren.client.indicator;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {
    void refresh();

    void setOnPageChangeListener(OnPageChangeListener listener);

    void setViewPager(ViewPager viewPager);
}
