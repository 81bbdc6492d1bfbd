/*
 * User centre screen: a title-less pager filled by UserCenterPagerAdapter, with arrow and loading
 * views wired up. Its views and prefs sit in package-private fields so the listener and task
 * classes, which are each handed this activity, can reach them. The user-info task starts only
 * after the pager, its listener and the title click are in place.
 */
package cn.norvaren.client.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import cn.norvaren.client.R;

public class UserCenterActivity extends FragmentActivity {

	ViewPager userPager;
	UserCenterPagerAdapter userPagerAdapter;
	View leftArrow, rightArrow, loadingView;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);
		// Opens the preferences file named by the log-in screen, so both screens read and write
		// the same store.
		prefs = getSharedPreferences(UserLoginUidActivity.PREFS_NAME, MODE_PRIVATE);
		userPager = (ViewPager) findViewById(R.id.user_pager);
		leftArrow = findViewById(R.id.user_left_arrow);
		rightArrow = findViewById(R.id.user_right_arrow);
		loadingView = findViewById(R.id.user_loading);
		userPagerAdapter = new UserCenterPagerAdapter(this, this);
		userPager.setAdapter(userPagerAdapter);
		userPager.setOnPageChangeListener(new UserCenterPageListener(this));
		findViewById(R.id.imageview_user_title).setOnClickListener(new UserCenterClickListener(this));
		// Started last, so the adapter and views the task may touch already exist; it gets an
		// empty argument array.
		new UserInfoTask(this).execute(new String[0]);
	}
}
