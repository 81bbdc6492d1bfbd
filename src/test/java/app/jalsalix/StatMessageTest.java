/*
 * Checks StatMessage against protobuf wire data written by hand with CodedOutputStream. A full
 * message keeps its fields and an unknown field, and serialises back to the same bytes. Without
 * field 5 it still parses but is not initialized, and cutting the input short makes parsing throw.
 */
package app.jalsalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class StatMessageTest {
	/**
	 * Writes fields 1 to 6 in ascending order, with field 5 only when asked, and then an extra
	 * field 12.
	 */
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
		// No getter here reads field 12, so the byte-for-byte round trip holds only if the message
		// keeps it as an unknown field.
		out.writeString(12, "unknown");
		out.flush();
		return bytes.toByteArray();
	}

	private static StatMessage parse(byte[] data) throws InvalidProtocolBufferException {
		// parsePartialFrom returns a message even when a required field is absent, which the
		// second test needs in order to inspect one.
		return StatMessage.PARSER.parsePartialFrom(CodedInputStream.newInstance(data), ExtensionRegistryLite.getEmptyRegistry());
	}

	@Test
	public void parseKeepsFieldsAndUnknownsAndSerialisesBack() throws Exception {
		StatMessage m = parse(bytes(true));
		assertTrue(m.isInitialized());
		assertEquals("name", m.getHeaderName().toStringUtf8());
		assertEquals("value", m.getHeaderValue().toStringUtf8());
		assertEquals("extra", m.getHeaderExtra().toStringUtf8());
		assertEquals(7, m.getCount());
		assertEquals(9, m.getTotal());
		assertEquals(2, m.getStatus());
		byte[] out = new byte[m.getSerializedSize()];
		m.writeTo(CodedOutputStream.newInstance(out));
		// Equality needs the re-written bytes in the same field order and encoding as bytes(true),
		// unknown field 12 included.
		assertArrayEquals(bytes(true), out);
	}

	@Test
	public void missingRequiredFieldParsesButIsNotInitialized() throws Exception {
		StatMessage m = parse(bytes(false));
		assertFalse(m.hasTotal());
		// Parsing still set fields 4 and 6, but without total the message counts as not
		// initialized.
		assertFalse(m.isInitialized());
		assertTrue(m.hasStatus());
	}

	@Test(expected = InvalidProtocolBufferException.class)
	public void truncatedDataThrows() throws Exception {
		byte[] data = bytes(true);
		// Dropping the last byte cuts field 12's string short, so the parser reaches the end of
		// input in the middle of a field.
		parse(Arrays.copyOf(data, data.length - 1));
	}
}
