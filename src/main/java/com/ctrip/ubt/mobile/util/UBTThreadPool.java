package com.ctrip.ubt.mobile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads for UBT's background work: short tasks share one pool; long-running loops (the
 * senders) get a thread of their own.
 */
public class UBTThreadPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        execute(task, false);
    }

    public static void execute(Runnable task, boolean longRunning) {
        if (task == null) {
            return;
        }
        if (longRunning) {
            Thread thread = new Thread(task, "ubt-" + task.getClass().getSimpleName());
            thread.setDaemon(true);
            thread.start();
        } else {
            POOL.execute(task);
        }
    }
}
