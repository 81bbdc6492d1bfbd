/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final AppsFragment folder;
	
	CancelClickListener(AppsFragment folder) {
		this.folder = folder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
