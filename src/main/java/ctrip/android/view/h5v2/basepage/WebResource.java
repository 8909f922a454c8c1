package ctrip.android.view.h5v2.basepage;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Map;

/** A base page's HTML fetched ahead of its WebView, served to the WebView's first request for it. */
public class WebResource {
    private final String resUrl;
    private final byte[] body;
    private final String mimeType;
    private final String encoding;
    private final Map<String, String> headers;
    private final boolean ssr;
    private final long ttfb;
    private boolean sslPinVerifyFail;

    public WebResource(String resUrl, byte[] body, String mimeType, String encoding, Map<String, String> headers, boolean ssr, long ttfb) {
        this.resUrl = resUrl;
        this.body = body;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.headers = headers;
        this.ssr = ssr;
        this.ttfb = ttfb;
    }

    public String getResUrl() {
        return resUrl;
    }

    /** A fresh response over the kept body, or null when nothing was fetched. */
    public WebResourceResponse getWebResourceResponse() {
        if (body == null) {
            return null;
        }
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(body));
        if (headers != null && !headers.isEmpty()) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    public boolean isSSR() {
        return ssr;
    }

    /** Time to the first byte of the fetch, in milliseconds. */
    public String getTTFB() {
        return String.valueOf(ttfb);
    }

    public boolean isSslPinVerifyFail() {
        return sslPinVerifyFail;
    }

    public void setSslPinVerifyFail(boolean sslPinVerifyFail) {
        this.sslPinVerifyFail = sslPinVerifyFail;
    }
}
