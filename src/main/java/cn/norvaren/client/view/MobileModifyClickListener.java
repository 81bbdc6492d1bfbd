/*
 * Opens a dialog with a text field for the user's mobile type. The positive button hands the field
 * to ReportDialogClickListener, which starts the report. The negative button only closes the
 * dialog.
 */
package cn.norvaren.client.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.norvaren.client.R;

class MobileModifyClickListener implements View.OnClickListener {
  final UserCenterFragment owner;

  MobileModifyClickListener(UserCenterFragment owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    final EditText input = new EditText(owner.context);
    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
    builder.setTitle(R.string.report_mobile).setIcon(android.R.drawable.sym_def_app_icon).setView(input).setNegativeButton(R.string.report_mobile_cancel, null);
    builder.setPositiveButton(R.string.report_mobile_commit, new ReportDialogClickListener(this, input));
    builder.show();
  }
}
