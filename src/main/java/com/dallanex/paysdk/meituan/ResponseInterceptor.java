/*
 * Looks at the Content-Encoding of each response entity. When gzip is among the listed encodings,
 * it swaps in a decompressing entity before the body is read. Responses without an entity or an
 * encoding pass through unchanged.
 */
package com.dallanex.paysdk.meituan;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/** Unwraps gzip-encoded response bodies. */
final class ResponseInterceptor implements HttpResponseInterceptor {

    final AsyncHttpClient client;

    ResponseInterceptor(AsyncHttpClient client) {
        this.client = client;
    }

    @Override
    public final void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding == null) {
            return;
        }
        for (HeaderElement element : encoding.getElements()) {
            // Matches gzip in any letter case among possibly several encodings; the first match
            // wraps the entity once and stops.
            if (element.getName().equalsIgnoreCase("gzip")) {
                response.setEntity(new GzipDecompressingEntity(entity));
                return;
            }
        }
    }
}
