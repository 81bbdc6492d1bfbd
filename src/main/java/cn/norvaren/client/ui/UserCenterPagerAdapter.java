/*
 * Supplies the user center ViewPager with fragments added at run time, each paired with a title.
 */
package cn.norvaren.client.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import cn.norvaren.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：用户中心apdater适配类。<br>
 *
 */
public class UserCenterPagerAdapter extends FragmentPagerAdapter {//ViewPager适配类

	private final int[] colors = new int[] { R.color.red, R.color.green,
			R.color.blue, R.color.white, R.color.black };
	//fragment列表
	private ArrayList fragments = new ArrayList<Fragment>();
	//fragment标题列表
	public List titles = new ArrayList();
	private final UserCenterActivity activity;
	//构造函数fragment管理类
	public UserCenterPagerAdapter(UserCenterActivity activity, UserCenterActivity host) {
		super(host.getSupportFragmentManager());//初始化fragment管理类
		this.activity = activity;
	}

	//添加一个fragment和标题
	public void addFragment(String title, Fragment fragment) {
		// fragments and titles stay index-aligned only because both are appended together here.
		// notifyDataSetChanged makes the pager pick up the new count. UserCenterClickListener
		// reads the public titles list for its popup, so adding to it elsewhere breaks the
		// pairing.
		fragments.add(fragment);
		titles.add(title);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	//获取标题
	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) titles.get(position);
	}

}
