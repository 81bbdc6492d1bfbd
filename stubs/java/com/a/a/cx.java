// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the descriptor of one message type.
package com.a.a;

import com.google.protobuf.Descriptors;

public final class cx {
	final Descriptors.Descriptor descriptor;

	cx(Descriptors.Descriptor descriptor) {
		this.descriptor = descriptor;
	}
}
