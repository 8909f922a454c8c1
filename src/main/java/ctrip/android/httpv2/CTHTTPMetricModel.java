/*
 * Builds one request's metric record through three factories, success, fail and cancel, which
 * differ only in the result string and whether the client error fields are filled. All three go
 * through create, which also stamps the cost time. The reporting fields after costTime are left
 * unset by the factories for the caller to fill in.
 */
package ctrip.android.httpv2;

import java.util.Map;

/** One request's numbers for the network metrics: outcome, status, sizes and time taken. */
public class CTHTTPMetricModel {

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_CANCEL = "cancel";

    public String result;
    public String url;
    public String method;
    public Map<String, String> responseHeaders;
    /**
     * The status is kept as text, as the factories receive it.
     */
    public String statusCode;
    public long requestSize;
    public long responseSize;
    public String clientErrorCode;
    public String clientErrorMsg;
    public boolean isAbsoluteTimeout;
    public long startTime;
    public long costTime;

    /**
     * None of these is set by the factory methods.
     */
    public Map<String, String> extInfo;
    public String fromCode;
    public int requestPath;
    public String requestTag;
    public byte[] body;
    public Map<String, String> reportResponseHeaders;

    /**
     * costTime is measured when the model is built, so it must be built as the request ends: a
     * startTime of 1000 and a call at 1350 give 350, in the unit of System.currentTimeMillis.
     */
    private static CTHTTPMetricModel create(String result, String url, String method, Map<String, String> responseHeaders, String statusCode,
                                            long requestSize, long responseSize, String clientErrorCode, String clientErrorMsg,
                                            boolean isAbsoluteTimeout, long startTime) {
        CTHTTPMetricModel m = new CTHTTPMetricModel();
        m.result = result;
        m.url = url;
        m.method = method;
        m.responseHeaders = responseHeaders;
        m.statusCode = statusCode;
        m.requestSize = requestSize;
        m.responseSize = responseSize;
        m.clientErrorCode = clientErrorCode;
        m.clientErrorMsg = clientErrorMsg;
        m.isAbsoluteTimeout = isAbsoluteTimeout;
        m.startTime = startTime;
        m.costTime = System.currentTimeMillis() - startTime;
        return m;
    }

    /**
     * Takes responseSize before requestSize, unlike fail and cancel, and passes them to create in
     * create's order, so each lands in its own field; both client error fields stay null.
     */
    public static CTHTTPMetricModel success(String url, String method, Map<String, String> responseHeaders, String statusCode,
                                            long responseSize, long requestSize, boolean isAbsoluteTimeout, long startTime) {
        return create(RESULT_SUCCESS, url, method, responseHeaders, statusCode, requestSize, responseSize, null, null, isAbsoluteTimeout, startTime);
    }

    public static CTHTTPMetricModel fail(String url, String method, Map<String, String> responseHeaders, String statusCode,
                                         long requestSize, long responseSize, String clientErrorCode, String clientErrorMsg,
                                         boolean isAbsoluteTimeout, long startTime) {
        return create(RESULT_FAIL, url, method, responseHeaders, statusCode, requestSize, responseSize, clientErrorCode, clientErrorMsg, isAbsoluteTimeout, startTime);
    }

    /**
     * Same fields as fail; only result differs, so a cancel can be told apart from a failure in
     * reports.
     */
    public static CTHTTPMetricModel cancel(String url, String method, Map<String, String> responseHeaders, String statusCode,
                                           long requestSize, long responseSize, String clientErrorCode, String clientErrorMsg,
                                           boolean isAbsoluteTimeout, long startTime) {
        return create(RESULT_CANCEL, url, method, responseHeaders, statusCode, requestSize, responseSize, clientErrorCode, clientErrorMsg, isAbsoluteTimeout, startTime);
    }
}
