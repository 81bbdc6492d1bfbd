package app.jalsalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.a.dt;
import com.a.a.et;
import com.a.a.k;
import com.a.a.l;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class StatMessageTest {
	private static byte[] bytes(boolean withTotal) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeString(1, "name");
		out.writeString(2, "value");
		out.writeString(3, "extra");
		out.writeInt32(4, 7);
		if (withTotal)
			out.writeInt32(5, 9);
		out.writeInt32(6, 2);
		out.writeString(12, "unknown");
		out.flush();
		return bytes.toByteArray();
	}

	private static StatMessage parse(byte[] data) throws et {
		return (StatMessage) StatMessage.PARSER.a(k.a(data), new dt());
	}

	@Test
	public void parseKeepsFieldsAndUnknownsAndSerialisesBack() throws Exception {
		StatMessage m = parse(bytes(true));
		assertTrue(m.r());
		assertEquals("name", m.getHeaderName().e());
		assertEquals("value", m.getHeaderValue().e());
		assertEquals("extra", m.getHeaderExtra().e());
		assertEquals(7, m.getCount());
		assertEquals(9, m.getTotal());
		assertEquals(2, m.getStatus());
		byte[] out = new byte[m.s()];
		m.a(l.a(out));
		assertArrayEquals(bytes(true), out);
	}

	@Test
	public void missingRequiredFieldParsesButIsNotInitialized() throws Exception {
		StatMessage m = parse(bytes(false));
		assertFalse(m.hasTotal());
		assertFalse(m.r());
		assertTrue(m.hasStatus());
	}

	@Test(expected = et.class)
	public void truncatedDataThrows() throws Exception {
		byte[] data = bytes(true);
		parse(Arrays.copyOf(data, data.length - 1));
	}
}
