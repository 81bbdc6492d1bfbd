/*
 * Handles taps on the app grid by reading the tapped row into an AppEntry and checking the
 * installed flag that AppGridAdapter stored in the cell's tag under R.id.gvApps. Installed apps
 * are launched by their explicit component when an activity name is stored, and otherwise through
 * the package manager's launch intent. Uninstalled apps open the install dialog when they have an
 * APK URL; if not, a Toast reports the app as invalid.
 */
package cn.norvaren.client.appfolder;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.norvaren.client.R;

//单击启动
class AppClickListener implements AdapterView.OnItemClickListener {

	final AppsFragment folder;

	AppClickListener(AppsFragment folder) {
		this.folder = folder;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Cursor c = folder.gridAdapter.getCursor();
		// The shared cursor must be moved to the tapped row before AppEntry reads its columns.
		c.moveToPosition(position);
		
		AppEntry app = new AppEntry(c);
		
		boolean installed = (Boolean) v.getTag(R.id.gvApps);
		
		try {
			if(installed) {
				String packageName = app.getPackageName();
				String activityName = app.getActivityName();
				
				if (packageName != null && packageName.length() > 0) {
					if(activityName != null && activityName.length() > 0) {
						ComponentName comp = new ComponentName(packageName, activityName);
						Intent intent = new Intent();
					    intent.setComponent(comp);
					    intent.setAction("android.intent.action.MAIN");
					    intent.addCategory("android.intent.category.LAUNCHER");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						folder.startActivity(intent);
					} else {
						// Null when the package has no launcher activity, and then the tap does
						// nothing.
						Intent i = folder.packageManager.getLaunchIntentForPackage(packageName);
						if (i != null) {
							folder.startActivity(i);
						}
					}
				}
			} else {
				if(app.getApkUrl() != null && app.getApkUrl().length() > 0) {
					folder.showInstallDialog(app);
				} else {
					Toast.makeText(folder.context,
							folder.getString(R.string.invalidApp), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch(Exception e) {
			// Any failure, such as an activity that cannot be started, is only printed.
			e.printStackTrace();
		}
	}
	
}
