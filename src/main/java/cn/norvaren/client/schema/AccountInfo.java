package cn.norvaren.client.schema;

/**
 * The signed-in account as AccountApi.fetchInfo gives it.
 */
public class AccountInfo {
	private boolean valid;
	private int uid;
	private String name;
	private String forumCode;
	private String mobileType;

	public AccountInfo(boolean valid, int uid, String name, String forumCode, String mobileType) {
		this.valid = valid;
		this.uid = uid;
		this.name = name;
		this.forumCode = forumCode;
		this.mobileType = mobileType;
	}

	/**
	 * False when the server did not know the saved token (signed out or never signed in).
	 */
	public boolean isValid() {
		return valid;
	}

	public int getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getForumCode() {
		return forumCode;
	}

	/**
	 * "0" while the account has reported no mobile.
	 */
	public String getMobileType() {
		return mobileType;
	}
}
