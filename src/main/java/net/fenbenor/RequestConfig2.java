/*
 * Holds the content type and charset used to build a request's media type, with application/json
 * and UTF-8 as defaults; a fresh instance is created on every HttpClientProxy.getInstance call.
 */
package net.fenbenor;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig2 {
    private String contentType = "application/json";
    private String charset = "UTF-8";
    private Map<String, String> headers = new HashMap<>();

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
