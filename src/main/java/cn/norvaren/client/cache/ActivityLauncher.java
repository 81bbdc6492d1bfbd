/*
 * Starts another activity with string extras built from name/value pairs, where each pair's name
 * becomes the extra key and its value the extra value, then plays a push-left transition.
 */
package cn.norvaren.client.cache;

import android.app.Activity;
import android.content.Intent;

import cn.norvaren.client.R;

import org.apache.http.message.BasicNameValuePair;

public class ActivityLauncher
{
    public static void launch(Activity activity, Class clazz, BasicNameValuePair... params)
    {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        for (int i = 0; i < params.length; i++)
        {
            intent.putExtra(params[i].getName(), params[i].getValue());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
