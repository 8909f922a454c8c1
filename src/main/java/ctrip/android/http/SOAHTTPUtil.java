package ctrip.android.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import okhttp3.Response;

/**
 * Helpers for SOA requests: gateway URLs ("…/restapi/soa2/{serviceCode}/{operation}"), timeouts, response bodies
 * and the request metrics. No payload cipher is configured, so bodies are sent and read as they are.
 */
public class SOAHTTPUtil {

    private static final String SOA_PATH = "/restapi/soa2/";
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int MIN_TIMEOUT = 1000;
    private static final int MAX_TIMEOUT = 120 * 1000;

    private static final Map<String, Integer> sRequestSeq = new HashMap<>();

    /** A response body that org.json could not read. */
    public static class OrgJsonException extends RuntimeException {
        public OrgJsonException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Milliseconds; 0 or less means the default, and the value is kept between 1 s and 120 s. */
    public static int formatTimeout(int timeout) {
        if (timeout <= 0) {
            return DEFAULT_TIMEOUT;
        }
        return Math.max(MIN_TIMEOUT, Math.min(MAX_TIMEOUT, timeout));
    }

    /** The URL with the caller's "from" added as a query parameter (unchanged when there is none or it is there). */
    public static String appendFrom(String url, String from) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(from)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("from") != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("from", from).build().toString();
    }

    public static boolean isSOAUrl(String url) {
        return url != null && url.contains(SOA_PATH);
    }

    /** (serviceCode, operation) of a gateway URL, or null for any other URL. */
    public static Pair<String, String> parseSOACode(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int pathIndex = url.indexOf(SOA_PATH);
        if (pathIndex < 0) {
            return null;
        }
        String rest = url.substring(pathIndex + SOA_PATH.length());
        int q = rest.indexOf('?');
        if (q >= 0) {
            rest = rest.substring(0, q);
        }
        String[] parts = rest.split("/");
        if (parts.length < 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            return null;
        }
        String operation = parts[1];
        if (operation.endsWith(".json")) {
            operation = operation.substring(0, operation.length() - ".json".length());
        }
        return new Pair<>(parts[0], operation);
    }

    /** A full URL as it is; a relative path resolved against the base URL of the configured URL policy. */
    public static String generateUrl(String relevantUrl, boolean isHttps, boolean isPCIRequest) {
        if (relevantUrl == null) {
            return null;
        }
        if (relevantUrl.startsWith("http://") || relevantUrl.startsWith("https://")) {
            return relevantUrl;
        }
        String base = HttpConfig.getUrlPolicy().getBaseUrl(isHttps);
        String path = relevantUrl.startsWith("/") ? relevantUrl.substring(1) : relevantUrl;
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    /** The request body to send. */
    public static byte[] encryptRequestIfNeed(Map<String, String> headers, byte[] body, String url) throws IOException {
        return body;
    }

    /** The response body. */
    public static byte[] decryptResponseIfNeed(Response response) throws IOException {
        if (response == null || response.body() == null) {
            return null;
        }
        return response.body().bytes();
    }

    /** The body without consuming it (for the debug tools). */
    public static byte[] getByteArrayFormHttpResponseBody(Response response) {
        try {
            return response == null ? null : response.peekBody(Long.MAX_VALUE).bytes();
        } catch (Exception e) {
            return null;
        }
    }

    /** The response headers, one value per name (repeated headers joined with ","). */
    public static Map<String, String> covertResponseHeaders(Response response) {
        if (response == null) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : response.headers().toMultimap().entrySet()) {
            headers.put(e.getKey(), TextUtils.join(",", e.getValue()));
        }
        return headers;
    }

    /** The order in which a request (by trace id) was first seen, from 1. */
    public static synchronized int getRequestRelativeSeq(String traceId) {
        Integer seq = sRequestSeq.get(traceId);
        if (seq == null) {
            seq = sRequestSeq.size() + 1;
            sRequestSeq.put(traceId, seq);
        }
        return seq;
    }

    /** Hands an anti-bot status (429–432) to the policy set on the HTTP client. */
    public static void anitBot(String status) {
        CtripHTTPClientV2.CtripHttpAntiBotPolicy policy = CtripHTTPClientV2.getCtripHttpAntiBotPolicy();
        if (policy != null) {
            policy.antiBot(status);
        }
    }

    public static void logHTTPMetrics(CTHTTPMetricModel model) {
        if (model == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("url", model.url);
        data.put("method", model.method);
        data.put("result", model.result);
        data.put("statusCode", model.statusCode);
        data.put("requestSize", model.requestSize);
        data.put("responseSize", model.responseSize);
        data.put("errorCode", model.clientErrorCode);
        data.put("errorMsg", model.clientErrorMsg);
        data.put("absoluteTimeout", model.isAbsoluteTimeout);
        data.put("fromCode", model.fromCode);
        data.put("requestPath", model.requestPath);
        if (model.extInfo != null) {
            data.putAll(model.extInfo);
        }
        UBTLogUtil.logMetric("o_network_http", model.costTime, data);
        LogUtil.d("SOAHTTPUtil", "http " + model.result + " " + model.url + " " + model.costTime + "ms");
    }
}
