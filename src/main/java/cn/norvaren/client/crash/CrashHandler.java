/*
 * Acts as an uncaught-exception handler that turns a crash into a JSON report and hands it to a
 * background upload thread. The single instance comes from getInstance, and setContext has to be
 * called before a crash so the app version can be read. On a crash, uncaughtException gathers the
 * version name, the declared Build fields and the stack trace, and stores them under keys rebuilt
 * from char arrays. It then starts CrashUploadThread, which posts the report and ends the process.
 */
package cn.norvaren.client.crash;

import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 * 
 */


public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = CrashHandler.class.getSimpleName();
	private Context context;
	private static CrashHandler instance;
	/**
	 * Endpoint the report is posted to; it is turned into a String only when a report is sent.
	 */
	private static char[] crashUrl = { 'h', 't', 't', 'p', ':', '/', '/', 'a', 'p', 'i', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/', 'c', 'r', 'a', 's', 'h' };
	/**
	 * Key names for the four report fields, each rebuilt with new String at send time; the fy
	 * field is always sent as an empty string.
	 */
	private static char[] versionKey = { 'v', 'e', 'r' };
	private static char[] extraKey = { 'f', 'y' };
	private static char[] mobileKey = { 'm', 'o', 'b', 'i', 'l', 'e' };
	private static char[] errorKey = { 'e', 'r', 'r', 'o', 'r' };

	
	private CrashHandler() {

	}
	/**
	 * Lazily creates the one handler; synchronized so that two threads calling at once still share
	 * a single instance.
	 */
	public synchronized static CrashHandler getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new CrashHandler();
			return instance;
		}
	}

	/**
	 * Renders the full trace, causes included, as printStackTrace would print it, by writing into
	 * an in-memory buffer.
	 */
	private String stackTraceToString(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	/**
	 * Reads each field of Build by reflection and emits one name=value line per field. Any
	 * exception, for example from a field whose value is null, ends the whole loop, so later
	 * fields are missing and only the text built so far is returned.
	 */
	private String getBuildInfo() {
		StringBuffer sb = new StringBuffer();
		try {
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String str = field.getName() + "=" + field.get(null).toString();
				sb.append(str);
				sb.append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Falls back to an empty string when the lookup fails, including when setContext was never
	 * called and context is null.
	 */
	private String getAppVersion() {
		String version = "";
		try {
			version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		String version = getAppVersion();
		String buildInfo = getBuildInfo();
		String errorInfo = stackTraceToString(ex);
		JSONObject postDataObj = new JSONObject();
		// Nothing here ends the process or calls another handler; only the upload thread exits. If
		// building the JSON throws, the trace is printed and no upload thread starts.
		try {
			postDataObj.put(new String(versionKey), version);
			postDataObj.put(new String(extraKey), "");
			postDataObj.put(new String(mobileKey), buildInfo);
			postDataObj.put(new String(errorKey), errorInfo);
			new CrashUploadThread(new String(crashUrl), postDataObj.toString()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
