/*
 * Dialog button handler that closes its dialog by cancelling it, so any cancel listener on that
 * dialog runs too.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final AppsFragment folder;
	
	DismissClickListener(AppsFragment folder) {
		this.folder = folder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    dialog.cancel();
	}
}
