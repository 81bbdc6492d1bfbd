/*
 * Marks the read side of StatMessage and adds nothing to MessageOrBuilder.
 */
package app.jalsalix;

import com.google.protobuf.MessageOrBuilder;

public interface StatMessageOrBuilder extends MessageOrBuilder {
}
