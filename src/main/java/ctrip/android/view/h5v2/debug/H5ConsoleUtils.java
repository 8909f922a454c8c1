package ctrip.android.view.h5v2.debug;

import ctrip.foundation.util.LogUtil;

/** The hybrid debug console: bridge traffic and load failures, logged while logging is on. */
public class H5ConsoleUtils {
    private static final String TAG = "H5Console";

    public static void sendConsoleLog(String message) {
        if (LogUtil.xlgEnabled()) {
            LogUtil.d(TAG, message);
        }
    }

    public static void printLogInfo(String message) {
        LogUtil.d(TAG, message);
    }
}
