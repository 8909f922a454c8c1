/*
 * Holds what a CtripHTTPCallbackV2 receives in onFailure: the OkHttp call, the exception, the raw
 * response, its body bytes and a string map of extra info. Every field is set and read through a
 * plain setter and getter with no checks or copying, so any of them is null until set.
 */
package ctrip.android.http;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/** A failed request of {@link CtripHTTPClientV2}: the call, the cause, the raw response and body if any. */
public class CtripHttpFailure {

    private Call call;
    private Exception exception;
    private Response rawResponse;
    private byte[] responseRawBodyData;
    private Map<String, String> extInfo;

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Response getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(Response rawResponse) {
        this.rawResponse = rawResponse;
    }

    /**
     * Returns the stored array itself, so a reader that changes it changes the failure's copy too.
     */
    public byte[] getResponseRawBodyData() {
        return responseRawBodyData;
    }

    public void setResponseRawBodyData(byte[] responseRawBodyData) {
        this.responseRawBodyData = responseRawBodyData;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
