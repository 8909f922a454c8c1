package com.syvero.project.push;

import com.syvero.tools.Logger;

/** Records that a push's page was opened, by the push request id its URL carried. */
public class PushReporter {
    private static final String TAG = "PushReporter";

    public static void report(String pushReqId) {
        Logger.debug(TAG, "push opened, pushReqId=" + pushReqId);
    }
}
