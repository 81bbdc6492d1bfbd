/*
 * Shows a two-button alert dialog with the given title and message. Any button passed a null
 * listener gets a listener that only dismisses the dialog.
 */
package cn.norvaren.client.update.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.norvaren.client.R;

public class DialogUtils {
	/**
	 * Static and replaced on every call, so it always refers to the builder of the most recent
	 * dialog.
	 */
	private static AlertDialog.Builder builder;
	
	public static AlertDialog showDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmOnClickListener, DialogInterface.OnClickListener cancelOnClickListener) {
		builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		if(null == confirmOnClickListener) {
			confirmOnClickListener = new ConfirmClickListener();
			builder.setPositiveButton(context.getString(R.string.common_certain), confirmOnClickListener);
		} else {
			builder.setPositiveButton(context.getString(R.string.common_certain), confirmOnClickListener);
		}
		if(null == cancelOnClickListener) {
			cancelOnClickListener = new CancelClickListener();
			builder.setNegativeButton(context.getString(R.string.common_cancel), cancelOnClickListener);
		} else {
			builder.setNegativeButton(context.getString(R.string.common_cancel), cancelOnClickListener);
		}
		// show() builds and displays the dialog and returns it, so callers can keep a handle to
		// it.
		return builder.show();
	}
}
