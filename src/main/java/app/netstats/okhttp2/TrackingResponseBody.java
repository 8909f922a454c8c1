/*
 * Wraps an OkHttp 2 response body so that a tracker model is completed and reported once the body
 * has been read to its end. Content type and length come straight from the wrapped body. source
 * builds one buffered, counting source on first use and returns that same source on later calls.
 * The counting source adds up the bytes it passes on and, at end of stream, fills in duration,
 * size and byte rate, then calls onNetworkEvent once.
 */
package app.netstats.okhttp2;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.tools.Logger;

import java.io.IOException;

import app.tracker.TrackerCallbacks;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class TrackingResponseBody extends ResponseBody {

    public static final long serialVersionUID = -876781819129751603L;

    private ResponseBody responseBody;
    private ApiTrackerModel trackerModel;
    private TrackerCallbacks.TrackerCallback callback;
    private BufferedSource bufferedSource;
    /**
     * Milliseconds taken before the request was sent; the duration is measured from this value.
     */
    private long startTime;


    public TrackingResponseBody(ResponseBody responseBody, ApiTrackerModel trackerModel, long ts, TrackerCallbacks.TrackerCallback callback) {
        super();
        this.responseBody = responseBody;
        this.trackerModel = trackerModel;
        this.callback = callback;
        this.startTime = ts;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        // The source is built lazily and cached, so every read goes through a single counter;
        // wrapping it again would start a second, separate count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            public static final long serialVersionUID = -7744757167529188031L;

            public long totalBytes = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read returns -1 at end of stream, and that -1 is not added to the running
                // total.
                totalBytes += bytesRead != -1 ? bytesRead : 0;

                // Once the body is fully read, report size and duration exactly once
                if (bytesRead == -1 && totalBytes > 0) {
                    if (trackerModel != null) {
                        trackerModel.duration = System.currentTimeMillis() - startTime;
                        trackerModel.size = totalBytes;
                        // byteRate is bytes per millisecond, so 5000 bytes over 200 ms gives 25;
                        // the guard skips it when the body finished within the same millisecond.
                        if (trackerModel.duration > 0)
                            trackerModel.byteRate = trackerModel.size / trackerModel.duration;
                        Logger.error("NetIntercepter", "SyveRoNetLoger ==> CustomResponseBody read over bodysize=" + totalBytes);
                        if (callback != null) {
                            callback.onNetworkEvent(trackerModel);
                        }
                        // Clearing both fields makes any later end-of-stream read skip this
                        // branch, so the callback fires at most once.
                        trackerModel = null;
                        callback = null;
                    }
                }

                return bytesRead;
            }
        };
    }
}
