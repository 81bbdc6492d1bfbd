/*
 * Submits the entered mobile type through AccountApiImpl off the UI thread, then shows a success
 * or failure toast through the owning UserCenterFragment. The raw AsyncTask overrides only cast
 * their arguments and forward them to the typed helpers.
 */
package cn.norvaren.client.view;

import android.os.AsyncTask;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApiImpl;

public class ReportMobileTask extends AsyncTask {

  final UserCenterFragment owner;

  public ReportMobileTask(UserCenterFragment owner) {
    super();
    this.owner = owner;
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }

  protected Boolean reportMobile(String... params){

    // Only the first parameter is sent; ReportDialogClickListener always passes exactly one
    // non-blank string.
    return AccountApiImpl.getInstance(owner.context).submitInfo(params[0]);
  }
  protected void onReportResult(Boolean success) {
    super.onPostExecute(success);
    // success is unboxed here, so submitInfo must not return null.
    if(success){
      owner.showToast(owner.getResources().getString(R.string.alert_report_mobile_success));
    }else{
      owner.showToast(owner.getResources().getString(R.string.alert_report_mobile_fail));
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return reportMobile((String[])params);
  }

  @Override
  protected void onPostExecute(Object result) {
    onReportResult((Boolean)result);
  }
}
