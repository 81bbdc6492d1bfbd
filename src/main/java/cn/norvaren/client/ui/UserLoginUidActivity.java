/*
 * Login screen that collects a username, password and optional security-question answer, then
 * starts a LoginTask with them. Saved credentials come from the private "login" preferences file,
 * while the auto-login and save-password flags live in default preferences; with both set, a saved
 * login is submitted at once on creation. Credentials returned from the registration screen fill
 * the fields and the login is deferred to onResume through loginPending. The two check boxes are
 * linked so auto-login implies saving the password, and their states are written back in
 * onDestroy.
 */
package cn.norvaren.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.client.ui.base.BaseActivity;
import app.net.NetworkChecker;

public class UserLoginUidActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Name of the private preferences file holding saved credentials and the login token; the KEY_
     * names below are its keys and also the extras read from a registration result.
     */
    public static String PREFS_NAME = "login";
	public static String KEY_USERNAME = "uname";
	public static String KEY_UID = "uid";
	public static String KEY_PWD = "pwd";
	public static String KEY_QUES_ID = "ques_id";		
	public static String KEY_ANSWER = "answer";
	public static String KEY_LOGIN_TOKEN = "key";
	
	/**
	 * Read from the launching intent; when true the title bar is made unclickable and given the
	 * login title.
	 */
	boolean fromSplash = false;
	/**
	 * Set when registration returns credentials; onResume clears it and submits the login once.
	 */
	private boolean loginPending = false;
	
	SharedPreferences prefs;	
	EditText usernameInput,passwordInput;
	private Button loginButton;
	Spinner questionSpinner;
	EditText answerInput;
	ArrayAdapter questionAdapter;
	private LinearLayout titleBar;
	private LoginTask loginTask;
	WebView hiddenWebView;
	String cachedUid;
	long syncStartTime = 0L;
	private CheckBox autoLoginBox;
	CheckBox savePwdBox;
	
	/**
	 * Spinner choices; index 0 is the no-question entry, and the chosen index is what LoginTask
	 * receives as the question type.
	 */
	private static final String[] SECURITY_QUESTIONS = new String[] {
		"安全提问(未设置请忽略)",
		"母亲的名字", 
		"爷爷的名字",
		"父亲出生的城市",
		"您其中一位老师的名字", 
		"您个人计算机的型号", 
		"您最喜欢的餐馆名称",
		"驾驶执照最后四位数字"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, which uses fromSplash; without extras the flag stays false.
		if(getIntent().getExtras() != null)fromSplash = getIntent().getExtras().getBoolean("EXTRAS_IS_FROM_SPLASHACTIVITY", false);
		setContentView(R.layout.user_login_uid);
		// initViews must run first because loadSavedCredentials reads the check boxes, spinner and
		// adapter it creates.
		initViews();
		loadSavedCredentials();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancels any login still running before the check box states are persisted; the boxes are
		// saved here rather than on each toggle.
		if(loginTask != null){
			loginTask.cancel(true);
			loginTask = null;
		}
		
		setAutoLogin(autoLoginBox.isChecked());
		setSavePassword(savePwdBox.isChecked());
	}

	@Override
	public void onPause() {
		WebView.disablePlatformNotifications();
		super.onPause();
	}

	@Override
	public void onResume() {
		WebView.enablePlatformNotifications();
		super.onResume();
		// The flag is cleared before the call so the deferred login runs only once.
		if(loginPending){
			loginPending = false;
			attemptLogin(usernameInput.getText().toString(), passwordInput.getText().toString(), questionSpinner.getSelectedItem().toString(), answerInput.getText().toString());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intentResult){
		// Request code 0 is the registration screen started from onClick.
		if(requestCode == 0 && Activity.RESULT_OK == resultCode){
			String nameString = intentResult.getStringExtra(KEY_USERNAME);
			String pwdString = intentResult.getStringExtra(KEY_PWD);
			String question = intentResult.getStringExtra(KEY_QUES_ID);
			String answerString = intentResult.getStringExtra(KEY_ANSWER);
			// No question chosen (first entry or empty) hides and clears the answer field;
			// otherwise the answer is restored and the question is selected by its text, where
			// getPosition gives -1 for text not in the list.
			if("安全提问(未设置请忽略)".equals(question) || TextUtils.isEmpty(question)){
				answerInput.setVisibility(View.GONE);
				answerInput.setText("");
			}else{
				answerInput.setText(answerString);
				questionSpinner.setSelection(questionAdapter.getPosition(question));
			}
			usernameInput.setText(nameString);
			passwordInput.setText(pwdString);
			loginPending = true;
		}
	}
	
	private void initViews(){
		usernameInput = (EditText) findViewById(R.id.edittext_user_username);
		passwordInput = (EditText) findViewById(R.id.edittext_user_pwd);
		loginButton = (Button) findViewById(R.id.button_user_login);
		loginButton.setOnClickListener(this);
		questionSpinner = (Spinner) findViewById(R.id.sprQues);
		answerInput = (EditText) findViewById(R.id.edittext_user_answ);
		// The answer field starts hidden.
		answerInput.setVisibility(View.GONE);
		questionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SECURITY_QUESTIONS);
		questionAdapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);
		questionSpinner.setAdapter(questionAdapter);
		questionSpinner.setOnItemSelectedListener(new SecurityQuestionSelectListener(this));
		
		Button justSee = (Button) findViewById(R.id.button_just_see);
		justSee.setOnClickListener(this);
		Button register = (Button) findViewById(R.id.button_register);
		register.setOnClickListener(this);
		
		titleBar = (LinearLayout) findViewById(R.id.Linear_above_toHome);
		titleBar.setOnClickListener(this);
		if(fromSplash){
			titleBar.setClickable(false);
			((TextView) findViewById(R.id.tv_above_title)).setText("登陆");
		}
		
		autoLoginBox = (CheckBox) findViewById(R.id.cbAutoLogin);
		savePwdBox = (CheckBox) findViewById(R.id.cbSavePwd);
		autoLoginBox.setOnCheckedChangeListener(this);
		savePwdBox.setOnCheckedChangeListener(this);
		// The listener is attached before these calls, so they fire onCheckedChanged: stored
		// values auto-login true with save-password false end with both boxes unchecked, because
		// the second call unchecks auto-login again.
		autoLoginBox.setChecked(isAutoLogin());
		savePwdBox.setChecked(isSavePassword());
		
		hiddenWebView = (WebView) findViewById(R.id.wvHide);
		hiddenWebView.getSettings().setSupportZoom(true);
		hiddenWebView.getSettings().setBuiltInZoomControls(true);
		hiddenWebView.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached page whenever one exists and only otherwise goes
		// to the network.
		hiddenWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		hiddenWebView.setWebViewClient(new LoginWebViewClient(this));
	}
	
	/**
	 * Runs only if a username was saved; the password and question are restored only when
	 * save-password is checked, and auto-login then submits whatever the fields hold.
	 */
	private void loadSavedCredentials(){
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		if(prefs.contains(KEY_USERNAME)){
			usernameInput.setText(prefs.getString(KEY_USERNAME, ""));
			String question = prefs.getString(KEY_QUES_ID, "");
			String answer = prefs.getString(KEY_ANSWER, "");
			if(savePwdBox.isChecked()){
				passwordInput.setText(prefs.getString(KEY_PWD, ""));
				
				if("安全提问(未设置请忽略)".equals(question) || TextUtils.isEmpty(question)){
					answerInput.setVisibility(View.GONE);
					answerInput.setText("");
				}else{
					answerInput.setText(answer);
					questionSpinner.setSelection(questionAdapter.getPosition(question));
				}
			}
			if(autoLoginBox.isChecked()){
				attemptLogin(usernameInput.getText().toString(), passwordInput.getText().toString(), 
						questionSpinner.getSelectedItem().toString(), answerInput.getText().toString());
			}
		}
	}
	
	/**
	 * Checks username, then password, then answer, and shows one toast for the first missing
	 * value; the answer is required only when a real question is chosen.
	 */
	private void attemptLogin(final String userNameStr, final String passwordStr, final String questionStr, final String answerStr){
		
		if(TextUtils.isEmpty(userNameStr)){
			showShortToast(getResources().getString(R.string.user_username));
		}else if(TextUtils.isEmpty(passwordStr)){
			showShortToast(getResources().getString(R.string.user_pwd));
		}else if("安全提问(未设置请忽略)".equals(questionStr) ? false : TextUtils.isEmpty(answerStr)){
			showShortToast(getResources().getString(R.string.user_answer));
		}else{
			// The question is sent as its index in the list, e.g. "0" for no question and "1" for
			// the first real one.
			int questType = questionAdapter.getPosition(questionStr);
			// Any earlier login task is cancelled and replaced, so a second tap starts a fresh
			// attempt.
			if(loginTask != null){
				loginTask.cancel(true);
				loginTask = null;
			}
			loginTask = new LoginTask(UserLoginUidActivity.this);
			loginTask.execute(userNameStr, passwordStr, String.valueOf(questType), answerStr);
		}
	}
	
	
	public void setAutoLogin(boolean autoLogin){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("PREF_AUTO_LOGIN", autoLogin);
		editor.commit();
	}
	/**
	 * Both flags default to true when they were never saved.
	 */
	public boolean isAutoLogin(){
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_AUTO_LOGIN",true);
	}
	
	public void setSavePassword(boolean savePassword){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("PREF_SAVE_PWD", savePassword);
		editor.commit();
	}
	public boolean isSavePassword(){
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_SAVE_PWD",true);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.Linear_above_toHome:
			// The user center opens only with a non-empty login token; otherwise the toast tells a
			// network failure apart from a missing login.
			if (prefs.contains(KEY_LOGIN_TOKEN) && !prefs.getString(KEY_LOGIN_TOKEN, "").equals("")){
				cn.norvaren.client.cache.ActivityLauncher.launch(this, UserCenterActivity.class);
				finish();
			}else {
				if (NetworkChecker.isNetworkAvailable(this)){
					showLongToast(getResources().getString(R.string.user_center_error));
				} else {
					showLongToast(getResources().getString(R.string.alert_no_network));
				}
			}
			break;
		case R.id.button_user_login:
			attemptLogin(usernameInput.getText().toString(), passwordInput.getText().toString(), questionSpinner.getSelectedItem().toString(), answerInput.getText().toString());			
			break;
		case R.id.button_register:
			intent = new Intent(this, UserRegisterActivity.class);
			startActivityForResult(intent, 0);
			break;
		// Browsing without login stores an empty token, which the title-bar check above treats as
		// logged out.
		case R.id.button_just_see:
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(KEY_LOGIN_TOKEN, "");
			editor.commit();
			openActivity(MainActivity.class);
			finish();
			break;
		}
	}

	/**
	 * Keeps the boxes consistent: checking auto-login checks save-password, and unchecking
	 * save-password unchecks auto-login. The follow-up setChecked re-enters this method, but in a
	 * branch that changes nothing more.
	 */
	@Override	// CheckBox listener
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == autoLoginBox){
			if(isChecked){
				savePwdBox.setChecked(true);
			}
		}else if(buttonView == savePwdBox){
			if(!isChecked){
				autoLoginBox.setChecked(false);
			}
		}
	}
	
}
