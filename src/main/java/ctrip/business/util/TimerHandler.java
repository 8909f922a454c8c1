/*
 * Lazily creates one Handler bound to a background HandlerThread, so work posted from any thread
 * runs one message at a time on that thread.
 */
package ctrip.business.util;

import android.os.Handler;
import android.os.HandlerThread;

/** A Handler on one shared background thread, for timed and serialised bookkeeping work. */
public class TimerHandler extends Handler {

    private static volatile TimerHandler instance;

    private TimerHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static TimerHandler getInstance() {
        // Double-checked locking: the volatile field and the second check mean only one thread and
        // one handler are created.
        if (instance == null) {
            synchronized (TimerHandler.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("CtripTimerHandler");
                    thread.start();
                    instance = new TimerHandler(thread);
                }
            }
        }
        return instance;
    }
}
