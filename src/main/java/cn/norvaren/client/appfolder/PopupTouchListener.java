/*
 * Dismisses the fragment's popup and consumes the event when a touch lands outside it; every other
 * touch passes on.
 */
package cn.norvaren.client.appfolder;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final AppsFragment folder;
	
	PopupTouchListener(AppsFragment folder) {
		this.folder = folder;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			folder.popup.dismiss();
			return true;
		}

		return false;
	}

}
