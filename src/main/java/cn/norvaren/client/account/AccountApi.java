package cn.norvaren.client.account;

import cn.norvaren.client.schema.AccountInfo;

import java.util.Map;

/**
 * The forum's account calls. Every call blocks on the network, so it runs off the main thread;
 * a null result means the server could not be reached or did not answer.
 */
public interface AccountApi {
	/**
	 * questionId is the security question's position ("0": none). The map holds "state" ("1" when
	 * signed in), "uid" and "message".
	 */
	Map login(String username, String password, String questionId, String answer);

	/**
	 * The map holds "state" (the new uid, or a negative error code) and "message".
	 */
	Map register(String username, String password, String email);

	/**
	 * The profile of uid: "username", "uid", "logintime", "lastvisit", "credits", "jipiao" and
	 * "imgurl", all strings; null for an unknown uid.
	 */
	Map getUserInfo(String uid);

	/**
	 * The account signed in by the last login.
	 */
	AccountInfo fetchInfo(boolean refresh);

	/**
	 * Reports the mobile of the signed-in account; false when it was not taken.
	 */
	Boolean submitInfo(String mobile);

	/**
	 * Ends the session of the last login.
	 */
	void logout();
}
