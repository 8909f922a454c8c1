package app.netstats.okhttp3;

import android.text.TextUtils;

import com.syvero.libs.tracker.bean.ApiTrackerModel;

import app.tracker.ExcludedUrlChecker;
import app.tracker.TrackerCallbacks;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp 3 network interceptor of the API tracker, as StatsInterceptor is for OkHttp 2: it
 * records method, URL, trace id and status of each call; size and duration are filled in once the
 * body has been read (TrackingResponseBodyV3), and failures are reported before they are rethrown.
 */
public class NetworkTracker implements Interceptor {
    private final TrackerCallbacks.TrackerCallback callback;

    public NetworkTracker(TrackerCallbacks.TrackerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long ts1 = System.currentTimeMillis();
        Request request = chain.request();
        ApiTrackerModel trackerModel = new ApiTrackerModel();
        trackerModel.method = request.method();
        trackerModel.url = request.url().toString();
        String traceId = request.header("G-TJSE");
        trackerModel.traceId = TextUtils.isEmpty(traceId) ? "" : traceId;
        Response response;
        try {
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            trackerModel.duration = System.currentTimeMillis() - ts1;
            trackerModel.httpCode = -1;
            trackerModel.errorMsg = "请求超时";
            report(trackerModel);
            throw e;
        } catch (IOException e) {
            trackerModel.httpCode = -2;
            trackerModel.errorMsg = "请求错误 : " + e.getMessage();
            report(trackerModel);
            throw e;
        }
        if (ExcludedUrlChecker.isImageUrl(trackerModel.url) || response.body() == null) {
            return response;
        }
        trackerModel.httpCode = response.code();
        return response.newBuilder()
                .body(new TrackingResponseBodyV3(response.body(), trackerModel, ts1, callback)).build();
    }

    private void report(ApiTrackerModel trackerModel) {
        if (callback != null) {
            callback.cacheApiEvent(trackerModel);
        }
    }
}
