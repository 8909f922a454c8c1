/*
 * Runs HTTP and SOA requests on a pooled worker thread. Each request is first turned into a
 * RequestDetail holding the URL changes, headers, retry and pipe choice, and serialized body. It
 * is then answered from cache, attached to an identical in-flight request, or sent through the
 * SOTP or HTTP sender. Sender results pass through InnerHttpCallback wrappers, with retry logic
 * layered over result handling, then through parseResponse, which writes the cache, and finally
 * invokeSuccessCallback or invokeFailedCallback. Those two also serve the other callers the
 * on-road handler collected for the same key and can hop to the main thread. The senders, default
 * cache policy and params policy must be injected through the setters before sendRequest, since
 * they are used without null checks.
 */
package ctrip.android.httpv2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.HttpConfig;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.onroad.CTHTTPOnLoadHandler;
import ctrip.android.httpv2.params.CTHTTPParamsHelper;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.httpv2.params.ISOAGatewayConfig;
import ctrip.android.httpv2.triptools.NetworkProxyManager;
import ctrip.business.OverSeaSupportManager;
import ctrip.flipper.bean.NetworkProxyRule;
import ctrip.flipper.bean.NetworkProxyRuleType;
import ctrip.flipper.business.FlipperBusinessUtil;
import ctrip.flipper.business.FlipperNetworkUtil;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sign.BaseSign;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Response;

