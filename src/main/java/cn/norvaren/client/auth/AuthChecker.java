package cn.norvaren.client.auth;

import android.content.Context;

public class AuthChecker {

    /**
     * Delegates entirely to LoginStatus.check with the given context.
     */
    public static boolean isLoggedIn(Context context) {
        return LoginStatus.check(context);
    }
}
