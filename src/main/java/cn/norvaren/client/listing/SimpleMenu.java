package cn.norvaren.client.listing;

/** The portal section: one news page. */
public class SimpleMenu extends MenuBase {

	public SimpleMenu() {
		super(new String[] { "资讯" }, new String[] { "" });
	}
}
