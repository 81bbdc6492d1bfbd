// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: an immutable byte string, handing on to protobuf-java.
package com.a.a;

import com.google.protobuf.ByteString;

public final class g {
	final ByteString bytes;

	g(ByteString bytes) {
		this.bytes = bytes;
	}

	/** Encodes the text as UTF-8. */
	public static g a(String text) {
		return new g(ByteString.copyFromUtf8(text));
	}

	public byte[] d() {
		return bytes.toByteArray();
	}

	/** Decodes the bytes as UTF-8. */
	public String e() {
		return bytes.toStringUtf8();
	}
}
