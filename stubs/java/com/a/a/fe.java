// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a message's builder.
package com.a.a;

public interface fe extends fg {
}
