// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the exception a parse of malformed data throws.
package com.a.a;

import java.io.IOException;

public class et extends IOException {
	private fd unfinishedMessage;

	public et(String description) {
		super(description);
	}

	/** Keeps what was parsed before the failure. */
	public et a(fd unfinished) {
		unfinishedMessage = unfinished;
		return this;
	}
}
