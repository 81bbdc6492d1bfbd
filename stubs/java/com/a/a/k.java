// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a coded input stream, handing on to protobuf-java.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class k {
	final CodedInputStream in;

	private k(CodedInputStream in) {
		this.in = in;
	}

	public static k a(byte[] data) {
		return new k(CodedInputStream.newInstance(data));
	}

	/** The next tag, 0 at the end. */
	public int a() throws IOException {
		return in.readTag();
	}

	/** Skips the field whose tag was just read; false at an end-group tag. */
	public boolean b(int tag) throws IOException {
		return in.skipField(tag);
	}

	public int g() throws IOException {
		return in.readInt32();
	}

	public g l() throws IOException {
		return new g(in.readBytes());
	}
}
