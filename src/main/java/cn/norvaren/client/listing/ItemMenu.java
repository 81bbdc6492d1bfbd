package cn.norvaren.client.listing;

/** The board section: all threads and the digest of the board. */
public class ItemMenu extends MenuBase {

	public ItemMenu() {
		super(new String[] { "全部", "精华" },
				new String[] { "", "&filter=digest" });
	}
}
