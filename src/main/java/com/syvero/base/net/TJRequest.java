/*
 * Builds outgoing API requests that carry client headers, a signature and, for selected URLs, an
 * encrypted body. init fixes the timeout and client headers. send picks the plain body, a
 * SecureCellCodec stream or a Gundam.a result, depending on UrlFilterConfig and the heartbeat's
 * URL list. setRequestQueue then signs the request once before the queue takes it. The timestamp
 * taken at construction feeds both the signature and the global encryption, so both use the same
 * value.
 */
package com.syvero.base.net;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.NetworkUtil2;
import unnamed.StringUtils2;
import com.syvero.gundam.Gundam;

import app.secure.SecureCellCodec;
import app.secure.UrlFilterConfig;

import request.RequestBuilder;

import java.io.InputStream;
import java.util.Map;

public abstract class TJRequest<T> extends BaseRequest<T> {

    /**
     * Taken once per object; addSignatureHeaders and send both read this field.
     */
    private long requestTimestamp = HeartbeatInstance.getInstance().getRequestClientTimestamp();
    /**
     * Set before signing starts, so headers are added at most once, even if setRequestQueue runs
     * again or signing throws partway.
     */
    private boolean isGundam = false;
    private static final String TAG = "TJRequest";


    private static final int TIMEOUT_MS = 30000;
    private static final int MAX_RETRIES = 0;
    public static final long serialVersionUID = 8268404895265121114L;

    public TJRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public TJRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    public void init() {
        super.init();
        // Zero retries with a 30000 ms timeout means a single attempt, so the 1.0 backoff
        // multiplier never takes effect.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, 1.0f));
        userAgent(TJNetworkManager.getInstence().getUserAgent());
        header("X-App-Client", AppEnvUtils.getAppClient());
    }


    @Override
    public RequestBuilder<T> setRequestQueue(RequestQueue requestQueue) {
        // Signing reads getBody and getHeaders at this moment, so the body and X-App-Client must
        // already be set. Anything added afterwards is not covered by X-TJH.
        addSignatureHeaders(false);
        return super.setRequestQueue(requestQueue);
    }

    @Override
    public RequestBuilder<T> send(CharSequence sequence) {
        String body = null;
        boolean needEncryptByGlobal = false;//判断是否是需要全局加密的接口

        // Only a String gets the traffic tag and either encryption; other CharSequence types go
        // straight to the final plain send.
        if (sequence instanceof String) {
            if (AppEnvUtils.isTrafficTagEnabled()) {
                String sTrafficTag = AppEnvUtils.getTrafficTag();
                if (!TextUtils.isEmpty(sTrafficTag)) {
                    header("X-Traffic-Tag", sTrafficTag);
                }
            }

            if (UrlFilterConfig.getInstance().isUrlAllowed(getUrl())) {
                try {
                    InputStream encryptedStream = SecureCellCodec.encryptToStream((String) sequence, getUrl());
                    // A null stream, or a thrown error, leaves the plain text in body for the
                    // global-encryption check below.
                    if (encryptedStream != null) {
                        // If UrlFilterConfig has host, set it to header
                        if (!UrlFilterConfig.getInstance().getHost().isEmpty()) {
                            header("X-TJ-SID", UrlFilterConfig.getInstance().getHost());

                            header("Accept-Encoding", "identity");

                            // With a host such as "app_debug_x", the plain sequence is sent even
                            // though the SID and identity-encoding headers were already added.
                            if (UrlFilterConfig.getInstance().getHost().startsWith("app_debug_")) {
                                return super.send(sequence);
                            } else { return super.send(encryptedStream); }
                        } else { return super.send(encryptedStream); }
                    }
                    body = (String) sequence;
                } catch (Throwable e) {
                    e.printStackTrace();
                    body = (String) sequence;
                }
            }

            if (HeartbeatInstance.getInstance().getEncryptUrls() != null
                    && HeartbeatInstance.getInstance().getEncryptUrls().size() > 0) {
                // There is no break, so every pattern is tested; one match is enough.
                for (String url : HeartbeatInstance.getInstance().getEncryptUrls()) {
                    if (NetworkUtil2.matchesPattern(getUrl(), url)) {
                        needEncryptByGlobal = true;
                    }
                }
            }
            if (needEncryptByGlobal) {
                try {
                    if (HeartbeatInstance.getInstance().getGlobalHeartbeatModel() != null) {
                        // body is still null when the URL filter rejected this URL, so here it is
                        // taken from the sequence.
                        if (StringUtils2.isEmpty(body)) body = (String) sequence;
                        // Both lengths are UTF-8 byte counts, not character counts: a body of
                        // {"a":"é"} is 9 characters but 10 bytes.
                        String result = Gundam.a(HeartbeatInstance.getInstance().getVer(), requestTimestamp, HeartbeatInstance.getInstance().getSalt(), HeartbeatInstance.getInstance().getSalt().getBytes("UTF-8").length, body, body.getBytes("UTF-8").length);
                        if (StringUtils2.isNotEmpty(result)) { return super.send(result); }
                    }
                    // Reached when no heartbeat model exists or Gundam.a returned an empty result;
                    // the plain sequence is sent instead.
                    return super.send(sequence);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return super.send(sequence);
    }


    private void addSignatureHeaders(boolean force) {
        try {
            if (isGundam) {
                return;
            } else {
                isGundam = true;
            }

            String url = getUrl();
            long requestTimestamp = this.requestTimestamp;
            byte[] bodyBytes = getBody();
            String body = "";
            if (bodyBytes != null && bodyBytes.length > 0) {
                body = new String(bodyBytes, "UTF-8");
            }

            Map<String, String> headers = getHeaders();
            String userAgent = "";
            if (headers != null && !headers.isEmpty()) {
                // Despite its name, this local holds the X-App-Client value set in init, or ""
                // when it is absent or empty; the User-Agent itself comes from TJNetworkManager.
                userAgent = headers.get("X-App-Client");
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = "";
                }
            }
            String h = Gundam.sign(url, TJNetworkManager.getInstence().getUserAgent(), userAgent, body, body.getBytes("UTF-8").length, requestTimestamp);
            // X-TJTS carries the same timestamp passed to Gundam.sign, so the two headers stay
            // paired.
            header("X-TJTS", requestTimestamp);
            header("X-TJP", 11);
            header("X-TJH", h);

            // An exception from here or earlier is caught below: headers already added stay, and
            // isGundam stays true, so signing is not retried.
            header("G-TJP" , HeartbeatInstance.getInstance().getPlatform());
            header("G-TJS" , HeartbeatInstance.getInstance().getSalt());
            header("G-TJAP", HeartbeatInstance.getInstance().getApi_level());
            header("G-TJU" , HeartbeatInstance.getInstance().getUid());
            header("G-TJSE", HeartbeatInstance.getInstance().getSessionId());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }

    @Override
    public void deliverResponse(T response) {
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

}
