/*
 * Carries app HTTP requests over a SOTPClient channel. Each request is packed into one of two
 * request beans. One holds a JSON string with the method, URL, headers, cookies and a text body.
 * The other holds JSON metadata plus the raw body bytes. The async path builds an
 * AppHTTPReqestDetail first; wrapCallback later reads it to unpack status, headers and body, store
 * response cookies, report metrics and call the listener. The two sync senders block on
 * Executors.doService and return an HTTPToTcpResult. Whether a URL takes this route depends on a
 * key-value switch, the "MobileHttpToTcpSW" mobile config, a host/path whitelist and blacklists.
 */
package ctrip.android.network.tcphttp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.android.httpv2.CTHTTPOverTcpException;
import ctrip.android.httpv2.CTHttpUtils;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.flipper.business.FlipperBusinessUtil;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.cookie.CTCookieManager;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All behaviour is in static methods. The class declares no instance fields, so the object
 * returned by getInstance carries no state.
 */
@ProguardKeep
public class CtripAppHttpSotpManager {

    // region constance
    private static final String HEAD_USER_ANGENT = "User-Agent";
    /**
     * Header names and defaults. createAppHTTPReqestDetail and both sync senders add each one only
     * when the caller's headers lack that exact key.
     */
    private static final String HEAD_ACCEPT = "Accept";
    private static final String HEAD_CONTENT_TYPE = "Content-Type";

    private static final String HEAD_ACCEPT_JSON = "application/json";
    private static final String HEAD_CONTENT_TYPE_UTF8 = "application/json;charset=utf-8";

    /**
     * Every method value is reduced to one of these two: a case-insensitive match for GET stays
     * GET, and anything else is sent as POST.
     */
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * Keys of a metrics map that only the V2 sync sender fills.
     */
    private static final String LOG_ERROR_CODE = "error_code";
    private static final String LOG_ERROR_CODE_EX = "-30001";
    private static final String LOG_LOG_FROM = "log_from";
    /**
     * JSON keys used for outgoing metadata. "headers", "cookies" and "body" are also read back
     * from response packages, with "cookies" holding the server's cookie string.
     */
    public static final String REQUEST_BODY = "body";
    private static final String REQUEST_URL = "url";
    private static final String REQUEST_METHOD = "method";
    private static final String REQUEST_COOKIES = "cookies";
    private static final String REQUEST_HEADERS = "headers";

    public static final String RESPONSE_SEQUENCEID = "sequenceId";
    public static final String RESPONSE_RESULT_STATUS = "status";
    public static final String RESPONSE_RESPONSE_HEADER = "response_header";
    /**
     * Key inside the response headers object whose string value is the HTTP status that
     * responseSuccessful tests.
     */
    public static final String RESPONSE_STATUS = "Status";

    /**
     * 4096 * 64 = 262144 bytes. checkSizeHTTPtoSOTP rejects only bodies strictly larger, so a body
     * of exactly 262144 bytes still passes.
     */
    public static final long TCP_HTTP_MAX_BODY_SIZE = 4096L * 64;// 最大body大小 256KB

    /**
     * Log tag for the LogUtil.d request and failure lines.
     */
    private static final String TAG = "CtripAppHttpSotpManager";
    // region interface

    public interface NetworkRequestCallbackListener {
        /**
         * success is true only for a 2xx status. On transport errors, status is "" and headers and
         * body are null. In every call from wrapCallback, the last map is its liveInfoMap
         * (connection id, gateway region, response log info), not the request's log map.
         */
        void onCallBack(boolean success, String errorCode, String status, String errorInfo, TaskFailEnum failType,
                        Map<String, String> responseHeaderString, byte[] responseBody, Map<String, String> extLogInfo);
    }

    /**
     * Result of the two sync senders. errorCode is "0" on success and response is null on any
     * non-zero code. requestTag is set to "" on every path shown.
     */
    public static class HTTPToTcpResult implements Serializable {
        public String errorCode;
        public TaskFailEnum failEnum;
        public String requestTag;
        public CtripAppHttpResponseV2 response;

    }

    // region public method

    private static volatile CtripAppHttpSotpManager instance;

    /**
     * The lock is taken on every call, not only when creating the instance, so all callers
     * serialize briefly here.
     */
    public static CtripAppHttpSotpManager getInstance() {
        synchronized (CtripAppHttpSotpManager.class) {
            if (instance == null) {
                instance = new CtripAppHttpSotpManager();
            }
        }
        return instance;
    }

    /**
     * Cancellation is delegated entirely to SOTPClient using the given task id.
     */
    public static void cancelRequest(String requestId) {
        SOTPClient.getInstance().cancelTask(requestId);
    }

    /**
     * Convenience overload. It fixes requestPath to 4, passes an empty tripTraceID and marks the
     * request as not coming from the HTTP client.
     */
    public static String sendAppHttpRequestForSOA(
            String url,
            String method,
            JSONObject headers,
            byte[] body,
            String sequenceId,
            String requestId,
            long timeoutInterval,
            String fromCode,
            boolean needMetrics,
            boolean isPreLoad,
            CacheConfig cacheConfig, final boolean useProtoBuffer, String traceIDV2,
            final NetworkRequestCallbackListener callbackListener) {

        return sendAppHttpRequestForSOA(url, method, headers, body, sequenceId,
                requestId,timeoutInterval, fromCode, needMetrics, isPreLoad, cacheConfig,
                useProtoBuffer, 4,
                traceIDV2, "", false, callbackListener);
    }

