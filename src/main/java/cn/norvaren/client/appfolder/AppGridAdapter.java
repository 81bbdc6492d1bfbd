/*
 * Binds cursor rows to R.layout.app grid cells, showing each app's name and its icon decoded from
 * the icon_bmp blob. It also decides whether the app counts as installed, shows the download badge
 * when it does not, and stores that boolean in the cell's tag under R.id.gvApps. The click and
 * long-click listeners read that tag.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import cn.norvaren.client.R;

public class AppGridAdapter extends ResourceCursorAdapter {
	
	final AppsFragment folder;
	
	public AppGridAdapter(AppsFragment folder, Context context, Cursor c) {
		super(context, R.layout.app, c);
		this.folder = folder;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		TextView tvAppName = (TextView)view.findViewById(R.id.tvAppName);
		ImageView ivAppIcon = (ImageView)view.findViewById(R.id.ivAppIcon);

		tvAppName.setText(cursor.getString(cursor.getColumnIndex("name")));
		
		final byte[] iconBmp = cursor.getBlob(cursor.getColumnIndex("icon_bmp"));
		ivAppIcon.setImageBitmap(
				BitmapFactory.decodeByteArray(iconBmp, 0, iconBmp.length));
		
		ImageView ivDownloadFag = (ImageView)view.findViewById(R.id.ivDownloadFag);
		
		String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
		if(packageName != null && packageName.length() > 0) {
			try {
				// The result is ignored; the call throws for a package that is not installed, and
				// that exception is what marks the app as not installed.
				folder.packageManager.getInstallerPackageName(packageName);
				ivDownloadFag.setVisibility(View.GONE);
				view.setTag(R.id.gvApps, true);
			} catch(Exception e) {
				ivDownloadFag.setVisibility(View.VISIBLE);
				view.setTag(R.id.gvApps, false);
			}
		
		} else {
			ivDownloadFag.setVisibility(View.VISIBLE);
			view.setTag(R.id.gvApps, false);
		}
	}

	@Override
	protected void onContentChanged() {
		// Closes any open popup before the grid refreshes, since the stored selected position may
		// no longer match the new rows.
		folder.hidePopup();
		super.onContentChanged();
	}
}
