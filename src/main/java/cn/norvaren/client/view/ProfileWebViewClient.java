/*
 * Drives the hidden log-out WebView in UserCenterFragment. Links load in place, and any finished
 * page sets MainActivity's resume-refresh flag and closes the hosting activity.
 */
package cn.norvaren.client.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norvaren.client.ui.MainActivity;

class ProfileWebViewClient extends WebViewClient {
  final UserCenterFragment owner;

  ProfileWebViewClient(UserCenterFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);

    return true;
  }
  
  @Override  
  public void onPageFinished(WebView view, String url) {  
    super.onPageFinished(view, url);  
    MainActivity.setResumeRefresh(true);
    owner.activity.finish();
  }
}
