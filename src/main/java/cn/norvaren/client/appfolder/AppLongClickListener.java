/*
 * Handles a long press on a grid cell by saving its position on the fragment and showing the
 * fragment's popup above the cell. The uninstall button is visible only for installed apps whose
 * ApplicationInfo lacks FLAG_SYSTEM. The popup is centred on the cell and clamped to the screen
 * width. A spacer text view is widened so the arrow lines up with the cell's centre.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.norvaren.client.R;

//长按显示卸载按钮
class AppLongClickListener implements AdapterView.OnItemLongClickListener {

	final AppsFragment folder;
	
	AppLongClickListener(AppsFragment folder) {
		this.folder = folder;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {
		// Kept on the fragment so the row can still be found after this handler returns.
		folder.selectedPosition = position;
		
		boolean installed = (Boolean) v.getTag(R.id.gvApps);
		
		if(installed) {
		  //判断是否系统应用，只对非系统应用显示卸载按钮
			Cursor c = folder.gridAdapter.getCursor();
			c.moveToPosition(folder.selectedPosition);
			
			AppEntry appInfo = new AppEntry(c);
			
			PackageManager packageManager = folder.context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
						appInfo.getPackageName(), 0);
				// A zero result means the app is not a system app, so it may be uninstalled.
				if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					folder.uninstallButton.setVisibility(View.VISIBLE);
				} else {
					folder.uninstallButton.setVisibility(View.GONE);
				}
			} catch (NameNotFoundException e) {
				folder.uninstallButton.setVisibility(View.GONE);
			}
		} else {
			folder.uninstallButton.setVisibility(View.GONE);
		}
		
		//获取屏幕宽度，用于限制popup的显示位置
		WindowManager wm = (WindowManager) folder.context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		
		// Measured with unspecified bounds to learn its natural size before it is shown.
		folder.popupView.measure(
				MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
		
		int popupWidth = folder.popupView.getMeasuredWidth();
		int popupHeight = folder.popupView.getMeasuredHeight();
		
		int appIconWidth = v.getWidth();
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		
		// Centres the popup on the cell: a cell at x=100 that is 80 wide, with a popup 200 wide,
		// gives 100-(200-80)/2=40.
		int offsetX = location[0] - (popupWidth - appIconWidth) / 2;
		
		// Keeps offsetX within 0..screenWidth-popupWidth so the popup never runs off either side.
		if(offsetX < 0) {
			offsetX = 0;
		} else if(offsetX + popupWidth > screenWidth) {
			offsetX = screenWidth - popupWidth;
		}
		
		//箭头右移修正
		int arrowWidth = folder.arrowView.getMeasuredWidth();
		// Arrow position from the popup's left edge; in the example above, with a 20-wide arrow,
		// this is 100-40+(80-20)/2=90.
		int arrowOffset = location[0] - offsetX + (appIconWidth - arrowWidth) / 2;
		
		folder.emptyText.setWidth(arrowOffset);
		
		folder.popup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

        // Anchored at the top left, so the popup's bottom edge meets the cell's top edge.
        folder.popup.showAtLocation(v, Gravity.TOP | Gravity.LEFT, offsetX, location[1] - popupHeight);

		// Returning true consumes the press, so no item click follows the long press.
		return true;
	}
}
