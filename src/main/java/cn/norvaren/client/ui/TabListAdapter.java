/*
 * SimpleAdapter for the side list that highlights the row whose position equals
 * MainActivity.currentPage and stores that row in behindList's tag, where TabItemClickListener
 * later finds it to clear its highlight. Because row views are recycled, each getView call resets
 * the background of every other row to transparent.
 */
package cn.norvaren.client.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.norvaren.client.R;

import java.util.List;

class TabListAdapter extends SimpleAdapter {
	final MainActivity activity;

	TabListAdapter(MainActivity activity, Context context, List data,
			int resource, String from[], int to[]) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		if (position == activity.currentPage) {
			view.setBackgroundResource(R.drawable.back_behind_list);
			activity.behindList.setTag(view);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
}
