/*
 * Bridges JavaScript network calls to the native CTHTTPClient, plus lookups and removal of its
 * response cache. fetch turns the JS options map into RNHttpParams, normalizes the timeout, lets
 * the optional static interceptor rewrite the URL, and builds the JSON body, adding a default head
 * when it has none. It then sends the request with a callback that resolves or rejects the JS
 * promise. Requests carrying a sequenceId are kept in mRequestTagMap so that cancelFetch can find
 * them, and both callback paths remove that entry once the request ends.
 */
package ctrip.android.reactnative.packages;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.CTSOAReponseBean;
import ctrip.android.httpv2.SOAACKException;
import ctrip.android.httpv2.converter.DefaultCTHTTPConvertProvider;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.reactnative.CRNConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.crn.utils.ReactNativeJson;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

@ProguardKeep
public class CRNHTTPClient extends ReactContextBaseJavaModule {

    /**
     * httpClient is static, so only the first instance fills it. mRequestTagMap is per instance,
     * so cancelFetch only sees requests that were started through this same module instance.
     */
    public CRNHTTPClient(ReactApplicationContext reactContext) {
        super(reactContext);
        if (httpClient == null) {
            httpClient = CtripHTTPClientV2.getInstance();
        }
        mRequestTagMap = new HashMap<>();
    }

    @Override
    public String getName() {
        return "CRNHTTPClient";
    }

    /**
     * The interceptor is static and applies to every module instance. Passing null turns URL
     * rewriting off.
     */
    public static void setCRNhttpInterceptor(CRNHTTPInterceptor crnhttpInterceptor) {
        CRNHTTPClient.crnhttpInterceptor = crnhttpInterceptor;
    }

