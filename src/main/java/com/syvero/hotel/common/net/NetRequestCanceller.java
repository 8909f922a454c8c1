package com.syvero.hotel.common.net;

import com.android.volley.Request;
import com.syvero.base.net.TJNetworkManager;

import im.HeaderRequest;

/**
 * Queues the screens' prepared requests under a tag and cancels them by that tag (a screen
 * cancels its own when it closes or sends a newer one).
 */
public class NetRequestCanceller {

    /** Queues {@code request}; a non-null {@code tag} is what {@link #cancelAll} cancels it by. */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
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
