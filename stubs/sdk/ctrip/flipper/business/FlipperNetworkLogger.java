// Stand-in for the request/response logger of the Flipper dev-tools module (ctrip.flipper): hands each entry to
// FlipperNetworkUtil's reporter.
package ctrip.flipper.business;

import java.util.Map;

public final class FlipperNetworkLogger {
    private FlipperNetworkLogger() {}

    public static void logRequest(String requestId, String type, String serverCode, long timeStamp, Map headers,
                                  Map extInfo, String method, String url, byte[] body) {
        if (FlipperNetworkUtil.isReportDisabled(extInfo)) return;
        FlipperNetworkUtil.sendRequestInfo(requestId, type, serverCode, timeStamp, headers, method, url, body);
    }

    public static void logResponse(String requestId, String type, String serverCode, long timeStamp, int statusCode,
                                   Map extInfo, Map headers, byte[] body, String extra) {
        if (FlipperNetworkUtil.isReportDisabled(extInfo)) return;
        FlipperNetworkUtil.sendResponseInfo(requestId, type, serverCode, timeStamp, statusCode, headers, body);
    }
}
