/*
 * OK-button handler for the rename dialog: an empty name only shows a toast, otherwise the name is
 * set on the folder record, saved with updateName, shown in the activity's name view, and the
 * dialog is dismissed.
 */
package cn.norvaren.client.appfolder;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import cn.norvaren.client.R;

class RenameFolderListener implements android.content.DialogInterface.OnClickListener {

    final AppsActivity activity;
    final EditText nameInput;

    RenameFolderListener(AppsActivity appsactivity, EditText edittext) {
        activity = appsactivity;
        nameInput = edittext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (nameInput.getText().toString().length() <= 0) {
            Toast.makeText(activity, R.string.folderNameNotNull, Toast.LENGTH_SHORT).show();
        } else {
            String name = nameInput.getText().toString();
            // The record gets the new name in memory before updateName is called with the
            // activity.
            activity.folderRecord.setName(name);
            activity.folderRecord.updateName(activity);
            activity.folderNameView.setText(name);
            dialog.dismiss();
        }
    }
}
