/*
 * Both execute overloads end in the first one, because the second wraps an AsyncCallback in a
 * Callback that forwards each call. The single instance from getInstance owns one thread pool and
 * one Handler bound to the main looper, which every task shares.
 */
package app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable off the main thread and hands its result (or the error) to the callback on the
 * main thread, with the caller's tag.
 */
public class AsyncTaskRunner {
    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    /**
     * A cached pool reuses idle threads and starts new ones otherwise, so a task is never queued
     * behind another one.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final Callable<T> task, final Callback<T> callback, final Object tag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Catching Throwable sends Errors as well as exceptions to onError; both
                    // outcomes are posted, so callbacks run only on the main thread.
                    final T result = task.call();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Extras is a fresh empty Bundle each time; only the success path
                                // carries the tag, and onError gets none.
                                callback.onResult(result, new Bundle(), tag);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e, new Bundle());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The AsyncCallback must not be null: the wrapper passed on is never null, so the null check
     * in the first method does not guard it.
     */
    public <T> void execute(final Callable<T> task, final AsyncCallback<T> callback, final Object tag) {
        execute(task, new Callback<T>() {
            @Override
            public void onResult(T result, Bundle extras, Object cookie) {
                callback.onSuccess(result, extras, cookie);
            }

            @Override
            public void onError(Throwable error, Bundle extras) {
                callback.onError(error, extras);
            }
        }, tag);
    }

    /** The result of a task; both methods do nothing unless overridden. */
    public static class Callback<T> {
        public void onResult(T result, Bundle extras, Object tag) {
        }

        public void onError(Throwable error, Bundle extras) {
        }
    }

    public interface AsyncCallback<T> {
        void onSuccess(T result, Bundle extras, Object cookie);

        void onError(Throwable error, Bundle extras);
    }
}
