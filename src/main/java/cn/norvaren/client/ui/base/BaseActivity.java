/*
 * Base activity that hides the title bar and logs each lifecycle callback under the concrete
 * subclass name. It also keeps one dialog and one background task, both released in onDestroy.
 * showDialog stores the dialog it shows, so only the latest one is tracked. finish adds a slide
 * transition, while finishWithoutAnimation skips it.
 */
package cn.norvaren.client.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import cn.norvaren.client.R;
import cn.norvaren.client.cache.LogUtil;

public class BaseActivity extends Activity {
//加入对话框和任务管理的基类
	public AlertDialog dialog;//当前显示的对话框
	protected AsyncTask task;//任务管理
	private int counter = 0;

	//弹出一个对话框，并返回对话框
	public AlertDialog showDialog(String title, String msg) {
		// Each call replaces dialog, so a dialog shown earlier is no longer referenced here and
		// onDestroy will not dismiss it.
		dialog = (new AlertDialog.Builder(this)).setTitle(title)
				.setMessage(msg).show();
		return dialog;
	}
	//打开一个活动	
	public void openActivity(Class clazz) {
		openActivityWithExtras(clazz, null);
	}
	//打开一个活动并附带bundle数据
	protected void openActivityWithExtras(Class clazz, Bundle extras) {
		Intent intent = new Intent(this, clazz);//初始化一个意图
		if (extras != null) {
			intent.putExtras(extras);//设置意图的内容
		}
		startActivity(intent);//意图主活动跳到子活动
	}
	//显示一个长消息toast
	public void showLongToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);//创建一个toast对象
		toast.show();//显示toast
	}
	//显示一个短消息toast
	protected void showShortToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);//创建一个toast对象
		toast.show();//显示toast
	}
	//无动画关闭
	public void finishWithoutAnimation() {
		super.finish();//调用基类finish
	}
	//有动画关闭
	@Override
	public void finish() {
		super.finish();//调用基类finish
		// overridePendingTransition has to follow finish for the transition to apply to this exit.
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);//执行动画效果
	}
//执行onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onCreate() invoked!!");
		super.onCreate(savedInstanceState);//调用基类onCreate
		// A window feature can only be requested before content is added, so subclasses must call
		// super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
	}
//执行onDestroy
	@Override
	public void onDestroy() {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onDestroy() invoked!!");
		super.onDestroy();
		// cancel(false) lets a running doInBackground finish, but AsyncTask then skips
		// onPostExecute, so a task stored here cannot act on the destroyed activity. The task and
		// dialog references are then cleared.
		if (this.task != null && !this.task.isCancelled()) {
			this.task.cancel(false);
			task = null;
		}
		if (dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
//执行onPause
	@Override
	protected void onPause() {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onPause() invoked!!");
		super.onPause();//调用基类onPause
	}
	//执行onRestart
	@Override
	protected void onRestart() {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onRestart() invoked!!");
		super.onRestart();//调用基类onRestart
	}
	//执行onResume
	@Override
	protected void onResume() {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onResume() invoked!!");
		super.onResume();//调用基类onResume
	}
//执行onStart
	@Override
	protected void onStart() {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onStart() invoked!!");
		super.onStart();//调用基类onStart
	}
	//执行onStop
	@Override
	protected void onStop() {
		LogUtil.log(
				BaseActivity.class.getSimpleName(),
				this.getClass().getSimpleName() + " onStop() invoked!!");
		super.onStop();//调用基类onStop
	}
}
