// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a coded output stream, handing on to protobuf-java.
package com.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class l {
	final CodedOutputStream out;

	private l(CodedOutputStream out) {
		this.out = out;
	}

	/** Writes into the array, which must have the message's exact size. */
	public static l a(byte[] data) {
		return new l(CodedOutputStream.newInstance(data));
	}

	public void a(int field, g value) throws IOException {
		out.writeBytes(field, value.bytes);
	}

	public void a(int field, int value) throws IOException {
		out.writeInt32(field, value);
	}

	public static int c(int field, g value) {
		return CodedOutputStream.computeBytesSize(field, value.bytes);
	}

	public static int e(int field, int value) {
		return CodedOutputStream.computeInt32Size(field, value);
	}
}
