/*
 * A per-call HTTP request description: a generic builder whose fluent setters each store one
 * option and return the same instance for chaining, starting from the field defaults declared
 * here. buildHTTPRequest sets only the URL, body and response class. Every other option keeps its
 * default until a setter changes it. The fields are protected, so classes in the same package can
 * read them directly without getters. Each instance gets its own request tag and two trace IDs
 * when it is constructed.
 */
package ctrip.android.httpv2;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;

/**
 * @param <M> type of response's model
 */
@ProguardKeep
public class CTHTTPRequest<M> {

    /**
     * Only GET and POST exist; a new request uses POST until method(...) is called.
     */
    public enum HTTPMethod {
        GET,
        POST,
    }

    /**
     * A name/value pair attached to SOA calls through setSOAExtensions; the no-arg constructor
     * leaves both fields null.
     */
    @ProguardKeep
    public static class SOAExtension {
        public String name;    //如VendorChannel
        public String value;   //如GOOGLE

        public SOAExtension(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public SOAExtension() {
        }
    }

    protected String url;
    protected HTTPMethod method = HTTPMethod.POST;
    /**
     * Held as whatever object the caller passed; nothing in this class converts or serializes it.
     */
    protected Object bodyData;
    protected Class<M> responseClass;
    protected Map<String, String> httpHeaders;
    protected MediaType mediaType = null;

    @Deprecated
    protected boolean disableRetry = true;
    /**
     * Independent of disableRetry: neither setter changes the other flag.
     */
    protected boolean needRetry = false;
    /**
     * Default is 15 * 1000 = 15000, replaced as given by timeout(long).
     */
    protected long timeout = 15 * 1000;
    protected boolean sendImmediately = false;
    protected CTHTTPClient.RetryConfig retryConfig;

    public boolean skipInterceptor;

    //是否接口预加载
    public boolean isPreload;

    //是否跳过自动更新Cookie
    public boolean skipAutoSetCookie;

    protected CTHTTPClient.CacheConfig cacheConfig = null;
    protected ICTHTTPCachePolicy cachePolicy;

    protected ICTHTTPConvertProvider convertProvider;

    /**
     * Filled once per instance by generateRequestTag; setRequestTag can overwrite it with any
     * string, including null.
     */
    protected String requestTag = generateRequestTag();

    protected boolean isSOA = false;
    protected boolean enableEncrypt = false;
    protected boolean disableSOTPProxy = false; //关闭sotp服务

    protected String from; //sotp 接口对应的 from
    protected List<SOAExtension> soaExtensions;

    protected boolean useCommonHead = true; //默认使用通用报文

    protected boolean isPCIRequest = false; //是否为PCI请求
    protected boolean callbackToMainThread = true; //回调到主线程
    protected BadNetworkConfig badNetworkConfig;

    protected boolean disableQuic = false;

    //log 过程中使用的扩展
    protected Map<String, String> extInfo = new HashMap<>();
    /**
     * Both trace IDs are generated fresh for each new request object, so two requests never share
     * one by default.
     */
    public String traceIDV2 = LogUtil.generateTraceID();
    public String tripTraceId = UUID.randomUUID().toString();

    /**
     * A Boolean rather than boolean, so null marks that enableRoad was never called or was passed
     * null.
     */
    protected Boolean enableRoad;

    public void enableRoad(Boolean enableRoad) {
        this.enableRoad = enableRoad;
    }

    /**
     * Replaces the whole map rather than merging into it; passing null discards the default empty
     * map.
     */
    public void extLogInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Only url, bodyData and responseClass are set here; the chained setters adjust everything
     * else afterwards.
     */
    public static <M> CTHTTPRequest<M> buildHTTPRequest(String url, Object data, Class<M> responseClass) {
        CTHTTPRequest<M> request = new CTHTTPRequest();
        request.url = url;
        request.bodyData = data;
        request.responseClass = responseClass;
        return request;
    }

