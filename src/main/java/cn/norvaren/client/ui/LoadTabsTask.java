/*
 * Background task that, given one menu object, builds the tab list and start address for one of
 * MainActivity's six sections and installs them into the activity's pager. onPreExecute hides the
 * pager and shows the loading view, doInBackground runs loadTabs off the UI thread, and
 * onPostExecute hands the resulting map to applyTabs. loadTabs also resolves the forum account,
 * through the static flag MainActivity.forumInfoLoaded shared by all tasks, and appends an account
 * query to each section address. The map carries the keys "tabs" and "url", and
 * activity.currentPage records the chosen section for applyTabs to read.
 */
package cn.norvaren.client.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.norvaren.client.account.AccountApiImpl;
import cn.norvaren.client.cache.KeyHasher;
import cn.norvaren.client.schema.AccountInfo;
import cn.norvaren.client.listing.CountedMenu;
import cn.norvaren.client.listing.FolderMenu;
import cn.norvaren.client.listing.ItemMenu;
import cn.norvaren.client.listing.MenuBase;
import cn.norvaren.client.listing.MultiListMenu;
import cn.norvaren.client.listing.SimpleMenu;
import cn.norvaren.client.listing.TabbedMenu;
import cn.norvaren.client.storage.KeyPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LoadTabsTask extends AsyncTask {
	final MainActivity activity;
	private boolean isFirstLoad = true;

	public LoadTabsTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Only menus[0] is read, and its runtime type, not its identity, picks the section; any other
	 * type makes the method return null instead of a map.
	 */
	protected Map loadTabs(MenuBase menus[]) {
		MenuBase menuBase = menus[0];
		List list = new ArrayList();
		Map map = new HashMap();
		// Default query when no account resolves: an empty sfid parameter, so every address still
		// ends with it.
		String accountQuery = "&sfid=";
		List urlParamList = new ArrayList();
		String uid = null;
		// The flag is set before resolving, so every later task takes the cached-uid branch below
		// even when this resolution finds no account.
		if (!MainActivity.forumInfoLoaded) {
			MainActivity.forumInfoLoaded = true;
			MainActivity.forumUid = activity.getSavedForumUid();
			String uname = activity.getSavedForumName();
			// A saved uid plus a stored forum code count as a usable login. The key is a hash of a
			// fixed salt string joined to the saved name, followed by the url-encoded name, e.g.
			// uid 42 and name bob give "&sfid=42&key=<hash>&sname=bob".
			if (!TextUtils.isEmpty(MainActivity.forumUid)
					&& KeyPrefs.getForumCode(activity) != null) {
				uid = MainActivity.forumUid;
				urlParamList.add(new BasicNameValuePair("sname", uname));
				accountQuery = (new StringBuilder())
						.append("&sfid=")
						.append(MainActivity.forumUid)
						.append("&key=")
						.append(KeyHasher.hash((new StringBuilder())
								.append("KEY_SALT_PLACEHOLDER")
								.append(uname).toString()))
						.append("&")
						.append(URLEncodedUtils.format(urlParamList,
								"utf-8")).toString();
			} else {
				// Otherwise the account API is asked for the current account; a null, invalid or
				// zero-uid result leaves uid null and the default query in place.
				AccountInfo accountInfo = AccountApiImpl.getInstance(activity)
						.fetchInfo(false);
				if (accountInfo != null && accountInfo.isValid()
						&& accountInfo.getUid() != 0) {
					uid = String.valueOf(accountInfo.getUid());
					uname = accountInfo.getName();
					accountQuery = (new StringBuilder()).append("&sfid=")
							.append(accountInfo.getUid()).toString();
					urlParamList.add(new BasicNameValuePair("sname", uname));
					accountQuery = (new StringBuilder())
							.append(accountQuery)
							.append("&key=")
							.append(KeyHasher.hash((new StringBuilder())
									.append("KEY_SALT_PLACEHOLDER")
									.append(uname).toString()))
							.append("&")
							.append(URLEncodedUtils.format(urlParamList,
									"utf-8")).toString();
					// Persists the resolved uid and name through the activity so a later first run
					// can take the saved branch.
					if (uid != null && !"0".equals(uid)) {
						activity.saveForum(uid, accountInfo.getName());
					}
				}
				// The forum code is stored whenever the fetch returned one, even if the account
				// was rejected by the check above.
				if (accountInfo != null && accountInfo.getForumCode() != null) {
					KeyPrefs.setForumCode(activity, accountInfo.getForumCode());
				}
			}
		} else {
			// Later runs reuse the static uid; "0" counts as logged out. The name is not known
			// here, so the key hashes the salt alone and sname is sent empty.
			uid = MainActivity.forumUid;
			if (uid != null && !"0".equals(uid)) {
				urlParamList.add(new BasicNameValuePair("sname", ""));
				accountQuery = (new StringBuilder())
						.append("&sfid=")
						.append(uid)
						.append("&key=")
						.append(KeyHasher.hash((new StringBuilder())
								.append("KEY_SALT_PLACEHOLDER").append("")
								.toString()))
						.append("&")
						.append(URLEncodedUtils.format(urlParamList, "utf-8"))
						.toString();
			}
		}
		// Menu type picks the section: MultiListMenu 0, SimpleMenu 1, TabbedMenu 2, ItemMenu 3,
		// FolderMenu 4, CountedMenu 5. currentPage is written here on the background thread and
		// read later by applyTabs on the UI thread.
		if (menuBase instanceof MultiListMenu) {
			activity.currentPage = 0;
			map.put("tabs", activity.homeMenu.getItems());
			map.put("url", (new StringBuilder())
					.append("http://bbs.forum.example?ISAPP=yes").append(accountQuery)
					.toString());
		} else if (menuBase instanceof ItemMenu) {
			activity.currentPage = 3;
			map.put("tabs", activity.forumMenu.getItems());
			map.put(
					"url",
					(new StringBuilder())
							.append("http://bbs.forum.example/forum-397-1.html?ISAPP=yes")
							.append(accountQuery).toString());
		} else if (menuBase instanceof SimpleMenu) {
			activity.currentPage = 1;
			map.put("tabs", activity.portalMenu.getItems());
			map.put(
					"url",
					(new StringBuilder())
							.append("http://www.forum.example/portal.php?mod=list&catid=1&ISAPP=yes")
							.append(accountQuery).toString());
		} else if (menuBase instanceof CountedMenu) {
			activity.currentPage = 5;
			map.put("tabs", activity.qaMenu.getItems());
			map.put(
					"url",
					(new StringBuilder())
							.append("http://bbs.forum.example/plugin.php?id=qa_plugin:qa_plugin&ISAPP=yes")
							.append(accountQuery).toString());
		} else if (menuBase instanceof TabbedMenu) {
			// With a uid the section opens that user's own listing at page 1; without one it opens
			// the general index page.
			activity.currentPage = 2;
			map.put("tabs", activity.romMenu.getItems());
			if (uid != null)
				map.put(
						"url",
						(new StringBuilder())
								.append("http://bbs.forum.example/plugin.php?id=forum_rom:index&a=post&t=")
								.append(uid).append("&p=1&s=1&ISAPP=yes")
								.append(accountQuery).toString());
			else
				map.put(
						"url",
						(new StringBuilder())
								.append("http://bbs.forum.example/forum_rom-index.html?ISAPP=yes")
								.append(accountQuery).toString());
		} else if (menuBase instanceof FolderMenu) {
			// The folder section puts only "tabs"; no "url" key is added, so applyTabs passes the
			// list alone.
			activity.currentPage = 4;
			map.put("tabs", activity.folderMenu.getFolders());
		} else {
			map = null;
		}
		return map;
	}

	/**
	 * Runs on the UI thread with the map from loadTabs; it clears the old pages, installs tabs for
	 * the section in currentPage, and switches the loading, failure and indicator views.
	 */
	protected void applyTabs(Map map) {
		super.onPostExecute(map);
		// Re-enables the flag that onPreExecute cleared for the duration of the load.
		activity.moreEnabled = true;
		activity.pagerAdapter.clear();
		activity.abovePager.removeAllViews();
		// An empty map shows the failure view and clears the tabs instead of installing any.
		if (!map.isEmpty()) {
			if (activity.currentPage == 0)
				activity.pagerAdapter.setTabs(
						(List) map.get("tabs"), (String) map.get("url"));
			else if (4 == activity.currentPage)
				activity.pagerAdapter.setTabs((List) map.get("tabs"));
			else if (2 == activity.currentPage)
				activity.pagerAdapter.setTabs(
						(List) map.get("tabs"), (String) map.get("url"));
			else
				activity.pagerAdapter.setTabs(
						(List) map.get("tabs"), (String) map.get("url"));
			activity.rightArrow.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);
			activity.loadFailView.setVisibility(View.GONE);
			// The page indicator appears only when there is more than one tab.
			if (((List) map.get("tabs")).size() > 1)
				activity.pageIndicatorLayout.setVisibility(View.VISIBLE);
			else
				activity.pageIndicatorLayout.setVisibility(View.GONE);
		} else {
			activity.pagerAdapter.clearTabs();
			activity.loadingView.setVisibility(View.GONE);
			activity.loadFailView.setVisibility(View.VISIBLE);
			activity.pageIndicatorLayout.setVisibility(View.GONE);
		}
		activity.abovePager.setVisibility(View.VISIBLE);
		// The folder section opens on index 2 without a scroll animation; every other section
		// opens on index 0.
		if (4 == activity.currentPage)
			activity.abovePager.setCurrentItem(2, false);
		else
			activity.abovePager.setCurrentItem(0);
		activity.pageIndicator.refresh();
	}

	/**
	 * The cast succeeds because callers pass a MenuBase[] as execute's varargs array, which
	 * reaches this method as-is.
	 */
	@Override
	protected Object doInBackground(Object params[]) {
		return loadTabs((MenuBase[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyTabs((Map) result);
	}

	@Override
	protected void onPreExecute() {
		activity.leftArrow.setVisibility(View.GONE);
		activity.rightArrow.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.abovePager.setVisibility(View.GONE);
		activity.abovePager.removeAllViews();
		activity.pagerAdapter.clear();
		activity.showContent();
		super.onPreExecute();
		activity.moreEnabled = false;
	}
}
