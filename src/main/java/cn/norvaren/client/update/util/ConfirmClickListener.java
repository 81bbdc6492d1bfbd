/*
 * Default confirm-button action; it only dismisses the dialog.
 */
package cn.norvaren.client.update.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
