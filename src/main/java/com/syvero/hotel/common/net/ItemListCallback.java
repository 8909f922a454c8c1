package com.syvero.hotel.common.net;

import com.android.volley.Response;

/**
 * Success side of a list request: getListener hands the parsed content to onSuccess. The flag
 * given at construction is kept for callers that ask for it.
 */
public abstract class ItemListCallback<T> {
    private final boolean showLoading;

    public ItemListCallback(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /** Called with the parsed content; by default hands on to the form that takes only the payload type. */
    protected void onSuccess(T body) {
        onSuccess((Class<T>) null);
    }

    /** The success hook of callbacks that want no content (a Void payload). */
    protected void onSuccess(Class<T> type) {
    }

    public Response.Listener<T> getListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                onSuccess(response);
            }
        };
    }
}
