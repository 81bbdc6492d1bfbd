/*
 * Wraps verbose and debug logging behind one static switch that is on by default.
 */
package cn.norvaren.client.update.util;

import android.util.Log;

public class Logger {
	private static boolean enabled = true; // 是否开启日志
	
	public static void verbose(String tag, String content) {
		if(enabled) {
			Log.v(tag, content);
		}
	}
	
	public static void debug(String tag, String content) {
		if(enabled) {
			Log.d(tag, content);
		}
	}
}
