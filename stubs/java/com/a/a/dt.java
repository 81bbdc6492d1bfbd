// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: the extension registry a parser is given.
package com.a.a;

public class dt {
}
