package com.syvero.base.net;

/**
 * Result of a request built with {@link RequestConfig.Builder}: the peeled content on success, a
 * {@link TJError} otherwise; both get the request's tag.
 *
 * @param <T> content type
 */
public interface NetCallback<T> {

    void onNetSuccess(T content, Object tag);

    void onNetError(TJError error, Object tag);
}
