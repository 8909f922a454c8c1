/*
 * Exposes a singleton whose chained setters adjust the shared config, and forwards post2 to a
 * delegate HttpClient2 installed through setDelegate. getInstance creates the instance once under
 * a class lock, but it replaces the static config outside the lock on every call, discarding
 * earlier settings. Without a delegate, post2 drops the request and never calls the callback.
 */
package net.fenbenor;

import net.melsatia.HttpCallback;
import net.melsatia.HttpClient2;

/**
 * 网络请求代理类，用以移花接木
 */
public class HttpClientProxy extends HttpClient2 {
    private static HttpClientProxy instance;
    private static HttpClient2 delegate;

    public static HttpClientProxy getInstance() {
        synchronized (HttpClientProxy.class) {
            if (instance == null) {
                instance = new HttpClientProxy();
            }
        }

        config = new RequestConfig2();
        return instance;
    }

    private HttpClientProxy() {

    }

    public static void setDelegate(HttpClient2 delegateObject) {
        delegate = delegateObject;
    }


    public HttpClientProxy setContentType(String contentType) {
        config.setContentType(contentType);
        return instance;
    }

    public HttpClientProxy setCharset(String charset) {
        config.setCharset(charset);
        return instance;
    }

    @Override
    public void post2(String url, String json, HttpCallback callback) {
        if(delegate == null) {
            return;
        }

        delegate.post2(url, json, callback);
    }
}
