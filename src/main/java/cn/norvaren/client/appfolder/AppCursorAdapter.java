/*
 * Cursor adapter that fills each grid cell of R.layout.app from an app row: the name, the decoded
 * icon, and a download badge shown when the row's package is not installed. The result of the
 * install check is left as a tag on the cell, where the click and long-press listeners read it. On
 * a content change it closes the activity's popup before the base class handles the change.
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

public class AppCursorAdapter extends ResourceCursorAdapter {

    final AppsActivity activity;

    public AppCursorAdapter(AppsActivity appsactivity, Context context, Cursor cursor) {
        super(context, R.layout.app, cursor);
        activity = appsactivity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textview = (TextView) view.findViewById(R.id.tvAppName);
        ImageView imageview = (ImageView) view.findViewById(R.id.ivAppIcon);
        textview.setText(cursor.getString(cursor.getColumnIndex("name")));
        // icon_bmp holds encoded image bytes; the whole array is decoded into the Bitmap shown as
        // the icon.
        byte iconBytes[] = cursor.getBlob(cursor.getColumnIndex("icon_bmp"));
        imageview.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length));
        ImageView downloadFlag = (ImageView) view.findViewById(R.id.ivDownloadFag);
        String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
        // The R.id.gvApps tag records whether the app is installed; the lookup throws if it is not
        if (packageName != null && packageName.length() > 0) {
            try {
                activity.packageManager.getInstallerPackageName(packageName);
                downloadFlag.setVisibility(View.GONE);
                view.setTag(R.id.gvApps, true);
            } catch (Exception exception) {
                downloadFlag.setVisibility(View.VISIBLE);
                view.setTag(R.id.gvApps, false);
            }
        } else {
            // A row with no package name counts as not installed, so a tap on it offers a download
            // instead of a launch.
            downloadFlag.setVisibility(View.VISIBLE);
            view.setTag(R.id.gvApps, false);
        }
    }

    @Override
    protected void onContentChanged() {
        activity.dismissPopup();
        super.onContentChanged();
    }
}
