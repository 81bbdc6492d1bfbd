package cn.norvaren.client.auth2;

import android.util.Base64;

import cn.dalteto.client.http.agent.UserAgent;

public class Credentials implements UserAgent {
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// Joins both values with "#|#" and returns them Base64-encoded on a single line
	@Override
	public String toString() {
		return Base64.encodeToString((username + "#|#" + password).getBytes(), Base64.DEFAULT).replace("\n", "").replace("\r", "");
	}
}
