/*
 * Forwards the context to LoginStatus.check and returns its result unchanged.
 */
package cn.norvaren.client.auth;

import android.content.Context;

public class AuthChecker {

    public static boolean isNetworkAvailable(Context context) {
        return LoginStatus.check(context);
    }
}
