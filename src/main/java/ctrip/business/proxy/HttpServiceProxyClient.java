package ctrip.business.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.LogUtil;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The resource proxy: which URLs it takes (the registered policies) and the proxy that runs them,
 * on the app's HTTP client.
 */
public class HttpServiceProxyClient {
    private static final HttpServiceProxyClient INSTANCE = new HttpServiceProxyClient();
    private final List<IBaseServiceProxyPolicy> policies = new CopyOnWriteArrayList<IBaseServiceProxyPolicy>();

    public static HttpServiceProxyClient getInstance() {
        return INSTANCE;
    }

    public void addBaseServiceProxyPolicy(IBaseServiceProxyPolicy policy) {
        if (policy != null) {
            policies.add(policy);
        }
    }

    /** Removes the policies with policy's tag (callers pass a new object with the same tag). */
    public void removeBaseServiceProxyPolicy(IBaseServiceProxyPolicy policy) {
        if (policy == null) {
            return;
        }
        String tag = policy.getServiceProxyPolicyTag();
        for (IBaseServiceProxyPolicy p : policies) {
            if (p == policy || (tag != null && tag.equals(p.getServiceProxyPolicyTag()))) {
                policies.remove(p);
            }
        }
    }

    /** Whether a policy takes url. */
    public boolean needProxyWebViewResourceRequest(String url) {
        for (IBaseServiceProxyPolicy policy : policies) {
            if (policy.shouldProxyServiceRequest(url)) {
                return true;
            }
        }
        return false;
    }

    public IHttpResourceRequestProxy getHttpResourceRequestProxy() {
        return new IHttpResourceRequestProxy() {
            @Override
            public Response proxyResourceRequest(Request request, boolean isWebViewRequest) {
                try {
                    return CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).execute();
                } catch (Exception e) {
                    LogUtil.e("HttpServiceProxyClient", "proxy request failed: " + request.url(), e);
                    return null;
                }
            }
        };
    }
}
