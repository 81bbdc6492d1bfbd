package cn.norvaren.client.listing;

/** The ROM section: newest and popular ROMs. */
public class TabbedMenu extends MenuBase {

	public TabbedMenu() {
		super(new String[] { "最新", "最热" },
				new String[] { "", "&order=hot" });
	}
}
