/*
 * Base for fragment activities: it logs each subclass's creation under its simple class name, then
 * drops the window title.
 */
package cn.norvaren.client.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import cn.norvaren.client.cache.LogUtil;

public class BaseFragmentActivity extends FragmentActivity {
//BaseActivity的FragmentActivity版本
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(
				BaseFragmentActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onCreate() invoked!!");
		super.onCreate(savedInstanceState);
		// Subclasses must call setContentView only after super.onCreate, because the feature
		// request fails once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
	}
}
