/*
 * The fluent setters write straight into one MessageFactory, and build returns that same object,
 * so a later setter call still changes it.
 */
package cn.dalteto.proto;

public final class RequestBuilder {
	private final MessageFactory message = new MessageFactory();

	public RequestBuilder setAction(String action) {
		message.action = action;
		return this;
	}

	public RequestBuilder setArgs(String args) {
		message.args = args;
		return this;
	}

	public RequestBuilder setPage(int page) {
		message.page = page;
		return this;
	}

	/** Builds the message. */
	public MessageFactory build() {
		return message;
	}
}
