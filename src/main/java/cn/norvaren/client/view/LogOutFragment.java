/*
 * Shows a log-out button and an optional login error message. A click clears the login
 * preferences, logs out through AccountApiImpl, sets MainActivity's resume-refresh flag and
 * finishes the hosting activity. The error flag arrives through the constructor and is read back
 * from the arguments in onCreateView. That method must run before setErrorVisible, because it is
 * what assigns errorView.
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
import android.widget.Button;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.ui.MainActivity;
import cn.norvaren.client.ui.UserLoginUidActivity;

public class LogOutFragment extends Fragment implements OnClickListener {

  private Button logOutButton;
  private TextView errorView;

  private Context context;
  private boolean showError = false;
  private Activity activity;

  /** For the system, which re-creates the fragment with its saved arguments. */
  public LogOutFragment() {
  }

  /**
   * showLoginError only takes effect in onCreateView; it is kept in the arguments too, for a
   * re-created fragment.
   */
  public LogOutFragment(Activity activity, boolean showLoginError) {
    this.activity = activity;
    this.showError = showLoginError;
    Bundle args = new Bundle();
    args.putBoolean("showError", showLoginError);
    setArguments(args);
  }
  
  public void setErrorVisible(boolean isVisible) {
    if (isVisible){
      errorView.setVisibility(View.VISIBLE);
    } else {
      errorView.setVisibility(View.GONE);
    }
  }

  public void onClick(View view) {
    switch(view.getId()){
      case R.id.user_button_logOut:
        // Clearing the whole preferences file also removes the login token that WebViewFragment
        // reads from the same file.
        SharedPreferences prefs = context.getSharedPreferences(UserLoginUidActivity.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        AccountApiImpl.getInstance(getActivity()).logout();
        MainActivity.setResumeRefresh(true);
        // activity is reassigned from getActivity() in onCreateView, so this finishes the current
        // host even when the fragment has been re-created.
        activity.finish();
        break;
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    context = inflater.getContext();
    activity = getActivity();
    // The flag is read from the arguments, so a fragment the system re-creates through the
    // no-argument constructor still gets it.
    showError = getArguments().getBoolean("showError");
    View view = inflater.inflate(R.layout.user_login_log_out, null);
    logOutButton = (Button) view.findViewById(R.id.user_button_logOut);
    errorView = (TextView) view.findViewById(R.id.user_textview_error);
    setErrorVisible(showError);
    logOutButton.setOnClickListener(this);
    return view;
  }


}
