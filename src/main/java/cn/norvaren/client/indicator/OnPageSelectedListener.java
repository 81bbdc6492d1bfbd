/*
 * Callback interface that takes the int position of a selected page.
 */
package cn.norvaren.client.indicator;

public interface OnPageSelectedListener {
	
	void onPageSelected(int position);
}
