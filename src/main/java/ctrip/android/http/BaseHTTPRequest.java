package ctrip.android.http;

import java.util.HashMap;
import java.util.Map;

/** A SOA service call: the service path (relative to the configured base URL) and its body fields. */
public class BaseHTTPRequest {
    private String url;
    private Map<String, Object> bodyData = new HashMap<String, Object>();

    public static BaseHTTPRequest buildReqeust(String path, Map<String, Object> data) {
        BaseHTTPRequest request = new BaseHTTPRequest();
        request.url = path;
        if (data != null) {
            request.bodyData = data;
        }
        return request;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getBodyData() {
        return bodyData;
    }
}
