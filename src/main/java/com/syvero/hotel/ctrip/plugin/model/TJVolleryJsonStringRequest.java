package com.syvero.hotel.ctrip.plugin.model;

import com.android.volley.toolbox.StringRequest;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * String-response request with chainable header() and params() builders. Both are merged into
 * Volley's values when the request is sent.
 */
public class TJVolleryJsonStringRequest extends StringRequest {

    /**
     * When set, each method defers to this object and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 154700608816634083L;

    /**
     * Headers and form params are collected here. Neither map accepts null keys or values.
     */
    public ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> mRequestParams = new ConcurrentHashMap<>();

    /**
     * Creates a new request with the given method.
     *
     * @param url           URL to fetch the response at
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     * @param method        the HTTP method to use
     */
    public TJVolleryJsonStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Creates a new GET request.
     *
     * @param url           URL to fetch the response at
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public TJVolleryJsonStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method 0 is GET in Volley's Method constants, so params set here are not sent as a body
        // by default.
        this(0, url, listener, errorListener);
    }

    public TJVolleryJsonStringRequest header(String key, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonStringRequest) change._access$dispatch("header.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonStringRequest;",
                    this, key, value);
        }

        // Nulls are skipped instead of raising, since the map would reject them.
        if (key != null && value != null) {
            mRequestHeaders.put(key, value);
        }
        return this;
    }

    public TJVolleryJsonStringRequest header(Map.Entry<String, String> kv) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonStringRequest) change._access$dispatch("header.(Ljava/util/Map$Entry;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonStringRequest;",
                    this, kv);
        }

        return header(kv.getKey(), kv.getValue());
    }

    public TJVolleryJsonStringRequest headers(Map<String, String> headers) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonStringRequest) change._access$dispatch("headers.(Ljava/util/Map;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonStringRequest;",
                    this, headers);
        }

        // A null argument throws. An empty map changes nothing.
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> kv : headers.entrySet()) {
                header(kv);
            }
        }
        return this;
    }

    /**
     * Returns a list of extra HTTP headers to go along with this request. Can
     * throw {@link AuthFailureError} as authentication may be required to provide these values.
     *
     * @throws AuthFailureError In the event of auth failure
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, String>) change._access$dispatch("getHeaders.()Ljava/util/Map;", this);
        }

        // Stored headers override base entries on duplicate names. If the base map is empty, this
        // field itself is returned.
        Map<String, String> headers = super.getHeaders();

        if (!mRequestHeaders.isEmpty()) {
            if (headers.isEmpty()) {
                headers = mRequestHeaders;
            } else {
                headers.putAll(mRequestHeaders);
            }
        }
        return headers;
    }

    public TJVolleryJsonStringRequest params(String key, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonStringRequest) change._access$dispatch("params.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonStringRequest;",
                    this, key, value);
        }

        // Only non-null pairs are stored. A later put with the same key replaces the earlier
        // value.
        if (key != null && value != null) {
            mRequestParams.put(key, value);
        }
        return this;
    }

    public TJVolleryJsonStringRequest params(Map.Entry<String, String> kv) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonStringRequest) change._access$dispatch("params.(Ljava/util/Map$Entry;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonStringRequest;",
                    this, kv);
        }

        return params(kv.getKey(), kv.getValue());
    }

    public TJVolleryJsonStringRequest params(Map<String, String> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonStringRequest) change._access$dispatch("params.(Ljava/util/Map;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonStringRequest;",
                    this, params);
        }

        // A null map throws. An empty map is ignored.
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> kv : params.entrySet()) {
                params(kv);
            }
        }
        return this;
    }

    /**
     * Returns a Map of parameters to be used for a POST or PUT request.  Can throw
     * {@link AuthFailureError} as authentication may be required to
     * provide these values.
     * <p/>
     * <p>Note that you can directly override {@link #getBody()} for custom data.</p>
     *
     * @throws AuthFailureError in the event of auth failure
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, String>) change._access$dispatch("getParams.()Ljava/util/Map;", this);
        }

        // Volley uses these params for the form body of POST or PUT. On duplicate keys the stored
        // params override the base ones. An empty base map is replaced by this field itself.
        Map<String, String> params = super.getParams();

        if (!mRequestParams.isEmpty()) {
            if (params == null || params.isEmpty()) {
                params = mRequestParams;
            } else {
                params.putAll(mRequestParams);
            }
        }
        return params;
    }

    /**
     * Parent getHeaders with checked exceptions rethrown unchecked.
     */
    public Map super$getHeaders() {
        try {
            return super.getHeaders();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Parent getParams with checked exceptions rethrown unchecked.
     */
    public Map super$getParams() {
        try {
            return super.getParams();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to the generic T lets any Throwable pass without a throws clause. Callers write
     * "throw" only to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
