/*
 * Immutable pair of two strings fixed at construction; either one may be null.
 */
package cn.norvaren.client.model;

public class StringPair {
	private String first;
	private String second;

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}

	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}
}
