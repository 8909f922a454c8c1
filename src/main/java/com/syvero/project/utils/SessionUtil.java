package com.syvero.project.utils;

import android.content.Context;

import app.logout.UserLogout;

/** Ends the session when the server says it is over (not logged in or login expired: 55004, 60012). */
public class SessionUtil {

    /** Logs the user out when the error code is a session-expiry code; any other code is left to the caller. */
    public static boolean logoutOnErrorCode(Context context, String errorCode) {
        if (context != null && ("55004".equals(errorCode) || "60012".equals(errorCode))) {
            UserLogout.logout(context);
            return true;
        }
        return false;
    }
}
