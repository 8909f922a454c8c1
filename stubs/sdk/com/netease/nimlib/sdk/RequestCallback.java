// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): the answer to an asynchronous call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
