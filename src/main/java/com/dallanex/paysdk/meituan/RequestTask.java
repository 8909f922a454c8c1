/*
 * Runs one HTTP request on a worker thread and reports through a ResponseCallback. On success the
 * callback gets onStart, then onResponse, then onFinish. On error it gets onFailure together with
 * onFinish. I/O failures are retried for as long as the client's retry handler agrees, while an
 * unknown host fails at once.
 */
package com.dallanex.paysdk.meituan;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

final class RequestTask implements Runnable {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseCallback callback;
    private int retryCount;
    private boolean binaryResponse;
    private int requestId;

    public RequestTask(AbstractHttpClient client, HttpContext context, HttpUriRequest request, ResponseCallback callback, int requestId) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.requestId = requestId;
        // Chooses which onFailure overload runs when retries run out: the byte[] form for binary
        // callbacks, the String form otherwise.
        binaryResponse = callback instanceof BinaryResponseCallback;
    }

    @Override
    public final void run() {
        try {
            if (callback != null) {
                callback.onStart(requestId);
            }
            HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
            boolean shouldRetry = true;
            IOException exception = null;
            while (shouldRetry) {
                try {
                    // If the thread was interrupted, for example by cancelling its Future, the
                    // request is skipped, but onFinish still runs.
                    if (!Thread.currentThread().isInterrupted()) {
                        HttpResponse response = client.execute(request, context);
                        if (!Thread.currentThread().isInterrupted() && callback != null) {
                            callback.onResponse(response, requestId);
                        }
                    }
                    if (callback != null) {
                        callback.onFinish(requestId);
                    }
                    return;
                } catch (UnknownHostException e) {
                    if (callback != null) {
                        callback.onFailure(requestId, e, "can't resolve host");
                        callback.onFinish(requestId);
                        return;
                    }
                    return;
                } catch (IOException e) {
                    exception = e;
                    // retryCount counts failed attempts. The first IOException passes 1 to the
                    // handler, the second passes 2, and so on.
                    retryCount++;
                    shouldRetry = retryHandler.retryRequest(exception, retryCount, context);
                } catch (NullPointerException e) {
                    // Wrapping the NullPointerException as an IOException lets the retry handler
                    // treat it like any other I/O error.
                    exception = new IOException("NPE in HttpClient" + e.getMessage());
                    retryCount++;
                    shouldRetry = retryHandler.retryRequest(exception, retryCount, context);
                } catch (Exception e) {
                    callback.onFailure(requestId, e, (String) null);
                    callback.onFinish(requestId);
                    return;
                }
                if (!shouldRetry) {
                    // When retrying stops, the last error becomes the cause of a ConnectException,
                    // which the outer catch turns into a failure report.
                    ConnectException connectException = new ConnectException();
                    connectException.initCause(exception);
                    throw connectException;
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                // On this path onFinish is called before onFailure, the reverse of the order on
                // the unknown-host path.
                callback.onFinish(requestId);
                if (binaryResponse) {
                    callback.onFailure(requestId, e, (byte[]) null);
                } else {
                    callback.onFailure(requestId, e, (String) null);
                }
            }
        }
    }
}
