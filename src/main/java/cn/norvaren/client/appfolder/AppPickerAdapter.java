/*
 * List adapter over a list of AppItem objects that draws one picker row per item and mirrors the
 * activity's shared selection set in each row's checkbox. It reads selectedPositions each time a
 * row is drawn and never changes it.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvaren.client.R;

import java.util.List;

/**
 * List adapter for the picker rows. Each row shows an item's label and icon, and its checkbox is
 * ticked when the row position is in activity.selectedPositions.
 */
public class AppPickerAdapter extends BaseAdapter {

    final AppPickerActivity activity;
    private LayoutInflater inflater;
    /**
     * Raw list; getView casts each element to AppItem.
     */
    private List items;

    public AppPickerAdapter(AppPickerActivity pickerActivity, Context context, List list) {
        super();
        activity = pickerActivity;
        inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; only a null view makes the adapter inflate a new
        // pick_item row.
        if (view == null) {
            view = inflater.inflate(R.layout.pick_item, null);
        }
        TextView textview = (TextView) view.findViewById(R.id.piTextView);
        ImageView imageview = (ImageView) view.findViewById(R.id.ivIcon);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.cbSel);
        // The checkbox carries its row position as an Integer tag, so a handler given only the
        // checkbox can tell which row it belongs to.
        checkbox.setTag(Integer.valueOf(position));
        AppItem appitem = (AppItem) items.get(position);
        textview.setText(appitem.label);
        imageview.setImageDrawable(appitem.icon);
        // The checked state is set in both branches because a recycled row may still show the tick
        // of the row it drew before.
        if (activity.selectedPositions.contains(Integer.valueOf(position))) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        return view;
    }
}
