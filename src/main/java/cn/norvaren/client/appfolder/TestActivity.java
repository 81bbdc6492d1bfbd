/*
 * On creation it broadcasts the cn.norvaren.client.appfolder.autoUpdateTimeOut action. It sets no
 * layout and does not finish itself.
 */
package cn.norvaren.client.appfolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

//这个类作为测试回调用
public class TestActivity extends Activity {
 
	private Handler handler=new ActivityHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		//转发出广播
		sendBroadcast(new Intent("cn.norvaren.client.appfolder.autoUpdateTimeOut"));
	}


}
