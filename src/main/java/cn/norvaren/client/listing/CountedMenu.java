package cn.norvaren.client.listing;

/** The questions section: open and solved questions. */
public class CountedMenu extends MenuBase {

	public CountedMenu() {
		super(new String[] { "Open", "Solved" },
				new String[] { "&status=open", "&status=solved" });
	}
}
