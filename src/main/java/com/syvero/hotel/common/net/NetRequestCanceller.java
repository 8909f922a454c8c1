package com.syvero.hotel.common.net;

import android.content.Context;

import com.android.volley.Request;
import androidx.fragment.app.FragmentActivity;

import com.syvero.base.net.TJNetworkManager;
import com.syvero.widget.dialog.LoadingDialog;

import im.HeaderRequest;

/**
 * Queues the screens' prepared requests under a tag and cancels them by that tag (a screen
 * cancels its own when it closes or sends a newer one).
 */
public class NetRequestCanceller {
    /** The app's user agent, sent as User-Agent on the queued requests that take headers. */
    public static String userAgent;

    /** Starts with the system's agent until the start-up reads the WebView's. */
    public static void init(Context context) {
        if (userAgent == null) {
            userAgent = System.getProperty("http.agent");
        }
    }

    /** Queues {@code request}; a non-null {@code tag} is what {@link #cancelAll} cancels it by. */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        if (userAgent != null && request instanceof HeaderRequest) {
            ((HeaderRequest<?>) request).header("User-Agent", userAgent);
        }
        TJNetworkManager.getInstence().add(request);
    }

    /** The same, with the user-action states of the screen in the X-App-Stats header. */
    public static void addRequest(Request<?> request, Object tag, String appStats) {
        if (appStats != null && request instanceof HeaderRequest) {
            ((HeaderRequest<?>) request).header("X-App-Stats", appStats);
        }
        addRequest(request, tag);
    }

    public static void cancelAll(Object tag) {
        TJNetworkManager.getInstence().cancelAll(tag);
    }

    /** Cancels every queued request. */
    public static void cancelAll() {
        TJNetworkManager.getInstence().cancelAll();
    }

    /** The loading dialog of the last request sent with a screen; closed by {@link #dismissLoading}. */
    private static LoadingDialog loading;

    /** Queues a prepared request under {@code tag}. */
    public static void send(Request<?> request, Object tag) {
        addRequest(request, tag);
    }

    /** The same, with a loading dialog over {@code context} until {@link #dismissLoading}. */
    public static void send(Request<?> request, Object tag, Context context) {
        dismissLoading();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
                loading = LoadingDialog.newInstance();
                loading.show(activity.getSupportFragmentManager(), "RequestLoading");
            }
        }
        addRequest(request, tag);
    }

    public static void dismissLoading() {
        if (loading != null && loading.getFragmentManager() != null) {
            loading.dismissAllowingStateLoss();
        }
        loading = null;
    }

    public static void cancel(Object tag) {
        cancelAll(tag);
    }
}
