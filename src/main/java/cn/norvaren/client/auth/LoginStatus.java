package cn.norvaren.client.auth;

import android.content.Context;

import app.net.NetworkChecker;

public class LoginStatus {

    /**
     * False when there is no network, so the forum cannot be reached over HTTP.
     */
    public static boolean check(Context context) {
        return NetworkChecker.isNetworkAvailable(context);
    }
}
