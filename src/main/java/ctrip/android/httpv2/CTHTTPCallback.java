package ctrip.android.httpv2;

/** The answer to one request sent with {@link CTHTTPClient}: a response or an error, once. */
public interface CTHTTPCallback<T> {

    void onResponse(CTHTTPResponse<T> response);

    void onError(CTHTTPError<T> error);
}
