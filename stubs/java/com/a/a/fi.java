// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: what a message and its builder share.
package com.a.a;

public interface fi {
}
