/*
 * Shows the sections in the sliding menu and the current section's tabs in the pager. On creation
 * it loads the home tabs with LoadTabsTask and starts the update check. currentPage indexes the
 * sections array, which follows the section title resources. A static flag makes onResume reload
 * the current section once. Back goes first to the current web page and otherwise asks before
 * leaving.
 */
package cn.norvaren.client.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.client.cache.ActivityLauncher;
import cn.norvaren.client.cache.ListPopupHelper;
import cn.norvaren.client.indicator.PagerIndicator;
import cn.norvaren.client.listing.CountedMenu;
import cn.norvaren.client.listing.FolderMenu;
import cn.norvaren.client.listing.ItemMenu;
import cn.norvaren.client.listing.MenuBase;
import cn.norvaren.client.listing.MultiListMenu;
import cn.norvaren.client.listing.SimpleMenu;
import cn.norvaren.client.listing.TabbedMenu;
import cn.norvaren.client.model.StringPair;
import cn.norvaren.client.ui.base.BaseSlidingFragmentActivity;
import cn.norvaren.client.update.UpdateChecker;
import cn.norvaren.client.update.util.NotificationHelper;
import cn.norvaren.client.view.WebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the sections in the sliding menu behind, the current section's pages in the
 * pager. It opens on the first section and checks for a newer version.
 */
public class MainActivity extends BaseSlidingFragmentActivity implements View.OnClickListener {
	static boolean forumInfoLoaded = false;
	static String forumUid;
	/**
	 * Static, so the next resumed instance sees it; it is cleared before each reload.
	 */
	private static boolean resumeRefresh = false;

	/**
	 * Index into sections. Index 4 is the folder section, where the title popup is off.
	 */
	int currentPage = 0;
	MultiListMenu homeMenu;
	SimpleMenu portalMenu;
	CountedMenu qaMenu;
	TabbedMenu romMenu;
	ItemMenu forumMenu;
	FolderMenu folderMenu;
	private MenuBase sections[];
	boolean moreEnabled = false;
	MainPagerAdapter pagerAdapter;
	ViewPager abovePager;
	View leftArrow, rightArrow, loadingView, loadFailView, pageIndicatorLayout;
	PagerIndicator pageIndicator;
	List menuItems = new ArrayList();
	ListView behindList;
	TextView titleText;
	String currentSummary;
	View queryButton;
	private NotificationHelper notificationHelper;
	private SharedPreferences forumPrefs;

