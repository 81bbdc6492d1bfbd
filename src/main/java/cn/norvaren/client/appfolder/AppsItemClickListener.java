/*
 * Grid click handler: it reads the clicked row as an AppEntry along with the installed flag that
 * AppCursorAdapter left on the cell. An installed app is launched. For an app that is not
 * installed, it offers a download or shows an invalid-app toast. Any exception thrown inside the
 * try is printed and the click is otherwise ignored.
 */
package cn.norvaren.client.appfolder;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.norvaren.client.R;

class AppsItemClickListener implements AdapterView.OnItemClickListener {

    final AppsActivity activity;

    AppsItemClickListener(AppsActivity appsactivity) {
        activity = appsactivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Cursor cursor = activity.appsAdapter.getCursor();
        cursor.moveToPosition(position);
        final AppEntry appEntry = new AppEntry(cursor);
        boolean isInstalled = ((Boolean) view.getTag(R.id.gvApps)).booleanValue();
        try {
            if (isInstalled) {
                String pkg = appEntry.getPackageName();
                String cls = appEntry.getActivityName();
                if (pkg != null && pkg.length() > 0) {
                    Intent intent;
                    // With a stored activity name, an explicit MAIN/LAUNCHER intent targets that
                    // exact component, and NEW_TASK with RESET_TASK_IF_NEEDED brings an existing
                    // task to the front the way a launcher does.
                    if (cls != null && cls.length() > 0) {
                        ComponentName componentName = new ComponentName(pkg, cls);
                        intent = new Intent();
                        intent.setComponent(componentName);
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        activity.startActivity(intent);
                    } else {
                        // With only a package name, the package manager picks the launch activity;
                        // a null result means the package has none, and nothing starts.
                        intent = activity.packageManager.getLaunchIntentForPackage(pkg);
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                }

            } else {

                // An entry with an APK URL gets the install prompt; without one there is nothing
                // to download.
                if (appEntry.getApkUrl() != null && appEntry.getApkUrl().length() > 0) {
                    activity.showInstallPrompt(appEntry);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.invalidApp), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
