/*
 * Tests LoadTabsTask's per-section rules by calling loadTabs and applyTabs directly on a freshly
 * set-up MainActivity. Each menu sets the current page and yields its URL and its number of tabs.
 * An empty result shows the fail view. A signed-in or saved account is added to the URLs. Setup
 * clears MainActivity's static forum state, starts StandInServer once, and runs AsyncTasks inline.
 */
package cn.norvaren.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.norvaren.client.account.AccountApi;
import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.cache.KeyHasher;
import cn.norvaren.client.listing.MenuBase;
import cn.norvaren.client.storage.KeyPrefs;
import cn.norvaren.stub.StandInServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The section rules of LoadTabsTask: page, URL and tabs by menu type, the account in the URLs. */
@RunWith(RobolectricTestRunner.class)
public class LoadTabsTaskTest {
	MainActivity activity;
	LoadTabsTask task;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() {
		// These statics outlive a test in the same JVM, so each test resets them before the
		// activity reads them.
		MainActivity.forumInfoLoaded = false;
		MainActivity.forumUid = null;
		// Runs each AsyncTask body on the calling thread, so the task's work is done when setup
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		task = new LoadTabsTask(activity);
	}

	String url(MenuBase menu) {
		// loadTabs returns a map whose "url" entry is the section's page URL and whose "tabs"
		// entry lists its tabs.
		return (String) task.loadTabs(new MenuBase[] { menu }).get("url");
	}

	@Test
	public void eachMenuTypeHasItsPageUrlAndTabs() {
		MainActivity a = activity;
		MenuBase menus[] = { a.homeMenu, a.portalMenu, a.romMenu, a.forumMenu, a.folderMenu, a.qaMenu };
		String urls[] = { "http://bbs.forum.example?ISAPP=yes",
				"http://www.forum.example/portal.php?mod=list&catid=1&ISAPP=yes",
				"http://bbs.forum.example/forum_rom-index.html?ISAPP=yes",
				"http://bbs.forum.example/forum-397-1.html?ISAPP=yes", null,
				"http://bbs.forum.example/plugin.php?id=qa_plugin:qa_plugin&ISAPP=yes" };
		int tabs[] = { 3, 1, 2, 2, 4, 2 };
		for (int page = 0; page < menus.length; page++) {
			Map map = task.loadTabs(new MenuBase[] { menus[page] });
			assertEquals(page, a.currentPage);
			// With no account, "&sfid=" is appended with an empty value.
			assertEquals(urls[page] == null ? null : urls[page] + "&sfid=", map.get("url"));
			assertEquals(tabs[page], ((List) map.get("tabs")).size());
		}
		// nothing loaded: the fail view instead of pages
		task.applyTabs(new HashMap());
		assertEquals(View.VISIBLE, a.loadFailView.getVisibility());
		assertEquals(View.GONE, a.pageIndicatorLayout.getVisibility());
		assertEquals(0, a.pagerAdapter.getCount());
	}

	@Test
	public void signedInAccountGoesIntoTheUrlsAndIsSaved() {
		String name = "tabs" + System.nanoTime();
		AccountApi api = AccountApiImpl.getInstance(activity);
		api.register(name, "pw", name + "@mail.example");
		String uid = (String) api.login(name, "pw", "0", "").get("uid");
		// Clearing the flag makes the next loadTabs fetch forum info again with the new log-in.
		MainActivity.forumInfoLoaded = false;

		// The account suffix is the uid, a key hashed from "KEY_SALT_PLACEHOLDER" plus the name,
		// and the name.
		String account = "&sfid=" + uid + "&key=" + KeyHasher.hash("KEY_SALT_PLACEHOLDER" + name) + "&sname=" + name;
		assertEquals("http://bbs.forum.example/plugin.php?id=forum_rom:index&a=post&t=" + uid
				+ "&p=1&s=1&ISAPP=yes" + account, url(activity.romMenu));
		assertEquals(uid, activity.getSavedForumUid());
		assertNotNull(KeyPrefs.getForumCode(activity));

		// a new start takes the saved account
		activity.saveForum("77", "saved");
		MainActivity.forumInfoLoaded = false;
		assertEquals("http://bbs.forum.example?ISAPP=yes&sfid=77&key="
				+ KeyHasher.hash("KEY_SALT_PLACEHOLDER" + "saved") + "&sname=saved", url(activity.homeMenu));
	}
}
