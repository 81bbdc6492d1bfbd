/*
 * Popup item listener that, for any clicked item, reloads the page of MainActivity's first pager
 * fragment, cast to WebViewFragment; the position and id are ignored.
 */
package cn.norvaren.client.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvaren.client.cache.OnPopupItemClickListener;
import cn.norvaren.client.view.WebViewFragment;

class FirstItemClickListener implements OnPopupItemClickListener {

	final MainActivity activity;

	FirstItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((WebViewFragment) activity.pagerAdapter.getItem(0)).reloadPage();
	}
}
