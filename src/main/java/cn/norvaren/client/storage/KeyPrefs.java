/*
 * Reads and writes login and forum values in the private SharedPreferences file KeyPrefere. Each
 * method reopens the file from the given context on every call. Each setter writes one key and
 * commits synchronously, ignoring the boolean result. Of the six keys written here, only AuthToken
 * and ForumCode have readers in this class.
 */
package cn.norvaren.client.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**存储登录信息
 */
public class KeyPrefs {
    public static String getAuthToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        // Null means no token has been stored yet.
        return prefs.getString("AuthToken", null);
    }

    public static void setForumFid(Context context, int forumFid) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ForumFid", forumFid);
        // commit blocks until the value is written, so calling this on the main thread waits on
        // file I/O.
        editor.commit();
    }

    public static void setAuthTime(Context context, long authTime) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("AuthTime", authTime);
        editor.commit();
    }

    public static void setAuthToken(Context context, String authToken) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AuthToken", authToken);
        editor.commit();
    }


    public static String getForumCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        // Returns null when no code has been stored yet.
        return prefs.getString("ForumCode", null);
    }

    /**
     * The time is stored exactly as given; no unit or clock is imposed here.
     */
    public static void setForumCodeTime(Context context, long forumCodeTime) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("ForumCodeTime", forumCodeTime);
        editor.commit();
    }


    public static void setForumCode(Context context, String forumCode) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ForumCode", forumCode);
        editor.commit();
    }


    public static void setForumMobileType(Context context, String mobileType) {
        SharedPreferences prefs = context.getSharedPreferences("KeyPrefere",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ForumMobileType", mobileType);
        editor.commit();
    }


}
