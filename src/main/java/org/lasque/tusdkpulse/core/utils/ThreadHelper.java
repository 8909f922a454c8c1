/*
 * Tells whether the caller runs on the main looper, and queues runnables onto it through one
 * handler created at class load.
 */
package org.lasque.tusdkpulse.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers.
 */
public final class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
