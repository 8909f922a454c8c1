/*
 * Before each request goes out, adds a gzip Accept-Encoding unless one is already set. It then
 * adds every entry of the client's headers map.
 */
package com.dallanex.paysdk.meituan;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/** Asks for gzip bodies and adds the client's own headers to each request. */
final class RequestInterceptor implements HttpRequestInterceptor {

    final AsyncHttpClient client;

    RequestInterceptor(AsyncHttpClient client) {
        this.client = client;
    }

    @Override
    public final void process(HttpRequest request, HttpContext context) {
        // A header the request already carries is kept, so a caller can ask for another encoding.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        for (Map.Entry<String, String> header : client.headers.entrySet()) {
            // addHeader appends, so a name already on the request ends up with a second value
            // rather than being replaced.
            request.addHeader(header.getKey(), header.getValue());
        }
    }
}
