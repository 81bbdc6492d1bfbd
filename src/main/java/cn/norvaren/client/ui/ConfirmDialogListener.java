/*
 * Dialog button listener that asks the held MainActivity to exit the app, then cancels the dialog
 * that was clicked.
 */
package cn.norvaren.client.ui;

import android.content.DialogInterface;

class ConfirmDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	ConfirmDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
		dialog.cancel();
	}
}
