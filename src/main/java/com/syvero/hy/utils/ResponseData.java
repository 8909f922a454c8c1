/*
 * Value object describing one response: its URL, content type, body stream and optional headers.
 * The constructor fills the first three and setHeaders fills the headers. No code in this class
 * assigns the status code or message, so their getters return 0 and null. Each getter first offers
 * the call to the static $flashChange dispatcher and returns its answer when one is installed.
 */
package com.syvero.hy.utils;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.InputStream;
import java.util.Map;

public class ResponseData {
    public static final long serialVersionUID = -7813577485694740607L;

    public static transient volatile FlashChange $flashChange;

    private String url;
    private String contentType;
    private int statusCode;
    private String statusMessage;
    /**
     * The stream is stored as given and is never read or closed here, so whoever calls getBody
     * consumes it and must close it.
     */
    private InputStream body;
    private Map<String, String> headers;

    public ResponseData(String url, String contentType, InputStream body) {
        this.url = url;
        this.contentType = contentType;
        this.body = body;
    }

    public String getUrl() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("a.()Ljava/lang/String;", this);
        }
        return url;
    }

    public String getContentType() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("b.()Ljava/lang/String;", this);
        }
        return contentType;
    }

    public int getStatusCode() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return ((Number) instantFix._access$dispatch("c.()I", this)).intValue();
        }
        return statusCode;
    }

    public String getStatusMessage() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("d.()Ljava/lang/String;", this);
        }
        return statusMessage;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getHeaders; before any call, getHeaders returns null.
     */
    public void setHeaders(Map<String, String> headers) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            instantFix._access$dispatch("a.(Ljava/util/Map;)V", this, headers);
        } else {
            this.headers = headers;
        }
    }

    public Map<String, String> getHeaders() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (Map) instantFix._access$dispatch("e.()Ljava/util/Map;", this);
        }
        return headers;
    }

    public InputStream getBody() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (InputStream) instantFix._access$dispatch("f.()Ljava/io/InputStream;", this);
        }
        return body;
    }
}
