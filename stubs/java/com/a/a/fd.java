// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a message.
package com.a.a;

public interface fd {
}
