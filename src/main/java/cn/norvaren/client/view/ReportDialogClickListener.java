/*
 * Runs when the report dialog's positive button is pressed, and starts a ReportMobileTask with the
 * entered text.
 */
package cn.norvaren.client.view;

import android.content.DialogInterface;
import android.widget.EditText;

class ReportDialogClickListener implements DialogInterface.OnClickListener {
  final MobileModifyClickListener reportListener;
  final EditText input;

  ReportDialogClickListener(MobileModifyClickListener reportListener, EditText input) {
    this.reportListener = reportListener;
    this.input = input;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    String value = input.getText().toString();
    // Blank or whitespace-only input starts no task; when text is sent, it goes untrimmed.
    if (value != null && value.trim().length() > 0) {
      new ReportMobileTask(reportListener.owner).execute(new String[]{value});
    }
  }
}
