package cn.norvaren.client.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvaren.client.cache.OnPopupItemClickListener;
import cn.norvaren.client.view.WebViewFragment;

class FirstItemClickListener implements OnPopupItemClickListener {

	final MainActivity activity;

	FirstItemClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		((WebViewFragment) activity.pagerAdapter.getItem(0)).reloadPage();
	}
}
