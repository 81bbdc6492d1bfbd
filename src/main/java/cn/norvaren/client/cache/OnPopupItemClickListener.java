/*
 * Receives ListPopupHelper's row taps in place of the ViewPager page switch.
 */
package cn.norvaren.client.cache;

import android.view.View;
import android.widget.AdapterView;

public interface OnPopupItemClickListener
{
    public void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
