package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.codec.GzipUtil;
import cn.norvaren.stub.StandInServer;
import cn.norvaren.stub.UploadEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void gzipRoundTripAndEmptyPassThrough() throws Exception {
		// Fifty repeated letters give the compressor something to shrink, and the trailing é
		// checks that multi-byte UTF-8 survives the round trip.
		byte[] data = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa-\u00e9".getBytes("UTF-8");
		byte[] packed = GzipUtil.compress(data);
		// 0x1f is the first byte of the gzip magic header.
		assertEquals(0x1f, packed[0]);
		assertArrayEquals(data, GzipUtil.decompress(packed));
		// Empty input compresses to an empty array with no gzip header, and null decompresses to
		// null.
		assertEquals(0, GzipUtil.compress(new byte[0]).length);
		assertNull(GzipUtil.decompress(null));
	}

	@Test
	public void postBytesGzipsTheRequestAndUnzipsTheAnswer() throws Exception {
		// The prior count is kept so the test reads its own entry even after earlier posts; each
		// entry holds the user agent, then the unzipped body.
		int before = UploadEndpoint.CRASH.received.size();
		byte[] answer = NetClient.postBytes("http://api.example/crash", "agent-x", "body \u00e9".getBytes("UTF-8"));
		assertEquals("ok", new String(answer, "UTF-8"));
		String[] got = UploadEndpoint.CRASH.received.get(before);
		assertEquals("agent-x", got[0]);
		assertEquals("body \u00e9", got[1]);
	}

	@Test
	public void noDataOrNoOkAnswerGivesNull() {
		assertNull(NetClient.postBytes("http://api.example/crash", "", null));
		// A null body, or a URL with no endpoint behind it, makes postBytes return null.
		assertNull(NetClient.postBytes("http://api.example/missing", "", new byte[] { 1 }));
	}
}
