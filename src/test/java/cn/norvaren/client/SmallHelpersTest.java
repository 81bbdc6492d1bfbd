/*
 * Covers small public helpers: Credentials encoding, reading system files on the host, and mapping
 * indicator values back to enum constants.
 */
package cn.norvaren.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import cn.norvaren.client.auth2.Credentials;
import cn.norvaren.client.indicator.IndicatorPosition;
import cn.norvaren.client.indicator.IndicatorStyle;
import cn.norvaren.client.storage.SystemFileReader;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public helpers that nothing here calls. */
@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {
	@Test
	public void credentialsJoinBothValuesOnOneBase64Line() {
		Credentials credentials = new Credentials();
		credentials.setUsername("alice");
		credentials.setPassword("a long secret password, long enough to wrap a Base64 line");
		String line = credentials.toString();
		// The password is long enough that Base64.DEFAULT would break the line after 76
		// characters, so a single line shows toString avoids that break.
		assertEquals(-1, line.indexOf('\n'));
		// The two values are joined by #|# before encoding.
		assertEquals("alice#|#a long secret password, long enough to wrap a Base64 line",
				new String(Base64.decode(line, Base64.DEFAULT)));
	}

	@Test
	public void systemFilesAreReadWholeOrEmptyWhenMissing() throws Exception {
		// Compares the reader's result with the host's own /proc/version, so this expects a Linux
		// host.
		assertEquals(new String(Files.readAllBytes(Paths.get("/proc/version"))), SystemFileReader.readProcVersion());
		// The host has no build.prop, so the reader returns an empty string rather than throwing.
		assertEquals("", SystemFileReader.readBuildProp());
	}

	@Test
	public void indicatorValuesMapBackOrGiveNull() {
		assertEquals(IndicatorStyle.Underline, IndicatorStyle.fromValue(2));
		assertEquals(IndicatorPosition.Top, IndicatorPosition.fromValue(1));
		// A value with no matching constant gives null instead of an exception.
		assertNull(IndicatorStyle.fromValue(3));
	}
}
