package cn.norvaren.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import cn.norvaren.client.appfolder.AppsFragment;
import cn.norvaren.client.appfolder.FolderRecord;
import cn.norvaren.client.model.StringPair;
import cn.norvaren.client.view.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen's current section: a web page per tab, or the app folders.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
	private final FragmentActivity activity;
	List tabs = new ArrayList();
	private List titles = new ArrayList();

	public MainPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	// one web page per tab: the section's URL with the tab's query
	public void setTabs(List items, String url) {
		for (int i = 0; i < items.size(); i++) {
			StringPair tab = (StringPair) items.get(i);
			tabs.add(WebViewFragment.newInstance(url + tab.getSecond()));
			titles.add(tab.getFirst());
		}
		notifyDataSetChanged();
	}

	// one page per app folder
	public void setTabs(List folders) {
		for (int i = 0; i < folders.size(); i++) {
			FolderRecord folder = (FolderRecord) folders.get(i);
			tabs.add(new AppsFragment(activity, folder.getRowId()));
			titles.add(folder.getName());
		}
		notifyDataSetChanged();
	}

	// drops the pages and their fragments, so the next section's pages are made anew
	public void clear() {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabs.size(); i++) {
			ft.remove((Fragment) tabs.get(i));
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
		tabs.clear();
		titles.clear();
	}

	// no pages at all
	public void clearTabs() {
		clear();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) tabs.get(position);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) titles.get(position);
	}
}
