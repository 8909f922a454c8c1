package com.syvero.hotel.dal;

import com.syvero.base.net.TJRequest;

import unnamed.CacheUtil;
import unnamed.ClientInfo;
import unnamed.ErrorListenerHost;
import unnamed.HttpHeaderParser;
import unnamed.JsonUtil;
import unnamed.NetworkResponse;

/**
 * GET request that decodes its body as a String or as JSON into mClass.
 */
public class TJGetRequst<T> extends TJRequest<T> {
    protected Class<T> mClass;

    public TJGetRequst(String url, Class tClass, ErrorListenerHost.SuccessListener<T> listener, ErrorListenerHost.ErrorListener errListener) {
        // Method code 0 selects GET in the base request.
        super(0, url, listener, errListener);
        this.mClass = tClass;
    }

    @Override
    protected ErrorListenerHost<T> parseNetworkResponse(NetworkResponse response) {
        // Starts empty so that a body which fails to decode still yields a result, not an
        // exception.
        String parsed = "";
        try {
            // The charset comes from the response headers, with utf-8 used when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (Exception e) {
            // body stays empty when it cannot be decoded
        }
        // When String is asked for, the raw text is returned; otherwise it is parsed from JSON,
        // and both paths keep the cache headers.
        return this.mClass == String.class ? ErrorListenerHost.success(parsed, HttpHeaderParser.parseCacheHeaders(response)) : ErrorListenerHost.success(JsonUtil.fromJson(parsed, this.mClass), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void init() {
        super.init();
        contentType(PROTOCOL_CONTENT_TYPE_JSON);
        // Sends the stored ab flag, or 0 when none is stored, on every request.
        header("ab", Integer.valueOf(CacheUtil.getInt("client_login", "ab_flag", 0)));
        header("X-App-Client", ClientInfo.get().toString());
    }
}
