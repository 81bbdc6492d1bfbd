/*
 * Sends one crash report body to a URL on its own thread and then terminates the app process.
 */
package cn.norvaren.client.crash;

import android.util.Log;

import app.net.NetClient;

/**
 * 上传Crash Log 的线程
 * 
 */

public class CrashUploadThread extends Thread {
	public static final String TAG = CrashUploadThread.class.getSimpleName();
	private String url;
	private String content;

	public CrashUploadThread(String url, String content) {
		this.url = url;
		this.content = content;
	}

	@Override
	public void run() {
		// The finally block kills the process and exits whether the post succeeded or threw, so
		// this thread never returns normally. The body is encoded with the platform default
		// charset.
		try {
            Log.d(TAG, "pull crash");
			NetClient.postBytes(url, "", content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
            Log.d(TAG, "close crash");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
	}

}