    /**
     * Asynchronous send. Builds the request detail and the bean, configures a
     * BusinessRequestEntity, and returns the id from SOTPClient.sendSOTPRequest. The outcome
     * reaches callbackListener through wrapCallback.
     */
    public static String sendAppHttpRequestForSOA(
            String url,
            String method,
            JSONObject headers,
            byte[] body,
            String sequenceId,
            String requestId,
            long timeoutInterval,
            String fromCode,
            boolean needMetrics,
            boolean isPreLoad,
            CacheConfig cacheConfig, final boolean useProtoBuffer, int requestPath,
            String traceIDV2, String tripTraceID, boolean requestFromHttpToSotp, final NetworkRequestCallbackListener callbackListener) {
        // Taken before any wrapping, so metric durations include packing, queueing and response
        // handling.
        final long startTime = System.currentTimeMillis();

        // Must run before the metadata is built. When headers is non-null, the defaults are added
        // into that same object, so they end up in the metadata below.
        final AppHTTPReqestDetail requestDatail = createAppHTTPReqestDetail(url, method, headers, sequenceId, requestId, fromCode,
                cacheConfig, timeoutInterval, requestPath);

        CtripBusinessBean requestBean;
        String readCookie = "";

        // Protobuf path. The JSON metadata travels as a string and the body stays as raw bytes, so
        // binary bodies are not re-encoded. A null body becomes zero bytes.
        if (useProtoBuffer) {
            CtripAppHttpRequestV2 requestV2 = new CtripAppHttpRequestV2();
            requestBean = requestV2;
            JSONObject metaData = new JSONObject();
            // The parameter itself was not trimmed by createAppHTTPReqestDetail, which only
            // trimmed its own copy. Trimming here keeps the cookie lookup and the metadata URL the
            // same as the detail's URL.
            url = url.trim();
            String cookies = CTCookieManager.getCookie(url);
            readCookie = cookies;
            metaData.put(REQUEST_METHOD, method.toUpperCase());
            metaData.put(REQUEST_COOKIES, cookies);
            metaData.put(REQUEST_URL, url);
            metaData.put(REQUEST_HEADERS, headers);

            byte[] bodyBytes = body == null ? new byte[0] : body;

            requestV2.metaData = metaData.toJSONString();
            requestV2.bodyData = ByteString.of(bodyBytes);
        } else {
            // Text path. The body is decoded as UTF-8 and embedded under "body". A null or
            // undecodable body raises an exception that is logged, and the request is sent with
            // "".
            CtripAppHttpRequest request = new CtripAppHttpRequest();
            requestBean = request;
            String requestBody = "";
            try {
                requestBody = new String(body, "UTF-8");
            } catch (Exception e) {
                LogUtil.e("Error when parse sendAppHttpRequestForSOA bodyString", e);
            }
            String cookies = CTCookieManager.getCookie(requestDatail.url);
            readCookie = cookies;
            JSONObject metaData = new JSONObject();
            metaData.put(REQUEST_HEADERS, headers);
            metaData.put(REQUEST_COOKIES, cookies);
            metaData.put(REQUEST_URL, requestDatail.url);
            metaData.put(REQUEST_METHOD, method.toUpperCase());
            metaData.put(REQUEST_BODY, requestBody);
            // Serialized while cookies are still present, so the request carries them. Removing
            // them afterwards affects only the log line.
            String orginBody = metaData.toString();
            request.body = orginBody;
            // 日志中不输出cookie
            metaData.remove(REQUEST_COOKIES);
            LogUtil.d(TAG, "request message：" + metaData);
        }

        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();

        // The token is only overridden when the caller supplied a requestId. Otherwise the entity
        // keeps its own token.
        if (!TextUtils.isEmpty(requestId)) {
            requestEntity.setToken(requestId);
        }
        if (!TextUtils.isEmpty(tripTraceID)) {
            requestEntity.setTripTraceId(tripTraceID);
        }
        requestEntity.setHttpOperation(requestDatail.operation);
        requestEntity.setHttpServiceCode(requestDatail.serviceCode);
        requestEntity.setRequestBean(requestBean);
        requestEntity.setShortConn(true);
        requestEntity.setProtocolBuffer(useProtoBuffer);
        // The entity's log info holds timeout, serviceCode and operation, plus cookie key data
        // when any cookies were read.
        requestEntity.setLogExtInfo(addCookieInExtLogInfo(requestDatail.extLogInfo, readCookie));
        requestEntity.setSupportExtention(true);
        requestEntity.isPreLoad = isPreLoad;
        // The response class must match the bean type chosen above, because wrapCallback casts
        // getResponseBean to the same class based on useProtoBuffer.
        requestEntity.setResponseClass(useProtoBuffer ? CtripAppHttpResponseV2.class : CtripAppHttpResponse.class);
        requestEntity.setTimeoutInterval((int) timeoutInterval);
        requestEntity.setFromHttp(requestFromHttpToSotp);
        requestEntity.setCacheConfig(cacheConfig);
        if (!TextUtils.isEmpty(traceIDV2)) {
            requestEntity.setTraceIDV2(traceIDV2);
        }
        // Asks SOTPClient not to post the callback to the main thread, so listener code should not
        // assume it runs on the UI thread.
        requestEntity.setCallbackToMainThread(false);

        // A preloading cache config can turn preload on but never turns off a true isPreLoad from
        // the caller.
        if (cacheConfig != null && cacheConfig.isPreLoad) {
            requestEntity.isPreLoad = true;
        }
        // requestByteLength stays -1 for a null body and is reported as the request size in
        // metrics.
        if (body != null) {
            requestDatail.requestByteLength = body.length;
        }
        // The anonymous callback captures requestDatail, startTime and the flags, so wrapCallback
        // sees the same detail that was built above.
        return SOTPClient.getInstance().sendSOTPRequest(requestEntity, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {

                wrapCallback(requestDatail, responseEntity, error, startTime, needMetrics, useProtoBuffer, callbackListener);

            }
        });

    }

    // region private method

    static AppHTTPReqestDetail createAppHTTPReqestDetail(String url, String method,
                                                         JSONObject headers,
                                                         String sequenceId,
                                                         String requestId,
                                                         String fromCode,
                                                         CacheConfig cacheConfig, long timeoutInterval, int pathMode) {
        // Normalizes the URL, method and headers, resolves serviceCode and operation from the URL,
        // and starts the log map that later travels in metrics. A null URL is treated as "" and
        // null headers as a new empty object.
        AppHTTPReqestDetail requestDatail = new AppHTTPReqestDetail();

        if (url == null) {
            url = "";
        }

        if (headers == null) {
            headers = new JSONObject();
        }

        requestDatail.headerJson = headers;
        // Example: "get" or "Get" gives GET; "put", "delete" or null give POST.
        requestDatail.method = StringUtil.equalsIgnoreCase(method, METHOD_GET) ? METHOD_GET : METHOD_POST;

        // containsKey is case-sensitive, so a lowercase "user-agent" key does not stop a second
        // "User-Agent" from being added.
        if (!headers.containsKey(HEAD_USER_ANGENT)) {
            headers.put(HEAD_USER_ANGENT, AppInfoConfig.getAppUserAgent());
        }

        if (!headers.containsKey(HEAD_ACCEPT)) {
            headers.put(HEAD_ACCEPT, HEAD_ACCEPT_JSON);
        }

        if (!headers.containsKey(HEAD_CONTENT_TYPE)) {
            headers.put(HEAD_CONTENT_TYPE, HEAD_CONTENT_TYPE_UTF8);
        }

        // Trimmed before parsing and storage so cookie lookups and SOA parsing see the same
        // string.
        url = url.trim();
        requestDatail.url = url;

        // Example: a path of /restapi/soa2/12345/getFoo.json yields ("12345", "getFoo"). A non-SOA
        // path yields null.
        Pair<String, String> codeInfo = parseSOACode(url);

        HashMap<String, String> extLogInfo = new HashMap<>();

        // Stored as text, for example 15000 becomes "15000".
        extLogInfo.put("timeout", timeoutInterval + "");

        // When parsing fails, the detail's serviceCode and operation stay null, while the log map
        // still gets empty strings so both keys are always present.
        if (codeInfo != null) {

            extLogInfo.put("serviceCode", codeInfo.first);
            extLogInfo.put("operation", codeInfo.second);

            requestDatail.serviceCode = codeInfo.first;
            requestDatail.operation = codeInfo.second;

        } else {
            extLogInfo.put("serviceCode", "");
            extLogInfo.put("operation", "");
        }

        requestDatail.extLogInfo = extLogInfo;
        requestDatail.fromCode = fromCode;
        requestDatail.sequenceId = sequenceId;
        requestDatail.requestId = requestId;
        requestDatail.cacheConfig = cacheConfig;

        requestDatail.requestPath = pathMode;
        return requestDatail;
    }

    /**
     * Accepts only integers from 200 to 299. Example: "204" is true, "300" is false, and "", null
     * or " 200" throw inside parseInt and return false.
     */
    static boolean responseSuccessful(String status) {
        try {
            int statusNum = Integer.parseInt(status);
            return statusNum >= 200 && statusNum < 300;
        } catch (Exception e) {
            return false;
        }
    }

    //请求流程回调包装
    static void wrapCallback(
            final AppHTTPReqestDetail requestDatail,
            final BusinessResponseEntity responseEntity,
            final SOTPClient.SOTPError error,
            final long startTime,
            boolean needMetrics,
            boolean useProtoBuffer,
            final NetworkRequestCallbackListener callbackListener) {

        // Log map copied so the request detail's own map is not changed by additions made to this
        // copy.
        Map<String, String> metricsExt = new HashMap<>();
        metricsExt.putAll(requestDatail.extLogInfo);
        // Becomes the extLogInfo argument of every listener call below. connectionID is "" when
        // there is no response entity.
        Map<String, String> liveInfoMap = new HashMap<>();

        long requestSize = -1L;
        String requestConnectID = responseEntity != null ? responseEntity.getConnectionID() : "";
        liveInfoMap.put("connectionID", requestConnectID);
        if (responseEntity != null && responseEntity.getExtLogInfo() != null) {
            liveInfoMap.putAll(responseEntity.getExtLogInfo());
        }
        // Merges gateway region and the response's log info into the request detail's map, so
        // metric extInfo carries them. Any Throwable here is printed and ignored so the callback
        // still runs.
        try {
            String gatewayRegion = "";
            if (responseEntity != null) {
                gatewayRegion = responseEntity.getGateRegion();
                if (!TextUtils.isEmpty(gatewayRegion)) {
                    liveInfoMap.put("gatewayRegion", gatewayRegion);
                }
            }
            if (requestDatail != null) {
                requestSize = requestDatail.requestByteLength;
                if (requestDatail.extLogInfo == null) {
                    requestDatail.extLogInfo = new HashMap<>();
                }
                if (requestDatail.extLogInfo != null && !TextUtils.isEmpty(gatewayRegion)) {
                    requestDatail.extLogInfo.put("gatewayRegion", gatewayRegion);
                }
                if (requestDatail.extLogInfo != null && responseEntity != null && responseEntity.getExtLogInfo() != null) {
                    requestDatail.extLogInfo.putAll(responseEntity.getExtLogInfo());
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Transport-level failure reported by SOTPClient. No response package is parsed on this
        // path.
        if (error != null) {

            String errorCode = "";

            //错误收敛
            errorCode = error.errorCode + "";
            if (error.failDetail != null) {
                String desc = Task.getFailCodeDesc(error.failDetail);
                if (!TextUtils.isEmpty(desc)) {
                    errorCode = Task.getFailCodeDesc(error.failDetail);
                }
            }

            metricsExt.put(REQUEST_COOKIES, CTCookieManager.getCookie(requestDatail.url));
            // Metrics
            if (needMetrics) {
                // Failure metric with no headers or status, and a response size of -1.
                CTHTTPMetricModel metricModel = CTHTTPMetricModel.fail(requestDatail.url,
                        requestDatail.method, null, null, requestSize, -1, errorCode, error.errorInfo, true, startTime);
                metricModel.extInfo = requestDatail.extLogInfo;
                metricModel.fromCode = requestDatail.fromCode;
                metricModel.requestPath = requestDatail.requestPath;
                // When the Flipper tool integration is enabled, the caller's requestId is attached
                // so the tool can match the metric to its request.
                if (FlipperBusinessUtil.isTripToolsEnable()) {//TripTools 插件下 设置requestTag
                    metricModel.requestTag = requestDatail.requestId;
                }

                SOAHTTPUtil.logHTTPMetrics(metricModel);
            }

            // Callback
            callbackListener.onCallBack(false, errorCode, "", error.errorInfo, error.failDetail, null, null, liveInfoMap);

            // Logged after the listener has been called, so listener work is not held up by
            // logging.
            LogUtil.d(TAG, "request fail:" + error);

        } else {
            // Transport succeeded. From here, status comes from the unpacked response headers.
            // Empty or missing headers leave status as "", which responseSuccessful rejects.
            String status = "";
            String setCookie = "";
            JSONObject headersObj = null;
            byte[] responseBody = null;
            try {
                // The V2 response mirrors the request: a JSON metadata string holding a headers
                // object with "Status" and "cookies", and raw body bytes. A null bodyData becomes
                // an empty array.
                if (useProtoBuffer) {
                    CtripAppHttpResponseV2 responseV2 = (CtripAppHttpResponseV2) responseEntity.getResponseBean();
                    JSONObject metaData = JSON.parseObject(responseV2.metaData);
                    if (metaData != null) {
                        headersObj = metaData.getJSONObject(REQUEST_HEADERS);
                        if (headersObj != null) {
                            status = headersObj.getString(RESPONSE_STATUS);
                            setCookie = headersObj.getString(REQUEST_COOKIES);
                        }
                    }

                    if (responseV2.bodyData != null) {
                        responseBody = responseV2.bodyData.toByteArray();
                    } else {
                        responseBody = new byte[0];
                    }

                } else {


                    // The text response is a JSON package with "headers" and a string "body". The
                    // body is re-encoded as UTF-8 bytes. If the package does not parse to an
                    // object, responseBody stays null and status stays "".
                    CtripAppHttpResponse response = (CtripAppHttpResponse) responseEntity.getResponseBean();

                    JSONObject responsePackage = JSON.parseObject(response.body);
                    if (responsePackage != null) {
                        headersObj = responsePackage.getJSONObject(REQUEST_HEADERS);
                        if (headersObj != null) {
                            status = headersObj.getString(RESPONSE_STATUS);
                            setCookie = headersObj.getString(REQUEST_COOKIES);
                        }

                        String body = responsePackage.getString(REQUEST_BODY);
                        if (body == null) {
                            responseBody = new byte[0];
                        } else {
                            responseBody = body.getBytes(StandardCharsets.UTF_8);
                        }

                    }

                }
                // Cookie strings containing "udl" are also handed to CTHttpUtils.logUDLCookie,
                // tagged "sotp".
                if (!TextUtils.isEmpty(setCookie) && setCookie.contains("udl")) {
                    CTHttpUtils.logUDLCookie(requestDatail.url, setCookie, "sotp");
                }
                // Response cookies go to CTCookieManager under the request URL, including when
                // setCookie is empty.
                CTCookieManager.setCookie(requestDatail.url, setCookie);

                if (requestDatail.extLogInfo == null) {
                    requestDatail.extLogInfo = new HashMap<>();
                }
                // Copies the trace, root message, service call and gateway region headers into the
                // request's log map before any metric is built.
                wrapHeadersParams(requestDatail.extLogInfo, headersObj);

                // Header values are turned into strings with toString. A header whose value is
                // null throws here and falls into the exception branch below.
                Map<String, String> headerString = new HashMap<>();
                if (headersObj != null) {
                    for (Map.Entry<String, Object> entry : headersObj.entrySet()) {
                        headerString.put(entry.getKey(), entry.getValue().toString());
                    }
                }

                // Example: status "200" takes the success branch, while "404" or "" takes the
                // error branch.
                if (responseSuccessful(status)) {

                    if (needMetrics) {
                        CTHTTPMetricModel metricModel = CTHTTPMetricModel.success(requestDatail.url,
                                requestDatail.method, headerString, status, responseBody == null ? -1 : responseBody.length, requestSize, true, startTime);
                        metricModel.extInfo = requestDatail.extLogInfo;
                        metricModel.fromCode = requestDatail.fromCode;
                        metricModel.requestPath = requestDatail.requestPath;
                        if (FlipperBusinessUtil.isTripToolsEnable()) {//TripTools 插件下 设置requestTag
                            metricModel.requestTag = requestDatail.requestId;
                            metricModel.body = getByteArrayFormBusinessResponseEntity(responseEntity);
                            metricModel.reportResponseHeaders = headerString;
                        }
                        SOAHTTPUtil.logHTTPMetrics(metricModel);
                    }
                    // Success passes empty errorCode and errorInfo, the response fail type, the
                    // header map and the unpacked body.
                    callbackListener.onCallBack(true, "", status, "", responseEntity.getFailType(), headerString, responseBody, liveInfoMap);

                } else {

                    // HTTP-level failure. The metric uses code -107 with the server's status and
                    // sizes.
                    if (needMetrics) {
                        CTHTTPMetricModel metricModel = CTHTTPMetricModel.fail(requestDatail.url,
                                requestDatail.method, headerString, status, requestSize, responseBody == null ? -1 : responseBody.length, "-107", "Http Error Code", true, startTime);
                        metricModel.extInfo = requestDatail.extLogInfo;
                        metricModel.fromCode = requestDatail.fromCode;
                        metricModel.requestPath = requestDatail.requestPath;
                        if (FlipperBusinessUtil.isTripToolsEnable()) {//TripTools 插件下 设置requestTag
                            metricModel.requestTag = requestDatail.requestId;
                            metricModel.body = getByteArrayFormBusinessResponseEntity(responseEntity);
                            metricModel.reportResponseHeaders = headerString;
                        }
                        SOAHTTPUtil.logHTTPMetrics(metricModel);

                    }

                    // Both errorCode and status carry the HTTP status, for example "404", so
                    // callers can read either.
                    callbackListener.onCallBack(false, status, status, "HTTP CODE Error", responseEntity.getFailType(), headerString, responseBody, liveInfoMap);
                }
            } catch (Exception e) {
                // Any exception while unpacking ends up here: a bad cast, failed JSON parse or
                // null header value. Metrics use -120; the listener gets -30001 with the message
                // and stack trace.
                LogUtil.e("error when sotp wrapCallback", e);


                if (needMetrics) {

                    CTHTTPMetricModel metricModel = CTHTTPMetricModel.fail(requestDatail.url,
                            requestDatail.method, null, "", requestSize, responseBody != null ? responseBody.length : -1, "-120",
                            "exception:" + e.getMessage(), true, startTime);
                    metricModel.extInfo = requestDatail.extLogInfo;
                    metricModel.fromCode = requestDatail.fromCode;
                    metricModel.requestPath = requestDatail.requestPath;
                    if (FlipperBusinessUtil.isTripToolsEnable()) {//TripTools 插件下 设置requestTag
                        metricModel.requestTag = requestDatail.requestId;
                        metricModel.body = getByteArrayFormBusinessResponseEntity(responseEntity);
                    }
                    SOAHTTPUtil.logHTTPMetrics(metricModel);
                }

                final String finalErrorCode = "-30001";
                String errorStack = CTHTTPException.getStackTraceString(e.getStackTrace());
                // The fail type falls back to NO_FAIL when there is no response entity.
                // responseBody is passed on if it was unpacked before the exception.
                callbackListener.onCallBack(false, finalErrorCode, "",
                        "HTTP over TCP Exception:" + e.getMessage() + ";_" + errorStack,
                        responseEntity != null ? responseEntity.getFailType() : TaskFailEnum.NO_FAIL, null, responseBody, liveInfoMap);

            }


        }


    }

    /**
     * Returns the bean's raw data body for the tool metric, or null when there is no entity or
     * bean.
     */
    public static byte[] getByteArrayFormBusinessResponseEntity(BusinessResponseEntity responseEntity) {
        if (responseEntity != null && responseEntity.getResponseBean() != null) {
            return responseEntity.getResponseBean().getDataBody();
        }
        return null;
    }


    /**
     * Copies four response headers into the log map under fixed keys, renaming x-service-call to
     * gatewayTime. Lookups are exact-case, and empty or missing values are skipped so earlier
     * entries are kept.
     */
    private static void wrapHeadersParams(HashMap<String, String> lowMap, JSONObject headers) {
        if (lowMap == null) {
            lowMap = new HashMap<>();
        }
        if (headers != null) {
            String traceID = headers.getString("CLOGGING_TRACE_ID");
            String rootMessageID = headers.getString("RootMessageId");
            String serviceCall = headers.getString("x-service-call");
            String gateRegion = headers.getString("x-gate-region"); // X-GATE-REGION

            if (!TextUtils.isEmpty(traceID)) {
                lowMap.put("CLOGGING_TRACE_ID", traceID);
            }
            if (!TextUtils.isEmpty(rootMessageID)) {
                lowMap.put("RootMessageId", rootMessageID);
            }
            if (!TextUtils.isEmpty(serviceCall)) {
                lowMap.put("gatewayTime", serviceCall);
            }
            if (!TextUtils.isEmpty(gateRegion)) {
                lowMap.put("gatewayRegion", gateRegion);
            }
        }

    }

    /**
     * Host-plus-path prefixes without a scheme. getHttpToTcpWhiteList returns this list when no
     * config exists or the config JSON does not parse.
     */
    private static List<String> httpToTcpDefaultWhiteList = Arrays.asList(
            "m.travel-app.example/restapi",
            "m.travel-app.example/framework",
            "sec-m.travel-app.example/restapi",
            "svc.global-app.example/restapi",
            "gateway.m.fws.qa.nt.corp-internal.example/restapi",
            "gateway.m.uat.qa.nt.corp-internal.example/restapi",
            "gateway.uat.qa-env.example/restapi",
            "m.uat.qa-env.example/restapi",
            "svc.uat.qa.nt.corp-global.example/restapi",
            "gateway.fat.qa-env.example/restapi",
            "m.fat.qa-env.example/restapi",
            "svc.fws.qa.nt.corp-global.example/restapi",
            "gateway.secure.travel-app.example/restful",
            "m.global-app.example/restapi"
    );

    /**
     * Smaller fallback, used when the config parses but yields no usable EnableHostPath entries.
     */
    private static List<String> localWhiteList = Arrays.asList(
            "m.travel-app.example/restapi",
            "m.travel-app.example/framework",
            "sec-m.travel-app.example/restapi",
            "svc.global-app.example/restapi",
            "gateway.m.fws.qa.nt.corp-internal.example/restapi",
            "gateway.m.uat.qa.nt.corp-internal.example/restapi"
    );

    /**
     * Matches a URL when its host equals an entry's host, ignoring case, and its path starts with
     * the entry's path. Scheme, port and query are ignored.
     */
    public static boolean isUrlInSOTPWhiteList(String url) {

        List<String> whiteList = getHttpToTcpWhiteList();

        // url为空返回false；白名单为空则不做限制，返回true
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (whiteList == null || whiteList.isEmpty()) {

            return true;
        }

        try {

            // A URL with no path makes path null. The resulting exception is caught and the URL
            // counts as not whitelisted.
            Uri uri = Uri.parse(url);

            String path = uri.getPath();
            String host = uri.getHost();

            for (String originSotpUrl : whiteList) {
                Uri parserUri = Uri.parse("http://" + originSotpUrl);
                String sotpPath = parserUri.getPath();

                // The prefix test is plain string matching: an entry path of /restapi also matches
                // /restapi2/... .
                if (path.startsWith(sotpPath) && StringUtil.equalsIgnoreCase(host, parserUri.getHost())) {
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;

    }


    /**
     * Synchronous call through Executors.doService with the text response class. A missing bean
     * marks response state "1" and keeps the existing error code and info.
     */
    public static BusinessResponseEntity getAppHttpResponseEntity(final BusinessRequestEntity requestEntity) {
        BusinessResponseEntity responseEntity = Executors.doService(requestEntity, CtripAppHttpResponse.class);
        CtripAppHttpResponse responseBean = (CtripAppHttpResponse) responseEntity.getResponseBean();
        if (responseBean == null) {
            responseEntity.setResponseState("1");
            responseEntity.setErrorCode(responseEntity.getErrorCode());
            responseEntity.setErrorInfo(responseEntity.getErrorInfo());
        }

        return responseEntity;
    }

    /**
     * Same as the text variant but for the V2 bean class.
     */
    public static BusinessResponseEntity getAppHttpResponseV2Entity(final BusinessRequestEntity requestEntity) {
        BusinessResponseEntity responseEntity = Executors.doService(requestEntity, CtripAppHttpResponseV2.class);
        CtripAppHttpResponseV2 responseBean = (CtripAppHttpResponseV2) responseEntity.getResponseBean();
        if (responseBean == null) {
            responseEntity.setResponseState("1");
            responseEntity.setErrorCode(responseEntity.getErrorCode());
            responseEntity.setErrorInfo(responseEntity.getErrorInfo());
        }

        return responseEntity;
    }

    /**
     * Blocking V2 send. Headers and method are normalized as in createAppHTTPReqestDetail, but no
     * metrics are logged, no response cookies are stored and no listener is called. The result
     * carries the raw V2 bean for the caller to unpack.
     */
    public static HTTPToTcpResult sendAppHttpRequestForSOAV2Sync(
            String url,
            String method, // 大小写都支持
            JSONObject headers,
            byte[] body,
            long timeoutInterval,
            String fromCode) {
        final long startTime = System.currentTimeMillis();
        CtripAppHttpRequestV2 requestV2 = new CtripAppHttpRequestV2();
        if (url == null) {
            url = "";
        }

        if (headers == null) {
            headers = new JSONObject();
        }

        method = StringUtil.equalsIgnoreCase(method, METHOD_GET) ? METHOD_GET : METHOD_POST;

        if (!headers.containsKey(HEAD_USER_ANGENT)) {
            headers.put(HEAD_USER_ANGENT, AppInfoConfig.getAppUserAgent());
        }

        if (!headers.containsKey(HEAD_ACCEPT)) {
            headers.put(HEAD_ACCEPT, HEAD_ACCEPT_JSON);
        }

        if (!headers.containsKey(HEAD_CONTENT_TYPE)) {
            headers.put(HEAD_CONTENT_TYPE, HEAD_CONTENT_TYPE_UTF8);
        }

        JSONObject metaData = new JSONObject();
        url = url.trim();
        String cookies = CTCookieManager.getCookie(url);
        metaData.put(REQUEST_METHOD, method.toUpperCase());
        metaData.put(REQUEST_COOKIES, cookies);
        metaData.put(REQUEST_URL, url);
        metaData.put(REQUEST_HEADERS, headers);

        // body为空时填充一个字节
        if (body == null) {
            // The async path sends zero bytes for a null body, while this path sends one zero
            // byte.
            body = new byte[1];
        }

        requestV2.metaData = metaData.toJSONString();
        requestV2.bodyData = ByteString.of(body);

        // 日志中不输出cookie
        metaData.remove(REQUEST_COOKIES);
        // Logs the metadata without cookies, plus the body length.
        LogUtil.d(TAG, "request message metaData：" + metaData + ";-----bodyData length:" + (requestV2.bodyData == null ? 0 : requestV2.bodyData.size()));

        Pair<String, String> codeInfo = parseSOACode(url);

        HashMap<String, String> extLogInfo = new HashMap<>();

        if (codeInfo != null) {
            extLogInfo.put("serviceCode", codeInfo.first);
            extLogInfo.put("operation", codeInfo.second);
        } else {
            extLogInfo.put("serviceCode", "");
            extLogInfo.put("operation", "");
        }

        // The entity's log info holds serviceCode and operation only, with no timeout or cookie
        // keys.
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(requestV2);
        requestEntity.setShortConn(true);
        requestEntity.setProtocolBuffer(true);
        requestEntity.setLogExtInfo(extLogInfo);
        requestEntity.setTimeoutInterval((int) timeoutInterval);
        requestEntity.setSupportExtention(true);

        // A token from the current nanoTime is registered as active with ThreadStateManager for
        // the whole call. The finally block removes it even when the call throws.
        requestEntity.setToken("CtripAppHttpRequestV2_" + System.nanoTime());
        ThreadStateManager.setThreadState(requestEntity.getToken(), ThreadStateEnum.activite);
        try {
            // 调用
            BusinessResponseEntity responseEntity = getAppHttpResponseV2Entity(requestEntity);
            // Zero means success. Any other code returns a failure result with a null response.
            int errorCode = responseEntity.getErrorCode();
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;

            Map<String, String> metricsExt = new HashMap<>();
            metricsExt.put("url", url);
            metricsExt.put("log_from", fromCode);
            metricsExt.putAll(extLogInfo);


            if (errorCode != 0) {
                String ec = String.valueOf(errorCode);

                metricsExt.put(LOG_ERROR_CODE, responseEntity == null ? "1" : Task.getFailCodeDesc(responseEntity.getFailType()));
                metricsExt.put(REQUEST_COOKIES, CTCookieManager.getCookie(url));
                TaskFailEnum failType = TaskFailEnum.NO_FAIL;
                if (responseEntity != null) {
                    failType = responseEntity.getFailType();
                } else {
                    // 90003 is mapped to GET_CONNECTION_FAIL only when no response entity exists.
                    // Otherwise the entity's own fail type is used.
                    if (errorCode == 90003) {
                        failType = TaskFailEnum.GET_CONNECTION_FAIL;
                    }
                }
                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = ec;
                result.failEnum = failType;
                result.requestTag = "";
                result.response = null;

                LogUtil.d(TAG, "request fail:" + ec);

                return result;
            } else {

                // On success the raw V2 bean is returned without parsing status or headers, so
                // HTTP-level errors are left to the caller.
                CtripAppHttpResponseV2 responseV2 = (CtripAppHttpResponseV2) responseEntity.getResponseBean();

                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = String.valueOf(errorCode);
                result.failEnum = responseEntity.getFailType();
                result.requestTag = "";
                result.response = responseV2;

                return result;
            }
        } finally {
            ThreadStateManager.removeThreadState(requestEntity.getToken());
        }

    }


    // region soa解析

    public static HTTPToTcpResult sendAppHttpRequestForSOASync(
            String url,
            String method, // 大小写都支持
            JSONObject headerJson,
            String body,
            long timeoutInterval,
            String token
    ) {

        // Blocking send of the text bean, with the same header and method normalization. Its
        // response is converted into the V2 shape so callers of either sync sender read one result
        // type.
        final long startTime = System.currentTimeMillis();
        CtripAppHttpRequest request = new CtripAppHttpRequest();
        if (url == null) {
            url = "";
        }

        if (headerJson == null) {
            headerJson = new JSONObject();
        }

        method = StringUtil.equalsIgnoreCase(method, METHOD_GET) ? METHOD_GET : METHOD_POST;

        if (!headerJson.containsKey(HEAD_USER_ANGENT)) {
            headerJson.put(HEAD_USER_ANGENT, AppInfoConfig.getAppUserAgent());
        }

        if (!headerJson.containsKey(HEAD_ACCEPT)) {
            headerJson.put(HEAD_ACCEPT, HEAD_ACCEPT_JSON);
        }

        if (!headerJson.containsKey(HEAD_CONTENT_TYPE)) {
            headerJson.put(HEAD_CONTENT_TYPE, HEAD_CONTENT_TYPE_UTF8);
        }

        // A null body is sent as "" inside the JSON package.
        String body1 = body == null ? "" : body;

        url = url.trim();

        JSONObject metaData = new JSONObject();
        metaData.put(REQUEST_HEADERS, headerJson);
        metaData.put(REQUEST_COOKIES, CTCookieManager.getCookie(url));
        metaData.put(REQUEST_URL, url);
        metaData.put(REQUEST_METHOD, method.toUpperCase());
        metaData.put(REQUEST_BODY, body1);

        // Serialized with cookies included. The removal after it only affects the log line.
        String orginBody = metaData.toString();
        request.body = orginBody;

        // 日志中不输出cookie
        metaData.remove(REQUEST_COOKIES);
        LogUtil.d(TAG, "request success：" + metaData);

        Pair<String, String> codeInfo = parseSOACode(url);

        HashMap<String, String> extLogInfo = new HashMap<>();

        if (codeInfo != null) {
            extLogInfo.put("serviceCode", codeInfo.first);
            extLogInfo.put("operation", codeInfo.second);
        } else {
            extLogInfo.put("serviceCode", "");
            extLogInfo.put("operation", "");
        }

        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        requestEntity.setShortConn(true);
        requestEntity.setLogExtInfo(extLogInfo);
        requestEntity.setTimeoutInterval((int) timeoutInterval);
        requestEntity.setSupportExtention(true);
        // Uses the same token prefix as the V2 sender, with nanoTime keeping tokens distinct.
        requestEntity.setToken("CtripAppHttpRequestV2_" + System.nanoTime());
        ThreadStateManager.setThreadState(requestEntity.getToken(), ThreadStateEnum.activite);
        try {
            // 调用
            BusinessResponseEntity responseEntity = getAppHttpResponseEntity(requestEntity);
            int errorCode = responseEntity.getErrorCode();
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;

            if (errorCode != 0) {
                String ec = String.valueOf(errorCode);

                TaskFailEnum failType = TaskFailEnum.NO_FAIL;
                if (responseEntity != null) {
                    failType = responseEntity.getFailType();
                } else {
                    if (errorCode == 90003) {
                        failType = TaskFailEnum.GET_CONNECTION_FAIL;
                    }
                }


                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = ec;
                result.failEnum = failType;
                result.requestTag = "";
                result.response = null;

                LogUtil.d(TAG, "request fail:" + ec);

                return result;
            } else {

                // The whole response JSON string becomes metaData. The "body" field, or "" when
                // absent or unparsable, becomes UTF-8 bodyData. A null bean gives a null response
                // with errorCode "0".
                CtripAppHttpResponse response = (CtripAppHttpResponse) responseEntity.getResponseBean();
                CtripAppHttpResponseV2 responseV2 = null;
                if (response != null) {
                    responseV2 = new CtripAppHttpResponseV2();
                    responseV2.metaData = response.body;
                    JSONObject responsePackage = JSON.parseObject(response.body);
                    String responseBody = responsePackage == null ? null : responsePackage.getString(REQUEST_BODY);
                    responseV2.bodyData = ByteString.encodeUtf8(responseBody == null ? "" : responseBody);
                }

                HTTPToTcpResult result = new HTTPToTcpResult();
                result.errorCode = String.valueOf(errorCode);
                result.failEnum = responseEntity.getFailType();
                result.requestTag = "";
                result.response = responseV2;

                return result;
            }
        } finally {
            ThreadStateManager.removeThreadState(requestEntity.getToken());
        }

    }

    /**
     * 解析soa
     *
     * @param url 请求地址
     *            /restapi/soa2/代表soa
     *            1. 格式： /restapi/soa2/{serviceCode}/{operationName}.json
     *            2. 格式： /restapi/soa2/{serviceCode}/json/{operationName}
     *            其他格式取serviceCode之后、?之前的部分作为operationName
     * @return Pair<String, String> first: serviceCode second: operationName，无法解析时返回null
     */
    public static Pair<String, String> parseSOACode(String url) {
        // Any failure returns null: a path too short to index, a parse error, or missing segments.
        // For example, /restapi/soa2/123 has no segment 3.
        try {
            Uri uri = Uri.parse(url);
            // The prefix test is plain string matching, so /restapi/soa2x/... also enters this
            // branch.
            if (uri.getPath().startsWith("/restapi/soa2")) {
                List<String> paths = uri.getPathSegments();

                String serviceCode = paths.get(2);
                String operationName = "";
                // Example: segments [restapi, soa2, 123, json, getX] give ("123", "getX"), and
                // [restapi, soa2, 123, getX.json] give ("123", "getX").
                if (paths.get(3).equals("json")) {
                    operationName = paths.get(4);
                } else if (paths.get(3).contains(".json")) {
                    operationName = paths.get(3).replace(".json", "");
                } else {
                    //非json格式，取serviceCode之后的部分
                    operationName = url.substring(url.indexOf(serviceCode) + serviceCode.length() + 1, url.length());
                    if(!TextUtils.isEmpty(operationName) && operationName.contains("?")) {
                        operationName = operationName.substring(0, operationName.indexOf("?"));
                    }
                }

                if (!TextUtils.isEmpty(serviceCode) && !TextUtils.isEmpty(operationName)) {
                    return new Pair<>(serviceCode, operationName);
                }
            }

        } catch (Exception e) {
            LogUtil.e("error when parse soa code", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Adapter for CTHTTPClient requests. Headers are copied through a fastjson round trip,
     * sequenceId is the current time in ms, fromCode is "Native SOA", there is no cache config,
     * and bp picks the protobuf path. Returns SOTPClient's task id.
     */
    public static String sendCTHTTPRequestBySOTP(final CTHTTPClient.RequestDetail requestData, final InnerHttpCallback innerCallback, boolean bp) {
        String tcpRequestID = CtripAppHttpSotpManager.sendAppHttpRequestForSOA(requestData.url,
                requestData.method.toString(), JSONObject.parseObject(JSON.toJSONString(requestData.httpHeaders)),
                requestData.bodyBytes, System.currentTimeMillis() + "", requestData.requestTag
                , requestData.timeout,
                "Native SOA", requestData.needMetrics, requestData.isPreload, null, bp, requestData.requestPath,
                requestData.traceIDV2, requestData.tripTraceId, true, new CtripAppHttpSotpManager.NetworkRequestCallbackListener() {
                    @Override
                    public void onCallBack(boolean success, String errorCode, String status, String errorInfo,
                                           TaskFailEnum failType, Map<String, String> headers, byte[] body, Map<String, String> extInfo) {
                        // Mapping order matters. CONNECTION_FAIL becomes 7001. An empty status
                        // means no HTTP reply was unpacked and gives 7002. Statuses 429 to 432 go
                        // to SOAHTTPUtil.anitBot first, then 7002. Otherwise a success becomes
                        // onResponse and a non-2xx status becomes 7002 carrying that status.
                        String errorLog = Task.getFailCodeDesc(failType);
                        if (failType == TaskFailEnum.CONNECTION_FAIL) {
                            innerCallback.onError(new CTHTTPOverTcpException(7001, // 客户端错误码
                                    errorLog, "-1", // 服务端错误码
                                    failType.name() + "_" + errorInfo, null), extInfo);
                        } else if (StringUtil.isEmpty(status)) {
                            innerCallback.onError(new CTHTTPOverTcpException(7002, // 客户端错误码
                                    errorLog, "-1", // 服务端错误码
                                    failType.name() + "_" + errorCode + "_" + errorInfo, null), extInfo);
                        } else {
                            if (StringUtil.equals(status, "431") || StringUtil.equals(status, "432") || StringUtil
                                    .equals(status, "429") || StringUtil
                                    .equals(status, "430")) {
                                SOAHTTPUtil.anitBot(status);
                                innerCallback.onError(new CTHTTPOverTcpException(7002, errorLog, status,
                                        failType.name() + "_" + errorInfo, null), extInfo);
                            } else {
                                if (success) {
                                    // parseInt cannot fail here, because success is only true
                                    // after responseSuccessful parsed the same string.
                                    innerCallback.onResponse(headers, success,
                                            Integer.parseInt(status),
                                            status,
                                            body, extInfo);
                                } else {
                                    innerCallback.onError(new CTHTTPOverTcpException(7002, // 客户端错误码
                                            status, status,
                                            failType.name() + "_" + errorCode + "_" + status + "_" + errorInfo, null), extInfo);
                                }
                            }
                        }
                    }
                });
        return tcpRequestID;
    }

    /**
     * A null body counts as 0 bytes. Example: 262145 bytes returns false, 262144 returns true.
     */
    public static boolean checkSizeHTTPtoSOTP(String url, byte[] body) {
        long bodySize = body == null ? 0 : body.length;
        if (bodySize > CtripAppHttpSotpManager.TCP_HTTP_MAX_BODY_SIZE) {
            LogUtil.d("needInterceptSOARequest", "bodySize > CtripAppHttpSotpManager.TCP_HTTP_MAX_BODY_SIZE");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: the switch, then the whitelist, then the blacklist. An empty URL or any
     * exception means the request is not routed over TCP.
     */
    public static boolean needHttpToTcpForSoa(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            if (!isHttpToTcpEnabled()) {
                return false;
            }
            return isUrlInSOTPWhiteList(url) && !isUrlInNativeSOTPBlackList(url);
        } catch (Exception e) {
            LogUtil.e("error when parse http tp tcp url", e);
        }
        return false;

    }

    /**
     * Hard-coded entries are checked first, then config entries. Config entries match as
     * case-insensitive substrings anywhere in the URL, including the query.
     */
    public static boolean isUrlInNativeSOTPBlackList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if(isUrlInLocalBlackList(url)){
            return true;
        }

        for (String blackUrl : getHttpToTcpBlackList()) {
            if (!TextUtils.isEmpty(blackUrl) && url.toLowerCase().contains(blackUrl.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both sides are lowercased, so the mixed-case literal paths match regardless of case.
     */
    private static boolean isUrlInLocalBlackList(String url) {
        if (url == null) {
            return false;
        }
        String lowerUrl = url.toLowerCase();
        //被黑名单的URL
        if (lowerUrl.contains("/restapi/soa2/10919/GetHomepageNotification.json".toLowerCase())
                || lowerUrl.contains("/restapi/h5api/searchapp/search".toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * The config is read on every call. A parse failure or missing array gives an empty list, and
     * empty strings are skipped.
     */
    private static List<String> getHttpToTcpBlackList() {

        List<String> blackList = new ArrayList<>();
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager
                .getMobileConfigModelByCategory("MobileHttpToTcpSW");
        if (configModel != null) {

            try {
                org.json.JSONObject configJson = new org.json.JSONObject(configModel.configContent);

                JSONArray tcpHttpBlackList = configJson.optJSONArray("BlackListForAndroid");
                if (tcpHttpBlackList != null) {
                    for (int i = 0; i < tcpHttpBlackList.length(); i++) {
                        String originSotpUrl = tcpHttpBlackList.optString(i, "");
                        if (!TextUtils.isEmpty(originSotpUrl)) {
                            blackList.add(originSotpUrl);
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.e("errhr when parse BlackListForAndriod", e);
            }

        }

        return blackList;
    }


    /**
     * Starts from the default list. A config that parses replaces it entirely with its
     * EnableHostPath entries, and an empty result falls back to localWhiteList. The returned list
     * is therefore never empty.
     */
    public static List<String> getHttpToTcpWhiteList() {
        List<String> whiteList = new ArrayList<>(httpToTcpDefaultWhiteList);

        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager
                .getMobileConfigModelByCategory("MobileHttpToTcpSW");
        if (configModel != null) {

            try {
                org.json.JSONObject configJson = new org.json.JSONObject(configModel.configContent);
                whiteList.clear();
                JSONArray tcpHttpWhiteList = configJson.optJSONArray("EnableHostPath");
                if (tcpHttpWhiteList != null) {
                    for (int i = 0; i < tcpHttpWhiteList.length(); i++) {
                        String originSotpUrl = tcpHttpWhiteList.optString(i, "");
                        if (!TextUtils.isEmpty(originSotpUrl)) {
                            whiteList.add(originSotpUrl);
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.e("error when parse EnableHostPath", e);
            }

        }

        if (whiteList.isEmpty()) {
            whiteList = localWhiteList;
        }
        return whiteList;
    }

    //读取mobileconfig 判断tcptohttp 功能是否开启
    public static boolean isHttpToTcpEnabled() {

        // A stored value of exactly "true" under this key disables the feature regardless of
        // mobile config.
        String disable = CTKVStorage.getInstance().getString("BaseNetworkHttpOverTcpStorageSP", "disable_sotp_over_http", "");
        if (!StringUtil.isEmpty(disable) && StringUtil.equals("true", disable)) {
            return false;
        }

        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager
                .getMobileConfigModelByCategory("MobileHttpToTcpSW");
        // With a config present, DisableSOTP decides, and unparsable JSON counts as disabled. With
        // no config, the feature is enabled.
        if (configModel != null) {
            try {
                org.json.JSONObject configJson = new org.json.JSONObject(configModel.configContent);
                boolean disableSOTP = configJson.optBoolean("DisableSOTP", false);

                return !disableSOTP;
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }


    //region soatohttp 适配TripTools数据采集

    @ProguardKeep
    public static class AppHTTPReqestDetail {

        /**
         * -1 means no body was seen. The package-private fields are filled by
         * createAppHTTPReqestDetail and read by wrapCallback.
         */
        long requestByteLength = -1;

        // region 请求参数
        HashMap<String, String>     extLogInfo;

        String  url;
        JSONObject headerJson;
        String sequenceId;
        String requestId;
        String fromCode;
        String method;
        String serviceCode;
        String operation;
        CacheConfig cacheConfig;
        int requestPath;
        // endregion
    }


    /**
     * Empty cookies return the input map unchanged, even if it is null. Otherwise the result of
     * CTHttpUtils.getLogCookieKeys is stored under "cookies" when non-empty, and any exception is
     * printed and ignored.
     */
    private static HashMap<String, String> addCookieInExtLogInfo(HashMap<String, String> originInfo, String cookies) {
        if (TextUtils.isEmpty(cookies)) {
            return originInfo;
        }
        try {

            if (originInfo == null) {
                originInfo = new HashMap<>();
            }

            String keys = CTHttpUtils.getLogCookieKeys(cookies);
            if (!TextUtils.isEmpty(keys)) {
                originInfo.put(REQUEST_COOKIES, keys);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originInfo;
    }


}
