// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the extension registry an assigner may return.
package com.a.a;

public final class dq {
}
