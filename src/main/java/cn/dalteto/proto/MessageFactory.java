/*
 * Holds the action, args and page of one request, filled in through RequestBuilder, and serializes
 * them as protobuf fields 1, 2 and 3.
 */
package cn.dalteto.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * The "Action" request of ProtocolHolder: Action 1, Args 2, Page 3.
 */
public final class MessageFactory {
	String action = "";
	String args = "";
	int page;

	public static RequestBuilder newBuilder() {
		return new RequestBuilder();
	}

	/** The serialized message. */
	public byte[] toByteArray() {
		ByteString actionBytes = ByteString.copyFromUtf8(action);
		ByteString argsBytes = ByteString.copyFromUtf8(args);
		// The array is sized exactly from the three field sizes, so the writes fill it. All three
		// fields are written even when they are empty or zero.
		byte[] data = new byte[CodedOutputStream.computeBytesSize(1, actionBytes) + CodedOutputStream.computeBytesSize(2, argsBytes)
				+ CodedOutputStream.computeInt32Size(3, page)];
		try {
			CodedOutputStream output = CodedOutputStream.newInstance(data);
			output.writeBytes(1, actionBytes);
			output.writeBytes(2, argsBytes);
			output.writeInt32(3, page);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return data;
	}
}
