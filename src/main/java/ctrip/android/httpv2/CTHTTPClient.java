package ctrip.android.httpv2;

import java.io.Serializable;
import java.util.Map;

import ctrip.android.httpv2.cache.DefaultCTHTTPCachePolicy;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.DefaultCTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.params.DefaultCTHTTPParamsPolicy;
import ctrip.android.network.tcphttp.CTHTTPSOTPSender;
import ctrip.android.network.tcphttp.CTHTTPSender;
import ctrip.foundation.ProguardKeep;
import okhttp3.MediaType;

/**
 * The framework's HTTP/SOA client. Requests go through a {@link CTHTTPClientExecutor} set up with the default
 * senders (OkHttp, SOTP), cache, converter and parameter policies; while the start-up block is on, requests other
 * than the ones sent immediately wait in {@link CTHTTPRequestBlockQueue}.
 */
public class CTHTTPClient {

    public static final MediaType MediaType_PB = MediaType.parse("application/x-protobuf");

    public enum PipeType {
        HTTP,
        SOTP,
    }

    private static final CTHTTPClient sInstance = new CTHTTPClient();

    private final CTHTTPClientExecutor executor;

    private CTHTTPClient() {
        executor = new CTHTTPClientExecutor();
        executor.setDefaultCachePolicy(new DefaultCTHTTPCachePolicy());
        executor.setDefaultCacheConfig(new CacheConfig());
        executor.setDefaultHTTPSender(new CTHTTPSender());
        executor.setDefaultSOTPSender(new CTHTTPSOTPSender());
        executor.setDefaultSerializePolicy(DefaultCTHTTPConvertProvider.getInstance());
        executor.setHTTPParamsPolicy(new DefaultCTHTTPParamsPolicy());
    }

    public static CTHTTPClient getInstance() {
        return sInstance;
    }

    /** A client of its own (own executor and queue), set up like the shared one. */
    public static CTHTTPClient getNewClient() {
        return new CTHTTPClient();
    }

    public <V> void sendRequest(CTHTTPRequest<V> request, CTHTTPCallback<V> callback) {
        if (request == null) {
            return;
        }
        if (!request.sendImmediately && CTHTTPRequestBlockQueue.getInstance().needBlock(request)) {
            CTHTTPRequestBlockQueue.getInstance().putIntoBlockQueue(request, callback);
            return;
        }
        executor.sendRequest(request, callback);
    }

    public void cancelRequest(CTHTTPRequest request) {
        executor.cancelRequest(request);
    }

    public void cancelRequest(String requestTag) {
        executor.cancelRequest(requestTag);
    }

    public void removeCache(String cacheKey) {
        executor.removeCache(cacheKey);
    }

    public boolean hasCache(String cacheKey) {
        return executor.hasCache(cacheKey);
    }

    public <V> CTHTTPResponse<V> getCache(String cacheKey, ICTHTTPResponseDeserializePolicy deserializePolicy, Class<V> responseCls) {
        return executor.getCache(cacheKey, deserializePolicy, responseCls);
    }

    /** Whether a request with this cache key is already on its way. */
    public boolean isOnRoad(String cacheKey) {
        return executor.idOnRoad(cacheKey);
    }

    /** The per-request state while a request is sent, retried, answered and cached. */
    @ProguardKeep
    public static class RequestDetail {
        public String url;
        public CTHTTPRequest.HTTPMethod method;
        public Map<String, String> httpHeaders;
        public byte[] bodyBytes;
        public MediaType mediaType;
        public Class responseClass;
        public String requestTag;
        public String from;
        public PipeType pipeType = PipeType.HTTP;
        public long timeout;
        public long remainTimeout;
        public RetryConfig retryConfig;
        public boolean disableRetry;
        public boolean isRetry;
        public CacheConfig cacheConfig;
        public ICTHTTPCachePolicy cachePolicy;
        public ICTHTTPConvertProvider serializePolicy;
        public boolean isSOARequest;
        public boolean enableEncrypt;
        public boolean disableSOTPProxy;
        public boolean disableQuic;
        public boolean useCommonHead = true;
        public boolean callbackToMainThread = true;
        public boolean disableCallback;
        public boolean skipAutoSetCookie;
        public boolean isPreload;
        public boolean needMetrics = true;
        public Boolean enableRoad;
        public boolean fromCache;
        public boolean fromDisk;
        public boolean fromOnRoad;
        public boolean ignoreOnRoadCallback;
        public int requestPath;
        public Map<String, String> extLogInfo;
        public String traceIDV2;
        public String tripTraceId;
        public long startTime;
        public long startExecuteTime;
        public long serializeStartTime;
        public long serializeEndTime;
        public long deserializeStartTime;
        public long deserializeEndTime;
    }

    /** How a response is cached: for how long, where, under which key, and whether it is read back. */
    @ProguardKeep
    public static class CacheConfig {

        public enum CacheLocation {
            MEM,
            MEN_DISK,
        }

        public long expireTime;
        public boolean enableCache;
        public CacheLocation cacheLocation = CacheLocation.MEM;
        public String cacheKey;
        public boolean readCache = true;
        public boolean removeCacheWhenUsedOnce;
        public boolean isPreLoad;

        public CacheConfig() {
        }

        public CacheConfig(long expireTime, boolean enableCache, CacheLocation cacheLocation) {
            this.expireTime = expireTime;
            this.enableCache = enableCache;
            this.cacheLocation = cacheLocation;
        }
    }

    /** A cached response, kept in memory or written to disk. */
    @ProguardKeep
    public static class CacheResponse implements Serializable {
        private static final long serialVersionUID = 1L;

        public byte[] data;
        public Map<String, String> headers;
        public Map<String, String> replayExtras;
        public int statusCode;
        public long saveCacheTime;
        public long expireTime;
        public long cachedTime;
        public String cacheKey;
        public boolean fromDisk;
    }

    /** How often a failed request is sent again and how much each retry's timeout grows. */
    @ProguardKeep
    public static class RetryConfig {
        public int maxRetryCount = 1;
        public long increaseTimeOut;
    }
}
