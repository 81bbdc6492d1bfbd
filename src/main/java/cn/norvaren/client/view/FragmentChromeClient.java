/*
 * Reports the WebView's page-load progress to the owning WebViewFragment's progress bar, and hides
 * the bar once loading reaches 100.
 */
package cn.norvaren.client.view;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FragmentChromeClient extends WebChromeClient {
  final WebViewFragment owner;

  FragmentChromeClient(WebViewFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {

    Log.d("WebViewFragment", "progress = " + progress);
    // At 100 the bar is hidden rather than left full; shouldOverrideUrlLoading and reloadPage make
    // it visible again.
    if (progress >= 100) {
      owner.progressBar.setVisibility(View.GONE);
    } else {
      owner.progressBar.setProgress(progress);
    }
  }
}
