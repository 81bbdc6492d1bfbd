/*
 * Calls must come in order: init, then setContentView and addBehindView, then postInit once the
 * content view has a parent. postInit swaps the content view in that parent for the menu.
 * saveState and postInit carry the menu's open state across recreation.
 */
package cn.norvaren.client.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts an activity's content view into a SlidingMenu together with the behind view: the content
 * view is set first as usual and moved into the menu in postInit.
 */
public class SlidingMenuHelper {
	private static final String KEY_MENU_SHOWING = "SlidingMenuHelper.menuShowing";
	private final Activity activity;
	private SlidingMenu menu;
	private View contentView;
	private ViewGroup.LayoutParams contentParams;

	public SlidingMenuHelper(Activity activity) {
		this.activity = activity;
	}

	public void init(Bundle savedInstanceState) {
		menu = new SlidingMenu(activity);
	}

	/**
	 * Only records the view and its params; it becomes the menu's child in postInit.
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentView = view;
		contentParams = params;
		menu.setContent(view);
	}

	public void addBehindView(View view, ViewGroup.LayoutParams params) {
		menu.setMenu(view, params);
	}

	public void postInit(Bundle savedInstanceState) {
		// Needs the content view already inside a parent ViewGroup. The content is re-added above
		// the behind view, because that view was inserted at index 0.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		parent.removeView(contentView);
		menu.addView(contentView, contentParams);
		parent.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// showMenu offsets by the current width, which is 0 before layout; SlidingMenu re-applies
		// the offset once its size changes.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean(KEY_MENU_SHOWING))
			menu.showMenu();
	}

	public void saveState(Bundle outState) {
		outState.putBoolean(KEY_MENU_SHOWING, menu.isMenuShowing());
	}

	public View findViewInMenu(int id) {
		return menu.findViewById(id);
	}

	public SlidingMenu getMenu() {
		return menu;
	}

	public void showMenu() {
		menu.showMenu();
	}

	public void showContent() {
		menu.showContent();
	}

	public void toggleMenu() {
		menu.toggle();
	}

	// back closes an open menu
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && menu.isMenuShowing()) {
			menu.showContent();
			return true;
		}
		return false;
	}
}
