/*
 * Chainable description of one HTTP call: URL, method, headers, params, a JSON body object, prompt
 * type, tag, callback and a type token for decoding the reply. Each setter returns this, so a
 * request can be built in one expression. Header and param maps are created on first add, so their
 * getters return null until then. parseResult turns reply text into a raw JSON tree or a
 * Gson-typed object, depending on typeToken, using one Gson instance shared by all requests.
 */
package com.library.project.m.net.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpMethod;
import com.syvero.base.net.NetCallback;
import unnamed.PromptType;

public class NetRequest {
    /**
     * Shared by every request and subclass; created on first use in getGson.
     */
    private static Gson mGson;

    private String url;

    private HttpMethod method;

    private Map<String, String> headers;

    protected Map<String, Object> params;

    /**
     * Defaults to true, so a request is flagged as JSON unless setJson(false) is called.
     */
    private boolean isJson = true;

    private Object jsonBody;

    private PromptType promptType;

    private Object tag;

    private NetCallback callback;

    /**
     * Held as Object so either a Class or a Gson TypeToken fits; null means parseResult returns a
     * raw JSON tree.
     */
    private Object typeToken;

    public NetRequest() {

    }

    public NetRequest(String url) {
        this.url = url;
    }

    public NetRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public NetRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public NetRequest setJson(boolean isJson) {
        this.isJson = isJson;
        return this;
    }

    public NetRequest setPromptType(PromptType promptType) {
        this.promptType = promptType;
        return this;
    }

    /**
     * Writes the same field as setJsonBody; TJRequest overrides it to store the value under its
     * parameter key.
     */
    public NetRequest setParameter(Object jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    public NetRequest addParams(String key, Object value) {
        if (params == null)
            params = new HashMap<>();
        params.put(key, value);
        return this;
    }

    /**
     * A null map throws here, unlike a null value in the single-key form; entries are copied with
     * putAll and a repeated key overwrites.
     */
    public NetRequest addParams(Map<String, Object> params) {
        if (params == null)
            throw new RuntimeException("请求 参数 添加的 params 集合不能为null！");
        if (this.params == null)
            this.params = new HashMap<>();
        this.params.putAll(params);
        return this;
    }

    public NetRequest addHeader(String name, String value) {
        if (headers == null)
            headers = new HashMap<>();
        headers.put(name, value);
        return this;
    }

    public NetRequest addHeaders(Map<String, String> headers) {
        if (headers == null)
            throw new RuntimeException("请求 头 添加的 headers 集合不能为null！");
        if (this.headers == null)
            this.headers = new HashMap<>();
        this.headers.putAll(headers);
        return this;
    }

    public NetRequest setCallback(NetCallback callback) {
        this.callback = callback;
        return this;
    }

    public NetRequest setTypeToken(Object typeToken) {
        this.typeToken = typeToken;
        return this;
    }

    public NetRequest setJsonBody(Object jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public PromptType getPromptType() {
        return promptType;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isJson() {
        return isJson;
    }

    public Object getTag() {
        return tag;
    }

    public NetCallback getCallback() {
        return callback;
    }

    public Object getJsonBody() {
        return jsonBody;
    }

    /**
     * With a Class the text is bound into that class; with a TypeToken, generic types such as
     * lists keep their element type. A parse failure is printed and yields null.
     */
    public Object parseResult(String json) {
        try {
            if (null == typeToken)
                return new JsonParser().parse(json);
            else if (typeToken instanceof Class)
                return getGson().fromJson(json, (Class) typeToken);
            else if (typeToken instanceof TypeToken)
                return getGson().fromJson(json, ((TypeToken) typeToken).getType());
            else
                new JsonParser().parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The body goes through the shared Gson so it prints as JSON, while params use the map's
        // own toString.
        stringBuilder.append("url:").append(getUrl()).append("\n")
                .append("body:").append(getGson().toJson(jsonBody)).append("\n")
                .append("params:").append(params).append("\n");
        return stringBuilder.toString();
    }

    protected Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
