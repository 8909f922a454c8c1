/*
 * Runs a Volley request and decodes the body with the charset from the response headers. It
 * returns either the raw string or an object that GsonProvider parses into the class given at
 * construction. init adds a JSON content type and two headers.
 */
package com.syvero.hotel.dal;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvero.base.net.TJRequest;

import unnamed.CacheUtil;
import unnamed.GsonProvider;
import com.syvero.base.util.AppEnvUtils;

public class TJGetRequst<T> extends TJRequest<T> {
    protected Class<T> mClass;

    public TJGetRequst(String url, Class tClass, Response.Listener<T> listener, Response.ErrorListener errListener) {
        // Method code 0 is Volley's Request.Method.GET.
        super(0, url, listener, errListener);
        this.mClass = tClass;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String parsed = "";
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (Exception e) {
            // body stays empty when it cannot be decoded
        }
        // String targets skip JSON parsing, and both branches attach cache metadata taken from the
        // response headers. For other classes, a body that cannot be decoded reaches GsonProvider
        // as an empty string.
        return this.mClass == String.class ? Response.success((T) parsed, HttpHeaderParser.parseCacheHeaders(response)) : Response.success(GsonProvider.fromJson(parsed, this.mClass), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void init() {
        super.init();
        contentType(PROTOCOL_CONTENT_TYPE_JSON);
        // The header named ab carries the int that CacheUtil.getInt returns for ab_flag under
        // client_login, with 0 passed as the default.
        header("ab", Integer.valueOf(CacheUtil.getInt("client_login", "ab_flag", 0)));
        header("X-App-Client", AppEnvUtils.getAppClient().toString());
    }
}
