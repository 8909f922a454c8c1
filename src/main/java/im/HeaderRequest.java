/*
 * Builds a request whose headers, body content type and result delivery are set through chained
 * calls that each return the request. Headers collect in one map that getHeaders hands out as is.
 * contentType overrides the parent's body type only when it is set, and form encodes fields and
 * passes the body to send. The result goes to the listener given at construction, or nowhere when
 * none was given.
 */
package im;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import request.RequestBuilder;

/**
 * A request with its own headers, content type and user agent, delivering its result to a
 * {@link Response.Listener}.
 */
public abstract class HeaderRequest<T> extends RequestBuilder<T> {
    public static final String PROTOCOL_CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    /**
     * Keyed by exact name, so a second value for the same name replaces the first, while names
     * that differ only in case are kept apart.
     */
    private final Map<String, String> headers = new HashMap<String, String>();
    private Response.Listener<T> listener;
    private String contentType;

    public HeaderRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public HeaderRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Null names or values are skipped; other values are turned to text, so the number 42 is
     * stored as 42.
     */
    public HeaderRequest<T> header(String name, Object value) {
        if (name != null && value != null) {
            headers.put(name, String.valueOf(value));
        }
        return this;
    }

    public HeaderRequest<T> headers(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                header(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /** Sends the fields URL-encoded as a form body. */
    public HeaderRequest<T> form(Map<String, String> params) {
        // params must not be null. Entries join in the map's iteration order, and a null value is
        // sent empty, so a = x y and b = null give a=x+y&b=.
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        // Set together with the body; a later contentType call replaces it.
        contentType("application/x-www-form-urlencoded; charset=UTF-8");
        send(body.toString());
        return this;
    }

    public HeaderRequest<T> contentType(String type) {
        contentType = type;
        return this;
    }

    public HeaderRequest<T> userAgent(String agent) {
        return header("User-Agent", agent);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map itself, not a copy, so headers added after this call show in later reads.
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return contentType != null ? contentType : super.getBodyContentType();
    }

    @Override
    public void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
