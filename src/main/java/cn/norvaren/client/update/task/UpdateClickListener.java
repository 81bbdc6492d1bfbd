/*
 * Handles the update dialog's confirm button: it posts a waiting notification, then starts a
 * DownloadTask that reuses the check task's notifier and context.
 */
package cn.norvaren.client.update.task;

import android.content.DialogInterface;
import android.content.Intent;

import cn.norvaren.client.R;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask updateTask;
	
	UpdateClickListener(UpdateCheckTask updateTask) {
		super();
		this.updateTask = updateTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Uses id -100 like DownloadTask, so later progress notifications replace this one. The
		// which argument is ignored.
		updateTask.notifier.showNotification(R.drawable.app_download,
				(new StringBuffer()).append(updateTask.context.getString(R.string.download_begin)).append(updateTask.context.getString(R.string.app_name)).toString(), 
				new Intent(), 
                updateTask.context.getString(R.string.app_name), 
                updateTask.context.getString(R.string.download_wait), 
                -100, 
                false);
        (new DownloadTask(updateTask, updateTask.context)).execute();
	}
	
}
