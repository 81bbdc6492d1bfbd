/*
 * Rename dialog's confirm button. An empty name only shows a Toast and changes nothing. Any other
 * name is set on the folder record, saved through updateName, and the dialog is then dismissed.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import cn.norvaren.client.R;

class RenameClickListener implements DialogInterface.OnClickListener {
	
	final EditText nameInput;
	final AppsFragment folder;
	
	RenameClickListener(AppsFragment folder, EditText nameInput) {
		this.folder = folder;
		this.nameInput = nameInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (nameInput.getText().toString().length() <= 0) {
			Toast.makeText(folder.context, R.string.folderNameNotNull, Toast.LENGTH_SHORT).show();

		}
		else{
			String name = nameInput.getText().toString(); 
			folder.folderRecord.setName(name);
		    folder.folderRecord.updateName(folder.context);
		    
			dialog.dismiss();
		}
	}
}
