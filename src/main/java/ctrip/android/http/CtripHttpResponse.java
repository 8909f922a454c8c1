package ctrip.android.http;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/** A response of {@link CtripHTTPClientV2}: the call, the OkHttp response and the request's log info. */
public class CtripHttpResponse {

    private Call call;
    private Response response;
    private Map<String, String> extInfo;

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /** The response body as text ("" without a body); reads and closes the body. */
    public String getResponseString() throws java.io.IOException {
        if (response == null || response.body() == null) {
            return "";
        }
        return response.body().string();
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
