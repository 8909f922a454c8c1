package com.syvero.base.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and reports its result (or its failure) on the main thread,
 * together with the tag the caller passed.
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** How many times each tag has been cancelled; a task drops its answer if this changed since it started. */
    private final Map<Object, Integer> cancelGenerations = Collections.synchronizedMap(new WeakHashMap<Object, Integer>());

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /** The answer of a task; both methods run on the main thread. */
    public static class TaskCallback<T> {
        public void onTaskSuccess(T result, Bundle bundle, Object tag) {
        }

        public void onTaskFailure(Throwable t, Bundle bundle) {
        }
    }

    /** The answers of the tasks started with this tag so far are not delivered. */
    public void cancel(Object tag) {
        if (tag != null) {
            synchronized (cancelGenerations) {
                Integer count = cancelGenerations.get(tag);
                cancelGenerations.put(tag, count == null ? 1 : count + 1);
            }
        }
    }

    private boolean isCancelled(Object tag, Integer generation) {
        if (tag == null) {
            return false;
        }
        Integer current = cancelGenerations.get(tag);
        return current == null ? generation != null : !current.equals(generation);
    }

    public <T> void execute(final Callable<T> task, final TaskCallback<T> callback, final Object tag) {
        final Integer generation = tag == null ? null : cancelGenerations.get(tag);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.call();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !isCancelled(tag, generation)) {
                                callback.onTaskSuccess(result, new Bundle(), tag);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !isCancelled(tag, generation)) {
                                callback.onTaskFailure(t, new Bundle());
                            }
                        }
                    });
                }
            }
        });
    }
}
