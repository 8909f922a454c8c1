package ctrip.business.proxy;

import okhttp3.Request;
import okhttp3.Response;

/** Runs a resource request through the proxy; null when it failed. */
public interface IHttpResourceRequestProxy {
    Response proxyResourceRequest(Request request, boolean isWebViewRequest);
}
