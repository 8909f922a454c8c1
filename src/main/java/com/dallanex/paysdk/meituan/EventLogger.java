package com.dallanex.paysdk.meituan;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's event log: one line per page event (page, event, detail), written to the system log.
 * The flag marks events the user triggered.
 */
public final class EventLogger {
    private static final String TAG = "UmpEvent";

    public static void log(Context context, String page, String event, boolean userAction) {
        log(context, page, event, "", userAction);
    }

    public static void log(Context context, String page, String event, String detail, boolean userAction) {
        Log.i(TAG, page + "|" + event + "|" + detail + "|" + (userAction ? "user" : "sdk"));
    }
}
