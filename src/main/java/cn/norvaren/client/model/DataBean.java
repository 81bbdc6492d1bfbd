/*
 * Mutable holder for a single string value, which is null until setValue is called.
 */
package cn.norvaren.client.model;

public class DataBean {
	private String value;

	public DataBean() {

	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
