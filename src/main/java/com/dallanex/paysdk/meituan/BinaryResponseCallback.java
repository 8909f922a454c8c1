/*
 * Redirects the response path so that subclasses see raw bytes. onResponse reads the entity as a
 * byte array. The String-typed success and failure hooks inherited from ResponseCallback are
 * sealed to encode their text as UTF-8 and forward it to the byte-array versions.
 */
package com.dallanex.paysdk.meituan;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/** A {@link ResponseCallback} that takes the body as bytes, on success and on failure. */
abstract class BinaryResponseCallback extends ResponseCallback {

    @Override
    final void onResponse(HttpResponse response, int requestId) {
        StatusLine status = response.getStatusLine();
        byte[] body = null;
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                body = EntityUtils.toByteArray(entity);
            }
        } catch (IOException e) {
            onFailure(requestId, e, (byte[]) null);
            return;
        }
        if (status.getStatusCode() >= 300) {
            onFailure(requestId, new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
        } else {
            onSuccess(requestId, body);
        }
    }

    abstract void onSuccess(int requestId, byte[] body);

    @Override
    final void onSuccess(int requestId, String body) {
        // Sealed so a String arriving through the parent's path still reaches the byte-array
        // handler.
        onSuccess(requestId, body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    abstract void onFailure(int requestId, Throwable error, byte[] body);

    @Override
    final void onFailure(int requestId, Throwable error, String body) {
        onFailure(requestId, error, body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
