/*
 * Wraps another OkHttp request body to report upload progress: writeTo streams the wrapped body
 * through a counting sink, which after each chunk tells the listener the running byte count, the
 * total length, and whether the two match. Media type and length come straight from the wrapped
 * body.
 */
package ctrip.android.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** A request body that tells its listener the bytes written so far. */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the wrapped body's length is unknown it is -1, so done never becomes true.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onRequestProgress(written, total, written == total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Flushing pushes the bytes Okio.buffer still holds into the counting sink, so the last
        // chunk is counted and reported before writeTo returns.
        buffered.flush();
    }
}
