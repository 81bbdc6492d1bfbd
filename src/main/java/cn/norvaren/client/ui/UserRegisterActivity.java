/*
 * Registration screen that validates its four fields and, when they pass, starts a RegisterTask
 * with the name, password and email. A new submit cancels the previous task before starting
 * another, and onDestroy cancels any task that remains. onClick routes the submit button to
 * submitRegistration and the title bar id to finish.
 */
package cn.norvaren.client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.client.ui.base.BaseActivity;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

	EditText usernameInput,passwordInput;
	private EditText repeatPasswordInput;
	private EditText emailInput;
	private Button submitButton;
	private LinearLayout titleBar;
	private RegisterTask registerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(registerTask != null){
			registerTask.cancel(true);
			registerTask = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * setOnClickListener makes the title bar clickable and the later setClickable(false) turns
	 * that off again, so taps on it do not reach onClick.
	 */
	private void initViews(){
		usernameInput = (EditText) findViewById(R.id.edittext_user_username);
		passwordInput = (EditText) findViewById(R.id.edittext_user_pwd);
		repeatPasswordInput = (EditText) findViewById(R.id.edittext_user_pwd_repeat);
		emailInput = (EditText) findViewById(R.id.edittext_email);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		titleBar = (LinearLayout) findViewById(R.id.Linear_above_toHome);
		titleBar.setOnClickListener(this);
		titleBar.setClickable(false);
		((TextView)findViewById(R.id.tv_above_title)).setText("注册");
	}
	
	/**
	 * Checks stop at the first failure, in this order: empty name, empty password, empty repeat,
	 * empty email, then mismatch; an empty repeat reuses the password prompt. Example: "abc" and
	 * "abd" pass every empty check and fail only on the mismatch.
	 */
	private void submitRegistration(){
		String nameString = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String repeatPassword = repeatPasswordInput.getText().toString();
		String emailString = emailInput.getText().toString();
		
		if(TextUtils.isEmpty(nameString)){
			showShortToast(getResources().getString(R.string.user_username));
		}else if(TextUtils.isEmpty(password)){
			showShortToast(getResources().getString(R.string.user_pwd));
		}else if(TextUtils.isEmpty(repeatPassword)){
			showShortToast(getResources().getString(R.string.user_pwd));
		}else if(TextUtils.isEmpty(emailString)){
			showShortToast("请输入Email");
		}else if(!password.equals(repeatPassword)){
			showShortToast("2次输入的密码不一致");
		}else{
			// Cancels any earlier task before starting the new one, so only the latest submit is
			// kept.
			if(registerTask != null){
				registerTask.cancel(true);
				registerTask = null;
			}
			registerTask = new RegisterTask(UserRegisterActivity.this);
			registerTask.execute(nameString, password, emailString);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.Linear_above_toHome:
			finish();
			break;
		case R.id.submit:
			submitRegistration();
			break;
		}
	}
}
