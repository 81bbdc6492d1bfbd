/*
 * Fetches the account's mobile type off the UI thread and writes it into the owning
 * UserCenterFragment's mobileTypeView. The raw AsyncTask overrides only cast their arguments and
 * forward them to the typed helpers.
 */
package cn.norvaren.client.view;

import android.os.AsyncTask;

import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.schema.AccountInfo;

public class LoadMobileTask extends AsyncTask {

  final UserCenterFragment owner;

  public LoadMobileTask(UserCenterFragment owner) {
    super();
    this.owner = owner;
  }

  protected String fetchMobile(String... params) {
    AccountInfo account = AccountApiImpl.getInstance(owner.context).fetchInfo(false);
    if (account != null && account.getMobileType() != null) {
      return account.getMobileType();
    } else {
      return null;
    }
  }

  protected void showMobile(String mobile) {
    super.onPostExecute(mobile);
    // A null or "0" result leaves the view's current text unchanged.
    if (mobile != null && !mobile.equals("0")) {
      owner.mobileTypeView.setText(mobile);
    }
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return fetchMobile((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    showMobile((String) result);
  }
}
