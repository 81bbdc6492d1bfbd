/*
 * Maps the Bottom and Top constants to int codes 0 and 1. fromValue looks a code up and returns
 * null when no constant matches.
 */
package cn.norvaren.client.indicator;

public enum IndicatorPosition {
	Bottom(0), Top(1);
	
	public final int value;
	
	private IndicatorPosition(int value) {
		this.value = value;
	}
	
	public static IndicatorPosition fromValue(int value) {
		for (IndicatorPosition indicatorPosition: IndicatorPosition.values()) {
			if (indicatorPosition.value == value) {
				return indicatorPosition;
			}
		}
		return null;
	}
}
