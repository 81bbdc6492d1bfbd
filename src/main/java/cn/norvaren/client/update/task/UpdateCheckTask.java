/*
 * Fetches the latest version number on a background thread and, back on the UI thread, asks the
 * user to update when that number is newer than the installed version. doInBackground and
 * onPostExecute delegate to fetchLatestVersion and handleVersion, and -1 stands for every fetch
 * failure between them. The context must be a MainActivity; its NotificationHelper is kept for the
 * download the dialog may start.
 */
package cn.norvaren.client.update.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.norvaren.client.R;
import cn.norvaren.client.ui.MainActivity;
import cn.norvaren.client.update.UpdateChecker;
import cn.norvaren.client.update.config.UrlConfig;
import cn.norvaren.client.update.http.HttpUtils;
import cn.norvaren.client.update.util.DialogUtils;
import cn.norvaren.client.update.util.NotificationHelper;

import java.io.InputStream;

public class UpdateCheckTask extends AsyncTask<Object, Object, Integer> {
	NotificationHelper notifier;
	Context context;
	
	public UpdateCheckTask(Context context) {
		this.context = context;
		// Any other Context type throws ClassCastException here.
		this.notifier = ((MainActivity) context).getNotificationHelper();
	}
	
	protected Integer fetchLatestVersion(Object... args) {
		InputStream is = HttpUtils.openStream(UrlConfig.lastVersionUrl);
		int newVersionNum = -1;
		try {
			// If the stream is null, readStream throws, and a body such as "abc" fails parseInt;
			// both cases land in the catch and leave -1. A body of " 42\n" trims to 42.
			String str = UpdateChecker.readStream(is);
			str = str.trim();
			newVersionNum = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newVersionNum;
	}
	
	protected void handleVersion(Integer newVersionNum) {
		if (newVersionNum != -1) {
			if (UpdateChecker.isUpdateAvailable(context, newVersionNum)) {
				// The confirm button starts the download through UpdateClickListener; passing null
				// for cancel gets DialogUtils' dismiss-only default.
				DialogUtils.showDialog(context, context.getString(R.string.update_notice_title), 
						context.getString(R.string.update_notice_message), new UpdateClickListener(this), null);
			}
		}
		super.onPostExecute(newVersionNum);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		return fetchLatestVersion(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleVersion(result);
	}
}
