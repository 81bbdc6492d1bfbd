/*
 * Side-menu click listener for MainActivity that switches the content to the section at the
 * clicked position. It sets the title and summary from the matching StringPair, keeps the
 * highlighted row in behindList's tag, and starts a LoadTabsTask with that section's menu object.
 */
package cn.norvaren.client.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import cn.norvaren.client.R;
import cn.norvaren.client.listing.MenuBase;
import cn.norvaren.client.model.StringPair;

class TabItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	TabItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes menuItems directly, so that list must be in the same order as the
		// side list rows.
		StringPair section = (StringPair) activity.menuItems.get(position);
		activity.titleText.setText(section.getFirst());
		activity.currentSummary = section.getSecond();
		// The tag holds the highlighted row; clicking the same row again only shows the content
		// without reloading, while clicking another row removes the old highlight.
		if (activity.behindList.getTag() != null) {
			if (activity.behindList.getTag() == view) {
				activity.showContent();
				return;
			}
			((View) activity.behindList.getTag()).setBackgroundColor(Color.TRANSPARENT);
		}
		activity.behindList.setTag(view);
		view.setBackgroundResource(R.drawable.back_behind_list);
		activity.queryButton.setVisibility(View.VISIBLE);
		activity.queryButton.setVisibility(View.GONE);
		// Positions 0 to 5 map to the six menus; any other position changes the title and
		// highlight but starts no load.
		switch (position) {
		case 0:
			(new LoadTabsTask(activity)).execute(new MenuBase[] { activity.homeMenu });
			break;

		case 1:
			(new LoadTabsTask(activity)).execute(new MenuBase[] { activity.portalMenu });
			break;

		case 2:
			(new LoadTabsTask(activity)).execute(new MenuBase[] { activity.romMenu });
			break;

		case 3:
			(new LoadTabsTask(activity)).execute(new MenuBase[] { activity.forumMenu });
			break;

		case 4:
			(new LoadTabsTask(activity)).execute(new MenuBase[] { activity.folderMenu });
			break;

		case 5:
			(new LoadTabsTask(activity)).execute(new MenuBase[] { activity.qaMenu });
			break;
		}
	}
}
