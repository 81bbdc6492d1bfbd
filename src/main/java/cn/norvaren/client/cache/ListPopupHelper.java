/*
 * Shows a dropdown list of titles in a PopupWindow just below an anchor view, right-aligned to the
 * screen minus a margin. Options may be Strings or DataBeans, and for a DataBean its getValue text
 * is shown. A tap goes to the registered OnPopupItemClickListener when one is set, otherwise it
 * switches the ViewPager to the tapped position, and the popup is dismissed in both cases. Each
 * show call builds a new popup and refills the shared items list.
 */
package cn.norvaren.client.cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.norvaren.client.R;
import cn.norvaren.client.model.DataBean;

import java.util.ArrayList;
import java.util.List;

public class ListPopupHelper implements AdapterView.OnItemClickListener
{
    PopupWindow popupWindow;
    
    ViewPager viewPager;
    
    /**
     * Row titles backing the adapter; each show clears and refills it so row positions match the
     * indexes of the options list.
     */
    ArrayList items = new ArrayList();
    
    int selectedPosition = 0;
    
    private OnPopupItemClickListener listener;
    
    public ListPopupHelper(ViewPager viewPager)
    {
        this.viewPager = viewPager;
    }
    
    private View createContentView(Context context, List options)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_list_view, null);
        items.clear();
        for (int i = 0; i < options.size(); i++)
        {
            // Any option that is neither a String nor a DataBean keeps the empty title, so it
            // still takes a row and later positions stay aligned.
            String title = "";
            if (options.get(i) instanceof String)
            {
                title = (String) options.get(i);
            }
            else if (options.get(i) instanceof DataBean)
            {
                title = ((DataBean) options.get(i)).getValue();
            }
            items.add(title);
        }
        ListView listView = (ListView) view.findViewById(R.id.listview);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.pop_list_item, R.id.item_name, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }
    
    public void show(View view, Context context, List options)
    {
        int[] location = new int[2];
        int width = context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
        view.getLocationOnScreen(location);
        
        View contentView = createContentView(context, options);
        
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 表明点击view外的区域,popwindow消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions outside touches only
        // dismiss a popup that has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 计算
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        float margin = context.getResources().getDimension(R.dimen.popupWindow_margin);
        // For example, a 1080 px screen, a 600 px popup and a 20 px margin give an x of 460, which
        // puts the popup's right edge at the margin.
        int x_offset = (int) (screenWidth - popupWindow.getWidth() - margin);
        // The y value is the anchor's bottom on screen minus 20 px, so the popup slightly overlaps
        // the anchor.
        popupWindow.showAtLocation(view,
            Gravity.NO_GRAVITY,
            x_offset,
            location[1] + view.getHeight() - 20);
    }
    
    public void setListener(OnPopupItemClickListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (listener != null)
        {
            listener.onItemClick(parent, view, position, id);
        }
        else
        {
            // Without a listener, the list position is used directly as the page index.
            viewPager.setCurrentItem(position);
        }
        
        popupWindow.dismiss();
    }
}
