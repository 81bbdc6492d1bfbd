/*
 * Toggles the row's checkbox on each tap, mirrors the new state into the activity's
 * selectedPositions, then refreshes the OK button.
 */
package cn.norvaren.client.appfolder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.norvaren.client.R;

/**
 * 列表点击事件
 *
 */
class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final AppPickerActivity owner;
	PickerItemClickListener(AppPickerActivity activity) {
		this.owner = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cbSel);
		cb.setChecked(!cb.isChecked());
		if(cb.isChecked()) {
			owner.selectedPositions.add(position);
		} else {
			// Boxing to Integer makes this remove the matching value instead of the element at
			// index position.
			owner.selectedPositions.remove((Integer)position);
		}
		owner.updateOkButton();
	}	
}
