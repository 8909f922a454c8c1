/*
 * Turns an HttpResponse into exactly one onSuccess or onFailure call with the body as UTF-8 text.
 * onStart and onFinish are empty hooks that subclasses may override. A failure carries whatever
 * body was read.
 */
package com.dallanex.paysdk.meituan;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Receives one request's progress from {@link RequestTask}, on the task's thread. A response
 * whose status is 300 or more is a failure carrying the body read.
 */
abstract class ResponseCallback {

    void onStart(int requestId) {
    }

    void onFinish(int requestId) {
    }

    void onResponse(HttpResponse response, int requestId) {
        StatusLine status = response.getStatusLine();
        String body = null;
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // UTF-8 is only the fallback when the entity declares no charset of its own.
                body = EntityUtils.toString(entity, "UTF-8");
            }
        } catch (IOException e) {
            // A body that cannot be read is a failure with a null body, and the status is not
            // checked.
            onFailure(requestId, e, (String) null);
            return;
        }
        if (status.getStatusCode() >= 300) {
            // E.g. 404 becomes an HttpResponseException with 404 and its reason phrase, still
            // carrying the body; statuses below 300 go to onSuccess.
            onFailure(requestId, new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
        } else {
            onSuccess(requestId, body);
        }
    }

    abstract void onSuccess(int requestId, String body);

    abstract void onFailure(int requestId, Throwable error, String body);

    void onFailure(int requestId, Throwable error, byte[] body) {
        // Byte bodies are decoded as UTF-8 so subclasses need only the String failure handler.
        onFailure(requestId, error, body == null ? null : new String(body, StandardCharsets.UTF_8));
    }
}