	// set after a log-in or log-out: the screen reloads its section when it comes back
	public static void setResumeRefresh(boolean refresh) {
		resumeRefresh = refresh;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		setBehindContentViewById(R.layout.main_behind);
		// A private preferences file that holds the saved forum uid and name.
		forumPrefs = getSharedPreferences("forum", MODE_PRIVATE);
		notificationHelper = new NotificationHelper(this);

		titleText = (TextView) findViewById(R.id.main_title);
		queryButton = findViewById(R.id.main_query_button);
		leftArrow = findViewById(R.id.main_left_arrow);
		rightArrow = findViewById(R.id.main_right_arrow);
		loadingView = findViewById(R.id.main_loading);
		loadFailView = findViewById(R.id.main_load_fail);
		pageIndicatorLayout = findViewById(R.id.main_indicator_layout);
		pageIndicator = (PagerIndicator) findViewById(R.id.main_indicator);
		abovePager = (ViewPager) findViewById(R.id.main_pager);
		behindList = (ListView) findViewById(R.id.main_behind_list);
		titleText.setOnClickListener(this);
		findViewById(R.id.main_menu_button).setOnClickListener(this);
		findViewById(R.id.main_user_button).setOnClickListener(this);

		homeMenu = new MultiListMenu();
		portalMenu = new SimpleMenu();
		romMenu = new TabbedMenu();
		forumMenu = new ItemMenu();
		folderMenu = new FolderMenu(this);
		qaMenu = new CountedMenu();
		// This order fixes each section's index: home 0, portal 1, ROM 2, board 3, folders 4,
		// questions 5.
		sections = new MenuBase[] { homeMenu, portalMenu, romMenu, forumMenu, folderMenu, qaMenu };

		String titles[] = getResources().getStringArray(R.array.main_section_titles);
		String summaries[] = getResources().getStringArray(R.array.main_section_summaries);
		List rows = new ArrayList();
		// The loop runs over titles.length, so the summaries array needs at least as many entries;
		// each row feeds the behind list by its keys.
		for (int i = 0; i < titles.length; i++) {
			menuItems.add(new StringPair(titles[i], summaries[i]));
			Map row = new HashMap();
			row.put("title", titles[i]);
			row.put("summary", summaries[i]);
			rows.add(row);
		}
		behindList.setAdapter(new TabListAdapter(this, this, rows, R.layout.main_behind_item,
				new String[] { "title", "summary" },
				new int[] { R.id.main_behind_title, R.id.main_behind_summary }));
		behindList.setOnItemClickListener(new TabItemClickListener(this));

		pagerAdapter = new MainPagerAdapter(this);
		abovePager.setAdapter(pagerAdapter);
		// The indicator becomes the pager's listener, so the activity's page listener is handed to
		// the indicator and not to the pager.
		pageIndicator.setViewPager(abovePager);
		pageIndicator.setOnPageChangeListener(new MainPageChangeListener(this));

		// The screen starts on the first section, which matches currentPage 0.
		titleText.setText(((StringPair) menuItems.get(0)).getFirst());
		currentSummary = ((StringPair) menuItems.get(0)).getSecond();
		// Drops any reload flag left from earlier, since the home tabs load just below.
		resumeRefresh = false;
		new LoadTabsTask(this).execute(new MenuBase[] { homeMenu });
		UpdateChecker.checkUpdate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the task starts, so one set gives at most one reload.
		if (resumeRefresh) {
			resumeRefresh = false;
			// Reloads whichever section is current, not only home.
			new LoadTabsTask(this).execute(new MenuBase[] { sections[currentPage] });
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_menu_button:
			toggleMenu();
			break;
		case R.id.main_title:
			// the title popup reloads the first web page
			if (moreEnabled && currentPage != 4) {
				// Reached only with moreEnabled set and outside the folder section; the popup has
				// a single refresh entry.
				List options = new ArrayList();
				options.add(getString(R.string.main_refresh));
				ListPopupHelper helper = new ListPopupHelper(abovePager);
				helper.setListener(new FirstItemClickListener(this));
				helper.show(view, this, options);
			}
			break;
		case R.id.main_user_button:
			// A saved, non-empty login token opens the user center; a missing or empty token opens
			// the login screen.
			if (!"".equals(getSharedPreferences(UserLoginUidActivity.PREFS_NAME, MODE_PRIVATE)
					.getString(UserLoginUidActivity.KEY_LOGIN_TOKEN, "")))
				ActivityLauncher.launch(this, UserCenterActivity.class);
			else
				ActivityLauncher.launch(this, UserLoginUidActivity.class);
			break;
		}
	}

	// back steps back in the current web page, then asks to exit
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the menu open, back falls through to the super implementation.
		if (keyCode == KeyEvent.KEYCODE_BACK && !getSlidingMenu().isMenuShowing()) {
			int item = abovePager.getCurrentItem();
			// Guards against a current item beyond the adapter's count, so that a web page
			// fragment can consume back first.
			Fragment page = item < pagerAdapter.getCount() ? pagerAdapter.getItem(item) : null;
			if (page instanceof WebViewFragment
					&& ((WebViewFragment) page).onKeyBack(keyCode, event))
				return true;
			// Otherwise it asks before exiting. The key is consumed either way, and both buttons
			// get listeners holding this activity.
			new AlertDialog.Builder(this).setTitle(R.string.main_exit_title)
					.setMessage(R.string.main_exit_message)
					.setPositiveButton(R.string.common_certain, new ConfirmDialogListener(this))
					.setNegativeButton(R.string.common_cancel, new CancelDialogListener(this))
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void exitApp() {
		finish();
	}

	String getSavedForumUid() {
		return forumPrefs.getString("uid", null);
	}

	String getSavedForumName() {
		return forumPrefs.getString("name", null);
	}

	void saveForum(String uid, String name) {
		// Both values are written in one edit, and commit writes synchronously.
		forumPrefs.edit().putString("uid", uid).putString("name", name).commit();
	}

	public NotificationHelper getNotificationHelper() {
		return notificationHelper;
	}
}
