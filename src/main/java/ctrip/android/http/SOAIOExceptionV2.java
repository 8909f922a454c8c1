package ctrip.android.http;

import java.io.IOException;

import okhttp3.Response;

/** An HTTP response that was not successful; the response is kept for its status. */
public class SOAIOExceptionV2 extends IOException {

    public final Response response;

    public SOAIOExceptionV2(String message, Response response) {
        super(message);
        this.response = response;
    }
}
