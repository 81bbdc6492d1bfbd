// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the parent a nested builder reports to.
package com.a.a;

public interface eb {
}
