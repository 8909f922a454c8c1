/*
 * Runs one HTTP request through a transport task that a subclass builds, and turns the outcome
 * into one callback event. execute checks connectivity, records the request tag, reports the
 * start, then delegates to buildTask. The subclass reports back through onHttpResult,
 * onStreamResponse or onFailure2. The outcome is sorted into a NetEnumPageStatus by HTTP code,
 * body emptiness, parse result and TJResponse codes. The status, body and error paths null
 * callback after one use, so later events for the same task are dropped; cancel2 also nulls it.
 */
package net;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.libs.engine.model.HttpResponse;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.libs.engine.upload.ProgressListener;
import com.syvero.tools.Logger;
import com.syvero.tools.NetworkUtil2;

import app.netcallback.RequestCallback;
import app.utils.AndroidUtils2;
import app.utils.IoUtils;

import unnamed.EventBusHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

/**
 * 1.返回(onSuccess onFailure)view层，存在，回调，否则，忽略
 */
public abstract class HttpCallTask<TResp> implements Cancelable {

    private Object requestTag;
    public RequestCallback<TResp> callback;
    /**
     * Set only when the callback also implements ProgressListener; cancel2 clears it.
     */
    public ProgressListener uploader;

    public HttpCallTask() {
    }

    public HttpCallTask(RequestCallback<TResp> callback) {
        this.callback = callback;

        bindUploader();
    }

    private void bindUploader() {
        if (callback instanceof ProgressListener) {
            uploader = (ProgressListener) callback;
        }
    }


    public Cancelable execute(HttpRequest httpRequest, Object tag) {
        try {
            // When offline, checkNetwork has already reported error_net and nulled callback, so
            // the fallback below adds nothing for that case.
            if (checkNetwork(httpRequest)) {
                this.requestTag = httpRequest.getOrCreateReqTag();

                notifyRequestStart(httpRequest);

                return buildTask(httpRequest, tag);
            }
        } catch (Exception e) {
            Logger.errorWithStack("NET_OK", e.getMessage(), e);
        }


        // Reached when offline or when anything in the try block threw; because deliverStatus
        // clears the callback on first use, error_net is reported at most once.
        deliverStatus(httpRequest, NetEnumPageStatus.error_net);
        // Returning this lets the caller cancel the task even when no transport task was built.
        return this;
    }

    private boolean checkNetwork(HttpRequest httpRequest) {
        if (NetworkUtil2.isNetworkAvailable(AndroidUtils2.getAppContext())) {
            return true;
        }

        deliverStatus(httpRequest, NetEnumPageStatus.error_net);
        return false;
    }


    public abstract Cancelable buildTask(HttpRequest httpRequest, Object tag);

    public void notifyRequestStart(HttpRequest httpRequest) {


        // The start event is skipped when cancelled, and callback is kept here so the result can
        // still be delivered.
        if (callback != null && !isCancelled()) {
            callback.onStart(httpRequest);
            log("request start:" + httpRequest.toString());
        }
    }

    public void onStreamResponse(HttpRequest httpRequest, Map<String, List<String>> headers, InputStream responseStream) {

        // Unlike the parsed-body path, the streaming path keeps callback set after delivery.
        if (callback != null && !isCancelled()) {
            callback.onSuccess(httpRequest,
                    new HttpResponse<TResp>(NetEnumPageStatus.success)
                            .setResponseHeaders(headers)
                            .setResponseStream(responseStream));
        }
    }

    public void onHttpResult(HttpRequest httpRequest, int code, String content, Map<String, List<String>> headers) {


        log("code:" + code + " u：" + httpRequest.getUrl() + "\nresp:" + content);

        // Codes 200 to 399 go to body handling. For example, 304 is handled as a body, 404 reports
        // error and 503 reports error_server; codes below 200 also report error.
        if (code >= 200 && code < 400) {

            handleBody(httpRequest, content, headers);
        } else if (callback != null && !isCancelled()) {
            if (code >= 500) {
                deliverStatus(httpRequest, NetEnumPageStatus.error_server);
            } else {
                deliverStatus(httpRequest, NetEnumPageStatus.error);
            }
        }
    }


    private void handleBody(HttpRequest httpRequest, String body, Map<String, List<String>> headers) {

        // A null or empty body reports error, while a body that parses to null reports
        // error_server.
        if (TextUtils.isEmpty(body)) {
            deliverStatus(httpRequest, NetEnumPageStatus.error);
        } else {
            Object result = httpRequest.parseResult(body);

            if (result == null) {
                deliverStatus(httpRequest, NetEnumPageStatus.error_server);
            } else {
                handleResult(httpRequest, (TResp) result, headers);
            }
        }
    }

