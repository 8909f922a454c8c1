package com.syvero.hotel.ctrip.plugin.model;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

/**
 * <pre>
 * 通过Volley请求JSON数据
 * </pre>
 */

@NBSInstrumented
public class TJVolleryJsonRequest extends JsonRequest<JSONObject> {

    /**
     * When non-null, calls are handed to this object in place of the local bodies.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5957249085950694249L;

    /**
     * Extra headers merged in getHeaders. Null keys or values are filtered out in header().
     */
    public ConcurrentHashMap<String, String> mRequestHeaders = new ConcurrentHashMap<>();

    /**
     * @param method        the HTTP method to use
     * @param url           请求地址
     * @param json          传递的json数据
     * @param listener      listener for the parsed response
     * @param errorListener listener for errors
     */
    public TJVolleryJsonRequest(int method, String url, String json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, json, listener, errorListener);
    }

    /**
     * @param url           请求地址
     * @param json          传递json数据，如果Body为空的POST请求, 需要传{}
     * @param listener      listener for the parsed response
     * @param errorListener listener for errors
     */
    public TJVolleryJsonRequest(String url, String json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, json, listener, errorListener);
    }

    public TJVolleryJsonRequest header(String key, String value) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonRequest) change._access$dispatch("header.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonRequest;",
                    this, key, value);
        }

        // Ignores a pair if either side is null, so header() never throws on nulls.
        if (key != null && value != null) {
            mRequestHeaders.put(key, value);
        }
        return this;
    }

    public TJVolleryJsonRequest header(Map.Entry<String, String> kv) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonRequest) change._access$dispatch("header.(Ljava/util/Map$Entry;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonRequest;",
                    this, kv);
        }

        return header(kv.getKey(), kv.getValue());
    }

    public TJVolleryJsonRequest headers(Map<String, String> headers) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJVolleryJsonRequest) change._access$dispatch("headers.(Ljava/util/Map;)Lcom/syvero/hotel/ctrip/plugin/model/TJVolleryJsonRequest;",
                    this, headers);
        }

        // A null map throws. An empty map adds nothing.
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

        // Entries from mRequestHeaders overwrite base entries with the same name. An empty base
        // map is replaced by this field itself.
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
     * Decodes the body with the charset from the response headers, falling back to utf-8. It then
     * parses the body as a JSON object with cache headers attached.
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Response<JSONObject>) change._access$dispatch("parseNetworkResponse.(Laan;)Laas;", this, response);
        }

        try {
            byte[] bytes = response.data;
            String jsonString = new String(bytes, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // A body that is not a JSON object, such as an array or empty text, ends up as a
            // ParseError and not as success.
            return Response.success(NBSJSONObjectInstrumentation.init(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Parent getHeaders exposed with checked exceptions passed through unchecked.
     */
    public Map super$getHeaders() {
        try {
            return super.getHeaders();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast hides the checked type so any Throwable can be rethrown undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