public class CTHTTPClientExecutor {
    /**
     * Process-wide switch shared by every executor; when true, retries in doRequestWithRetry go
     * over the SOTP pipe with a fixed 10000 ms timeout instead of HTTP with the request's own
     * timeout.
     */
    private static volatile boolean sNeedProxyRequest = false;

    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its 8 core threads, because
     * ThreadPoolExecutor only adds threads beyond core size when the queue refuses a task; extra
     * submissions wait in the queue. The 500 ms keep-alive also applies to core threads once the
     * constructor calls allowCoreThreadTimeOut.
     */
    private ThreadPoolExecutor sendPoolExecutor = new ThreadPoolExecutor(8, Integer.MAX_VALUE,
            500L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // Every worker gets the same fixed name, so threads of this pool share one
                    // name in thread dumps.
                    return new Thread(r, "CTHTTPClientExecutor sendPoolExecutor");
                }

            });

    private CTHTTPEventManager httpEventManager;
    /**
     * Tracks requests in flight by key so a duplicate request can wait for the first one's result
     * instead of being sent; also used by cancelRequest and idOnRoad.
     */
    private CTHTTPOnLoadHandler onLoadHandler;
    private ICTHTTPCachePolicy defaultCachePolicy;
    /**
     * Builds cache keys: cacheKeyWrap turns a caller-supplied key into the stored form and
     * getCacheKey derives one from a RequestDetail, so lookups and removals must use the same kind
     * of key to reach the same entry.
     */
    private CacheKeyProvider cacheEngine;
    /**
     * Sender for the SOTP pipe; doRequest checks it for null and for support of the request before
     * use, and otherwise falls back to httpSender.
     */
    private ITripNetworkSender sotpSender;
    /**
     * Sender for the HTTP pipe and the fallback for every pipe choice; doRequest and cancelRequest
     * use it without a null check, so it must be injected before any request is sent.
     */
    private ITripNetworkSender httpSender;
    private CTHTTPClient.CacheConfig defaultCacheConfig;
    private ISOAGatewayConfig gatewayConfig;
    private ICTHTTPConvertProvider serializePolicy;
    private ICTHTTPParamsPolicy paramsParser;
    private HttpConfig.ServerTimeHandler timeHandler;

    /**
     * Only builds the internal collaborators; senders, policies, configs and the params policy
     * stay null until their setters are called.
     */
    CTHTTPClientExecutor() {
        sendPoolExecutor.allowCoreThreadTimeOut(true);
        httpEventManager = new CTHTTPEventManager();
        onLoadHandler = new CTHTTPOnLoadHandler();
        cacheEngine = new CacheKeyProvider();
    }

    /**
     * The volatile field is read each time a retry is decided in doRequestWithRetry, so a change
     * affects retries that happen after the call, including those of requests already in flight.
     */
    public static void setNeedProxyRequest(boolean netNeedProxyRequest) {
        sNeedProxyRequest = netNeedProxyRequest;
    }

    void addEventListener(CTHTTPEventManager.CTHTTPEventListener eventListener) {
        if (eventListener != null) {
            httpEventManager.addCTHTTPEventListener(eventListener);
        }
    }

    /**
     * Fallback policy for requests without their own; it is also the only policy behind
     * removeCache, hasCache and getCache, which call it without a null check.
     */
    void setDefaultCachePolicy(ICTHTTPCachePolicy cachePolicy) {
        this.defaultCachePolicy = cachePolicy;
    }

    void setDefaultSOTPSender(ITripNetworkSender sender) {
        this.sotpSender = sender;
    }

    void setDefaultHTTPSender(ITripNetworkSender sender) {
        this.httpSender = sender;
    }

    /**
     * Used by generateRequestDetail when a request carries no cacheConfig; when both are null,
     * getCacheResponse returns null and no cache lookup happens.
     */
    void setDefaultCacheConfig(CTHTTPClient.CacheConfig config) {
        this.defaultCacheConfig = config;
    }

    void setGatewayConfig(ISOAGatewayConfig config) {
        this.gatewayConfig = config;
    }

    /**
     * Fallback converter when a request has no convertProvider; serializeRequest stores the choice
     * in requestDetail.serializePolicy, and parseResponse reuses it to decode the answer.
     */
    void setDefaultSerializePolicy(ICTHTTPConvertProvider serializePolicy) {
        this.serializePolicy = serializePolicy;
    }

    /**
     * Supplies the common HTTP headers and the SOA head object, and receives updated SAuth tokens;
     * generateRequestDetail, serializeRequest and parseResponse call it without a null check.
     */
    void setHTTPParamsPolicy(ICTHTTPParamsPolicy paramsParser) {
        this.paramsParser = paramsParser;
    }

    /**
     * Optional: parseResponse forwards the SOA response Timestamp only when this handler is set.
     */
    void setServerTimeHandler(HttpConfig.ServerTimeHandler serverTimeHandler) {
        this.timeHandler = serverTimeHandler;
    }

    void cancelRequest(CTHTTPRequest request) {
        if (request == null)
            return;
        cancelRequest(request.requestTag);
    }

    /**
     * Cancels by tag on both senders and drops the tag from the on-road table, because the request
     * may sit in either pipe or be waiting on another request; an empty or null tag cancels
     * nothing.
     */
    void cancelRequest(String requestTag) {
        if (TextUtils.isEmpty(requestTag))
            return;
        this.sotpSender.cancel(requestTag);
        this.httpSender.cancel(requestTag);
        onLoadHandler.cancelOnLoad(requestTag);
    }

    void removeCache(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey))
            return;
        // Wraps the key the same way as hasCache and getCache so the removal targets the entry
        // they read; it always uses the default policy, never a per-request one.
        defaultCachePolicy.removeCache(cacheEngine.cacheKeyWrap(cacheKey, null));
    }

    /**
     * 当前请求是否在路上
     */
    boolean idOnRoad(String requestKey) {
        // Looks the key up in the on-road table in the same wrapped form that cacheKeyWrap
        // produces for caller keys.
        return onLoadHandler.isOnLoad(cacheEngine.cacheKeyWrap(requestKey, null));
    }

    <V> void sendRequest(final CTHTTPRequest request, final CTHTTPCallback<V> httpCallback) {
        // Timestamps are collected on this one detail across threads: startTime on the caller's
        // thread, the rest on the pool thread and in sender callbacks.
        final CTHTTPClient.RequestDetail requestDetail = new CTHTTPClient.RequestDetail();
        requestDetail.startTime = System.currentTimeMillis();
        httpEventManager.performRequestStart(request);
        // All work below runs on the pool thread, so the caller returns at once and results arrive
        // only through httpCallback.
        sendPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                requestDetail.startExecuteTime = System.currentTimeMillis();
                httpEventManager.performRequestStartExecute(request);
                boolean useCache = false;
                try {
                    requestDetail.serializeStartTime = System.currentTimeMillis();
                    // No query params are passed, so generateUrl never takes its GET-params branch
                    // from here.
                    requestDetail.url = generateUrl(request.getUrl(), null, request.getMethod(), request.isPCIRequest);
                    // A request counts as SOA either by its own flag or by the shape of its URL;
                    // the flag alone is enough, so a non-SOA URL can still get SOA handling.
                    final boolean isSOARequest = request != null && (request.isSOA || SOAHTTPUtil.isSOAUrl(requestDetail.url));
                    generateRequestDetail(request, requestDetail, isSOARequest);
                    requestDetail.serializeEndTime = System.currentTimeMillis();
                    httpEventManager.performRequestSerialize(requestDetail);
                    // readCache only records intent; the cache is actually consulted below, and
                    // getCacheResponse still requires cacheConfig.enableCache.
                    if (requestDetail.cacheConfig != null && requestDetail.cacheConfig.readCache) {
                        useCache = true;
                    }
                    //调试工具的网络代理与上报逻辑开始
                    if (FlipperBusinessUtil.isTripToolsEnable()) {
                        Pair<String, String> pair = SOAHTTPUtil.parseSOACode(requestDetail.url);
                        String key = null;
                        if (pair != null) {
                            key = pair.first + "/" + pair.second;
                        }
                        String url = requestDetail.url;
                        NetworkProxyRule networkProxyRule = NetworkProxyManager.getInstance().getNetworkProxyRule(url);
                        if (networkProxyRule != null) {
                            NetworkProxyRuleType networkProxyRuleType = NetworkProxyRuleType.generateNetworkProxyRuleType(networkProxyRule.getRuleType());
                            switch (networkProxyRuleType) {
                                case TYPE_MAP_REMOTE: {
                                    String mapToType = networkProxyRule.getMapToType();
                                    // For app mapping only a non-empty mapped URL replaces the
                                    // target; the headers and body built earlier are kept, and the
                                    // SOA key computed above still names the original service.
                                    if ("app".equalsIgnoreCase(mapToType)) {
                                        String mapToUrl = networkProxyRule.getMapToUrl();
                                        if (!TextUtils.isEmpty(mapToUrl)) {
                                            url = mapToUrl;
                                            requestDetail.url = mapToUrl;
                                        }
                                    } else if ("desktop".equalsIgnoreCase(mapToType)) {//桌面端
                                        //桌面端先将数据回传
                                        NetworkProxyManager.getInstance().addInterceptRequest(requestDetail.requestTag, "HTTP", url, request, httpCallback, requestDetail);
                                        FlipperNetworkUtil.sendInterceptedRequest(requestDetail.requestTag, "HTTP", key, requestDetail.startExecuteTime, requestDetail.httpHeaders, requestDetail.method.toString(), url, requestDetail.bodyBytes);
                                        return;
                                    }
                                }
                                break;
                                //拦截请求，交由本地响应内容处理
                                case TYPE_MAP_LOCAL: {
                                    // Same interception as desktop mapping: the request is
                                    // registered and reported, and never sent from here.
                                    NetworkProxyManager.getInstance().addInterceptRequest(requestDetail.requestTag, "HTTP", url, request, httpCallback, requestDetail);
                                    FlipperNetworkUtil.sendInterceptedRequest(requestDetail.requestTag, "HTTP", key, requestDetail.startExecuteTime, requestDetail.httpHeaders, requestDetail.method.toString(), url, requestDetail.bodyBytes);
                                    return;
                                }
                                default:
                                    break;
                            }
                        }
                        // Reporting to the tools is skipped when the request's extInfo disables
                        // it; the reported URL is the possibly remapped one.
                        boolean disablePulp = FlipperNetworkUtil.isReportDisabled(request.extInfo);
                        if (!disablePulp) {
                            FlipperNetworkUtil.sendRequestInfo(requestDetail.requestTag, "HTTP", key, requestDetail.startExecuteTime, requestDetail.httpHeaders, requestDetail.method.toString(), url, requestDetail.bodyBytes);
                        }
                    }
                    //调试工具的网络代理与上报逻辑结束
                    if (useCache) {
                        // getCacheResponse returns null on a miss or when caching is disabled; a
                        // parse failure of cached bytes throws into the catch below and fails the
                        // request rather than falling back to the network.
                        CTHTTPResponse<V> httpResponse = getCacheResponse(requestDetail);
                        if (httpResponse != null && requestDetail.cacheConfig != null
                                && requestDetail.cachePolicy != null
                                && requestDetail.cacheConfig.enableCache) {
                            //本地缓存删除逻辑
                            removeCacheIfNeed(requestDetail);
                            // The debug toast is posted through ThreadUtils because a Toast needs
                            // a thread with a Looper, and the plain pool thread has none.
                            if (LogUtil.toastLgEnable()) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FoundationContextHolder.getContext(), requestDetail.url + "使用缓存", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // requestPath values used in this class: 8 marks a cache answer, 16 an
                            // on-road answer, and bits 2 and 4 are OR-ed in when the SOTP or HTTP
                            // pipe is used.
                            requestDetail.requestPath = 8;
                            invokeSuccessCallback(requestDetail, httpCallback, request, httpResponse, null);
                            return;
                        }
                    }
                    // When requestOnLoad reports true, this request is not sent; its detail and
                    // callback are expected back from getOnLoadCallbacks when the first request
                    // finishes in invokeSuccessCallback or invokeFailedCallback.
                    if (onLoadHandler.requestOnLoad(requestDetail, httpCallback)) {
                        requestDetail.fromOnRoad = true;
                        return;
                    }
                    // The result handler is built first and then wrapped by doRequestWithRetry, so
                    // retries happen beneath it and it only sees the final error or a response.
                    final InnerHttpCallback callback = generateInnerHttpCallback(request, requestDetail, isSOARequest, httpCallback);
                    doRequestWithRetry(requestDetail, callback);
                } catch (Throwable e) {
                    e.printStackTrace();
                    invokeFailedCallback(requestDetail, httpCallback, e, -1, null);
                }
            }
        });
    }

    /**
     * 缓存删除策略
     */
    private void removeCacheIfNeed(CTHTTPClient.RequestDetail requestDetail) {
        // When removeCacheWhenUsedOnce is set, a served entry is deleted so the next request goes
        // to the network; the key is cacheConfig.cacheKey wrapped by cacheKeyWrap.
        if (requestDetail.cacheConfig.removeCacheWhenUsedOnce) {
            requestDetail.cachePolicy.removeCache(cacheEngine.cacheKeyWrap(requestDetail.cacheConfig.cacheKey, null));
        }
    }

    /**
     * Answers from the default policy only; a per-request cachePolicy is not consulted.
     */
    boolean hasCache(String userCacheKey) {
        return defaultCachePolicy.getCacheResponse(cacheEngine.cacheKeyWrap(userCacheKey, null)) != null;
    }


    <V> CTHTTPResponse<V> getCache(String cacheKey, ICTHTTPResponseDeserializePolicy responseSerializePolicy, Class<V> responseCls) {
        // Reads with the default policy and builds the response without parseResponse, so there is
        // no SOA ack check, no event, and no cache rewrite.
        CTHTTPClient.CacheResponse cacheResponse = defaultCachePolicy.getCacheResponse(cacheEngine.cacheKeyWrap(cacheKey, null));
        if (cacheResponse == null) {
            return null;
        } else {
            CTHTTPResponse<V> httpResponse = new CTHTTPResponse<>();
            httpResponse.headers = cacheResponse.headers;
            httpResponse.fromCache = true;
            httpResponse.statusCode = cacheResponse.statusCode;
            httpResponse.headers = cacheResponse.headers;
            httpResponse.originData = cacheResponse.data;
            httpResponse.saveCacheTimestamp = cacheResponse.saveCacheTime;
            // Age is computed here from the save time: saved at 1,000 ms and read at 61,000 ms
            // gives cachedTime 60,000. getCacheResponse instead copies the stored cachedTime.
            httpResponse.cachedTime = System.currentTimeMillis() - cacheResponse.saveCacheTime;
            try {
                // Only the bean from the deserializer's pair is kept; any deserialize exception
                // turns the whole lookup into null, the same result as a miss.
                httpResponse.responseBean = (V) responseSerializePolicy.deserializeResponse(cacheResponse.data, cacheResponse.headers, responseCls).first;
            } catch (Exception e) {
                LogUtil.e("CTHTTPClient", "error when deserializeResponse for cache", e);
                return null;
            }
            return httpResponse;
        }
    }

    /**
     * Copies request settings into the detail, then builds headers, retry and pipe choices, SOA
     * URL changes and the serialized body. Order matters: later header writes replace earlier
     * ones, and the payload signature needs the body bytes, so it is added last.
     */
    private CTHTTPClient.RequestDetail generateRequestDetail(CTHTTPRequest request, CTHTTPClient.RequestDetail requestDetail, boolean isSOARequest) throws Throwable {
        try {
            requestDetail.timeout = request.timeout;
            requestDetail.remainTimeout = requestDetail.timeout;
            requestDetail.method = request.method;
            requestDetail.retryConfig = request.retryConfig;
            requestDetail.responseClass = request.responseClass;
            requestDetail.isSOARequest = isSOARequest;
            requestDetail.requestTag = request.requestTag;
            requestDetail.extLogInfo = request.extInfo;
            requestDetail.enableRoad = request.enableRoad;
            requestDetail.skipAutoSetCookie = request.skipAutoSetCookie;
            requestDetail.cacheConfig = request.cacheConfig;
            // Per-request cache config and policy win; a null value falls back to the executor
            // defaults.
            if (requestDetail.cacheConfig == null) {
                requestDetail.cacheConfig = defaultCacheConfig;
            }
            requestDetail.cachePolicy = request.cachePolicy;
            if (requestDetail.cachePolicy == null) {
                requestDetail.cachePolicy = defaultCachePolicy;
            }
            requestDetail.isPreload = request.isPreload;
            requestDetail.useCommonHead = request.isUseCommonHead();
            requestDetail.traceIDV2 = request.traceIDV2;
            requestDetail.tripTraceId = request.tripTraceId;

            //Http头增加分流id
            Map<String, String> httpHeaders = new HashMap<String, String>();
            // The client id is sent as cid unless it equals the fixed all-zero value compared
            // here.
            String aid = FoundationLibConfig.getBaseInfoProvider().getClientID();
            if (!"00000000000000000000".equals(aid))
                httpHeaders.put("cid", aid);
            // Merge order sets precedence: cid first, then common headers, then the request's own
            // headers, which can replace either; the flags added after this point replace request
            // values with the same names.
            if (paramsParser.getHTTPHeaders() != null) {
                //公共部分
                httpHeaders.putAll(paramsParser.getHTTPHeaders());
            }
            if (request.getHttpHeaders() != null) {
                //请求自带部分，覆盖公共部分
                httpHeaders.putAll(request.getHttpHeaders());
            }
            /**
             * 请求头添加灰度标记
             */
            if (Env.isBaolei()) {
                httpHeaders.put("x-ctrip-canary-req", "1");
            }
            // requestDetail.url was set in sendRequest before this method runs, so the mirror
            // check sees the generated URL before the SOA from and HTTP/3 changes below.
            if (isSupportPRDMirror(requestDetail.url)) {
                httpHeaders.put("x-ctx-mirror", "1");
                httpHeaders.put("x-ctx-CanaryReq", "1");
            }

            /**
             * 请求头添加 trip-trace-id
             */
            if (!TextUtils.isEmpty(requestDetail.tripTraceId)) {
                httpHeaders.put("trip-trace-id", requestDetail.tripTraceId);
            }

            httpHeaders.put("x-trip-syscode", AppInfoConfig.getSystemCode());
            httpHeaders.put("x-trip-clientAppId", AppInfoConfig.getAppId());

            //http流量录制回放里，用业务方透传来标记录制的case
            addReplayHead(requestDetail, httpHeaders);

            //非发布包下的Mock逻辑
            if (!ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
                // The mock case id is read only outside the release package; a value of only
                // whitespace is ignored, and the trimmed value is sent.
                String caseCode = CTKVStorage.getInstance().getStringValueFromMMKV("CTEST", "ctripMockKey", "", false);
                if (!TextUtils.isEmpty(caseCode.trim())) {
                    httpHeaders.put("x-ctrip-mock-caseId", caseCode.trim());
                }
            }

            // HttpConfig decides per URL whether the token header is attached.
            if (HttpConfig.needSOATokenV2(requestDetail.url)) {
                httpHeaders.put("x-payload-bnlabel", BaseSign.getTokenV2());
            }
            // The detail holds this same map object, so headers added below, such as the shark
            // flags and payload signature, still reach the request.
            requestDetail.httpHeaders = httpHeaders;

            /**
             * 请求头添加shark编辑标记
             */
            boolean isTimeSwitch = CTKVStorage.getInstance().getBoolean("shark", "shark_editor_switch", false);
            // When the editor switch is off, both shark headers are removed only if a shark_plugin
            // header came in from the common or request headers; otherwise an existing x-ctx-shark
            // is left as it is.
            if (isTimeSwitch) {
                httpHeaders.put("x-ctx-shark", "1");
                httpHeaders.put("shark_plugin", "true");
            } else if (httpHeaders.containsKey("shark_plugin")) {
                httpHeaders.remove("x-ctx-shark");
                httpHeaders.remove("shark_plugin");
            }

            //重试配置
            if (!request.disableRetry) {
                requestDetail.disableRetry = false;
            } else {
                // disableRetry only sticks when no retryConfig was given; a supplied config keeps
                // retries on. E.g. disableRetry true with a retryConfig set gives false.
                requestDetail.disableRetry = request.retryConfig == null;
            }
            // needRetry overrides both cases above and enables retry.
            if (request.needRetry) {
                requestDetail.disableRetry = false;
            }

            //先决定首次走TCP还是HTTP
            if (!request.disableSOTPProxy && HttpConfig.httpToSotp(requestDetail.url)) {
                // SOTP is only a first choice: doRequest falls back to HTTP when no SOTP sender
                // supports the request. When this branch is not taken, the detail keeps whatever
                // pipeType it already had.
                requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;

            }

            // Encryption, QUIC, from and SOTP-proxy settings are copied only for SOA requests; for
            // other requests those detail fields keep their prior values.
            if (isSOARequest) {
                requestDetail.enableEncrypt = request.enableEncrypt;
                requestDetail.disableSOTPProxy = request.disableSOTPProxy;
                requestDetail.disableQuic = request.disableQuic;
                requestDetail.from = request.from;
                requestDetail.useCommonHead = request.isUseCommonHead();
                if (requestDetail.isSOARequest) {
                    // appendFrom adds the request's from value to the URL before the HTTP/3 host
                    // swap below, so the added part survives that swap.
                    requestDetail.url = SOAHTTPUtil.appendFrom(requestDetail.url, requestDetail.from);
                }
                // When the Cronet info source routes this SOA URL to HTTP/3, the host is replaced
                // by the QUIC host; String.replace swaps every occurrence of the host text, and a
                // malformed URL only logs and keeps the old URL.
                if (HttpConfig.getICronetRequestInfo() != null && HttpConfig.getICronetRequestInfo().goHttp3SOA(requestDetail.url)) {
                    try {
                        URL httpUrl = new URL(requestDetail.url);
                        requestDetail.url = requestDetail.url.replace(httpUrl.getHost(), HttpConfig.getICronetRequestInfo().getQuicHost());
                        // request is reassigned to the result of request.url(...), so
                        // serializeRequest below receives that object with the new URL.
                        request = request.url(requestDetail.url);
                        LogUtil.d("CronetRequest", "update http3 url:" + requestDetail.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A null request mediaType leaves the detail's existing value in place.
            if (request.mediaType != null) {
                requestDetail.mediaType = request.mediaType;
            }
            requestDetail.callbackToMainThread = request.callbackToMainThread;
            //序列化请求数据
            serializeRequest(request, requestDetail);
            //新增Http请求数据校验头
            if (requestDetail.bodyBytes != null) {
                // The signature covers the final body bytes: their MD5 text is lower-cased with
                // Locale.ENGLISH so the result does not depend on the device locale, then passed
                // through BaseSign.simpleSign. Null body bytes get no signature header.
                String md5 = StringUtil.getMD5(requestDetail.bodyBytes).toLowerCase(Locale.ENGLISH);
                httpHeaders.put("x-payload-source", BaseSign.simpleSign(md5));
            }
        } catch (Exception e) {
            // Any Exception here becomes CTHTTPException -105 with the original as its cause;
            // Errors are not caught here and reach the Throwable catch in sendRequest.
            throw new CTHTTPException(-105, "Serialize Error," + e.getMessage(), e);
        }
        return requestDetail;
    }

    /**
     * http流量录制回放添加head
     */
    private void addReplayHead(final CTHTTPClient.RequestDetail requestDetail, Map<String, String> httpHeaders) {
        // In replay mode the mock id is added only when the URL parses as SOA; outside replay the
        // trace id is always put under x-ctx-replaytraceid, even when null, and cacheResponse
        // later reads that header back.
        BaseInfoProvider baseInfoProvider = FoundationLibConfig.getBaseInfoProvider();
        if (baseInfoProvider != null && baseInfoProvider.isReplay()) {
            Pair<String, String> pair = SOAHTTPUtil.parseSOACode(requestDetail.url);
            if (pair != null) {
                String replayID = baseInfoProvider.getReplayMockId(pair.first, pair.second);
                httpHeaders.put("x-ctx-mockid", replayID);
                LogUtil.e("UbtCollect", "http增加head:" + pair.second);
            }
        } else {
            httpHeaders.put("x-ctx-replaytraceid", requestDetail.tripTraceId);
        }
    }

    /**
     * Ensures a RetryConfig exists, then wraps requestCallback in a callback that re-sends on
     * errors; responses of any status pass straight through, so only transport-level errors are
     * retried here. The returned tag comes from the first send only.
     */
    private String doRequestWithRetry(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback requestCallback) {
        if (requestDetail.retryConfig == null) {
            requestDetail.retryConfig = new CTHTTPClient.RetryConfig();
        }

        return doRequest(requestDetail, new InnerHttpCallback() {

            // Counts only non-TCP retries; it lives in this anonymous callback, so each
            // doRequestWithRetry call starts at zero.
            private int retryCount = 0;

            @Override
            public void onError(Throwable error, Map<String, String> extInfo) {
                // Error code 7001 triggers an immediate re-send without touching retryCount or
                // checking disableRetry; on the HTTP pipe the full request timeout is restored.
                if (checkTCPRetry(error)) {
                    if (sNeedProxyRequest) {
                        requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;
                        requestDetail.requestPath |= 2;
                        requestDetail.remainTimeout = 10000;
                    } else {
                        requestDetail.pipeType = CTHTTPClient.PipeType.HTTP;
                        requestDetail.requestPath |= 4;
                        requestDetail.remainTimeout = requestDetail.timeout;
                    }
                    doRequest(requestDetail, this);
                } else {
                    // Example with maxRetryCount 2: the first and second errors raise the count to
                    // 1 and 2 and re-send, and the third raises it to 3 and is passed on to
                    // requestCallback.
                    retryCount++;
                    CTHTTPClient.RetryConfig retryConfig = requestDetail.retryConfig;
                    if (checkHTTPRetry(requestDetail) && retryCount <= retryConfig.maxRetryCount) {
                        try {
                            if (sNeedProxyRequest) {
                                requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;
                                requestDetail.requestPath |= 2;
                                requestDetail.remainTimeout = 10000;
                            } else {
                                requestDetail.pipeType = CTHTTPClient.PipeType.HTTP;
                                requestDetail.requestPath |= 4;
                                // Each HTTP retry gets the base timeout plus increaseTimeOut, not
                                // a growing sum: timeout 15000 and increaseTimeOut 5000 give 20000
                                // on every retry. A result of zero or below ends retrying with the
                                // current error.
                                requestDetail.remainTimeout = requestDetail.timeout + retryConfig.increaseTimeOut;
                            }
                            if (requestDetail.remainTimeout <= 0) {
                                requestCallback.onError(error, extInfo);
                            } else {
                                // Passing this keeps the same counter and wrapper in place for the
                                // next error.
                                doRequest(requestDetail, this);
                            }
                        } catch (Exception e) {
                            requestCallback.onError(error, extInfo);
                        }
                    } else {
                        requestCallback.onError(error, extInfo);
                    }
                }
            }

            @Override
            public void onResponse(Map<String, String> headers, boolean isSuccess, int statusCode,
                                   String statusMessage, byte[] bodyData, Map<String, String> extInfo) {
                // Responses are forwarded unchanged, including non-success status codes, which
                // parseResponse later turns into errors.
                requestCallback.onResponse(headers, isSuccess, statusCode, statusMessage, bodyData, extInfo);
            }
        });
    }

    /**
     * Sends through the pipe named in the detail and records it in requestPath. SOTP falls back to
     * HTTP when there is no SOTP sender or it rejects the request, and pipeType is updated so
     * later retries and 404 handling see HTTP. Any other pipeType sends nothing and returns an
     * empty string.
     */
    private String doRequest(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback requestCallback) {
        if (requestDetail.pipeType == CTHTTPClient.PipeType.HTTP) {
            requestDetail.requestPath |= 4;
            return this.httpSender.send(requestDetail, requestCallback);
        } else if (requestDetail.pipeType == CTHTTPClient.PipeType.SOTP) {
            if (this.sotpSender != null && this.sotpSender.checkSupported(requestDetail)) {
                requestDetail.requestPath |= 2;
                return this.sotpSender.send(requestDetail, requestCallback);
            } else {
                requestDetail.pipeType = CTHTTPClient.PipeType.HTTP;
                requestDetail.requestPath |= 4;
                return this.httpSender.send(requestDetail, requestCallback);
            }
        }
        return "";
    }

    /**
     * 解析 Http 请求异常对应的 Http 错误码
     *
     * @param exception Http 请求异常
     * @return Http 错误码
     */
    private int formatHttpStatusErrorCode(Exception exception) {
        // Prefers the real HTTP code from the OkHttp Response carried by SOAIOExceptionV2; when
        // none is found, the -1 is replaced by the code from
        // CTHTTPException.parseHTTPExceptionToCode.
        int httpStatusCode = -1;
        try {
            if (exception != null && exception instanceof SOAIOExceptionV2) {
                Response response = ((SOAIOExceptionV2) exception).response;
                if (response != null) {
                    httpStatusCode = response.code();
                }
            }
        } catch (Exception e) {
            LogUtil.e("CTHTTPClientExecutor", "formatHttpStatusErrorCode exception", e);
        }

        if (httpStatusCode == -1) {
            httpStatusCode = CTHTTPException.parseHTTPExceptionToCode(exception);
        }

        return httpStatusCode;
    }

    /**
     * 为 Http 请求添加 traceID v2 到 header
     *
     * @param requestDetail 请求详细数据
     */
    private void addTraceIDForHttpRequest(CTHTTPClient.RequestDetail requestDetail) {
        // Adds x-traceID only when a trace id is present; the header map is created if missing and
        // stored back so the sender sees it.
        if (requestDetail == null || TextUtils.isEmpty(requestDetail.traceIDV2)) {
            return;
        }

        try {
            Map<String, String> headers = requestDetail.httpHeaders;
            if (headers == null) {
                headers = new HashMap<>();
            }

            headers.put("x-traceID", requestDetail.traceIDV2);
            requestDetail.httpHeaders = headers;
        } catch (Throwable e) {
            LogUtil.e("CTHTTPClientExecutor", "addTraceIDForHttpRequest exception", e);
        }
    }

    /**
     * Adapts CtripHTTPClientV2 callbacks to InnerHttpCallback and starts the async call with
     * remainTimeout cast to int. Only POST and GET are sent; for other methods nothing starts and
     * the callback never fires. Returns the request tag.
     */
    private String doOKHttpRequest(final CTHTTPClient.RequestDetail requestDetail, final InnerHttpCallback innerHttpCallback) {
        CtripHTTPCallbackV2 callback = new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (innerHttpCallback != null) {
                    // A failure with no exception still produces one, so innerHttpCallback.onError
                    // always receives a CTHTTPException carrying a status code and the raw body
                    // when there is one.
                    Exception exception = failure == null ? null : failure.getException();
                    if (exception == null) {
                        exception = new Exception("Empty Exception");
                    }

                    int httpStatusCode = formatHttpStatusErrorCode(exception);
                    CTHTTPException ctHttpException = new CTHTTPException(httpStatusCode, exception.getMessage(), exception);
                    ctHttpException.setResponseRawBodyData(failure != null ? failure.getResponseRawBodyData() : null);
                    innerHttpCallback.onError(ctHttpException, failure != null ? failure.getExtInfo() : null);
                }
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                if (innerHttpCallback == null) {
                    return;
                }

                try {
                    if (response.getResponse() != null) {
                        Response okResponse = response.getResponse();
                        // Body bytes are read through decryptResponseIfNeed; headers are flattened
                        // to one value per name, and OkHttp's Headers.get returns the last value
                        // when a name repeats.
                        byte[] responseBytes = SOAHTTPUtil.decryptResponseIfNeed(okResponse);
                        Headers headers = okResponse.headers();
                        Map<String, String> headersMap = new HashMap<String, String>();
                        if (headers != null) {
                            for (String key : headers.names()) {
                                headersMap.put(key, headers.get(key));
                            }
                        }

                        innerHttpCallback.onResponse(headersMap, okResponse.isSuccessful(), okResponse.code(), okResponse.message(),
                                responseBytes, response.getExtInfo());
                    } else {
                        // A callback without an OkHttp Response is reported as an error, and any
                        // exception while reading the body also becomes onError, so failures reach
                        // the inner callback instead of propagating out of onResponse.
                        innerHttpCallback.onError(new Exception("Empty Response"), response != null ? response.getExtInfo() : null);
                    }
                } catch (Exception e) {
                    innerHttpCallback.onError(e, response != null ? response.getExtInfo() : null);
                }
            }
        };

        addTraceIDForHttpRequest(requestDetail);

        switch (requestDetail.method) {
            case POST:
                CtripHTTPClientV2.getInstance().asyncPostWithTimeout(requestDetail.url, requestDetail.bodyBytes, requestDetail.mediaType, callback, (int) requestDetail.remainTimeout,
                        requestDetail.httpHeaders, requestDetail.requestTag, false,
                        requestDetail.enableEncrypt, false, requestDetail.skipAutoSetCookie);
                break;
            case GET:
                CtripHTTPClientV2.getInstance().asyncGetWithTimeout(requestDetail.url, null, callback, (int) requestDetail.remainTimeout,
                        requestDetail.httpHeaders, requestDetail.requestTag, false, false);
                break;
            default:
                break;
        }

        return requestDetail.requestTag;
    }

    /**
     * 序列化请求
     */
    private void serializeRequest(CTHTTPRequest request, final CTHTTPClient.RequestDetail requestDetail) throws Throwable {
        // A raw byte[] body is sent as given, so the common SOA head wrapper is turned off for it.
        if (request.bodyData != null) {
            if (byte[].class == request.bodyData.getClass()) {
                requestDetail.useCommonHead = false;
            }
        }
        requestDetail.serializePolicy = request.convertProvider;
        if (requestDetail.serializePolicy == null) {
            requestDetail.serializePolicy = this.serializePolicy;
        }
        // With the common head the body is a map of the request's parsed params plus a head object
        // from paramsParser, whose extension entry comes from the request's SOA extensions; a
        // missing head becomes an empty JSONObject. The converter picks a serializer from the data
        // and media type.
        if (requestDetail.useCommonHead) {
            Map<String, Object> serializeData = new HashMap<String, Object>();
            Map<String, Object> params = CTHTTPParamsHelper.parseParams(request);
            if (params != null) {
                serializeData.putAll(params);
            }
            JSONObject head = paramsParser.getSOAHead();
            head = head != null ? head : new JSONObject();
            head.put("extension", SOABodyHeadHelper.customerSOAHeadExtension(request.getSoaExtensions(), request.getUrl()));
            serializeData.put("head", head);
            requestDetail.bodyBytes = requestDetail.serializePolicy.serializer(serializeData, requestDetail.mediaType)
                    .serializeRequest(serializeData, requestDetail.mediaType);
            // Runs after serialization, so the hashed auth stored for logging reflects the head
            // that was actually sent.
            saveRequestHeaderInfo(requestDetail, head);
        } else {
            requestDetail.bodyBytes = requestDetail.serializePolicy.serializer(request.bodyData, requestDetail.mediaType)
                    .serializeRequest(request.bodyData, requestDetail.mediaType);
        }
    }

    private void saveRequestHeaderInfo(final CTHTTPClient.RequestDetail requestDetail, final JSONObject head) {
        try {
            if (requestDetail == null || head == null || head.isEmpty()) {
                return;
            }

            if (requestDetail.extLogInfo == null) {
                requestDetail.extLogInfo = new HashMap<>();
            }

            // 保存 cticket 到 extLogInfo
            if (head.containsKey("auth")) {
                // Only an MD5 of the auth value is kept, under cticket; an empty value is stored
                // as an empty string.
                String ctitckt = head.getString("auth");
                ctitckt = TextUtils.isEmpty(ctitckt) ? "" : StringUtil.getMD5(ctitckt.getBytes());
                requestDetail.extLogInfo.put("cticket", ctitckt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final handler beneath the retry wrapper: maps errors to status codes and failed callbacks,
     * and turns responses into parsed results or failures. It also owns the one-time 404 switch to
     * SOTP.
     */
    private InnerHttpCallback generateInnerHttpCallback(final CTHTTPRequest request, final CTHTTPClient.RequestDetail requestDetail,
                                                        final boolean isSOARequest, final CTHTTPCallback callback) {
        return new InnerHttpCallback() {
            @Override
            public void onError(Throwable e, Map<String, String> extInfo) {
                httpEventManager.performRequestError(requestDetail, e);
                // Status code source: the HTTP code of SOAIOExceptionV2's response, the code
                // carried by CTHTTPOverTcpException, or -111 when extInfo reports quic_dns_error;
                // otherwise -1.
                int httpStatusCode = -1;
                if (e != null && e instanceof SOAIOExceptionV2) {
                    Response response = ((SOAIOExceptionV2) e).response;
                    if (response != null) {
                        httpStatusCode = response.code();
                    }
                } else if (e != null && e instanceof CTHTTPOverTcpException) {
                    httpStatusCode = ((CTHTTPOverTcpException) e).getHttpStatusCode();
                } else if (extInfo != null && extInfo.containsKey("quic_dns_error")) {
                    httpStatusCode = -111;
                }
                invokeFailedCallback(requestDetail, callback, e, httpStatusCode, extInfo);
            }

            @Override
            public void onResponse(Map<String, String> headers, boolean isSuccess, int statusCode,
                                   String statusMessage, byte[] bodyData, Map<String, String> extInfo) {
                //404时改走SOTP重试
                if (404 == statusCode && !requestDetail.isRetry) {
                    requestDetail.pipeType = CTHTTPClient.PipeType.SOTP;
                    requestDetail.isRetry = true;
                    doRequest(requestDetail, this);
                    return;
                }
                // The success event fires for any response, before parsing decides whether the
                // caller sees success or failure.
                httpEventManager.performRequestSuccess(requestDetail, isSuccess, statusCode, statusMessage, bodyData);
                if (callback != null) {
                    try {
                        // parseResponse throws for a non-success status, a missing bean or a SOA
                        // ack failure; those, and anything thrown by invokeSuccessCallback itself,
                        // go to the failed callback with this HTTP status code.
                        CTHTTPResponse response = parseResponse(requestDetail, headers, isSuccess, statusCode, statusMessage, bodyData);
                        response.fromCache = false;
                        invokeSuccessCallback(requestDetail, callback, request, response, extInfo);
                    } catch (Throwable e) {
                        httpEventManager.performRequestError(requestDetail, e);
                        invokeFailedCallback(requestDetail, callback, e, statusCode, extInfo);
                    }
                }
            }
        };
    }

    /**
     * Deserializes with the request's converter, reports server time, then checks in order: HTTP
     * success (error code 0 with the status message), a non-null bean (-106), and SOA ack (-9002).
     * Only a response passing all checks updates SAuth and is written to cache; every thrown
     * CTHTTPException carries the raw body.
     */
    @SuppressLint("NewApi")
    CTHTTPResponse parseResponse(CTHTTPClient.RequestDetail requestDetail, Map<String, String> headers,
                                 boolean isSuccess, int statusCode, String message, byte[] bodyData) throws Throwable {
        requestDetail.deserializeStartTime = System.currentTimeMillis();
        Pair responseSOAPair = null;
        try {
            try {
                responseSOAPair = requestDetail.serializePolicy.deserializer(bodyData, headers, requestDetail.responseClass)
                        .deserializeResponse(bodyData, headers, requestDetail.responseClass);
                requestDetail.deserializeEndTime = System.currentTimeMillis();
                httpEventManager.performResponseDeserializeEnd(requestDetail, responseSOAPair.first, (CTSOAReponseBean) responseSOAPair.second);
            } catch (SOAHTTPUtil.OrgJsonException e) {
                HashMap<String, String> ex = new HashMap<>();
                ex.put("message", e.getMessage());
                ex.put("url", requestDetail.url);
                // The body is decoded with the platform default charset, only for this log record.
                ex.put("data", new String(bodyData));
                LogUtil.e("o_http_orgjson_parse_error:" + requestDetail.url);
                UBTLogPrivateUtil.logMonitor("o_http_orgjson_parse_error", 0, ex);
            }
        } catch (Throwable e) {
            CTHTTPException exception = new CTHTTPException(-106, "Deserialize Error," + e.getMessage(), e);
            exception.setResponseRawBodyData(bodyData);
            throw exception;
        }

        // Server time is forwarded even when the HTTP status is not successful, as long as a SOA
        // bean was parsed.
        if (responseSOAPair != null && responseSOAPair.second != null && timeHandler != null) {
            timeHandler.handleServerTime(((CTSOAReponseBean) responseSOAPair.second).Timestamp);
        }

        if (!isSuccess) {
            CTHTTPException exception = new CTHTTPException(0, message, null);
            exception.setResponseRawBodyData(bodyData);
            throw exception;
        }
        if (responseSOAPair == null || responseSOAPair.first == null) {
            Throwable throwable = new NullPointerException("Deserialize Error, Response Bean is null");
            CTHTTPException exception = new CTHTTPException(-106, "Deserialize Error, Response Bean is null", throwable);
            exception.setResponseRawBodyData(bodyData);
            throw exception;
        }
        // A parsed SOA bean whose isSOASuccess is false fails the request despite HTTP success,
        // and the ack-fail event is raised before throwing.
        if (responseSOAPair.second != null && !((CTSOAReponseBean) responseSOAPair.second).isSOASuccess()) {
            Throwable throwable = new SOAACKException("SOA ACK Failure", (CTSOAReponseBean) responseSOAPair.second);
            httpEventManager.performSOAAckFail(requestDetail, (CTSOAReponseBean) responseSOAPair.second);
            CTHTTPException exception = new CTHTTPException(-9002, "SOA ACK Failure", throwable);
            exception.setResponseRawBodyData(bodyData);
            throw exception;
        }
        if (responseSOAPair.second != null) {
            // 更新单点登录Token
            paramsParser.updateSAuth(((CTSOAReponseBean) responseSOAPair.second).getSAuth());
        }
        CTHTTPResponse response = new CTHTTPResponse<>();
        response.statusCode = statusCode;
        response.headers = headers;
        response.originData = bodyData;
        response.responseBean = responseSOAPair.first;
        // Also reached for cache hits, but cacheResponse returns early for them because
        // getCacheResponse sets fromCache before parsing.
        cacheResponse(requestDetail, headers, bodyData, statusCode);
        return response;
    }

    /**
     * Returns a parsed response from the request's cache policy, or null when the config is
     * missing, caching is disabled or nothing is stored. The key comes from getCacheKey on the
     * detail, not from the caller-key wrapping used by hasCache and getCache.
     */
    private CTHTTPResponse getCacheResponse(CTHTTPClient.RequestDetail requestDetail) throws Throwable {
        if (requestDetail == null || requestDetail.cacheConfig == null) {
            return null;
        }
        if (!requestDetail.cacheConfig.enableCache) {
            return null;
        }
        if (requestDetail.cachePolicy == null) {
            requestDetail.cachePolicy = defaultCachePolicy;
        }
        CTHTTPClient.CacheResponse cacheResponse = requestDetail.cachePolicy.getCacheResponse(cacheEngine.getCacheKey(requestDetail));
        if (cacheResponse != null) {
            requestDetail.fromDisk = cacheResponse.fromDisk;
            // Must be set before parseResponse so the parsed cache hit is not written back to the
            // cache.
            requestDetail.fromCache = true;
            httpEventManager.performCacheFetched(requestDetail, cacheResponse);
            CTHTTPResponse httpResponse = parseResponse(requestDetail, cacheResponse.headers, true, cacheResponse.statusCode, "OK", cacheResponse.data);
            httpResponse.fromCache = true;
            httpResponse.isCacheFromDisk = cacheResponse.fromDisk;
            httpResponse.saveCacheTimestamp = cacheResponse.saveCacheTime;
            // cachedTime is copied as the policy stored it rather than computed from saveCacheTime
            // as in getCache.
            httpResponse.cachedTime = cacheResponse.cachedTime;
            httpEventManager.performRequestSuccess(requestDetail, true, cacheResponse.statusCode, "OK", cacheResponse.data);
            return httpResponse;
        } else {
            return null;
        }
    }

    /**
     * Skips when caching is off, there is no policy, or the data itself came from cache. Besides
     * body, headers and status it stores replay data: the x-ctx-replaytraceid header value or the
     * string null when absent, the trace id and the URL.
     */
    private void cacheResponse(CTHTTPClient.RequestDetail requestDetail, Map<String, String> headers, byte[] responseData, int statusCode) {
        if (!requestDetail.cacheConfig.enableCache) {
            return;
        }
        if (requestDetail.cachePolicy == null) {
            return;
        }
        if (requestDetail.fromCache == true) {
            return;
        }
        CTHTTPClient.CacheResponse cacheResponse = new CTHTTPClient.CacheResponse();
        cacheResponse.data = responseData;
        //流量录制数据缓存打标
        Map<String, String> replayExtras = new HashMap<>();
        replayExtras.put("replayCacheTraceId", requestDetail.httpHeaders.containsKey("x-ctx-replaytraceid") ? requestDetail.httpHeaders.get("x-ctx-replaytraceid") : "null");
        replayExtras.put("replayCacheSeqTraceId", requestDetail.traceIDV2);
        replayExtras.put("replayCacheUrl", requestDetail.url);
        cacheResponse.replayExtras = replayExtras;
        cacheResponse.headers = headers;
        cacheResponse.statusCode = statusCode;
        cacheResponse.saveCacheTime = System.currentTimeMillis();
        requestDetail.cachePolicy.cacheResponse(cacheEngine.getCacheKey(requestDetail), requestDetail.cacheConfig, cacheResponse);
    }

    /**
     * Fails the other requests waiting on this one first, then this request. Each waiter gets
     * ignoreOnRoadCallback and path 16, so its recursive call skips the fan-out and cannot loop; a
     * waiter whose callback is this same object is skipped, so that callback runs once.
     */
    void invokeFailedCallback(CTHTTPClient.RequestDetail requestDetail, final CTHTTPCallback callback, Throwable throwable, int httpStatusCode, Map<String, String> extInfo) {
        if (!requestDetail.ignoreOnRoadCallback) {
            List<CTHTTPOnLoadHandler.OnLoadData> onLoadDatas = onLoadHandler.getOnLoadCallbacks(requestDetail);
            //回调在路上等待同一结果的其他请求
            if (onLoadDatas != null) {
                for (CTHTTPOnLoadHandler.OnLoadData onLoadData : onLoadDatas) {
                    if (onLoadData.callback != null && onLoadData.callback != callback) {
                        onLoadData.requestDetail.fromOnRoad = true;
                        onLoadData.requestDetail.ignoreOnRoadCallback = true;
                        onLoadData.requestDetail.requestPath = 16;
                        invokeFailedCallback(onLoadData.requestDetail, onLoadData.callback, throwable, httpStatusCode, extInfo);
                    }
                }
            }
        }

        final CTHTTPError httpError = new CTHTTPError<>();
        httpError.fromOnRoad = requestDetail.fromOnRoad;
        httpError.exception = parseException(throwable);
        // -1 means unknown and leaves the error's default statusCode.
        if (httpStatusCode != -1) {
            httpError.statusCode = httpStatusCode;
        }
        extInfo = getExceptionStackTrace(extInfo, throwable);

        // The finish event fires even when disableCallback or a null callback keeps the caller
        // from being notified.
        httpEventManager.performRequestFinish(requestDetail, false, httpStatusCode, null, httpError, extInfo);
        if (callback != null && !requestDetail.disableCallback) {
            // Hops to the UI thread only when asked and not already on the main looper, so a
            // caller on the main thread is called synchronously.
            if (requestDetail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(httpError);
                    }
                });
            } else {
                callback.onError(httpError);
            }
        }
    }

    /**
     * Adds the throwable's stack trace text under exceptionStackTrace, creating the map if needed;
     * a null throwable returns extInfo as it is, and a message containing SOA ACK Failure, as
     * built in parseResponse, returns the map without a trace.
     */
    Map<String, String> getExceptionStackTrace(Map<String, String> extInfo, Throwable throwable) {
        if (throwable == null) {
            return extInfo;
        }

        try {
            if (extInfo == null)
                extInfo = new HashMap<>();
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("SOA ACK Failure")) {
                return extInfo;
            }
            extInfo.put("exceptionStackTrace", CTHTTPException.getStackTraceString(throwable.getStackTrace()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extInfo;
    }

    /**
     * Serves the waiting requests before this one, then fires the finish event and calls the
     * caller. Each waiter reparses originData with its own detail, so it gets a bean for its own
     * responseClass and converter; a waiter that fails to parse gets a failed callback with this
     * response's status code while the others continue.
     */
    void invokeSuccessCallback(CTHTTPClient.RequestDetail requestDetail, CTHTTPCallback callback, CTHTTPRequest request, CTHTTPResponse httpResponse, Map<String, String> extInfo) {
        if (!requestDetail.ignoreOnRoadCallback) {
            List<CTHTTPOnLoadHandler.OnLoadData> onLoadDatas = onLoadHandler.getOnLoadCallbacks(requestDetail);
            //回调在路上等待同一结果的其他请求
            if (onLoadDatas != null && !onLoadDatas.isEmpty()) {
                //按需删除缓存
                removeCacheIfNeed(requestDetail);
                for (CTHTTPOnLoadHandler.OnLoadData onLoadData : onLoadDatas) {
                    if (onLoadData.callback != null && onLoadData.callback != callback) {
                        onLoadData.requestDetail.ignoreOnRoadCallback = true;
                        onLoadData.requestDetail.requestPath = 16;
                        try {
                            CTHTTPResponse response = parseResponse(onLoadData.requestDetail, httpResponse.headers, true, httpResponse.statusCode, "OK", httpResponse.originData);
                            response.fromOnRoad = true;
                            invokeSuccessCallback(onLoadData.requestDetail, onLoadData.callback, request, response, extInfo);
                        } catch (Throwable throwable) {
                            invokeFailedCallback(onLoadData.requestDetail, onLoadData.callback, throwable, httpResponse.statusCode, extInfo);
                        }
                    }
                }
            }
        }
        httpEventManager.performRequestFinish(requestDetail, true, httpResponse.statusCode, httpResponse, null, extInfo);
        if (callback != null && !requestDetail.disableCallback) {
            final Runnable invokeCallback = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions from the caller's onResponse are logged and reported but not
                        // rethrown, so they never turn into a failed callback or a second
                        // callback.
                        callback.onResponse(httpResponse);
                    } catch (Exception e) {
                        LogUtil.e("error when invoke http success callback:" + e.getMessage(), e);
                        UBTLogUtil.logCustomError("NetworkResponseError",  "error when invoke http success callback:" + e.getMessage(), "56", ThreadUtils.getStackTraceString(e.getStackTrace()), null);
                    }
                }
            };
            if (requestDetail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeCallback.run();
                    }
                });
            } else {
                invokeCallback.run();
            }
        }
    }

    /**
     * Always yields a CTHTTPException: null becomes -120, an existing CTHTTPException is reused
     * with its code, and anything else is wrapped with a code from parseHTTPExceptionToCode and
     * text such as java.net.SocketTimeoutException:timeout.
     */
    private CTHTTPException parseException(Throwable throwable) {
        if (throwable == null) {
            return new CTHTTPException(-120, "parseException throwable is null", null);
        } else if (throwable instanceof CTHTTPException) {
            return (CTHTTPException) throwable;
        } else {
            return new CTHTTPException(CTHTTPException.parseHTTPExceptionToCode(throwable),
                    throwable.getClass().getName() + ":" + throwable.getMessage(),
                    throwable);
        }
    }

    private boolean checkTCPRetry(Throwable throwable) {
        // Only a CTHTTPException with errorCode 7001 counts as the TCP failure that triggers an
        // immediate pipe switch.
        return throwable != null && throwable instanceof CTHTTPException
                && ((CTHTTPException) throwable).errorCode == 7001;
    }

    private boolean checkHTTPRetry(CTHTTPClient.RequestDetail detail) {
        return !detail.disableRetry;
    }

    /**
     * Builds the full URL from a relative one, then applies the overseas host rewrite. GET with
     * params appends them as query parameters, skipping null values; otherwise, in the FAT
     * environment with a subEnv, a subEnv query parameter is added. sendRequest passes null
     * params, so it always takes the second branch.
     */
    private String generateUrl(final String relevantUrl, final Map<String, Object> params,
                               CTHTTPRequest.HTTPMethod method, boolean isPCIRequest) {
        String url = SOAHTTPUtil.generateUrl(relevantUrl, true, isPCIRequest);
        url = updateOverSeaUrl(url);
        if (method == CTHTTPRequest.HTTPMethod.GET && params != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
            return builder.toString();
        } else {
            if (gatewayConfig != null) {
                if (Env.isFAT() && !TextUtils.isEmpty(gatewayConfig.getSubEnv())) {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    // The check is a plain substring test, so any occurrence of subEnv in path or
                    // query suppresses the parameter; the builder still re-serializes the URL.
                    if (!url.contains("subEnv")) {
                        builder.appendQueryParameter("subEnv", gatewayConfig.getSubEnv());
                    }
                    return builder.toString();
                }
            }
            return url;
        }
    }

    /**
     * 某些bu需要灰度走prd.mirror 需要加入白名单才可以开启，默认关闭
     */
    private boolean isSupportPRDMirror(String url) {
        // Mirror headers are only possible outside the release package and with the prdMirror KV
        // flag on; then the URL path must contain one of the listed codes as a substring, e.g. a
        // path containing /12465/ matches.
        try {
            if (ctrip.android.basebusiness.env.Package.isMCDReleasePackage()) {
                return false;
            }
            boolean isOpen = CTKVStorage.getInstance().getBoolean("RequestPRDMirrorDomain", "prdMirror", false);
            if (!isOpen) return false;
            // The value comes from Uri.getPath, so only the path is matched, not the host; the ?
            // trim only matters if the decoded path contains one.
            String host = Uri.parse(url).getPath();
            if (!TextUtils.isEmpty(host) && host.contains("?")) {
                host = host.substring(0, host.indexOf("?"));
            }
            if (TextUtils.isEmpty(host)) return false;
            List<String> allowWhiteLists = Arrays.asList(new String[]{"10820", "11542", "11890", "12465", "12466", "12860", "16699",
                    "20084", "20542", "20604", "21604", "21879", "21930", "24077"});
            for (int i = 0; i < allowWhiteLists.size(); i++) {
                if (host.contains(allowWhiteLists.get(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any parse error logs and yields false, so the mirror headers are simply not added.
            LogUtil.e("CTHTTPClientExecutor", "isSupportPRDMirror exception", e);
        }
        return false;
    }

    /**
     * 海外bu 用英文域名
     */
    private String updateOverSeaUrl(String url) {
        // When overseas URLs are in use, the first matching host in this chain is replaced once
        // with replaceFirst; only one branch applies per URL, and any exception leaves the URL as
        // it was.
        try {
            if (OverSeaSupportManager.getInstance().isUsingOverSeaUrl() && !TextUtils.isEmpty(url)) {
                if (url.contains("://m.home-site.example")) {
                    url = url.replaceFirst("://m.home-site.example", "://m.global-site.example");
                } else if (url.contains("://sec-m.home-site.example")) {
                    url = url.replaceFirst("://sec-m.home-site.example",
                            "://m.global-site.example");
                } else if (url.contains("://sec-m.global-site.example")) {
                    url = url.replaceFirst("://sec-m.global-site.example",
                            "://m.global-site.example");
                } else if (url.contains("://gateway.secure.home-site.example")) {
                    url = url.replaceFirst("://gateway.secure.home-site.example",
                            "://secure.global-site.example");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
