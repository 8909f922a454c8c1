package com.syvero.hotel.ctrip.plugin.model;

import com.android.volley.toolbox.JsonObjectRequest;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * Volley JSON-object request with a chainable header builder. Headers added through header() are
 * merged into Volley's own headers when sent.
 */
public class TJVolleryJsonObjectRequest extends JsonObjectRequest {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2800800068344235334L;

    /**
     * Shared by header() and getHeaders(). Null keys or values are never stored, since
     * ConcurrentHashMap rejects them.
     */
    public ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<>();

    /**
     * Creates a new request with the given method.
     *
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     * @param method        the HTTP method to use
     */
    public TJVolleryJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Creates a new request without an explicit method.
     *
     * @param url           URL to fetch the JSON at
     * @param jsonRequest   A {@link JSONObject} to post with the request, or null
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public TJVolleryJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    public TJVolleryJsonObjectRequest header(String key, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonObjectRequest) change._access$dispatch("header.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonObjectRequest;",
                    this, key, value);
        }

        // Pairs with a null key or value are dropped silently instead of throwing.
        if (key != null && value != null) {
            mRequestHeaders.put(key, value);
        }
        return this;
    }

    public TJVolleryJsonObjectRequest header(Map.Entry<String, String> kv) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonObjectRequest) change._access$dispatch("header.(Ljava/util/Map$Entry;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonObjectRequest;",
                    this, kv);
        }

        return header(kv.getKey(), kv.getValue());
    }

    public TJVolleryJsonObjectRequest headers(Map<String, String> headers) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonObjectRequest) change._access$dispatch("headers.(Ljava/util/Map;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonObjectRequest;",
                    this, headers);
        }

        // Throws on a null map. An empty map is a no-op.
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

        // The added headers overwrite same-named base headers. When the base map is empty, this
        // live field is returned itself.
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

    /**
     * Calls the parent's getHeaders while letting its checked exception escape unchecked through
     * rethrow$.
     */
    public Map super$getHeaders() {
        try {
            return super.getHeaders();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable be thrown without declaring it. The return
     * type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
