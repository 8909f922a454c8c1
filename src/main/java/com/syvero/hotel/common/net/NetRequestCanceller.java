package com.syvero.hotel.common.net;

import android.content.Context;

import com.android.volley.Request;
import com.syvero.base.net.TJNetworkManager;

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
}
