/*
 * Checks that StatReporter uploads the body to the stats endpoint. The user agent it sends is a
 * Base64 stat line of 18 semicolon-separated fields: key, package, OS release, device model and a
 * zero field are checked. A direct StatUploader run with a null body must send nothing.
 */
package app.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Base64;

import app.stat2.StatUploader;

import cn.norvaren.stub.StandInServer;
import cn.norvaren.stub.UploadEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {
	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void reportUploadsBodyWithStatLineAsUserAgent() throws Exception {
		StatReporter.report("pk-1", RuntimeEnvironment.getApplication(), "{\"open\":3}");
		// The report is uploaded off this thread, so this polls for up to ten seconds.
		for (int i = 0; i < 100 && UploadEndpoint.STATS.received.isEmpty(); i++)
			Thread.sleep(100);
		String[] got = UploadEndpoint.STATS.received.get(0);
		assertTrue(got[1].endsWith("{\"open\":3}"));
		// The -1 limit keeps trailing empty fields, so the count stays 18 even when the last
		// fields are empty.
		String[] line = new String(Base64.decode(got[0], Base64.DEFAULT)).split(";", -1);
		assertEquals(18, line.length);
		assertEquals("pk-1", line[0]);
		assertEquals("cn.norvaren.client", line[1]);
		assertEquals(Build.VERSION.RELEASE, line[5]);
		assertEquals(Build.MODEL, line[6]);
		assertEquals("0", line[14]);

		// a null body is handed on as null: nothing is sent and the uploader does not throw
		new StatUploader(new char[0], "pk-1", null, true, RuntimeEnvironment.getApplication(), false).run();
		assertEquals(1, UploadEndpoint.STATS.received.size());
	}
}
