/*
 * Adds two fields that a plain IHttpResponse lacks. Each constructor fills one of the superclass
 * slots: status only, raw body text, or a parsed model. The two setters return this, so they chain
 * after construction, e.g. new HttpResponse<>(status, body).setResponseHeaders(headers).
 */
package com.syvero.libs.engine.model;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** A response as net.HttpCallTask hands it on, with the headers and, for downloads, the stream. */
public class HttpResponse<TResp> extends IHttpResponse<TResp> {
    /**
     * Maps a header name to its values, so a header sent more than once keeps every value.
     */
    private Map<String, List<String>> responseHeaders;
    /**
     * Only set through setResponseStream; stays null when it was never given.
     */
    private InputStream responseStream;

    public HttpResponse(NetEnumPageStatus status) {
        super(status);
    }

    public HttpResponse(NetEnumPageStatus status, String responseBody) {
        super(status, responseBody);
    }

    public HttpResponse(NetEnumPageStatus status, TResp responseModel) {
        super(status, responseModel);
    }

    public HttpResponse<TResp> setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    public HttpResponse<TResp> setResponseStream(InputStream responseStream) {
        this.responseStream = responseStream;
        return this;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public InputStream getResponseStream() {
        return responseStream;
    }
}
