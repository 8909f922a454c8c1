package ctrip.android.http;

import java.io.IOException;

/** The answer to one request of {@link CtripHTTPClientV2}: a failure or a response. */
public interface CtripHTTPCallbackV2 {

    void onFailure(CtripHttpFailure failure);

    void onResponse(CtripHttpResponse response) throws IOException;
}
