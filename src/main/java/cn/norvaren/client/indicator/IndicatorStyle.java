/*
 * Maps None, Triangle and Underline to int codes 0 to 2. fromValue scans the constants and returns
 * null for an unmatched code.
 */
package cn.norvaren.client.indicator;

public enum IndicatorStyle {
	None(0), Triangle(1), Underline(2);
	
	public final int value;
	
	private IndicatorStyle(int value) {
		this.value = value;
	}
	
	public static IndicatorStyle fromValue(int value) {
		for (IndicatorStyle indicatorStyle: IndicatorStyle.values()) {
			if (indicatorStyle.value == value) {
				return indicatorStyle;
			}
		}
		return null;
	}
}
