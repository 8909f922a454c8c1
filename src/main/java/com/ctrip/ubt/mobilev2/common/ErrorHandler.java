package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.LogCatUtil;

/**
 * Logs SDK errors (send failures and the like) to logcat and the UBT debug log.
 */
public class ErrorHandler {

    private static final ErrorHandler INSTANCE = new ErrorHandler();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    public void logError(Error error) {
        if (error == null) {
            return;
        }
        LogCatUtil.e("UBTError", error.toString(), error.getCause());
        Debug.getInstance().addLog("error: " + error);
    }
}
