/*
 * Long-press handler for the grid that opens the quick-action popup above the pressed cell. It
 * saves the position for the popup's buttons and shows the uninstall button only for an installed
 * app without the system flag. It then measures the popup and places it centred over the cell,
 * clamped to the screen, with the arrow lined up under the cell. Returning true consumes the long
 * press, so no click follows it.
 */
package cn.norvaren.client.appfolder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.norvaren.client.R;

class AppsItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    final AppsActivity activity;

    AppsItemLongClickListener(AppsActivity appsactivity) {
        activity = appsactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Saved first, so the popup's buttons act on this row whichever branch runs below.
        activity.selectedPosition = position;
        boolean isInstalled = ((Boolean) view.getTag(R.id.gvApps)).booleanValue();
        if (isInstalled) {
            Cursor cursor = activity.appsAdapter.getCursor();
            cursor.moveToPosition(position);
            AppEntry appEntry = new AppEntry(cursor);
            PackageManager packageManager = activity.getPackageManager();
            try {
                // A package that is not installed throws NameNotFoundException, and the handler
                // below hides the uninstall button.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appEntry.getPackageName(), 0);
                // Only non-system apps can be uninstalled
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    activity.uninstallButton.setVisibility(View.VISIBLE);
                } else {
                    activity.uninstallButton.setVisibility(View.GONE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                activity.uninstallButton.setVisibility(View.GONE);
            }
        } else {
            activity.uninstallButton.setVisibility(View.GONE);
        }
        // Screen width in pixels, the right-hand bound for the popup.
        int screenWidth = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getWidth();
        // WRAP_CONTENT with UNSPECIFIED lets the popup measure at its natural size before it has
        // ever been shown.
        activity.popupView.measure(MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        int popupWidth = activity.popupView.getMeasuredWidth();
        int popupHeight = activity.popupView.getMeasuredHeight();
        int itemWidth = view.getWidth();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // Center the popup over the item, clamped to the screen edges
        int popupX = location[0] - (popupWidth - itemWidth) / 2;
        // Example: screen 480, popup 200, item at x=400 with width 80 gives popupX = 400 - 60 =
        // 340; 340 + 200 > 480, so popupX becomes 280.
        if (popupX < 0) {
            popupX = 0;
        } else if (popupX + popupWidth > screenWidth) {
            popupX = screenWidth - popupWidth;
        }
        int arrowWidth = activity.popupArrow.getMeasuredWidth();
        // The item's left edge relative to the popup plus half its spare width; in the example
        // above, a 20-pixel arrow gives (400 - 280) + 30 = 150, and that value is set as the
        // label's width.
        int arrowOffset = (location[0] - popupX) + (itemWidth - arrowWidth) / 2;
        activity.popupLabel.setWidth(arrowOffset);
        activity.actionPopup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The y value places the popup's bottom edge at the item's top edge.
        activity.actionPopup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, popupX, location[1] - popupHeight);
        return true;
    }
}
