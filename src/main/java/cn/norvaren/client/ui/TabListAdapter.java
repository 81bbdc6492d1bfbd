package cn.norvaren.client.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.norvaren.client.R;

import java.util.List;

class TabListAdapter extends SimpleAdapter {
	final MainActivity activity;

	TabListAdapter(MainActivity mainactivity, Context context, List data,
			int resource, String from[], int to[]) {
		super(context, data, resource, from, to);
		activity = mainactivity;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		view = super.getView(i, view, viewgroup);
		if (i == activity.currentPage) {
			view.setBackgroundResource(R.drawable.back_behind_list);
			activity.behindList.setTag(view);
		} else {
			view.setBackgroundColor(0);
		}
		return view;
	}
}
