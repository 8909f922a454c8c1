/*
 * The body is held as a byte array: each send overwrites it, and getBody returns it as is, which
 * is null when send was never called or was given null text. Subclasses still supply the response
 * parsing and delivery.
 */
package request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A Volley request that carries its own body: {@link #send} sets it as text or as a stream.
 */
public abstract class RequestBuilder<T> extends Request<T> {

    private byte[] body;

    public RequestBuilder(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public RequestBuilder<T> send(CharSequence sequence) {
        body = sequence == null ? null : sequence.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public RequestBuilder<T> send(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops as soon as read returns 0 or -1; the stream is left open for the caller.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        } catch (IOException e) {
            // An I/O failure becomes unchecked, and the earlier body stays because body is
            // assigned only after a full read.
            throw new IllegalStateException(e);
        }
        return this;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public RequestBuilder<T> setRequestQueue(RequestQueue requestQueue) {
        // The narrowed return type lets chained calls keep the RequestBuilder type.
        super.setRequestQueue(requestQueue);
        return this;
    }
}
