package cn.norvaren.client.ui;

import android.content.DialogInterface;

class ConfirmDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	ConfirmDialogListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.exitApp();
		dialoginterface.cancel();
	}
}
