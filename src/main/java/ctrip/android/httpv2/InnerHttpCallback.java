package ctrip.android.httpv2;

import java.util.Map;

/** What a sender reports back to the client for one request. */
public interface InnerHttpCallback {

    void onResponse(Map<String, String> headers, boolean isSuccess, int statusCode, String statusMessage,
                    byte[] bodyData, Map<String, String> extInfo);

    void onError(Throwable e, Map<String, String> extInfo);
}
