/*
 * Keeps the debug tool's proxy rules and the requests it holds back, in one shared instance. Rules
 * are looked up by URL substring, and held requests are stored by request tag. proxyCallback later
 * removes the held request under that id, turns the tool's answer into a response through the
 * request's own deserializer, and calls its callback once.
 */
package ctrip.android.httpv2.triptools;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.flipper.bean.NetworkProxyRule;
import ctrip.flipper.bean.ProxyResponse;

/**
 * The debug tools' network proxy: the rules the desktop tool set (map a URL to another, or answer it there), and
 * the requests held back until the tool sends their answer with {@link #proxyCallback}.
 */
public class NetworkProxyManager {

    private static final NetworkProxyManager INSTANCE = new NetworkProxyManager();

    private static class InterceptedRequest {
        final CTHTTPRequest request;
        final CTHTTPCallback callback;
        final CTHTTPClient.RequestDetail requestDetail;

        InterceptedRequest(CTHTTPRequest request, CTHTTPCallback callback, CTHTTPClient.RequestDetail requestDetail) {
            this.request = request;
            this.callback = callback;
            this.requestDetail = requestDetail;
        }
    }

    /**
     * Replaced as a whole and copied on set, so a reader iterates whichever list it read, and
     * later changes to the caller's list have no effect.
     */
    private volatile List<NetworkProxyRule> rules = new ArrayList<>();
    /**
     * Keyed by request tag; a second hold under the same tag replaces the first.
     */
    private final Map<String, InterceptedRequest> intercepted = new ConcurrentHashMap<>();

    public static NetworkProxyManager getInstance() {
        return INSTANCE;
    }

    public void setNetworkProxyRules(List<NetworkProxyRule> rules) {
        this.rules = rules == null ? new ArrayList<NetworkProxyRule>() : new ArrayList<>(rules);
    }

    /** The first rule whose URL the request URL contains, or null. */
    public NetworkProxyRule getNetworkProxyRule(String url) {
        if (url == null) {
            return null;
        }
        for (NetworkProxyRule rule : rules) {
            if (rule != null && rule.getUrl() != null && !rule.getUrl().isEmpty() && url.contains(rule.getUrl())) {
                return rule;
            }
        }
        return null;
    }

    public void addInterceptRequest(String requestTag, String type, String url, CTHTTPRequest request,
                                    CTHTTPCallback callback, CTHTTPClient.RequestDetail requestDetail) {
        // A request without a tag could not be looked up later, so it is not held.
        if (requestTag != null) {
            intercepted.put(requestTag, new InterceptedRequest(request, callback, requestDetail));
        }
    }

    /** Answers a held-back request with the tool's response, or fails it when the tool sent none. */
    @SuppressWarnings("unchecked")
    public void proxyCallback(String requestId, String status, ProxyResponse proxyResponse) {
        // Removing first means a held request is answered at most once; a repeated or unknown id
        // returns quietly.
        InterceptedRequest held = requestId == null ? null : intercepted.remove(requestId);
        if (held == null || held.callback == null) {
            return;
        }
        if (proxyResponse == null) {
            CTHTTPError error = new CTHTTPError();
            error.exception = new CTHTTPException(-120, "proxy response " + status, null);
            held.callback.onError(error);
            return;
        }
        CTHTTPResponse response = new CTHTTPResponse();
        response.statusCode = proxyResponse.getStatusCode();
        response.headers = proxyResponse.getHeaders();
        // A missing body becomes an empty array, so the deserializer always gets bytes, encoded
        // from the tool's text as UTF-8.
        response.originData = proxyResponse.getBody() == null ? new byte[0] : proxyResponse.getBody().getBytes(StandardCharsets.UTF_8);
        try {
            CTHTTPClient.RequestDetail d = held.requestDetail;
            // Deserializes with the request's own provider and target class. Only the object is
            // kept and the SOA status half of the pair is dropped; any failure becomes error -106.
            response.responseBean = d.serializePolicy.deserializer(response.originData, response.headers, d.responseClass)
                    .deserializeResponse(response.originData, response.headers, d.responseClass).first;
        } catch (Exception e) {
            CTHTTPError error = new CTHTTPError();
            error.exception = new CTHTTPException(-106, "Deserialize Error," + e.getMessage(), e);
            held.callback.onError(error);
            return;
        }
        // The callback runs on the thread that called proxyCallback.
        held.callback.onResponse(response);
    }
}
