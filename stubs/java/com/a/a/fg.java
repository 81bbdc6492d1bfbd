// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a builder of a message.
package com.a.a;

public interface fg {
}
