/*
 * Keeps one process-wide OkVolley request queue, the Gson used to parse error bodies, and the
 * User-Agent string that requests read. init must run before add or either cancelAll, because
 * those use the queue; only add checks this explicitly. The Gson and User-Agent are static, so
 * init and setUserAgent change them for every caller, including TJError and TJRequest.
 */
package com.syvero.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.syvero.base.util.JsonUtils2;

import okvolley.OkVolley;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TJNetworkManager {

    private volatile static TJNetworkManager INSTANCE;
    public static final long serialVersionUID = -139447056228330359L;
    /**
     * Set before init runs, so getJsonHelper works on an uninitialized manager. init(Context)
     * resets it to JsonUtils2's Gson, and init(Context, Gson) replaces it.
     */
    private static volatile Gson jsonHelper = JsonUtils2.getGson();
    private RequestQueue mRequestQueue = null;
    private OkVolley mOkVolley = null;
    /**
     * Starts as the JVM http.agent property, which is null when unset, until setUserAgent
     * overrides it.
     */
    private static String mUserAgent = System.getProperty("http.agent");

    private TJNetworkManager() {
    }

    public static TJNetworkManager getInstence() {

        // Double-checked locking: the volatile INSTANCE lets this unsynchronized check see a fully
        // built object. The second check inside the lock stops two threads that both saw null from
        // creating two managers.
        if (INSTANCE == null) {
            synchronized (TJNetworkManager.class) {  //多个线程同时访问的处理
                if (INSTANCE == null) {
                    INSTANCE = new TJNetworkManager();
                }
            }
        }

        return INSTANCE;
    }


    public static Gson getJsonHelper() {
        return jsonHelper;
    }

    public TJNetworkManager init(Context context) {
        mOkVolley = OkVolley.getInstance();
        mOkVolley.init(context);
        mRequestQueue = mOkVolley.getRequestQueue();

        jsonHelper = JsonUtils2.getGson();
        return this;
    }

    public TJNetworkManager init(Context context, Gson json) {
        mOkVolley = OkVolley.getInstance().init(context);
        mRequestQueue = mOkVolley.getRequestQueue();
        jsonHelper = json;
        return this;
    }

    public void add(Request<?> request) throws NullPointerException {
        if (mOkVolley == null || mRequestQueue == null) {
            throw new NullPointerException("TJNetworkManager is not initialized!!!");
        }
        mRequestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public void cancelAll() {
        // The filter accepts every request, so this cancels everything queued whatever its tag.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            public static final long serialVersionUID = 8265954556559830624L;

            @Override
            public boolean apply(Request<?> request) {
                return true;
            }

        });
    }

    public TJNetworkManager setUserAgent(String sUserAgent) {
        mUserAgent = sUserAgent;
        return this;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public TJNetworkManager setDebugMode(boolean isDebugModel) {
        return this;
    }

    public class EmpyInterceptor implements Interceptor {
        public static final long serialVersionUID = 4432352781029179453L;

        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

}
