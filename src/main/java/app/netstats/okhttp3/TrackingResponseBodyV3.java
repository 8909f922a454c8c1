/*
 * Wraps an OkHttp 3 response body so that a tracker model is completed once the body has been read
 * to its end. Content type and length are taken from the wrapped body. source returns one cached,
 * buffered source that counts the bytes passing through it. At end of stream it records duration,
 * size and byte rate, logs the URL and size, and passes the model to cacheApiEvent once.
 */
package app.netstats.okhttp3;

import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.tools.Logger;

import java.io.IOException;

import app.tracker.TrackerCallbacks;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class TrackingResponseBodyV3 extends ResponseBody {

    public static final long serialVersionUID = 5434522677040614055L;
    private ResponseBody responseBody;
    private ApiTrackerModel trackerModel;
    private TrackerCallbacks.TrackerCallback callback;
    private BufferedSource bufferedSource;
    private long startTime;



    public TrackingResponseBodyV3(ResponseBody responseBody, ApiTrackerModel trackerModel, long ts, TrackerCallbacks.TrackerCallback callback) {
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

    /**
     * Unlike the OkHttp 2 body, this override and source declare no IOException, which matches the
     * okhttp3 ResponseBody signatures.
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is created on the first call and reused afterwards, so repeated source calls
        // share one byte count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            public static final long serialVersionUID = -5261936937433660406L;

            public long totalBytes = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A -1 result marks end of stream and adds nothing to the total.
                totalBytes += bytesRead != -1 ? bytesRead : 0;

                // Once the body is fully read, report size and duration exactly once
                if (bytesRead == -1 && totalBytes > 0) {
                    if (trackerModel != null) {
                        // The duration runs from the start time given by the caller up to end of
                        // stream.
                        trackerModel.duration = System.currentTimeMillis() - startTime;
                        trackerModel.size = totalBytes;
                        // Skipped when no whole millisecond has passed, so the division never has
                        // a zero divisor.
                        if (trackerModel.duration > 0)
                            trackerModel.byteRate = trackerModel.size / trackerModel.duration;
                        Logger.error("NetIntercepter", "SyveRoNetLoger ==> CustomResponseBody url=" + trackerModel.url + "\n bodysize=" + totalBytes);
                        if (callback != null) {
                            // The model goes to cacheApiEvent, not to onNetworkEvent as in the
                            // OkHttp 2 body.
                            callback.cacheApiEvent(trackerModel);
                        }
                        // Clearing these fields makes any later end-of-stream read skip reporting,
                        // so the model is handed over at most once.
                        trackerModel = null;
                        callback = null;
                    }
                }

                return bytesRead;
            }
        };
    }
}
