/*
 * Hosts one WebView that loads the URL given to newInstance, with a progress bar, back navigation
 * and a logged-out state derived from the saved login token. FragmentWebViewClient and
 * FragmentChromeClient share its package-private fields: they drive progressBar, set hasError and
 * consume needsReload. reloadPage reads prefs, webView and progressBar, so it works only after
 * onCreateView has assigned them.
 */
package cn.norvaren.client.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.norvaren.client.R;
import cn.norvaren.client.ui.UserLoginUidActivity;

public class WebViewFragment extends Fragment {
  /**
   * Refreshed from the preferences on each reloadPage call; an empty value means no one is logged
   * in.
   */
  private String savedLoginKey = "";
  private Context context;
  WebView webView;
  String url;
  SharedPreferences prefs;
  ProgressBar progressBar;
  /**
   * When true, FragmentWebViewClient loads url again on the next finished page and then clears the
   * flag.
   */
  boolean needsReload = false;
  /**
   * When true, onKeyBack never navigates to the first history entry; with only two entries, it
   * returns false instead.
   */
  private boolean skipFirstBack = false;
  boolean hasError = false;

  public static WebViewFragment newInstance(String url) {
    WebViewFragment webViewFragment = new WebViewFragment();
    Bundle args = new Bundle();
    args.putString("url", url);
    webViewFragment.setArguments(args);
    return webViewFragment;
  }

  public void reloadPage() {
    Log.d("WebViewFragment", "reLoadUrl");

    savedLoginKey = prefs.getString(UserLoginUidActivity.KEY_LOGIN_TOKEN, "");
    // With no token, the session cookies and cache are cleared so that the page loads logged out.
    if (savedLoginKey.equals("")) {
      // 用syncer退出登录
      CookieSyncManager.createInstance(context);// Sync.
      CookieSyncManager.getInstance().startSync();
      CookieManager.getInstance().removeSessionCookie();
      webView.clearCache(true);
    }

    progressBar.setProgress(0);
    progressBar.setVisibility(View.VISIBLE);
    // Clearing the history here keeps onKeyBack from walking back to pages seen before the reload.
    webView.clearHistory();
    webView.loadUrl(url);// 重新载入
  }

  public boolean onKeyBack(int keyCode, KeyEvent keyEvent) {
    // While the error page is showing, back returns false and is left to the caller instead of
    // navigating the WebView.
    if (hasError) {
      return false;
    }
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        if (skipFirstBack && !webView.canGoBackOrForward(-2)) {
          return false;
        } else {
          webView.goBack();
          return true;
        }
      }
    }
    return false;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      url = bundle.getString("url");
    }

    context = inflater.getContext();
    View view = inflater.inflate(R.layout.web_view_fragment, null);

    webView = (WebView) view.findViewById(R.id.wvMain);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    webView.setWebViewClient(new FragmentWebViewClient(this));
    webView.setWebChromeClient(new FragmentChromeClient(this));

    // 初始化登录态
    prefs = getActivity().getSharedPreferences(UserLoginUidActivity.PREFS_NAME, Context.MODE_PRIVATE);

    progressBar = (ProgressBar) view.findViewById(R.id.pbLoad);
    progressBar.setIndeterminate(false);
    progressBar.setMax(100);
    progressBar.setProgress(0);
    // 第一次进来，要load页面
    reloadPage();

    return view;
  }

  @Override
  public void onPause() {
    // hides the html5 notifications
    WebView.disablePlatformNotifications();

    super.onPause();
  }

  @Override
  public void onResume() {
    // restores the system default behavior in case it was modified
    WebView.enablePlatformNotifications();

    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

}
