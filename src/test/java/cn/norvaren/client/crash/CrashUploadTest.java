/*
 * Runs CrashChild in a separate JVM so the crash handler can end a process without ending the test
 * runner. The test then checks the report that UploadEndpoint.CRASH received. The list size taken
 * first marks the index where the new report will land. Child output goes to
 * target/crash-child.log.
 */
package cn.norvaren.client.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.norvaren.stub.StandInServer;
import cn.norvaren.stub.UploadEndpoint;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {
	@Test
	public void crashIsUploadedThenProcessEnds() throws Exception {
		StandInServer.start();
		int before = UploadEndpoint.CRASH.received.size();
		// The child gets the same hosts file and class path, so it reaches the same server and
		// loads the same classes.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
				"-Drobolectric.usePreinstrumentedJars=false",
				"-cp", System.getProperty("java.class.path"), CrashChild.class.getName())
				.redirectErrorStream(true).redirectOutput(new File("target/crash-child.log")).start();
		assertTrue(child.waitFor(120, TimeUnit.SECONDS));
		// CrashChild's main exits with 1 if its tests return, so an exit value of 0 shows the
		// crash path ended the JVM.
		assertEquals(0, child.exitValue());
		// Element 1 of the stored entry is parsed as the report's JSON.
		JSONObject report = new JSONObject(UploadEndpoint.CRASH.received.get(before)[1]);
		assertEquals("1.0", report.getString("ver"));
		assertTrue(report.getString("error").contains("IllegalStateException: crash-in-child"));
	}
}
