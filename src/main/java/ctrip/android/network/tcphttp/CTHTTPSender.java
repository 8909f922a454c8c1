/*
 * Adapts a CTHTTPClient.RequestDetail to the CtripHTTPClientV2 client and turns that client's
 * callbacks back into InnerHttpCallback calls. send first adds a trace header and then starts an
 * async GET or POST with an anonymous CtripHTTPCallbackV2. That callback copies the okhttp headers
 * into a map, passes the body read through SOAHTTPUtil upward, and logs cookie headers whose value
 * contains "udl". Failures become a CTHTTPException whose code is taken from the HTTP status when
 * one is attached. The request tag returned by send is the handle that cancel passes back to the
 * client.
 */
package ctrip.android.network.tcphttp;

import android.text.TextUtils;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHttpUtils;
import ctrip.android.httpv2.ITripNetworkSender;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

public class CTHTTPSender implements ITripNetworkSender {
    /**
     * Reports that no request is supported: the answer is false for every RequestDetail.
     */
    @Override
    public boolean checkSupported(CTHTTPClient.RequestDetail requestDetail) {
        return false;
    }

    /**
     * Returns requestDetail.requestTag at once; the result arrives later through
     * innerHttpCallback. A method other than GET or POST matches no case, so no request is
     * started, yet the tag is still returned.
     */
    @Override
    public String send(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback innerHttpCallback) {
        // Convert the network request on the outer layer
        CtripHTTPCallbackV2 requestCallback = new CtripHTTPCallbackV2() {

            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                // Outer callback
                if (innerHttpCallback != null) {
                    // A null failure, or one without an exception, is replaced by a generic
                    // Exception, so the wrapper below always has a message and a cause.
                    Exception exception = ctripHttpFailure == null ? null : ctripHttpFailure.getException();
                    if (exception == null) {
                        exception = new Exception("Empty Exception");
                    }
                    // The error code is the HTTP status of the response carried by an
                    // SOAIOExceptionV2, such as 503, and otherwise comes from
                    // CTHTTPException.parseHTTPExceptionToCode.
                    CTHTTPException finalException = new CTHTTPException(
                            formatHttpStatusErrorCode(exception),
                            exception.getMessage(),
                            exception);
                    // The raw body of the failed response is kept on the exception so callers can
                    // read the server's error payload.
                    finalException.setResponseRawBodyData(ctripHttpFailure == null ? null : ctripHttpFailure.getResponseRawBodyData());
                    innerHttpCallback.onError(finalException, ctripHttpFailure == null ? null : ctripHttpFailure.getExtInfo());
                }
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                // Outer callback
                if (innerHttpCallback == null) {
                    return;
                }
                try {
                    if (response.getResponse() != null) {
                        okhttp3.Response okhttpResponse = response.getResponse();
                        // Body bytes are read through SOAHTTPUtil.decryptResponseIfNeed rather
                        // than straight from the okhttp body.
                        byte[] rawBodyData = SOAHTTPUtil.decryptResponseIfNeed(okhttpResponse);
                        Headers headers = okhttpResponse.headers();
                        Map<String, String> headersMap = new HashMap<>();
                        if (headers != null) {
                            // okhttp's Headers.get returns the last value of a repeated header, so
                            // the map holds one value per name.
                            for (String name : headers.names()) {
                                headersMap.put(name, headers.get(name));
                            }
                        }
                        // A non-2xx status still arrives here with isSuccessful false and its
                        // code, such as 404, left for the caller to interpret.
                        innerHttpCallback.onResponse(headersMap,
                                okhttpResponse.isSuccessful(),
                                okhttpResponse.code(),
                                okhttpResponse.message(),
                                rawBodyData, response.getExtInfo());

                        // Print Log
                        logUdlCookie(requestDetail.url, headers);
                    } else {
                        innerHttpCallback.onError(new Exception("Empty Response"), response == null ? null : response.getExtInfo());
                    }
                } catch (Exception e) {
                    // An exception thrown while reading the body, copying headers or inside the
                    // inner onResponse is reported through onError instead of reaching the HTTP
                    // client.
                    innerHttpCallback.onError(e, response == null ? null : response.getExtInfo());
                }
            }
        };
        // Must run before the dispatch so the x-traceID header is already in the httpHeaders
        // handed to the client.
        addTraceIDForHttpRequest(requestDetail);
        switch (requestDetail.method) {
            case GET: {
                // remainTimeout is cast to int for the client. The three boolean flags are fixed
                // to false for GET, while POST takes its encryption and cookie choices from the
                // request.
                CtripHTTPClientV2.getInstance().asyncGetWithTimeout(
                        requestDetail.url, null,
                        requestCallback, (int) requestDetail.remainTimeout,
                        requestDetail.httpHeaders, requestDetail.requestTag,
                        false, false, false, requestDetail.requestPath);
                break;
            }
            case POST: {
                CtripHTTPClientV2.getInstance().asyncPostWithTimeout(
                        requestDetail.url, requestDetail.bodyBytes, requestDetail.mediaType,
                        requestCallback, (int) requestDetail.remainTimeout,
                        requestDetail.httpHeaders, requestDetail.requestTag,
                        false, requestDetail.enableEncrypt, false, requestDetail.skipAutoSetCookie, requestDetail.requestPath);
                break;
            }
        }
        return requestDetail.requestTag;
    }

    @Override
    public void cancel(final String tag) {
        // Expects the tag returned by send; the client matches the request by that tag.
        CtripHTTPClientV2.getInstance().cancelRequest(tag);
    }

    /**
     * Adds x-traceID only when traceIDV2 is non-empty. A null header map is replaced by a new one
     * that is stored back on the request. Any failure, such as an unmodifiable map throwing on
     * put, is logged, and the request goes on without the header.
     */
    private void addTraceIDForHttpRequest(CTHTTPClient.RequestDetail requestDetail) {
        if (requestDetail == null || TextUtils.isEmpty(requestDetail.traceIDV2)) {
            return;
        }
        try {
            Map<String, String> headerMap = requestDetail.httpHeaders;
            if (headerMap == null) {
                headerMap = new HashMap<>();
            }
            headerMap.put("x-traceID", requestDetail.traceIDV2);
            requestDetail.httpHeaders = headerMap;
        } catch (Throwable e) {
            LogUtil.e("CTHTTPClientExecutor", "addTraceIDForHttpRequest exception", e);
        }
    }

    /**
     * -1 marks "no status found": it is kept only while no SOAIOExceptionV2 response supplies a
     * code, and then the exception-based parser decides instead.
     */
    private int formatHttpStatusErrorCode(Exception exception) {
        int textErrorCode = -1;
        try {
            okhttp3.Response response = null;
            if (exception instanceof SOAIOExceptionV2) {
                response = ((SOAIOExceptionV2) exception).response;
            }
            if (response != null) {
                textErrorCode = response.code();
            }
        } catch (Exception e) {
            LogUtil.e("CTHTTPClientExecutor", "formatHttpStatusErrorCode exception", e);
        }
        if (textErrorCode != -1) {
            return textErrorCode;
        }
        return CTHTTPException.parseHTTPExceptionToCode(exception);
    }

    /**
     * UDL Cookie 增加打点
     */
    private void logUdlCookie(String url, Headers headers) {
        if (headers == null) {
            return;
        }
        try {
            // Collects the values of headers whose name contains "cookie" and whose value contains
            // "udl"; both checks are case-sensitive. Matches are joined with commas, so values a
            // and b give "a,b". Nothing is logged when there is no match.
            List<String> tempList = new ArrayList<>();
            for (String name : headers.names()) {
                if (!TextUtils.isEmpty(name) && name.contains("cookie")) {
                    String ckVal = headers.get(name);
                    if (!TextUtils.isEmpty(ckVal) && ckVal.contains("udl")) {
                        tempList.add(ckVal);
                    }
                }
            }
            if (tempList.size() < 1) {
                return;
            }
            String cookie = String.join(",", tempList);
            CTHttpUtils.logUDLCookie(url, cookie, "http");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
