/*
 * Adds a sliding menu to the fragment activity base by delegating to one SlidingMenuHelper. The
 * helper is created and initialized in onCreate right after super.onCreate. It receives postInit
 * in onPostCreate and saveState in onSaveInstanceState, so every other method that uses it needs
 * onCreate to have run. Content and behind views get full-size layout params unless params are
 * passed.
 */
package cn.norvaren.client.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.norvaren.client.slidingmenu.SlidingMenu;
import cn.norvaren.client.slidingmenu.SlidingMenuHelper;

public class BaseSlidingFragmentActivity extends BaseFragmentActivity {

	private SlidingMenuHelper slidingMenuHelper;

	public void setBehindContentViewById(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	public void addBehindView(View view,
			android.view.ViewGroup.LayoutParams params) {
		this.slidingMenuHelper.addBehindView(view, params);
	}

	@Override
	public View findViewById(int id) {
		// An id not found in the content view falls back to a lookup in the menu, so views in the
		// behind layout resolve here too.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		return this.slidingMenuHelper.findViewInMenu(id);
	}

	public SlidingMenu getSlidingMenu() {
		return this.slidingMenuHelper.getMenu();
	}

	public void showMenu() {
		this.slidingMenuHelper.showMenu();
	}

	public void showContent() {
		this.slidingMenuHelper.showContent();
	}

	public void toggleMenu() {
		this.slidingMenuHelper.toggleMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.slidingMenuHelper = new SlidingMenuHelper(this);
		this.slidingMenuHelper.init(savedInstanceState);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper sees the key first; the base class gets it only when the helper returns
		// false.
		boolean handled = this.slidingMenuHelper.onKeyUp(keyCode, event);
		if (!handled)
			return super.onKeyUp(keyCode, event);
		return handled;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.slidingMenuHelper.postInit(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.slidingMenuHelper.saveState(outState);
	}

	public void setBehindContentView(View view) {
		addBehindView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		// The base class attaches the view before the helper receives it.
		super.setContentView(view, params);
		this.slidingMenuHelper.setContentView(view, params);
	}
}
