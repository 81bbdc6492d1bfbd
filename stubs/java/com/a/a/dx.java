// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the base of a generated message.
package com.a.a;

import java.io.IOException;

public abstract class dx implements fd, fi {
	protected dx() {
	}

	protected dx(dz builder) {
	}

	/** Keeps an unknown field; false at an end-group tag. */
	protected boolean a(k input, gl unknownFields, dt extensionRegistry, int tag) throws IOException {
		return unknownFields.a(tag, input);
	}

	/** Makes parsed extensions immutable; the messages here have none. */
	protected void O() {
	}

	protected Object writeReplace() {
		return this;
	}

	public abstract gj c();

	public abstract fj e();

	protected abstract eg b_();

	public abstract boolean r();

	public abstract void a(l output) throws IOException;

	public abstract int s();

	protected abstract fe b(eb parent);

	public abstract fe w();

	public abstract fe x();

	public abstract fg y();

	public abstract fd z();
}
