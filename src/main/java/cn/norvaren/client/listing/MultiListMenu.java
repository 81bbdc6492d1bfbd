package cn.norvaren.client.listing;

/** The home section: the forum's latest, hot and digest lists. */
public class MultiListMenu extends MenuBase {

	public MultiListMenu() {
		super(new String[] { "最新", "热门", "精华" },
				new String[] { "", "&orderby=heats", "&filter=digest" });
	}
}
