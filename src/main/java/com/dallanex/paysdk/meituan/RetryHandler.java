package com.dallanex.paysdk.meituan;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.net.ssl.SSLException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to 5 times, unless it timed out, failed in SSL, or was already
 * sent whole (a payment must not be posted twice).
 */
final class RetryHandler implements HttpRequestRetryHandler {
    private static final int MAX_RETRIES = 5;

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        if (executionCount > MAX_RETRIES) {
            return false;
        }
        if (exception instanceof InterruptedIOException || exception instanceof SSLException) {
            return false;
        }
        Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        return sent == null || !sent;
    }
}