    /**
     * Shortcut that asks for the response as a fastjson JSONObject.
     */
    public static CTHTTPRequest<JSONObject> buildHTTPRequestForJson(String url, Object data) {
        return buildHTTPRequest(url, data, JSONObject.class);
    }

    public String getUrl() {
        return url;
    }

    public CTHTTPRequest<M> url(String url) {
        this.url = url;
        return this;
    }

    public HTTPMethod getMethod() {
        return method;
    }

    public CTHTTPRequest<M> method(HTTPMethod method) {
        this.method = method;
        return this;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map show up in
     * this request.
     */
    public CTHTTPRequest<M> httpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    public boolean isDisableRetry() {
        return disableRetry;
    }

    public CTHTTPRequest<M> disableRetry(boolean disableRetry) {
        this.disableRetry = disableRetry;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    public CTHTTPRequest<M> timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public CTHTTPRequest<M> cachePolicy(ICTHTTPCachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
        return this;
    }

    public ICTHTTPCachePolicy cachePolicy() {
        return this.cachePolicy;
    }

    public CTHTTPRequest<M> cacheConfig(CTHTTPClient.CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public CTHTTPRequest<M> retryConfig(CTHTTPClient.RetryConfig retryConfig) {
        this.retryConfig = retryConfig;
        return this;
    }

    public CTHTTPRequest<M> mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public CTHTTPRequest<M> convertProvider(ICTHTTPConvertProvider provider) {
        this.convertProvider = provider;
        return this;
    }

    public CTHTTPRequest<M> setSkipAutoSetCookie(boolean skip) {
        this.skipAutoSetCookie = skip;
        return this;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public CTHTTPRequest<M> setRequestTag(String tag) {
        this.requestTag = tag;
        return this;
    }

    public Object getBodyData() {
        return bodyData;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    public CTHTTPRequest<M> enableEncrypt(boolean enableEncrypt) {
        this.enableEncrypt = enableEncrypt;
        return this;
    }

    public CTHTTPRequest<M> setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
        return this;
    }

    public CTHTTPRequest<M> setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
        return this;
    }

    public boolean isDisableSOTPProxy() {
        return disableSOTPProxy;
    }

    public CTHTTPRequest<M> disableSOTPProxy(boolean disableSOTPProxy) {
        this.disableSOTPProxy = disableSOTPProxy;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public CTHTTPRequest<M> from(String from) {
        this.from = from;
        return this;
    }

    public List<SOAExtension> getSoaExtensions() {
        return soaExtensions;
    }

    public CTHTTPRequest<M> setSOAExtensions(List<SOAExtension> soaExtensions) {
        this.soaExtensions = soaExtensions;
        return this;
    }

    public CTHTTPRequest<M> setUseCommonHead(boolean useCommonHead) {
        this.useCommonHead = useCommonHead;
        return this;
    }

    public CTHTTPRequest<M> isSOA(boolean isSOA) {
        this.isSOA = isSOA;
        return this;
    }

    public CTHTTPRequest<M> skipInterceptor(boolean skipInterceptor) {
        this.skipInterceptor = skipInterceptor;
        return this;
    }

    public CTHTTPRequest<M> setPCIRequest(boolean PCIRequest) {
        isPCIRequest = PCIRequest;
        return this;
    }

    public boolean isUseCommonHead() {
        return useCommonHead;
    }

    public CTHTTPRequest<M> setCallbackToMainThread(boolean callbackToMainThread) {
        this.callbackToMainThread = callbackToMainThread;
        return this;
    }

    public CTHTTPRequest<M> setBadNetworkConfig(BadNetworkConfig config) {
        this.badNetworkConfig = config;
        return this;
    }

    /**
     * Hashes the nano time joined with a random UUID, so two requests created in the same
     * nanosecond still differ. If UUID generation throws, the hash covers the nano time alone.
     */
    private static String generateRequestTag() {
        long nano = System.nanoTime();
        String uuid;
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Exception e) {
            uuid = "";
        }
        return MD5.hex(String.valueOf(nano) + uuid);
    }


}
