/*
 * Touch handler for the action popup that closes it on a touch outside its window and returns
 * false for any other touch so the popup handles it as usual.
 */
package cn.norvaren.client.appfolder;

import android.view.MotionEvent;
import android.view.View;

class AppsTouchListener implements android.view.View.OnTouchListener {

    final AppsActivity activity;

    AppsTouchListener(AppsActivity appsactivity) {
        activity = appsactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A touch outside the popup closes it
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.actionPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
