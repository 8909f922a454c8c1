/*
 * Sends an SOA call as a JSON post: the request path becomes a full URL, fastjson serializes the
 * body map, and CtripHTTPClientV2 posts it. The reply is parsed inside the client's onResponse to
 * the type argument of the HttpCallback subclass, then onSuccess or onFailed runs on the UI
 * thread.
 */
package ctrip.android.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Sends SOA service calls as JSON posts through CtripHTTPClientV2 and answers on the main thread,
 * with the reply parsed to the callback's type.
 */
public class SOAHTTPHelperV2 {
    private static final SOAHTTPHelperV2 INSTANCE = new SOAHTTPHelperV2();

    public static SOAHTTPHelperV2 getInstance() {
        return INSTANCE;
    }

    /** The answer of a call; T is the type the reply is parsed to. */
    public static abstract class HttpCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailed(BaseHTTPRequest request, Exception ex);

        /**
         * Reads T from the subclass's generic superclass, so new HttpCallback<Foo>() {} gives Foo;
         * a raw subclass, or a subclass of a concrete callback whose direct superclass carries no
         * type argument, falls back to JSONObject.
         */
        Type responseType() {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            return com.alibaba.fastjson.JSONObject.class;
        }
    }

    public <T> void sendRequest(final BaseHTTPRequest request, final HttpCallback<T> callback) {
        // True selects the HTTPS base URL when the request path is relative; a full URL is kept as
        // it is.
        String url = SOAHTTPUtil.generateUrl(request.getUrl(), true, false);
        CtripHTTPClientV2.getInstance().asyncPost(url, JSON.toJSONString(request.getBodyData()), new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(final CtripHttpFailure failure) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            Exception ex = failure.getException();
                            // A failure without an exception still reaches onFailed, with a
                            // generic IOException in its place.
                            callback.onFailed(request, ex != null ? ex : new IOException("request failed"));
                        }
                    }
                });
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                // Without a callback the response body is left unread.
                if (callback == null) {
                    return;
                }
                final Object parsed;
                try {
                    // Reading the body consumes it; a missing body, a read error or a parse error
                    // is caught below and sent to onFailed instead of onSuccess.
                    String body = response.getResponse().body().string();
                    parsed = JSON.parseObject(body, callback.responseType());
                } catch (final Exception e) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(request, e);
                        }
                    });
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callback.onSuccess((T) parsed);
                    }
                });
            }
        });
    }
}
