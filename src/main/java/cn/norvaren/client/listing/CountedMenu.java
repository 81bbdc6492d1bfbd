package cn.norvaren.client.listing;

/** The questions section: open and solved questions. */
public class CountedMenu extends MenuBase {

	public CountedMenu() {
		super(new String[] { "待解决", "已解决" },
				new String[] { "&status=open", "&status=solved" });
	}
}
