/*
 * Measures OkHttp 2 calls and reports them to a tracker callback. intercept fills an
 * ApiTrackerModel with the method, the URL and the G-TJSE trace header, then lets the call
 * proceed. Responses whose URL ExcludedUrlChecker.isImageUrl accepts are returned untouched and
 * never reported. Other responses get their status code stored, and their body is wrapped in a
 * TrackingResponseBody, which reports size and time once the body has been read. Timeouts and
 * other failures are reported at once and then rethrown.
 */
package app.netstats.okhttp2;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.tools.Logger;

import app.tracker.ExcludedUrlChecker;
import app.tracker.TrackerCallbacks;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class StatsInterceptor implements Interceptor {
    public static final long serialVersionUID = 3316740760249975800L;

    private TrackerCallbacks.TrackerCallback callback;

    public StatsInterceptor(TrackerCallbacks.TrackerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The start time is taken before proceed, so any duration reported later covers waiting
        // for the server as well as reading the body.
        long ts1 = System.currentTimeMillis();
        final Request request = chain.request();
        ApiTrackerModel trackerModel = null;
        try {
            String method = request.method();
            trackerModel = new ApiTrackerModel();
            trackerModel.method = method;
            trackerModel.url = request.url().toString();
            // A missing or empty trace header becomes an empty string, so traceId is never null on
            // this path.
            if(!TextUtils.isEmpty(request.header("G-TJSE"))){
                trackerModel.traceId = request.header("G-TJSE");
            }else{
                trackerModel.traceId = "";
            }
            Response response = chain.proceed(request);
            if(ExcludedUrlChecker.isImageUrl(request.urlString())){
                return response;
            }
        Logger.error("NetIntercepter", "SyveRoNetLoger ==> TJNetStatsInterceptor onIntercept getResponse url=" + trackerModel.url);
        trackerModel.httpCode = response.code();

        Logger.info("TJNetStatsInterceptor", "request Method 2: " + method + "， url=" + trackerModel.url);

        // Wrap the body so size and duration are reported once it has been read
        return response.newBuilder().body(new TrackingResponseBody(response.body(),trackerModel,ts1,callback)).build();
        } catch (SocketTimeoutException e) {
            // This catch must come before the general one, because Java rejects a catch for a
            // subclass placed after its superclass. A timeout is reported with code -1 and size 0.
            if(trackerModel!=null && request!=null){
                trackerModel.duration = System.currentTimeMillis() - ts1;
                trackerModel.size = 0;
                trackerModel.httpCode = -1;
                // With size 0, byteRate is 0 whenever some time has passed; the guard avoids
                // dividing by zero.
                if (trackerModel.duration > 0)
                    trackerModel.byteRate = trackerModel.size / trackerModel.duration;
                trackerModel.errorMsg = "请求超时";
                if (null!=callback) {
                    callback.onNetworkEvent(trackerModel);
                }
            }
            // The exception is rethrown so the caller still sees the failure after it has been
            // reported.
            throw e;
        } catch (Exception e) {
            // Any other failure, including one from proceed or from wrapping the body, is reported
            // with code -2 and the exception message; duration is not set on this path.
            if(trackerModel!=null && request!=null){
                trackerModel.size = 0;
                trackerModel.httpCode = -2;
                trackerModel.errorMsg = "请求错误 : " + e.getMessage();
                if (null!=callback) {
                    callback.onNetworkEvent(trackerModel);
                }
            }
            throw e;
        }
    }
}
