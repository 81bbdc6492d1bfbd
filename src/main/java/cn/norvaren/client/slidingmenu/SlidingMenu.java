package cn.norvaren.client.slidingmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a menu view behind the content view. Showing the menu slides the content right until only
 * a margin of it stays on screen; showing the content slides it back. A drag to the right opens
 * the menu: from the content's left margin only, or from anywhere in full-screen touch mode.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View contentView;
	private boolean menuShowing = false;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN; // the pager opens on its first page
	private final int touchSlop;
	private final int margin;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	public void setMenu(View view, ViewGroup.LayoutParams params) {
		addView(view, 0, params);
	}

	// the view that slides; SlidingMenuHelper adds it above the menu view
	public void setContent(View view) {
		contentView = view;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		contentView.setTranslationX(getWidth() - margin);
	}

	public void showContent() {
		menuShowing = false;
		contentView.setTranslationX(0);
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (menuShowing)
			contentView.setTranslationX(w - margin);
	}

	// true when a touch from downX moved by dx opens or closes the menu
	private boolean slides(float dx) {
		if (menuShowing)
			return dx < -touchSlop;
		return dx > touchSlop
				&& (touchModeAbove == TOUCHMODE_FULLSCREEN || downX < margin);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// with the menu open, a touch on the content's visible edge closes it
			return menuShowing && downX >= contentView.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			return slides(ev.getX() - downX);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP
				&& (slides(ev.getX() - downX) || menuShowing
						&& downX >= contentView.getTranslationX()))
			toggle();
		return true;
	}
}
