package ctrip.android.view.h5v2.util;

import android.os.SystemClock;

/** Drops a second tap that follows the previous one within half a second. */
public class CheckDoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
