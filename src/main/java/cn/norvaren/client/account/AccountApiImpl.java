package cn.norvaren.client.account;

import android.content.Context;

import cn.norvaren.client.schema.AccountInfo;
import cn.norvaren.client.storage.KeyPrefs;
import cn.norvaren.client.update.UpdateChecker;
import cn.norvaren.client.update.http.HttpUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The account calls as GETs of http://bbs.forum.example/api/account.php?ac=..., each answered by
 * one JSON object whose "state" is "1" on success. The session token of the last login is kept
 * with KeyPrefs' AuthToken.
 */
public class AccountApiImpl implements AccountApi {
	private static final String URL = "http://bbs.forum.example/api/account.php?";

	private final Context context;

	private AccountApiImpl(Context context) {
		this.context = context;
	}

	/**
	 * A new instance on the caller's context, so the token is read from the caller's preferences.
	 */
	public static AccountApi getInstance(Context context) {
		return new AccountApiImpl(context);
	}

	/**
	 * Sends ac and the name/value pairs; null when there is no answer or it is not JSON.
	 */
	private JSONObject request(String ac, String... params) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("ac", ac));
		for (int i = 0; i + 1 < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		InputStream is = HttpUtils.openStream(URL + URLEncodedUtils.format(pairs, "utf-8"));
		if (is == null) {
			return null;
		}
		try {
			return new JSONObject(UpdateChecker.readStream(is));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every value of the answer as a string.
	 */
	private static Map toMap(JSONObject json) {
		if (json == null) {
			return null;
		}
		Map map = new HashMap();
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, json.optString(key));
		}
		return map;
	}

	private static boolean succeeded(JSONObject json) {
		return json != null && "1".equals(json.optString("state"));
	}

	@Override
	public Map login(String username, String password, String questionId, String answer) {
		JSONObject json = request("login", "username", username, "password", password,
				"questionid", questionId, "answer", answer);
		if (succeeded(json)) {
			KeyPrefs.setAuthToken(context, json.optString("token"));
			KeyPrefs.setAuthTime(context, System.currentTimeMillis());
		}
		return toMap(json);
	}

	@Override
	public Map register(String username, String password, String email) {
		return toMap(request("register", "username", username, "password", password,
				"email", email));
	}

	@Override
	public Map getUserInfo(String uid) {
		JSONObject json = request("userinfo", "uid", uid);
		return succeeded(json) ? toMap(json) : null;
	}

	/**
	 * Each call asks the server, so refresh changes nothing. Without a saved token the answer is
	 * an invalid AccountInfo.
	 */
	@Override
	public AccountInfo fetchInfo(boolean refresh) {
		JSONObject json = request("info", "token", KeyPrefs.getAuthToken(context));
		if (json == null) {
			return null;
		}
		return new AccountInfo(succeeded(json), json.optInt("uid"), json.optString("username", null),
				json.optString("forumcode", null), json.optString("mobile", null));
	}

	@Override
	public Boolean submitInfo(String mobile) {
		return succeeded(request("submit", "token", KeyPrefs.getAuthToken(context),
				"mobile", mobile));
	}

	@Override
	public void logout() {
		request("logout", "token", KeyPrefs.getAuthToken(context));
		KeyPrefs.setAuthToken(context, null);
	}
}
