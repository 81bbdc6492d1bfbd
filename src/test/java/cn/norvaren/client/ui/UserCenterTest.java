/*
 * Drives UserCenterActivity against StandInServer, once for a registered account and once for an
 * unknown uid. The helpers shared from UserScreensTest provide the app, the preferences, string
 * lookup and await. The screen reads a uid and a log-in token from those preferences when it
 * starts. The tests check the profile or error page, the mobile report dialog, the title popup,
 * that the page survives re-creation, and both log-out paths, each of which empties the
 * preferences.
 */
package cn.norvaren.client.ui;

import static cn.norvaren.client.ui.UserScreensTest.app;
import static cn.norvaren.client.ui.UserScreensTest.await;
import static cn.norvaren.client.ui.UserScreensTest.prefs;
import static cn.norvaren.client.ui.UserScreensTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApi;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.stub.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre's pages, the mobile report and both log-outs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	static String text(UserCenterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profilePageShowsAccountReportsMobileAndLogsOut() throws Exception {
		AccountApi api = AccountApiImpl.getInstance(app());
		// The "state" value that register returns is used as the account's uid.
		String uid = (String) api.register("f6user", "pw", "f6@example.com").get("state");
		api.login("f6user", "pw", "0", "");
		// The mobile model sent here is what the profile page shows later.
		api.submitInfo("Model A");
		// The uid and token are committed synchronously, so they are saved before the activity
		// starts and reads them.
		prefs().edit().putString(UserLoginUidActivity.KEY_UID, uid).putString(UserLoginUidActivity.KEY_LOGIN_TOKEN, "logined").commit();
		ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class).setup();
		UserCenterActivity a = screen.get();
		// The profile page's views exist only after the account info has loaded in the background.
		await(() -> a.findViewById(R.id.user_textview_name) != null);
		assertEquals(View.GONE, a.loadingView.getVisibility());
		assertEquals(str(R.string.user_center_my_Intro), a.userPagerAdapter.titles.get(0));
		assertEquals("f6user", text(a, R.id.user_textview_name));
		assertEquals("UID：" + uid, text(a, R.id.user_id));
		await(() -> "Model A".equals(text(a, R.id.mobile_type)));
		ImageView avatar = a.findViewById(R.id.user_imageview_icon);
		// the stand-in's avatar replaces the loading placeholder
		await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.bg_load_default);

		// the report dialog sends the typed mobile
		a.findViewById(R.id.mobile_modify).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Model B");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Success is reported only by a toast, so the test waits for its text.
		await(() -> str(R.string.alert_report_mobile_success).equals(ShadowToast.getTextOfLatestToast()));

		// the system re-creates the screen (a rotation) with the profile page it held
		UserCenterActivity again = screen.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("f6user", text(again, R.id.user_textview_name));

		// log out clears the saved log-in, then the sync page closes the screen
		again.findViewById(R.id.user_button_logOut).performClick();
		// The log-in is cleared at once, before the logout page loads.
		assertTrue(prefs().getAll().isEmpty());
		WebView web = again.findViewById(R.id.wvHide);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://bbs.client.example/api/syncLogin.php?ac=syncLogout", url);
		// Finishing the sync-logout page is what closes the screen.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(again.isFinishing());
	}

	@Test
	public void unknownAccountShowsLogOutPageAndTitlePopupPicksPage() throws Exception {
		// Uid 999 is not an account on the server, so loading its info fails.
		prefs().edit().putString(UserLoginUidActivity.KEY_UID, "999").putString(UserLoginUidActivity.KEY_LOGIN_TOKEN, "logined").commit();
		ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class).setup();
		UserCenterActivity a = screen.get();
		await(() -> a.findViewById(R.id.user_textview_error) != null);
		// When the info fails, the first page is titled with the error text.
		assertEquals(str(R.string.user_center_get_info_error), a.userPagerAdapter.titles.get(0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_textview_error).getVisibility());

		a.findViewById(R.id.imageview_user_title).performClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.listview);
		// The popup lists the page titles in the same order as the pager.
		assertEquals(a.userPagerAdapter.titles.get(0), list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		// Picking an entry dismisses the popup and moves the pager to that page.
		assertFalse(popup.isShowing());
		assertEquals(0, a.userPager.getCurrentItem());

		// re-created by the system, the log-out page still shows its error
		UserCenterActivity again = screen.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, again.findViewById(R.id.user_textview_error).getVisibility());

		// the log-out page's button
		again.findViewById(R.id.user_button_logOut).performClick();
		// On the error page, log-out finishes the screen once the looper has run, with no web page
		// to wait for.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(again.isFinishing());
	}
}
