package cn.norvaren.client.crash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Run by CrashUploadTest in a child JVM: installs CrashHandler, then a thread crashes; the upload ends the JVM. */
@RunWith(RobolectricTestRunner.class)
public class CrashChild {
	public static void main(String[] args) {
		JUnitCore.runClasses(CrashChild.class);
		System.exit(1);
	}

	@Test
	public void crash() throws Exception {
		CrashHandler handler = CrashHandler.getInstance();
		handler.setContext(RuntimeEnvironment.getApplication());
		Thread.setDefaultUncaughtExceptionHandler(handler);
		new Thread(() -> { throw new IllegalStateException("crash-in-child"); }).start();
		Thread.sleep(60000);
	}
}
