package cn.norvaren.client.listing;

/** The ROM section: newest and popular ROMs. */
public class TabbedMenu extends MenuBase {

	public TabbedMenu() {
		super(new String[] { "Newest", "Popular" },
				new String[] { "", "&order=hot" });
	}
}
