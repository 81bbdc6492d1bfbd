/*
 * Shows the signed-in user's profile from a map of string keys, loads the avatar through
 * ImageCache and loads the mobile type through LoadMobileTask. It also lets the user report a new
 * mobile type. Log-out clears the login preferences and session cookies, then loads a sync-logout
 * URL in a hidden WebView; ProfileWebViewClient finishes the activity once that page loads. Helper
 * classes in the package write to the package-private fields avatarView, mobileTypeView, context
 * and activity. onCreateView must bind the views before populating them, because populateUserInfo
 * writes into those views.
 */
package cn.norvaren.client.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvaren.client.R;
import cn.norvaren.client.cache.ImageCache;
import cn.norvaren.client.ui.UserLoginUidActivity;

import java.io.Serializable;
import java.util.Map;

public class UserCenterFragment extends Fragment implements OnClickListener{
  
  /**
   * Written by AvatarLoadCallback when the cache delivers the bitmap.
   */
  ImageView avatarView;

  /**
   * Set by LoadMobileTask once the mobile type arrives.
   */
  TextView mobileTypeView;

  /**
   * Values are cast to String or CharSequence as they are read, so each key that is used must hold
   * text.
   */
  Map userInfo;

  Context context;

  /**
   * Finished by ProfileWebViewClient after the sync-logout page loads.
   */
  Activity activity;

  private TextView nameView;

  private TextView uidView;

  private TextView regTimeView;

  private TextView lastLoginView;

  private TextView creditsView;

  private TextView ticketsView;

  private GridView medalGrid;

  private Button logOutButton;

  private TextView mobileModifyView;

  private WebView webView;

  /** For the system, which re-creates the fragment with its saved arguments. */
  public UserCenterFragment() {
  }

  /**
   * The activity is kept so the WebView client can finish it. userInfo is read by string key when
   * the view is created; it is kept in the arguments too, for a re-created fragment.
   */
  public UserCenterFragment(Activity activity, Map userInfo) {
    this.activity = activity;
    this.userInfo = userInfo;
    Bundle args = new Bundle();
    args.putSerializable("userInfo", (Serializable) userInfo);
    setArguments(args);
  }

  private void populateUserInfo() {
    nameView.setText((CharSequence) userInfo.get("username"));
    // A missing uid key shows as "UID：null", because string concatenation turns null into "null".
    uidView.setText("UID：" + (String) userInfo.get("uid"));
    regTimeView.setText((CharSequence) userInfo.get("logintime"));
    lastLoginView.setText((CharSequence) userInfo.get("lastvisit"));
    creditsView.setText("积分：" + (String) userInfo.get("credits"));
    ticketsView.setText("机票：" + (String) userInfo.get("jipiao"));
    ImageCache.display((String) userInfo.get("imgurl"), avatarView, context, new AvatarLoadCallback(this), true);
    // The task starts only after bindViews, because its result is written into mobileTypeView.
    new LoadMobileTask(this).execute(new String[0]);
  }

  private void bindViews(View view) {
    avatarView = (ImageView) view.findViewById(R.id.user_imageview_icon);
    nameView = (TextView) view.findViewById(R.id.user_textview_name);
    uidView = (TextView) view.findViewById(R.id.user_id);
    mobileTypeView = (TextView)view.findViewById(R.id.mobile_type);
    mobileModifyView = (TextView)view.findViewById(R.id.mobile_modify);
    regTimeView = (TextView) view.findViewById(R.id.user_textview_reg_time);
    lastLoginView = (TextView) view.findViewById(R.id.user_textview_last_login_time);
    creditsView = (TextView) view.findViewById(R.id.user_textview_e_p);
    ticketsView = (TextView) view.findViewById(R.id.user_textview_e_m);
    medalGrid = (GridView) view.findViewById(R.id.user_gridview_medal);
    logOutButton = (Button) view.findViewById(R.id.user_button_logOut);
    logOutButton.setOnClickListener(this);
    
    webView = (WebView) view.findViewById(R.id.wvHide);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setJavaScriptEnabled(true);
    // Cached pages are used even when stale; the network is used only when no cached copy exists.
    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webView.setWebViewClient(new ProfileWebViewClient(this));
    mobileModifyView.setOnClickListener(new MobileModifyClickListener(this));
  }

  protected void showToast(String info){
    Toast.makeText(context, info, Toast.LENGTH_LONG).show();
  }

  public void onClick(View view) {
    switch(view.getId()){
      case R.id.user_button_logOut:
        SharedPreferences prefs = context.getSharedPreferences(UserLoginUidActivity.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        
        // createInstance must be called before CookieSyncManager.getInstance may be used.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        webView.clearCache(true);
        // When this page finishes, ProfileWebViewClient.onPageFinished runs; it sets the
        // resume-refresh flag and finishes the activity.
        webView.loadUrl("http://bbs.client.example/api/syncLogin.php?ac=syncLogout");
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    context = inflater.getContext();
    activity = getActivity();
    // The map is read from the arguments, so a fragment re-created through the no-argument
    // constructor still has it.
    userInfo = (Map) getArguments().getSerializable("userInfo");
    View view = inflater.inflate(R.layout.user_center_intro_fragment, null);

    bindViews(view);

    populateUserInfo();
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

}
