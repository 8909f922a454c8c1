// Stand-in for the network reporter contract of the Flipper dev-tools module (ctrip.flipper): what a request or
// response report carries to the desktop inspector.
package ctrip.flipper.format;

import java.util.List;

public interface CTNetworkReporter {
    void reportRequest(RequestInfo requestInfo);

    void reportRequestImmediately(RequestInfo requestInfo);

    void reportResponse(ResponseInfo responseInfo);

    class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    class RequestInfo {
        public String requestId;
        public String type;
        public String serverCode;
        public long timeStamp;
        public String method;
        public String uri;
        public List<Header> headers;
        public byte[] body;
    }

    class ResponseInfo {
        public String requestId;
        public String type;
        public String serverCode;
        public long timeStamp;
        public int statusCode;
        public List<Header> headers;
        public boolean isMock;
        public byte[] body;
        public String extInfo;
        public long gatewayTime;

        public Header getFirstHeader(String name) {
            if (headers == null) return null;
            for (Header h : headers) {
                if (h.name != null && h.name.equalsIgnoreCase(name)) return h;
            }
            return null;
        }
    }
}
