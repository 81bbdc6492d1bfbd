// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the parser of one message type.
package com.a.a;

public interface fj {
	/** Reads one message from the input. */
	Object a(k input, dt extensionRegistry) throws et;
}
