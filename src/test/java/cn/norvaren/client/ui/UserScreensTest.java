/*
 * Robolectric tests that drive the splash, log-in, register and just-look screens against the
 * local HTTP server that StandInServer.start opens once for the class. The helpers share one
 * pattern: act on a view, then idle the main looper so queued work runs. When background threads
 * are involved, await polls instead. The PostRecordingWebView shadow records what the log-in
 * screen posts to its hidden web view. syncPageFinished reads that record and then completes the
 * page load by hand, which lets the activity save its preferences and open the next screen. Each
 * test registers its own user name because ForumEndpoint keeps accounts in static maps and answers
 * state -3 to a name it already holds.
 */
package cn.norvaren.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.norvaren.client.R;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.crash.CrashHandler;
import cn.norvaren.stub.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Splash, log-in, register and just-look, against the stand-in's account calls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserScreensTest.PostRecordingWebView.class)
public class UserScreensTest {
	/**
	 * Start of the form posted to syncLogin.php, for example
	 * "ac=syncLogin&username=f2user&pwd=pw&questId=0"; tests match it with startsWith.
	 */
	static final String SYNC = "ac=syncLogin&username=";

	/** The host's part: Robolectric's WebView drops a post; this keeps it, as it keeps a loaded URL. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Both stay null until postUrl runs, and syncPageFinished polls postedUrl for that change.
		 */
		String postedUrl, postedData;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			// Decoded with the platform default charset, which is enough for the ASCII forms these
			// tests check.
			postedData = new String(postData);
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		// Returns at once if the server is already running, so any test class can call it.
		StandInServer.start();
		// the spinner tells its listener after a layout, with the picked row's view, as Android does
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void spinner() {
		// Cleared so that later test classes get Robolectric's default spinner behaviour.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Runs the main looper until done holds; the tasks' background work runs on real threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of a 50 ms sleep plus a looper idle, about 10 seconds in all, so
		// results that background threads post to the main looper get to run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never held within the rounds.
		assertTrue(done.getAsBoolean());
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String str(int id) {
		return app().getString(id);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String next(Activity a) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one, and a call with nothing queued throws a NullPointerException here.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static SharedPreferences prefs() {
		// The same file and private mode (0) that the activity writes its saved log-in to.
		return app().getSharedPreferences(UserLoginUidActivity.PREFS_NAME, 0);
	}

	/**
	 * The tests show the extra choosing where a successful log-in leads: true opens MainActivity,
	 * and false opens UserCenterActivity.
	 */
	static ActivityController<UserLoginUidActivity> logIn(boolean fromSplash) {
		Intent intent = new Intent(app(), UserLoginUidActivity.class).putExtra("EXTRAS_IS_FROM_SPLASHACTIVITY", fromSplash);
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(UserLoginUidActivity.class, intent).setup();
	}

	/**
	 * Waits for the hidden web view's sync page, then finishes it as the WebView would; returns the
	 * posted form, as the credentials stay out of the URL.
	 */
	static String syncPageFinished(UserLoginUidActivity a) throws InterruptedException {
		WebView web = a.hiddenWebView;
		PostRecordingWebView posted = Shadow.extract(web);
		// The post only comes after the account call on a background thread, so the test polls for
		// it.
		await(() -> posted.postedUrl != null);
		assertEquals("http://bbs.forum.example/api/syncLogin.php", posted.postedUrl);
		// Robolectric loads no page, so the test fires onPageFinished itself; only after this does
		// the activity save the log-in and start the next screen.
		shadowOf(web).getWebViewClient().onPageFinished(web, posted.postedUrl);
		return posted.postedData;
	}

	@Test
	public void launcherShowsSplashThenLogInAndSetsCrashHandler() {
		// SplashActivity installs CrashHandler as the JVM-wide default, so the old handler is
		// restored in finally to keep it from leaking into other tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// The launch intent names the manifest's launcher activity.
			Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
			assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
			// Advances the main looper's clock by 2 seconds so the splash's delayed move to the
			// log-in screen runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(UserLoginUidActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(next.getBooleanExtra("EXTRAS_IS_FROM_SPLASHACTIVITY", false));
			assertTrue(splash.isFinishing());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void logInChecksFieldsThenSyncsAndOpensMainScreen() throws Exception {
		// For a register, ForumEndpoint puts the new uid in "state", so the uid comes back as a
		// string such as "1".
		String uid = (String) AccountApiImpl.getInstance(app()).register("f2user", "pw", "f2@example.com").get("state");
		UserLoginUidActivity a = logIn(true).get();
		// With both fields empty, the username check fires first; the checks then go password,
		// then answer.
		click(a, R.id.button_user_login);
		assertEquals(str(R.string.user_username), ShadowToast.getTextOfLatestToast());
		a.usernameInput.setText("f2user");
		click(a, R.id.button_user_login);
		assertEquals(str(R.string.user_pwd), ShadowToast.getTextOfLatestToast());
		a.passwordInput.setText("pw");
		// Row 1 picks a question; the spinner listener, which runs on the idle, shows the answer
		// field.
		a.questionSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.answerInput.getVisibility());
		click(a, R.id.button_user_login);
		assertEquals(str(R.string.user_answer), ShadowToast.getTextOfLatestToast());
		// the stand-in's accounts set no question: a question and answer are refused
		a.answerInput.setText("x");
		click(a, R.id.button_user_login);
		// Polled because the log-in call runs off the main thread; the server answers state 0
		// whenever questionid is not 0.
		await(() -> str(R.string.user_login_error).equals(ShadowToast.getTextOfLatestToast()));

		// Row 0 means no question, which hides the answer field and sends questionid 0 with an
		// empty answer, and the server accepts that.
		a.questionSpinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.answerInput.getVisibility());
		// an unticked save-password box keeps the password out of the saved log-in
		a.savePwdBox.setChecked(false);
		click(a, R.id.button_user_login);
		assertTrue(syncPageFinished(a).startsWith(SYNC + "f2user&pwd=pw&questId=0"));
		// The password key is written as an empty string rather than removed, so the default null
		// would fail this check.
		assertEquals("", prefs().getString(UserLoginUidActivity.KEY_PWD, null));
		// "logined" is the token value for a completed log-in; the just-look test expects an empty
		// string instead.
		assertEquals("logined", prefs().getString(UserLoginUidActivity.KEY_LOGIN_TOKEN, null));
		assertEquals("f2user", prefs().getString(UserLoginUidActivity.KEY_USERNAME, null));
		// The saved uid is the one the register call returned.
		assertEquals(uid, prefs().getString(UserLoginUidActivity.KEY_UID, null));
		assertEquals(MainActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void savedAccountLogsInByItselfAndOpensUserCentre() throws Exception {
		AccountApiImpl.getInstance(app()).register("f2auto", "pw", "f2a@example.com");
		// commit writes synchronously, so the values are in place before the activity reads them
		// at creation.
		prefs().edit().putString(UserLoginUidActivity.KEY_USERNAME, "f2auto").putString(UserLoginUidActivity.KEY_PWD, "pw").commit();
		UserLoginUidActivity a = logIn(false).get();
		// The activity fills the password field from the saved preferences.
		assertEquals("pw", a.passwordInput.getText().toString());
		// No click happens here: the saved name and password start the log-in on their own.
		assertTrue(syncPageFinished(a).startsWith(SYNC + "f2auto"));
		assertEquals(UserCenterActivity.class.getName(), next(a));
		// auto-login needs the saved password: unticking one unticks the other
		CheckBox auto = a.findViewById(R.id.cbAutoLogin), save = a.findViewById(R.id.cbSavePwd);
		save.setChecked(false);
		assertFalse(auto.isChecked());
		auto.setChecked(true);
		assertTrue(save.isChecked());
	}

	@Test
	public void registerChecksFieldsThenLogInLogsIn() throws Exception {
		ActivityController<UserLoginUidActivity> login = logIn(false);
		click(login.get(), R.id.button_register);
		// The register screen is started for a result, and the request is replayed into a real
		// UserRegisterActivity.
		Intent request = shadowOf(login.get()).getNextStartedActivityForResult().intent;
		UserRegisterActivity r = Robolectric.buildActivity(UserRegisterActivity.class, request).setup().get();
		// The fields are listed in the order the submit checks them.
		EditText[] fields = { r.usernameInput, r.passwordInput, r.findViewById(R.id.edittext_user_pwd_repeat),
				r.findViewById(R.id.edittext_email) };
		String[] values = { "f3user", "pw", "other", "f3@example.com" };
		// Trace of the loop: round 0 with nothing set gives the username toast, then the username
		// is set; round 1 gives the password toast, then the password is set; round 2, with the
		// repeat empty, gives the password toast again, then the repeat is set to "other"; round 3
		// gives the Email toast, then the email is set; round 4 gives the mismatch toast.
		String[] toasts = { str(R.string.user_username), str(R.string.user_pwd), str(R.string.user_pwd), "请输入Email",
				"2次输入的密码不一致" };
		for (int i = 0; i < toasts.length; i++) {
			click(r, R.id.submit);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			if (i < values.length)
				fields[i].setText(values[i]);
		}
		// Making the repeat match lets the submit go through to the server.
		fields[2].setText("pw");
		click(r, R.id.submit);
		// Registering runs in the background, and the screen finishes once the server has
		// answered.
		await(r::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		ShadowActivity shadow = shadowOf(r);
		// Hands the register screen's result code and data back to the log-in activity.
		shadowOf(login.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
		// After this pause and resume, the log-in activity logs in with the registered name and
		// password.
		login.pause().resume();
		assertTrue(syncPageFinished(login.get()).startsWith(SYNC + "f3user&pwd=pw"));
		// Here the password is saved, unlike the unticked save-password case in the first log-in
		// test.
		assertEquals("pw", prefs().getString(UserLoginUidActivity.KEY_PWD, null));
	}

	@Test
	public void justLookOpensMainScreenWithoutAccount() {
		UserLoginUidActivity a = logIn(true).get();
		click(a, R.id.button_just_see);
		// An empty token marks use without an account.
		assertEquals("", prefs().getString(UserLoginUidActivity.KEY_LOGIN_TOKEN, null));
		assertEquals(MainActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}
}
