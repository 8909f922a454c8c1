// Stand-in for the Flipper dev-tools module's logger under its shrunk name (ctrip.flipper): the two forms the
// image loader calls, handed to FlipperNetworkLogger.
package ctrip.flipper.business;

import java.util.Map;

public final class b_2 {
    private b_2() {}

    /** A request: id, type, server code, time, headers, ext info, url, body. */
    public static void a(String requestId, String type, String serverCode, long timeStamp, Map headers, Map extInfo,
                         String url, byte[] body) {
        FlipperNetworkLogger.logRequest(requestId, type, serverCode, timeStamp, headers, extInfo, "GET", url, body);
    }

    /** A response: id, type, server code, time, status, ext info, headers, body, extra. */
    public static void a(String requestId, String type, String serverCode, long timeStamp, int statusCode, Map extInfo,
                         Map headers, byte[] body, String extra) {
        FlipperNetworkLogger.logResponse(requestId, type, serverCode, timeStamp, statusCode, extInfo, headers, body, extra);
    }
}
