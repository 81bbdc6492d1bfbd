// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the fields a parse did not know, handing on to protobuf-java.
package com.a.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class gj {
	final UnknownFieldSet fields;

	gj(UnknownFieldSet fields) {
		this.fields = fields;
	}

	/** The empty set. */
	public static gj b() {
		return new gj(UnknownFieldSet.getDefaultInstance());
	}

	/** A new builder. */
	public static gl a() {
		return new gl(UnknownFieldSet.newBuilder());
	}

	public void a(l output) throws IOException {
		fields.writeTo(output.out);
	}

	public int s() {
		return fields.getSerializedSize();
	}
}
