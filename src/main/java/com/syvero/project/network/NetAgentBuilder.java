package com.syvero.project.network;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds one JSON POST and hands it to {@link RequestConfig.Builder}. The URL is the full API when
 * one is set, else host name + "/" + controller + "/" + API name (the controller is "v1" unless
 * set; an empty controller leaves it out). The body is the request envelope: params that are one
 * already (a request-params class, a {@link ParamRequest}, a map with "parameter") go as they are,
 * anything else becomes the "parameter" of a new {@link ParamRequest}.
 */
public class NetAgentBuilder {
    public static final String DEFAULT_CONTROLLER = "v1";

    private Context context;
    private NetCallback callBack;
    private Type responseType;
    private Object params;
    private Object tag;
    private Object api;
    private String hostName;
    private String controlerName = DEFAULT_CONTROLLER;
    private String apiName;
    private String fullApi;
    private HashMap<String, String> headers;
    private boolean enableDefaultLoading = true;

    public static NetAgentBuilder init() {
        return new NetAgentBuilder();
    }

    public NetAgentBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public NetAgentBuilder setCallBack(NetCallback callBack) {
        this.callBack = callBack;
        return this;
    }

    public NetAgentBuilder setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public NetAgentBuilder setParams(Object params) {
        this.params = params;
        return this;
    }

    /** One field of the call's parameter; the parameter becomes a map if it is not one yet. */
    public NetAgentBuilder addParam(String key, Object value) {
        if (!(params instanceof Map)) {
            params = new HashMap<String, Object>();
        }
        ((Map<String, Object>) params).put(key, value);
        return this;
    }

    public NetAgentBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public NetAgentBuilder setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    public NetAgentBuilder setControlerName(String controlerName) {
        this.controlerName = controlerName;
        return this;
    }

    public NetAgentBuilder setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    /** A request-type enum (its name is the API name) or the API path itself. */
    public NetAgentBuilder setApiEnum(Object api) {
        this.apiName = api instanceof Enum ? ((Enum<?>) api).name() : String.valueOf(api);
        this.api = api;
        return this;
    }

    public NetAgentBuilder setFullApi(String fullApi) {
        this.fullApi = fullApi;
        return this;
    }

    public NetAgentBuilder setHeaders(Map<String, String> headers) {
        if (headers != null) {
            getHeaders().putAll(headers);
        }
        return this;
    }

    public NetAgentBuilder addHeader(String key, String value) {
        getHeaders().put(key, value);
        return this;
    }

    /** Whether {@link #send()} shows the loading spinner while the request runs (default on). */
    public NetAgentBuilder setEnableDefaultLoading(boolean enableDefaultLoading) {
        this.enableDefaultLoading = enableDefaultLoading;
        return this;
    }

    private HashMap<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    /** Sends the request with the loading spinner unless it was turned off. */
    public RequestConfig send() {
        return NetAgent.request(context, tag != null ? tag : api, getUrl(), getBody(), responseType, callBack, headers, enableDefaultLoading);
    }

    /** Sends the request without the loading spinner. */
    public RequestConfig sendW() {
        return NetAgent.request(context, tag != null ? tag : api, getUrl(), getBody(), responseType, callBack, headers, false);
    }

    public String getUrl() {
        if (!TextUtils.isEmpty(fullApi)) {
            return fullApi;
        }
        StringBuilder url = new StringBuilder(hostName == null ? "" : hostName);
        appendPart(url, controlerName);
        appendPart(url, apiName);
        return url.toString();
    }

    private static void appendPart(StringBuilder url, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        boolean slashBefore = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        boolean slashAfter = part.startsWith("/");
        if (slashBefore && slashAfter) {
            url.append(part, 1, part.length());
        } else if (slashBefore || slashAfter) {
            url.append(part);
        } else {
            url.append('/').append(part);
        }
    }

    private Object getBody() {
        return NetAgent.envelope(params);
    }
}
