package ctrip.android.devtools.client.model;

import org.json.JSONArray;

/**
 * One network exchange shown by the floating debug tool: its sequence id, the request line, the
 * response status, and both sides' headers (an array of {"name", "value"} objects) and bodies.
 */
public class NetworkClientData {
    public long baseSeqID;
    public RequestClientData requestClientData;
    public ResponseClientData responseClientData;
    public JSONArray requestHeaders;
    public String requestBody;
    public JSONArray responseHeaders;
    public String responseBody;

    public static class RequestClientData {
        public String uri;
        public String method;
        /** The kind of request, e.g. xhr. */
        public String type;
        public long timeStamp;
    }

    public static class ResponseClientData {
        public int statusCode;
    }
}
