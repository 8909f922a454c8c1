/*
 * Sends runnables to three places: the main looper through a lazily made Handler, one shared
 * cached thread pool, and a single lazily started HandlerThread used as a timer. Delayed
 * background work waits on the timer thread and only then goes to the pool, so no pool thread
 * sleeps through a delay. Both handlers are built on first use with double-checked locking on the
 * class, relying on the fields being volatile.
 */
package ctrip.foundation.util.threadUtils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs work on the main thread, on a background pool, or on a timer thread. */
public class ThreadUtils {

    private static volatile Handler mainHandler;
    private static volatile Handler timerHandler;
    private static final ExecutorService background = Executors.newCachedThreadPool();

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                // Checked again inside the lock so two first callers still create only one
                // handler.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private static Handler timerHandler() {
        if (timerHandler == null) {
            synchronized (ThreadUtils.class) {
                if (timerHandler == null) {
                    // The thread is started before getLooper, which blocks until its looper
                    // exists; nothing here ever quits it.
                    HandlerThread t = new HandlerThread("ThreadUtils-timer");
                    t.start();
                    timerHandler = new Handler(t.getLooper());
                }
            }
        }
        return timerHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        // On the main thread the runnable runs synchronously, before this call returns; from any
        // other thread it runs later, in queue order.
        if (isMainThread()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    /**
     * Unlike the one-argument form, this always posts, even when called on the main thread.
     */
    public static void runOnUiThread(Runnable r, long delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    public static void post(Runnable r) {
        getMainHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallback(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }

    public static void runOnBackgroundThread(Runnable r) {
        background.execute(r);
    }

    /** Runs on the background pool after the delay. */
    public static void runOnBackgroundThread(final Runnable r, long delayMillis) {
        // The timer thread only waits out the delay and then hands the work to the pool; a
        // negative delay is clamped to 0.
        timerHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                background.execute(r);
            }
        }, Math.max(0, TimeUnit.MILLISECONDS.toMillis(delayMillis)));
    }

    public static void runOnTimerThread(Runnable r, long delayMillis) {
        timerHandler().postDelayed(r, delayMillis);
    }

    /** The frames one per line, as a stack trace prints them. */
    public static String getStackTraceString(StackTraceElement[] stack) {
        if (stack == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (StackTraceElement e : stack) {
            b.append("\tat ").append(e).append('\n');
        }
        return b.toString();
    }
}