    /**
     * Resolves with the raw response text when __crn_callbackJsWithString is true, otherwise with
     * a map converted from the response JSON. Any exception thrown while the request is being
     * built is rejected with code "-1" and an "android inner error" message.
     */
    @ReactMethod
    public void fetch(String apiName, ReadableMap apiEntity, Promise promise) {
        LogUtil.e("invoke fetch api:" + apiName);
        long startTime = System.currentTimeMillis();
        try {
            boolean isCallbackStr = false;
            try {
                // If the flag holds a non-boolean value, getBoolean throws and the flag stays
                // false.
                if (apiEntity != null && apiEntity.hasKey("__crn_callbackJsWithString")) {
                    isCallbackStr = apiEntity.getBoolean("__crn_callbackJsWithString");
                }
            } catch (Throwable e) {
                isCallbackStr = false;
            }

            RNHttpParams params = ReactNativeJson.convertToPOJO(apiEntity, RNHttpParams.class);
            //大于1000的超时按毫秒处理换算成秒，再统一转成毫秒并规范化
            int inputTime = Math.abs(params.timeout);
            if (inputTime > 1000) {
                inputTime = inputTime / 1000;
            }
            params.timeout = SOAHTTPUtil.formatTimeout(inputTime * 1000);

            String url = SOAHTTPUtil.appendFrom(apiName, params.from);
            //url拦截改写
            if (crnhttpInterceptor != null) {
                // The rewritten URL is the one that is sent, and it also appears in the success
                // and failure logs.
                url = crnhttpInterceptor.onInterceptUrl(url);
            }

            Map<String, Object> map = null;
            // A string body is left unparsed and map stays null. Any other body is parsed into a
            // map; a parse failure or a null result gives an empty map, so the head can still be
            // added.
            if (apiEntity.hasKey("body") && apiEntity.getType("body") == ReadableType.String) {
                //如果options中的body是String类型，那么不需要解析
            } else {
                try {
                    map = JSON.parseObject(params.body, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (Exception e) {
                    map = new HashMap<>();
                    e.printStackTrace();
                    LogUtil.e("error when parse body", e);
                }
                if (map == null) {
                    map = new HashMap<>();
                }
                // A head supplied by the caller is kept untouched. Extension entries with an empty
                // name are skipped, and a repeated name keeps its last value. nameValues stays
                // null when there are no extensions. SOA2 requests get a helper-built head, and
                // the rest get an empty JSONObject.
                if (!map.containsKey("head")) {
                    //没有head时补充默认head
                    JSONObject head;
                    Map<String, Object> nameValues = null;
                    if (params.extension != null && params.extension.size() > 0) {
                        nameValues = new HashMap<>();
                        for (int i = 0; i < params.extension.size(); i++) {
                            Map<String, String> item = params.extension.get(i);
                            if (item != null && !TextUtils.isEmpty(item.get("name"))) {
                                nameValues.put(item.get("name"), item.get("value"));
                            }
                        }
                    }
                    if (params.isSOA2) {
                        head = SOABodyHeadHelper.buildRequestHeadForFastjson(nameValues);
                    } else {
                        head = new JSONObject();
                    }
                    map.put("head", head);
                }
            }

            // When map is null (string body), the request body is parsed from params.body at the
            // point where the request is built below.
            params.bodyData = map;
            //设置默认值防止null
            if (params.body == null) {
                params.body = "";
            }
            if (params.headers == null) {
                params.headers = new HashMap<>();
            }
            // Only SOA2 requests get the device user agent, and it replaces any "user-agent" value
            // sent from JS.
            if (params.isSOA2) {
                //添加自定义请求头参数
                params.headers.put("user-agent", DeviceUtil.getUserAgent());
            }

            // These final copies are captured by the anonymous callback below.
            String sequenceId = params != null ? params.sequenceId : null;
            final String cancelSequenceId = sequenceId;
            final String url1 = url;
            final boolean callbackWithStr = isCallbackStr;
            CTHTTPCallback<JSONObject> callback = new CTHTTPCallback<JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<JSONObject> response) {
                    try {
                        //解绑取消列表
                        if (!StringUtil.emptyOrNull(cancelSequenceId)) {
                            mRequestTagMap.remove(cancelSequenceId);
                        }
                        Log.e("CRNHTTPClient", "success:" + url1 + ", cost:" + (System.currentTimeMillis() - startTime));
                        if (callbackWithStr) {
                            promise.resolve(new String(response.originData));
                            return;
                        }

                        JSONObject responseBean = null;
                        try {
                            //解析SOA层的数据
                            responseBean = response.responseBean;
                        } catch (Exception e) {
                            Log.e("CRNHTTPClient", "get response bean error:" + e.toString());
                        }
                        if (responseBean == null) {
                            responseBean = JSON.parseObject(new String(response.originData));
                        }

                        if (responseBean == null) {
                            responseBean = new JSONObject();
                        }

                        if (response.fromCache) {
                            responseBean.put("__isFromCache", response.fromCache);
                            responseBean.put("__saveCacheTimestamp", response.saveCacheTimestamp);
                            responseBean.put("__cachedTime", response.cachedTime / 1000f);
                        }

                        WritableMap result = ReactNativeJson.convertJsonToMap(responseBean);
                        promise.resolve(result);
                    } catch (Exception e) {
                        promise.reject("-1", "json error!:" + e.toString(), e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(CTHTTPError error) {
                    Exception inerError = error.exception != null ? error.exception : new Exception("CRNHttpClient fetch failed");
                    WritableMap resMap = new WritableNativeMap();
                    if (error.exception != null && error.exception.errorCode == -9002 && error.exception.getCause() != null && error.exception.getCause() instanceof SOAACKException) {
                        SOAACKException cause = (SOAACKException) error.exception.getCause();
                        CTSOAReponseBean responseStatus = cause.responseStatus;
                        if (responseStatus.Errors != null && responseStatus.Errors.size() > 0) {
                            CTSOAReponseBean.SOAReponseErrors soaReponseErrors = responseStatus.Errors.get(0);
                            if (soaReponseErrors != null) {
                                resMap.putString("Message", soaReponseErrors.Message);
                                resMap.putString("ErrorCode", soaReponseErrors.ErrorCode);
                                resMap.putString("SeverityCode", soaReponseErrors.SeverityCode);
                                resMap.putString("ErrorClassification", soaReponseErrors.ErrorClassification);
                            }
                        }
                    }
                    promise.reject("-1", "load error:" + inerError.getMessage() + ", statusCode:" + error.statusCode, inerError, resMap);
                    //解绑取消列表
                    if (!StringUtil.emptyOrNull(cancelSequenceId)) {
                        mRequestTagMap.remove(cancelSequenceId);
                    }
                    LogUtil.e("CRNHTTPClient", "http on failed" + url1 + ", cost:" + (System.currentTimeMillis() - startTime), inerError);
                }
            };

            //发送请求
            CTHTTPRequest request = CTHTTPRequest
                    .buildHTTPRequestForJson(url, map != null ? map : JSON.parseObject(params.body))
                    .timeout(params.timeout)
                    .httpHeaders(params.headers)
                    //rn默认子线程回调
                    .setCallbackToMainThread(false)
                    .disableSOTPProxy(params.disableSOTPProxy)
                    .setNeedRetry(params.needRetry)
                    .enableEncrypt(params.enableEncrypt)
                    .from("CRN");
            //添加日志扩展字段
            if (params.extLogInfo != null) {
                // Log extension fields are attached only when JS supplied them.
                request.extLogInfo(params.extLogInfo);
            }
            if (params.sendImmediately) {
                //发起请求时立即发送
                request.setSendImmediately(true);
            }
            // The head is built into the body map above, and the client's common head is switched
            // off for these requests.
            request.isPreload = params.isPreload;
            request.setUseCommonHead(false);
            // Expire time is converted from seconds to milliseconds, so the default 30 becomes
            // 30000. "MEM_AND_DISK" and "MEM_DISK", in any case, both select memory plus disk, and
            // any other location value selects memory only. A null cacheKey keeps whatever key the
            // CacheConfig constructor set. disableReadCache is inverted into readCache.
            if (params.cachePolicy != null) {
                CTHTTPClient.CacheConfig cacheConfig = null;
                //过期时间由秒转为毫秒
                cacheConfig = new CTHTTPClient.CacheConfig(
                        params.cachePolicy.cacheExpireTime * 1000,
                        params.cachePolicy.enableCache,
                        "MEM_AND_DISK".equalsIgnoreCase(params.cachePolicy.cacheLocation) || "MEM_DISK".equalsIgnoreCase(params.cachePolicy.cacheLocation) ? CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK : CTHTTPClient.CacheConfig.CacheLocation.MEM
                );
                if (params.cachePolicy.cacheKey != null) {
                    cacheConfig.cacheKey = params.cachePolicy.cacheKey;
                }
                cacheConfig.readCache = !params.cachePolicy.disableReadCache;
                cacheConfig.removeCacheWhenUsedOnce = params.cachePolicy.removeCacheWhenUsedOnce;
                request.cacheConfig(cacheConfig);
            }
            // Only "get", in any letter case, selects GET; every other method value sends a POST.
            if (StringUtil.equalsIgnoreCase(params.method, "get")) {
                request.method(CTHTTPRequest.HTTPMethod.GET);
            } else {
                request.method(CTHTTPRequest.HTTPMethod.POST);
            }
            CTHTTPClient.getInstance().sendRequest(request, callback);

            // The request is stored after sendRequest under its sequenceId, replacing any earlier
            // request with the same id.
            if (!StringUtil.emptyOrNull(sequenceId)) {
                mRequestTagMap.put(sequenceId, request);
            }
        } catch (Exception e) {
            promise.reject("-1", "android inner error:" + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Reads only sequenceId from the options. A missing or unknown id does nothing. The entry is
     * removed before cancelling. CTHTTPRequest entries are cancelled through CTHTTPClient and
     * String entries through the SOTP manager, although fetch here only ever stores CTHTTPRequest
     * objects.
     */
    @ReactMethod
    public void cancelFetch(String apiName, ReadableMap apiEntity) {
        RNHttpParams params = ReactNativeJson.convertToPOJO(apiEntity, RNHttpParams.class);

        String tag = params != null ? params.sequenceId : null;

        if (!StringUtil.emptyOrNull(tag)) {
            Object cancelTag = mRequestTagMap.remove(tag);
            if (cancelTag != null && cancelTag instanceof CTHTTPRequest) {
                CTHTTPClient.getInstance().cancelRequest((CTHTTPRequest) cancelTag);
            } else if (cancelTag != null && cancelTag instanceof String) {
                //字符串标记为sotp请求
                CtripAppHttpSotpManager.cancelRequest((String) cancelTag);
            }
        }
    }

    /**
     * 移除缓存
     *
     * @param apiEntity
     */
    @ReactMethod
    public void removeCache(ReadableMap apiEntity) {
        // Does nothing unless cacheKey is present and is a string.
        if (apiEntity.hasKey("cacheKey") && apiEntity.getType("cacheKey") == ReadableType.String) {
            String cacheKey = apiEntity.getString("cacheKey");
            CTHTTPClient.getInstance().removeCache(cacheKey);
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isSameRequestOnRoad(ReadableMap apiEntity) {
        // Runs synchronously on the JS thread. A CRNNetworkHook from the context config takes
        // precedence over CTHTTPClient's own on-road check. A missing or non-string cacheKey
        // yields false.
        if (apiEntity.hasKey("cacheKey") && apiEntity.getType("cacheKey") == ReadableType.String) {
            String cacheKey = apiEntity.getString("cacheKey");
            if (CRNConfig.getContextConfig().getCRNNetworkHook() != null) {
                return CRNConfig.getContextConfig().getCRNNetworkHook().isSameRequestOnRoad(cacheKey);
            } else {
                return CTHTTPClient.getInstance().isOnRoad(cacheKey);
            }
        }
        return false;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getCacheResponse(ReadableMap apiEntity) {
        // Returns the cached response bean as JSON text. It returns an empty string when the key
        // is absent, not a string, not cached, or has no bean.
        if (apiEntity.hasKey("cacheKey") && apiEntity.getType("cacheKey") == ReadableType.String) {
            String cacheKey = apiEntity.getString("cacheKey");
            CTHTTPResponse<JSONObject> cache = CTHTTPClient.getInstance().getCache(cacheKey, DefaultCTHTTPConvertProvider.getInstance().fastJSONResponseDeserializer, JSONObject.class);
            if (cache != null && cache.responseBean != null) {
                return cache.responseBean.toJSONString();
            }
        }
        return "";
    }

    /**
     * Maps each sequenceId to the CTHTTPRequest sent for it. Entries are added by fetch and
     * removed by the response callbacks and by cancelFetch.
     */
    private HashMap<String, Object> mRequestTagMap;
    private static CtripHTTPClientV2 httpClient;
    private static CRNHTTPInterceptor crnhttpInterceptor;

    @ProguardKeep
    public static class RNHttpParams {
        public int timeout;
        public boolean isSOA2 = true;
        public boolean useSOTP = false;
        public String body;
        /**
         * Holds the parsed body map, or null when JS sent the body as a string.
         */
        Map<String, Object> bodyData;
        public Map<String, String> headers;
        public Map<String, String> extLogInfo;
        public List<Map<String, String>> extension; //head扩展扩展字段
        public String from;
        public String method = "POST";
        public boolean disableSOTPProxy;
        public String sequenceId;
        public boolean needRetry;
        public boolean enableEncrypt = false;
        public CacheConfig cachePolicy; //缓存策略
        public boolean sendImmediately = false; //发起请求时立即发送
        public boolean isPreload; //用于标识请求是否是预加载的
    }

    @ProguardKeep
    public static class CacheConfig {
        public String cacheKey;
        public long cacheExpireTime = 30L;
        public boolean enableCache = true;
        public static final String CACHE_MEM = "MEM";
        public static final String CACHE_MEM_DISK = "MEM_DISK";
        public static final String CACHE_MEM_DISK_AND = "MEM_AND_DISK";
        public String cacheLocation = CACHE_MEM;
        public boolean disableReadCache = false; //禁止读取缓存
        public boolean removeCacheWhenUsedOnce; //使用一次后清除缓存

    }

    /**
     * When the context config supplies one, isSameRequestOnRoad asks it instead of CTHTTPClient.
     */
    public interface CRNNetworkHook {
        boolean isSameRequestOnRoad(String cacheKey);
    }

    /**
     * Receives the URL after appendFrom has run and returns the URL that is actually requested.
     */
    public interface CRNHTTPInterceptor {
        String onInterceptUrl(String originUrl);
    }
}
