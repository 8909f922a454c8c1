/*
 * Base for Volley requests that gives each request a 20-second timeout with one retry, turns
 * caching off and sends the system's http.agent property as the user agent. Both constructors call
 * init after the HeaderRequest constructor, so a subclass override of init runs before that
 * subclass's fields are assigned. Each overridden method first reads the static $flashChange; when
 * it is set, the call goes to that object with a method descriptor string and returns, otherwise
 * the method runs its own body. The super$ methods give that object a path to the HeaderRequest
 * implementations. Timing is kept in two elapsed-realtime fields: the start at the first marker,
 * the end after a response is delivered.
 */
package com.syvero.base.net;

import android.os.SystemClock;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.flash.core.runtime.FlashChange;

import im.HeaderRequest;

public abstract class BaseRequest<T> extends HeaderRequest<T> {
    // Hot-patch hook; when set, calls are dispatched to the patch instead.
    public static transient volatile FlashChange $flashChange;
    /**
     * Same values as the literals passed to DefaultRetryPolicy in init.
     */
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final int DEFAULT_TIMEOUT_MS = 20000;
    public static final long serialVersionUID = 8503299735253545257L;
    /**
     * Milliseconds from SystemClock.elapsedRealtime; 0 means not yet recorded, and addMarker
     * relies on that to keep only the first timestamp.
     */
    private long mRequestBeginTime = 0;
    private long mRequestEndTime = 0;

    public BaseRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        init();
    }

    public BaseRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        init();
    }

    public void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // Timeout 20000 ms, one retry, backoff multiplier 1.0; Volley adds timeout times
        // multiplier before retrying, so the retry waits up to 40000 ms.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        setShouldCache(false);
        userAgent(System.getProperty("http.agent"));
    }

    @Override
    public void addMarker(String tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addMarker.(Ljava/lang/String;)V", this, tag);
            return;
        }
        super.addMarker(tag);
        // Volley adds markers throughout a request's life; only the first call sets the start
        // time, because later calls see a nonzero value.
        if (this.mRequestBeginTime == 0) {
            this.mRequestBeginTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public String getCacheKey() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCacheKey.()Ljava/lang/String;", this);
        }
        return super.getCacheKey();
    }

    @Override
    public void deliverResponse(T response) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deliverResponse.(Ljava/lang/Object;)V", this, response);
            return;
        }
        super.deliverResponse(response);
        // Taken after the listener has run, so the end time includes delivery work; error delivery
        // leaves it at 0.
        this.mRequestEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deliverError.(Lcom/android/volley/VolleyError;)V", this, volleyError);
            return;
        }
        super.deliverError(volleyError);
    }

    @Override
    public void cancel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cancel.()V", this);
            return;
        }
        super.cancel();
    }

    // Let a hot patch reach the superclass implementations.
    public void super$addMarker(String tag) {
        super.addMarker(tag);
    }

    public void super$cancel() {
        super.cancel();
    }

    public void super$deliverError(VolleyError volleyError) {
        super.deliverError(volleyError);
    }

    public void super$deliverResponse(Object response) {
        // Unchecked cast, because the dispatch target passes the response as Object.
        super.deliverResponse((T) response);
    }

    public String super$getCacheKey() {
        return super.getCacheKey();
    }
}
