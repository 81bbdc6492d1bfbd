/*
 * Drives MainActivity as a user would. The sliding menu picks sections, the title popup reloads
 * the page, and back steps through web history and then asks to exit. Each test resets
 * MainActivity's statics, runs AsyncTasks inline, and sets up a new activity. The helpers wrap
 * common steps and drain the main looper after each, so UI work posted during the step has landed
 * before the assertions run. row and pick depend on each other: pick clicks the view that row
 * scrolled into sight.
 */
package cn.norvaren.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.client.appfolder.AppsFragment;
import cn.norvaren.client.view.WebViewFragment;
import cn.norvaren.stub.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen, its sections through the sliding menu, the title popup and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() {
		MainActivity.forumInfoLoaded = false;
		MainActivity.forumUid = null;
		// tasks run at once; their results come with idle()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	WebView web(int page) {
		// Finds the WebView inside the page's WebViewFragment held by the pager adapter.
		return (WebView) ((WebViewFragment) activity.pagerAdapter.getItem(page)).getView()
				.findViewById(R.id.wvMain);
	}

	String titles() {
		ViewGroup indicator = (ViewGroup) activity.pageIndicator;
		String s = "";
		for (int i = 0; i < indicator.getChildCount(); i++)
			s += ((TextView) indicator.getChildAt(i)).getText() + ";";
		return s;
	}

	View row(int row) {
		ListView list = activity.behindList;
		// setSelection scrolls the row into view. ListView children are only the visible rows, so
		// the index is taken relative to the first visible position.
		list.setSelection(row);
		idle();
		return list.getChildAt(row - list.getFirstVisiblePosition());
	}

	void pick(int row) {
		// The clicked view, position and id are all the given row.
		activity.behindList.performItemClick(row(row), row, row);
		idle();
	}

	void back() {
		// A full press is sent as DOWN then UP, as the system delivers it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void opensOnTheFirstSectionAndLoadsPickedSections() {
		assertEquals(0, activity.currentPage);
		assertEquals("最新;热门;精华;", titles());
		assertEquals(View.VISIBLE, activity.pageIndicatorLayout.getVisibility());
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// startsWith is used because the account suffix follows the base URL.
		assertTrue(shadowOf(web(0)).getLastLoadedUrl().startsWith("http://bbs.forum.example?ISAPP=yes"));

		activity.findViewById(R.id.main_menu_button).performClick();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		// Row 4 is the folder section: four pages, the third an AppsFragment, with the pager on
		// item 2.
		pick(4);
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertEquals(4, activity.currentPage);
		assertEquals(activity.getResources().getStringArray(R.array.main_section_titles)[4], activity.titleText.getText().toString());
		assertEquals(4, activity.pagerAdapter.getCount());
		assertTrue(activity.pagerAdapter.getItem(2) instanceof AppsFragment);
		assertEquals(2, activity.abovePager.getCurrentItem());
		assertEquals(4, ((ViewGroup) activity.pageIndicator).getChildCount());
		assertEquals(View.VISIBLE, activity.leftArrow.getVisibility());

		pick(1);
		assertEquals(1, activity.currentPage);
		assertEquals("资讯;", titles());
		// A section with a single tab hides the page indicator.
		assertEquals(View.GONE, activity.pageIndicatorLayout.getVisibility());
		assertTrue(shadowOf(web(0)).getLastLoadedUrl().startsWith("http://www.forum.example/portal.php"));

		// back from a log-in or log-out: the section is loaded again
		Object page = activity.pagerAdapter.getItem(0);
		// With the refresh flag set, the next resume reloads the section, so page 0 is a new
		// fragment object.
		MainActivity.setResumeRefresh(true);
		controller.pause().resume();
		idle();
		assertEquals(1, activity.currentPage);
		assertNotSame(page, activity.pagerAdapter.getItem(0));
	}

	// the row picked is the page loaded and highlighted
	@Test
	public void eachRowLoadsItsOwnPage() {
		// The loop ends on row 0, so it leaves the first row and later comes back to it.
		for (int row : new int[] { 1, 2, 3, 4, 5, 0 }) {
			pick(row);
			assertEquals(row, activity.currentPage);
			// The behind list's tag holds the row view last picked, which is the highlighted one.
			assertEquals(row(row), activity.behindList.getTag());
		}
	}

	@Test
	public void titlePopupReloadsAndBackStepsBackThenAsksToExit() {
		WebView web = web(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// a link in the page, followed as the WebView would
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bbs.forum.example/thread-1-1.html");
		activity.titleText.performClick();
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		// Option 0 of the title popup leaves the section URL as the last one loaded.
		options.performItemClick(null, 0, 0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		String link = "http://bbs.forum.example/thread-2-1.html";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		// Two history entries let the WebView go back, so the first back steps back in the page.
		shadowOf(web).pushEntryToHistory(url); // the WebView's history of the two pages
		shadowOf(web).pushEntryToHistory(link);
		// The latest dialog is kept so the test can show that the first back opened no new dialog.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		back();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(update, ShadowAlertDialog.getLatestAlertDialog());

		// With no earlier page left, this back shows the exit confirmation.
		back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.main_exit_message), shadowOf(exit).getMessage());
		// Confirming the dialog finishes the activity.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
