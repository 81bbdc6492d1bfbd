package cn.dalteto.proto;

import com.a.a.g;
import com.a.a.l;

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
	public byte[] N() {
		g actionBytes = g.a(action);
		g argsBytes = g.a(args);
		byte[] data = new byte[l.c(1, actionBytes) + l.c(2, argsBytes) + l.e(3, page)];
		try {
			l output = l.a(data);
			output.a(1, actionBytes);
			output.a(2, argsBytes);
			output.a(3, page);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return data;
	}
}
