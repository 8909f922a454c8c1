// Stand-in for the proxied-response bean of the Flipper dev-tools module (ctrip.flipper).
package ctrip.flipper.bean;

import java.util.Map;

public class ProxyResponse {
    private String url;
    private String method;
    private String body;
    private int statusCode;
    private Map<String, String> headers;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
}
