// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a message's field accessor table.
package com.a.a;

public final class eg {
	public eg(cx descriptor, String[] camelCaseNames) {
	}

	/** Makes the accessors ready for the message and builder classes. */
	public eg a(Class messageClass, Class builderClass) {
		return this;
	}
}
