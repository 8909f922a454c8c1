/*
 * Volley request that sends an optional string body as UTF-8 JSON and parses the reply into an
 * instance of a given class. The content type is set in init, which BaseRequest's constructor
 * calls, so it is in place before this class's fields are assigned. parseNetworkResponse decodes
 * the bytes with the charset named in the response headers and maps the text through JsonUtils2;
 * BaseRequest then delivers the result and records its timing. Each override checks this class's
 * own $flashChange, which hides BaseRequest's field, so the two hooks are set independently.
 */
package com.syvero.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.UnsupportedEncodingException;

public class JsonRequest<T> extends BaseRequest<T> {
    public static transient volatile FlashChange $flashChange;
    public static final String PROTOCOL_CHARSET = "utf-8";
    public static final long serialVersionUID = -9036625752576421703L;
    /**
     * Evaluates to application/json; charset=utf-8.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", new Object[]{"utf-8"});
    private final String mRequestBody;
    /**
     * Target type for JsonUtils2.fromJson; still null while init runs, since it is assigned only
     * after the superclass constructor returns.
     */
    public Class<T> mClass;

    public JsonRequest(int method, String url, String requestBody, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.mRequestBody = requestBody;
        this.mClass = responseClass;
    }

    public JsonRequest(int method, String url, String requestBody, Class<T> responseClass, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mRequestBody = requestBody;
        this.mClass = responseClass;
    }

    public JsonRequest(String url, String requestBody, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // -1 is Volley's deprecated GET-or-POST method value.
        this(-1, url, requestBody, responseClass, listener, errorListener);
    }

    public JsonRequest(String url, String requestBody, Class<T> responseClass, Response.ErrorListener errorListener) {
        this(-1, url, requestBody, responseClass, errorListener);
    }

    @Override
    public void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // Runs inside BaseRequest's constructor, before mRequestBody and mClass are set, so this
        // method must not read them.
        super.init();
        contentType(PROTOCOL_CONTENT_TYPE);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Response) change._access$dispatch("parseNetworkResponse.(Lcom/android/volley/g;)Lcom/android/volley/i;", this, networkResponse);
        }
        try {
            // The charset falls back to utf-8 when the headers name none; for example
            // Content-Type: application/json; charset=ISO-8859-1 decodes as Latin-1. Cache headers
            // are still parsed even though BaseRequest turns caching off.
            return Response.success(JsonUtils2.fromJson(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")), this.mClass), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Reached when the headers name a charset the platform does not support; the
            // ParseError then goes to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void addMarker(String tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addMarker.(Ljava/lang/String;)V", this, tag);
            return;
        }
        super.addMarker(tag);
    }

    @Override
    public byte[] getBody() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (byte[]) change._access$dispatch("getBody.()[B", this);
        }
        byte[] body = null;
        try {
            // A null body gives Volley no bytes to send; otherwise the string is encoded, so "{}"
            // becomes two bytes.
            if (this.mRequestBody != null) {
                return this.mRequestBody.getBytes("utf-8");
            }
            return body;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public void super$addMarker(String tag) {
        super.addMarker(tag);
    }

    /**
     * Bridge to BaseRequest.init for the dispatch target of this class's init.
     */
    public void super$init() {
        super.init();
    }
}
