// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: assigns a built file's descriptors to their holder.
package com.a.a;

public interface dj {
	dq a(di root);
}
