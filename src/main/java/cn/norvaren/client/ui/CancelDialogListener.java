/*
 * Dialog button listener that only cancels the dialog it was clicked in and does nothing with the
 * activity it holds.
 */
package cn.norvaren.client.ui;

import android.content.DialogInterface;

class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	CancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
