package cn.norvaren.client.listing;

import cn.norvaren.client.model.StringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the main screen's menu. LoadTabsTask tells the sections apart by their type; a
 * section's tabs are title pairs whose second string is added to the section's URL.
 */
public abstract class MenuBase {
	private final List items = new ArrayList();

	protected MenuBase(String titles[], String queries[]) {
		for (int i = 0; i < titles.length; i++) {
			items.add(new StringPair(titles[i], queries[i]));
		}
	}

	public List getItems() {
		return items;
	}
}
