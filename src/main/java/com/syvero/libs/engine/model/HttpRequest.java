package com.syvero.libs.engine.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One request as net.HttpTask sends it: url, headers, params or a JSON body, and the type the
 * response text is parsed into.
 */
public class HttpRequest implements IRequest {
    private static Gson gson;

    public enum Method {
        GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");

        public final String name;

        Method(String name) {
            this.name = name;
        }
    }

    private String url;
    private Method method;
    private Map<String, String> headers;
    protected Map<String, Object> params;
    private boolean isJson = true;
    private boolean download;
    protected Object jsonBody;
    private String jsonText;
    private Object typeToken;
    private Object tag;
    private String mockFileName;
    private String mockFile;

    public HttpRequest() {
    }

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest addParams(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /** A service made without page headers (ServiceInjector's one-argument constructor) passes null: nothing is added. */
    public HttpRequest addHeaders(Map<String, String> headers) {
        if (headers == null) {
            return this;
        }
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        this.headers.putAll(headers);
        return this;
    }

    public HttpRequest setTypeToken(Object typeToken) {
        this.typeToken = typeToken;
        return this;
    }

    public HttpRequest setJson(boolean isJson) {
        this.isJson = isJson;
        return this;
    }

    public HttpRequest setDownload(boolean download) {
        this.download = download;
        return this;
    }

    public HttpRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isJson() {
        return isJson;
    }

    public boolean isDownload() {
        return download;
    }

    public Object getJsonBody() {
        return jsonBody;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /** The tag the task files the request under; a request without one gets its own. */
    public Object getOrCreateReqTag() {
        if (tag == null) {
            tag = new Object();
        }
        return tag;
    }

    /** The JSON text about to be sent, kept for the log. */
    public void readyJson(String jsonText) {
        this.jsonText = jsonText;
    }

    public String getMockFileName() {
        return mockFileName;
    }

    public String getMockFile() {
        return mockFile;
    }

    /** Without a type token the result is a plain JSON tree; null when the text does not parse. */
    public Object parseResult(String json) {
        try {
            if (typeToken == null) {
                return new JsonParser().parse(json);
            } else if (typeToken instanceof Class) {
                return getGson().fromJson(json, (Class) typeToken);
            } else if (typeToken instanceof TypeToken) {
                return getGson().fromJson(json, ((TypeToken) typeToken).getType());
            }
            return new JsonParser().parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public String toString() {
        return "url:" + url + "\nbody:" + jsonText + "\nparams:" + params + "\n";
    }
}
