// Stand-in for the request reporting of the Flipper dev-tools module (ctrip.flipper): reports go to the
// CTNetworkReporter set with setReporter (the network plugin), none while no reporter is set.
package ctrip.flipper.business;

import ctrip.flipper.format.CTNetworkReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlipperNetworkUtil {
    private static volatile CTNetworkReporter reporter;

    private FlipperNetworkUtil() {}

    public static void setReporter(CTNetworkReporter r) { reporter = r; }

    public static boolean isReportDisabled(Map extInfo) {
        if (extInfo == null) return false;
        Object v = extInfo.get("disableTripToolsReport");
        return v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    public static void sendRequestInfo(String requestId, String type, String serverCode, long timeStamp,
                                       Map headers, String method, String url, byte[] body) {
        CTNetworkReporter r = reporter;
        if (r != null) r.reportRequest(requestInfo(requestId, type, serverCode, timeStamp, headers, method, url, body));
    }

    public static void sendInterceptedRequest(String requestId, String type, String serverCode, long timeStamp,
                                              Map headers, String method, String url, byte[] body) {
        CTNetworkReporter r = reporter;
        if (r != null) r.reportRequestImmediately(requestInfo(requestId, type, serverCode, timeStamp, headers, method, url, body));
    }

    public static void sendResponseInfo(String requestId, String type, String serverCode, long timeStamp,
                                        int statusCode, Map headers, byte[] body) {
        CTNetworkReporter r = reporter;
        if (r == null) return;
        CTNetworkReporter.ResponseInfo info = new CTNetworkReporter.ResponseInfo();
        info.requestId = requestId;
        info.type = type;
        info.serverCode = serverCode;
        info.timeStamp = timeStamp;
        info.statusCode = statusCode;
        info.headers = headers(headers);
        info.body = body;
        r.reportResponse(info);
    }

    static CTNetworkReporter.RequestInfo requestInfo(String requestId, String type, String serverCode, long timeStamp,
                                                     Map headers, String method, String url, byte[] body) {
        CTNetworkReporter.RequestInfo info = new CTNetworkReporter.RequestInfo();
        info.requestId = requestId;
        info.type = type;
        info.serverCode = serverCode;
        info.timeStamp = timeStamp;
        info.method = method;
        info.uri = url;
        info.headers = headers(headers);
        info.body = body;
        return info;
    }

    static List<CTNetworkReporter.Header> headers(Map headers) {
        List<CTNetworkReporter.Header> list = new ArrayList<>();
        if (headers != null) {
            for (Object o : headers.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                list.add(new CTNetworkReporter.Header(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
            }
        }
        return list;
    }
}
