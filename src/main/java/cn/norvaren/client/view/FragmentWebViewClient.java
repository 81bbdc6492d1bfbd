/*
 * Keeps link navigation inside the owning WebViewFragment's WebView and resets its progress bar
 * for each load. On a load error it swaps in a bundled error page and records that state in
 * owner.hasError, which onKeyBack reads.
 */
package cn.norvaren.client.view;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentWebViewClient extends WebViewClient {
  final WebViewFragment owner;

  FragmentWebViewClient(WebViewFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {//做这个方法，webview不主动open新窗口
    Log.d("WebViewFragment", "shouldOverrideUrlLoading");
    owner.progressBar.setProgress(0);
    owner.progressBar.setVisibility(View.VISIBLE);
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // The error page's own finish must not clear the hasError flag that onReceivedError just set.
    if (!"file:///android_asset/error.html".equals(url)) {
      owner.hasError = false;
    }
    // needsReload is a one-shot flag: it is cleared before owner.url is loaded, so the finish of
    // that load does not trigger another reload.
    if (owner.needsReload) {
      owner.needsReload = false;
      owner.webView.loadUrl(owner.url);
      owner.webView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    view.loadUrl("file:///android_asset/error.html");
    owner.hasError = true;
  }
}