    private void handleResult(HttpRequest httpRequest, TResp result, Map<String, List<String>> headers) {

        if (callback != null) {


            // Two TJResponse codes turn a parsed body into a failure. Error code -10000 posts a
            // stats event with code 1024 and the URL. Monitor code 999 posts code 256 with the
            // host and the monitor code. Both then report error_server and stop before onSuccess.
            if (result instanceof TJResponse) {
                TJResponse response = (TJResponse) result;
                if (response.getErrorCode() == -10000) {
                    StatsBundleHolder statsBundleHolder = new StatsBundleHolder();
                    statsBundleHolder.setCode(1024);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", httpRequest.getUrl());
                    statsBundleHolder.setExtras(bundle);
                    EventBusHelper.getInstance().post(statsBundleHolder);
                    deliverStatus(httpRequest, NetEnumPageStatus.error_server);

                    return;
                } else if (response.getMonitorcode() == 999) {
                    StatsBundleHolder statsBundleHolder = new StatsBundleHolder();
                    statsBundleHolder.setCode(256);
                    Bundle bundle = new Bundle();
                    bundle.putString("host", response.getHost());
                    bundle.putInt("monitorcode", response.getMonitorcode());
                    statsBundleHolder.setExtras(bundle);
                    EventBusHelper.getInstance().post(statsBundleHolder);
                    deliverStatus(httpRequest, NetEnumPageStatus.error_server);

                    return;
                }
            }


            // callback is nulled even when cancelled, so any later event for this task is ignored.
            if (!isCancelled()) {
                callback.onSuccess(httpRequest,
                        new HttpResponse<TResp>(NetEnumPageStatus.success, result)
                                .setResponseHeaders(headers));
            }
            callback = null;
        }
    }

    /**
     * Delivers raw text through onSuccess with status error, which is how mock file contents reach
     * the callback.
     */
    public void deliverErrorText(HttpRequest httpRequest, String errorText) {

        if (callback != null) {
            if (!isCancelled()) {
                callback.onSuccess(httpRequest, new HttpResponse<TResp>(NetEnumPageStatus.error, errorText));
            }
            callback = null;
        }
    }

    public void onFailure2(Exception e, HttpRequest httpRequest) {


        if (!isCancelled() && callback != null) {
            // A mock file name resolves under the data directory; for example, name a.json reads
            // "<data dir>/mock/a.json".
            if (httpRequest.getMockFileName() != null) {
                String fullPath = Environment.getDataDirectory() + "/mock/" + httpRequest.getMockFileName();
                readMockFile(httpRequest, e, fullPath);
            } else if (httpRequest.getMockFile() != null) {
                readMockFile(httpRequest, e, httpRequest.getMockFileName());
            } else {

                deliverException(httpRequest, e);
            }
        }

        // Logged even when the task is cancelled or has no callback.
        log("request onFailure:" + e);

    }

    private void readMockFile(HttpRequest httpRequest, Exception e, String filePath) {

        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            is = new FileInputStream(new File(filePath));

            bos = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            int len = 0;
            // Copies the file in 1024-byte chunks until read returns -1 at end of file.
            while ((len = is.read(bs)) > 0) {
                bos.write(bs, 0, len);
                bos.flush();
            }

            deliverErrorText(httpRequest, bos.toString());
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger.error("NET_OK", e2.getMessage());

            // If the mock cannot be read, the original request exception is reported, not the file
            // error.
            deliverException(httpRequest, e);
        } finally {

            IoUtils.close(is);
            IoUtils.close(bos);
        }
    }

    private void deliverException(HttpRequest httpRequest, Exception e) {

        // A socket timeout maps to error_time, and any other exception maps to the generic error.
        if (e instanceof SocketTimeoutException) {
            deliverStatus(httpRequest, NetEnumPageStatus.error_time);
        } else {
            deliverStatus(httpRequest, NetEnumPageStatus.error);
        }
    }

    /**
     * The shared failure path: it reports through onFailure unless cancelled, and in both cases
     * nulls callback.
     */
    private void deliverStatus(HttpRequest httpRequest, NetEnumPageStatus netEnumPageStatus) {

        if (callback != null) {
            if (!isCancelled()) {
                callback.onFailure(httpRequest, new HttpResponse<TResp>(netEnumPageStatus));
            }
            callback = null;
        }
    }


    public void log(String message) {

        // Logs only once an application context exists.
        if (AndroidUtils2.getAppContext() != null) {
            Logger.info("NET_OK", message);
        }
    }

    /**
     * isCancelled is left to subclasses; this method cancels the callback itself and then drops it
     * and the uploader.
     */
    @Override
    public void cancel2() {

        if (callback != null) {
            callback.cancel();
            callback = null;
        }

        uploader = null;
    }
}
