// Stand-in: the forum server's account calls (api/account.php), its client version file and client
// download, and the avatar image (test scope only). Accounts and sessions live in memory.
package cn.norvaren.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ForumEndpoint
{
	/** The client version the version file names: above the manifest's versionCode 1. */
	public static final int LAST_VERSION = 2;
	public static final String AVATAR = "http://bbs.forum.example/client/avatar.png";

	static class Account
	{
		int uid;
		String name, password, email, forumCode, mobile = "0", regTime, lastVisit;
	}

	static final Map<String, Account> byName = new HashMap<String, Account>();
	static final Map<String, Account> byToken = new HashMap<String, Account>();
	static int nextUid = 1;

	/** GET /api/account.php?ac=login|register|userinfo|info|submit|logout&... : one JSON object. */
	static synchronized void account(HttpExchange ex) throws IOException
	{
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String ac = String.valueOf(q.get("ac"));
		Account a;
		String body;
		switch (ac) {
		case "register":
			String name = q.getOrDefault("username", ""), pwd = q.getOrDefault("password", "");
			if (name.isEmpty() || pwd.isEmpty())
				body = json("state", "-1", "message", "用户名或密码为空");
			else if (byName.containsKey(name))
				body = json("state", "-3", "message", "用户名已经存在");
			else {
				a = new Account();
				a.uid = nextUid++;
				a.name = name;
				a.password = pwd;
				a.email = q.get("email");
				a.forumCode = UUID.randomUUID().toString().replace("-", "");
				a.regTime = a.lastVisit = now();
				byName.put(name, a);
				body = json("state", String.valueOf(a.uid), "message", "");
			}
			break;
		case "login":
			a = byName.get(q.get("username"));
			// accounts here set no security question: only question 0 with an empty answer passes
			if (a == null || !a.password.equals(q.get("password"))
					|| !"0".equals(q.get("questionid")) || !"".equals(q.getOrDefault("answer", "")))
				body = json("state", "0", "message", "用户名或密码错误");
			else {
				String token = UUID.randomUUID().toString();
				byToken.put(token, a);
				a.lastVisit = now();
				body = json("state", "1", "uid", String.valueOf(a.uid), "message", "", "token", token);
			}
			break;
		case "userinfo":
			a = null;
			for (Account b : byName.values())
				if (String.valueOf(b.uid).equals(q.get("uid")))
					a = b;
			body = a == null ? json("state", "0")
					: json("state", "1", "username", a.name, "uid", String.valueOf(a.uid), "logintime", a.regTime,
							"lastvisit", a.lastVisit, "credits", "0", "jipiao", "0", "imgurl", AVATAR);
			break;
		case "info":
			a = byToken.get(q.get("token"));
			body = a == null ? json("state", "0")
					: json("state", "1", "uid", String.valueOf(a.uid), "username", a.name, "forumcode", a.forumCode,
							"mobile", a.mobile);
			break;
		case "submit":
			a = byToken.get(q.get("token"));
			if (a != null && q.get("mobile") != null)
				a.mobile = q.get("mobile");
			body = json("state", a != null && q.get("mobile") != null ? "1" : "0");
			break;
		case "logout":
			body = json("state", byToken.remove(q.get("token")) != null ? "1" : "0");
			break;
		default:
			StandInServer.send(ex, 400, new byte[0]);
			return;
		}
		StandInServer.send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
	}

	/** GET /client/lastversion: the versionCode of the newest client, as plain text. */
	static void lastVersion(HttpExchange ex) throws IOException
	{
		StandInServer.send(ex, 200, (LAST_VERSION + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/** GET /downloadclient and /client/avatar.png: files of stubs/files/forum/. */
	static void file(HttpExchange ex, String name) throws IOException
	{
		StandInServer.send(ex, 200, Files.readAllBytes(new File(StandInServer.DIR, "files/forum/" + name).toPath()));
	}

	static Map<String, String> query(String raw) throws IOException
	{
		Map<String, String> q = new HashMap<String, String>();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
		}
		return q;
	}

	/** A flat JSON object of string values; non-ASCII as \\u escapes. */
	static String json(String... kv)
	{
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i + 1 < kv.length; i += 2)
			sb.append(i == 0 ? "" : ",").append(quote(kv[i])).append(':').append(quote(kv[i + 1]));
		return sb.append('}').toString();
	}

	static String quote(String s)
	{
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(s).toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
