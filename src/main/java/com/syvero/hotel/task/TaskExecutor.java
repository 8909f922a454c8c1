/*
 * Runs background work for the app on one shared fixed-size thread pool. getInstance lazily
 * creates the shared instance with double-checked locking. execute hands a Runnable to the pool.
 * fetchUserAgent reads the default web user agent on a pool thread and returns it on the main
 * thread through a Handler and UserAgentCallback.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import app.util.StringUtils2;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7488905875433092219L;

    public ExecutorService executor = null;
    /**
     * Static, and set by each constructor call to the processor count it reads.
     */
    private static int cpuCount;
    private Callable<Boolean> booleanTask = null;
    private Map<String, Future<?>> futureMap = null;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (TaskExecutor) change._access$dispatch("a.()Lcom/syvero/hotel/task/b;");
        }

        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public TaskExecutor() {
        futureMap = new HashMap<String, Future<?>>();
        cpuCount = Runtime.getRuntime().availableProcessors();
        // Twice the processor count, e.g. 8 threads on a 4-core device.
        executor = Executors.newFixedThreadPool(cpuCount * 2);

    }

    /**
     * 异步获取 默认userAgent
     *
     * @param context
     */
    public void fetchUserAgent(Context context, UserAgentCallback callback) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/task/b$a;)V", this, context, callback);
            return;
        }

        // 异步回调结果
        Handler handler = new Handler(Looper.getMainLooper()) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4300112622790592230L;

            @Override
            public void handleMessage(@NonNull Message msg) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                    return;
                }

                super.handleMessage(msg);
                // The agent arrives in the message's Bundle under "webUA"; with a null callback
                // the value is read and dropped.
                String userAgent = msg.getData().getString("webUA");
                if (callback != null) {
                    callback.onUserAgent(userAgent);
                }
            }
        };

        // On success it posts exactly one message to the main-thread handler; on any exception it
        // only prints the stack trace, so the callback is not called.
        Runnable fetchRunnable = new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7456648225831873616L;

            @Override
            public void run() {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }

                String userAgent;
                try {
                    // This callable runs directly on the current pool thread, so one fetch holds
                    // one pool thread until the agent is read.
                    Callable<String> callable = new Callable<String>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -954648126213825994L;

                        @Override
                        public String call() throws Exception {

                            FlashChange change = $flashChange;
                            if (change != null) {
                                return (String) change._access$dispatch("call.()Ljava/lang/Object;", this);
                            }

                            return getUserAgent();
                        }

                        public String getUserAgent() throws Exception {

                            FlashChange change = $flashChange;
                            if (change != null) {
                                return (String) change._access$dispatch("a.()Ljava/lang/String;", this);
                            }

                            String userAgent = WebSettings.getDefaultUserAgent(context);
                            if (StringUtils2.isEmpty(userAgent)) {
                                // Falls back to the JVM's http.agent property when WebView returns
                                // an empty agent; the result can still be null if that property is
                                // unset.
                                userAgent = System.getProperty("http.agent");
                            }
                            return userAgent;
                        }
                    };

                    userAgent = callable.call();

                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("webUA", userAgent);
                    msg.setData(bundle);
                    handler.sendMessage(msg); // 切回主线程回调
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The Future returned by submit is not kept, so the callback is the only way the result
        // comes back.
        executor.submit(fetchRunnable);
    }

    /**
     * 执行传入的Runnable
     *
     * @param runnable
     */
    public void execute(Runnable runnable) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Runnable;)V", this, runnable);
            return;
        }

        // Tasks beyond the pool size wait in the pool's unbounded queue instead of being rejected.
        executor.execute(runnable);
    }

    /**
     * Called on the main thread; the agent may be null when both sources give nothing.
     */
    public interface UserAgentCallback {
        /**
         * 回调方法
         *
         * @param userAgent
         */
        void onUserAgent(String userAgent);
    }
}
