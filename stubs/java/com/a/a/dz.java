// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the base of a generated message's builder.
package com.a.a;

public abstract class dz implements fe {
	private gj unknownFields = gj.b();

	protected dz() {
	}

	protected dz(eb parent) {
	}

	/** The unknown fields so far. */
	public gj c() {
		return unknownFields;
	}
}
