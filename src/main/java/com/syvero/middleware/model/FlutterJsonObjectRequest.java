package com.syvero.middleware.model;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Volley JSON request that adds extra headers, collected in a ConcurrentHashMap, to whatever
 * headers the base request supplies.
 */
public class FlutterJsonObjectRequest extends JsonObjectRequest {

    static final long serialVersionUID = 9084075680943295360L;
    protected ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<>();

    public FlutterJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public FlutterJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    /**
     * Adds the specified header field into this request.
     *
     * @return a reference to this object, so that invocations of L{#header(String, String)} and any of the other
     * overloads may be chained.
     */
    public FlutterJsonObjectRequest header(final String name, final String value) {
        // ConcurrentHashMap rejects null keys and values, so a pair with a null side is skipped
        // silently rather than throwing.
        if (name != null && value != null) {
            mRequestHeaders.put(name, value);
        }
        return this;
    }

    /**
     * Adds the specified header field into this request.
     *
     * @return a reference to this object, so that invocations of L{#header(String, String)} and any of the other
     * overloads may be chained.
     */
    public FlutterJsonObjectRequest header(final String name, final Number value) {
        // A null Number becomes a null String and is then dropped by the String overload.
        return header(name, value != null ? value.toString() : null);
    }

    /**
     * Adds all the headers from the specifed '''Map''' into this request.
     *
     * @return a reference to this object, so that invocations of L{#header(String, String)} and any of the other
     * overloads may be chained.
     */
    public FlutterJsonObjectRequest headers(final Map<String, String> headers) {
        // The map itself must not be null; a null map throws here instead of being ignored.
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                header(header);
            }
        }
        return this;
    }

    /**
     * Adds the specified header field into this request.
     *
     * @param header the header entry to add.
     * @return a reference to this object, so that invocations of L{#header(String, String)} and any of the other
     * overloads may be chained.
     */
    public FlutterJsonObjectRequest header(final Map.Entry<String, String> header) {
        // The entry's key and value go through the String overload, so entries with a null side
        // are skipped.
        return header(header.getKey(), header.getValue());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers set through header() win over base headers that share a name, because putAll
        // overwrites them.
        Map<String, String> headers = super.getHeaders();
        if (!mRequestHeaders.isEmpty()) {
            if (headers.isEmpty()) {
                // When the base headers are empty, the live internal map is returned rather than a
                // copy, so later header() calls show up in it.
                return mRequestHeaders;
            } else {
                headers.putAll(mRequestHeaders);
            }
        }
        return headers;
    }

}
