// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the builder of unknown fields, handing on to protobuf-java.
package com.a.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class gl {
	private final UnknownFieldSet.Builder builder;

	gl(UnknownFieldSet.Builder builder) {
		this.builder = builder;
	}

	/** Keeps the field whose tag was just read; false at an end-group tag. */
	public boolean a(int tag, k input) throws IOException {
		return builder.mergeFieldFrom(tag, input.in);
	}

	public gj a() {
		return new gj(builder.build());
	}
}
