/*
 * Bridges HTTP requests from React Native JavaScript to CTHTTPClient and hands results back
 * through promises. fetch converts the JS parameter map into RNHttpParams, normalises the timeout,
 * URL, body head and headers, then builds a CTHTTPRequest whose callback resolves the promise with
 * the response JSON, as a map or a string, or rejects it with SOA error details. When the JS flag
 * for text is set, handleFetchText takes over and returns the raw body as text instead. In-flight
 * requests are kept per module instance in mRequestTagMap under their sequenceId, so cancelFetch
 * can find them. The remaining methods read or drop cached responses, check whether a request is
 * in flight and expose app header values.
 */
package ctrip.android.reactnative.modules;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.fbreact.specs.NativeCRNHTTPClientSpec;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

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
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the module with React Native under NAME, which getName returns too, so JS reaches it
 * as "CRNHTTPClient".
 */
@ReactModule(name = NativeCRNHTTPClientModule.NAME)
public class NativeCRNHTTPClientModule extends NativeCRNHTTPClientSpec {
    public static final String NAME = "CRNHTTPClient";
    private static final String TAG = "NativeCRNHTTPClientModule";
    private static final String TAG_PB = "NativeCRNHTTPClientModule_PB";

    private static CtripHTTPClientV2 httpClient;

    /**
     * Maps a JS-supplied sequenceId to the CTHTTPRequest sent for it. An entry is added right
     * after sending and removed on response, on error or by cancelFetch. Requests sent without a
     * sequenceId are never stored, so they cannot be cancelled.
     */
    private HashMap<String, Object> mRequestTagMap;
    private static CRNHTTPInterceptor crnhttpInterceptor;

    public NativeCRNHTTPClientModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (httpClient == null) {
            httpClient = CtripHTTPClientV2.getInstance();
        }

        // Each module instance gets its own map, so cancelFetch only sees requests started through
        // this instance.
        mRequestTagMap = new HashMap();
    }

    @Override
    public void fetch(String url, ReadableMap param, final Promise promise) {
        // Start time for the timing fields added to the response and for the cost shown in logs.
        final long startTime = System.currentTimeMillis();
        boolean callbackWithStr = false;
        boolean fetchText = false;
        try {
            try {
                // Each flag defaults to false and is read only when its key is present. If reading
                // fails, for example because the value is not a boolean, the catch below keeps the
                // defaults. callbackWithStr makes the promise resolve with a JSON string instead
                // of a map; fetchText sends the request through handleFetchText.
                callbackWithStr = (param != null && param.hasKey("__crn_callbackJsWithString")) && param.getBoolean("__crn_callbackJsWithString");
                fetchText = (param != null && param.hasKey("__crn_fetchText")) && param.getBoolean("__crn_fetchText");
            } catch (Throwable e) {
                // keep the defaults when the flags can't be read
            }

            final RNHttpParams params = ReactNativeJson.convertToPOJO(param, RNHttpParams.class);
            if (LogUtil.xlgEnabled()) {
                LogUtil.e("ReactNative", "InvokeSOARequest url:" + url + ", request:" + JSON.toJSONString(params));
            }

            // The timeout may arrive in seconds or milliseconds; the sign is dropped and values
            // above 1000 are treated as milliseconds. Examples: -15000 gives 15000, then 15, then
            // 15000 ms; 15 stays 15 and becomes 15000 ms; 1500 becomes 1 by integer division, so
            // 1000 ms; 1000 is not above 1000 and becomes 1,000,000 before formatTimeout.
            int timeout = Math.abs(params.timeout);
            if (timeout > 1000) {
                timeout = timeout / 1000;
            }
            params.timeout = SOAHTTPUtil.formatTimeout(timeout * 1000);

            String requestUrl = url;

            requestUrl = SOAHTTPUtil.appendFrom(requestUrl, params.from);

            if (crnhttpInterceptor != null) {
                requestUrl = crnhttpInterceptor.onInterceptUrl(requestUrl);
            }

            Map bodyData;
            // A body passed from JS as a string is sent as is: bodyData stays null, no head is
            // added, and the request builder later parses params.body itself. Otherwise
            // params.body is parsed into a map.
            if (param.hasKey("body") && param.getType("body") == ReadableType.String) {
                bodyData = null;
            } else {
                try {
                    bodyData = JSON.parseObject(params.body, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (Exception e) {
                    // A body that fails to parse is replaced by an empty map, so the request still
                    // goes out, carrying only a head.
                    bodyData = new HashMap<String, Object>();
                    e.printStackTrace();
                    LogUtil.e("error when parse body", e);
                }
                if (bodyData == null) {
                    bodyData = new HashMap<String, Object>();
                }

                // A head the caller already put in the body is kept. Otherwise SOA2 requests get
                // one built from the extension list and the final URL, and other requests get an
                // empty JSON object.
                if (!bodyData.containsKey("head")) {
                    JSONObject head = new JSONObject();
                    bodyData.put("head", params.isSOA2 ? SOABodyHeadHelper.buildRequestHeadForCRN(params.extension, requestUrl) : head);
                }
            }
            // Ensures body and headers are non-null before the request is built; the user-agent
            // header is set only for SOA2 requests.
            params.bodyData = bodyData;
            if (params.body == null) {
                params.body = "";
            }
            if (params.headers == null) {
                params.headers = new HashMap<>();
            }
            if (params.isSOA2) {
                params.headers.put("user-agent", DeviceUtil.getUserAgent());
            }
            // Text requests return early here, so nothing below, including the JSON callback,
            // applies to them.
            if (fetchText) {
                handleFetchText(params, bodyData, requestUrl, callbackWithStr, promise);
                return;
            }
            final String sequenceId = params != null ? params.sequenceId : null;

            final String finalRequestUrl = requestUrl;

            // Final copies let the anonymous callback capture values that were assigned after
            // declaration.
            final boolean finalCallbackWithStr = callbackWithStr;
            CTHTTPCallback callback = new CTHTTPCallback<org.json.JSONObject>() {

                @Override
                public void onResponse(CTHTTPResponse<org.json.JSONObject> httpResponse) {
                    if (LogUtil.xlgEnabled()) {
                        if (httpResponse != null) {
                            LogUtil.e("ReactNative", "InvokeSOACallback success: true, fromCache:" + httpResponse.fromCache + ", fromOnRoad:" + httpResponse.fromOnRoad + ", fromCacheDisk:" + httpResponse.isCacheFromDisk + ", cost:" + (System.currentTimeMillis() - startTime) + ", url:" + finalRequestUrl);
                        } else {
                            LogUtil.e("ReactNative", "InvokeSOACallback cost:" + (System.currentTimeMillis() - startTime) + ",  url:" + finalRequestUrl + ", success: false");
                        }
                    }

                    try {
                        // The request is finished, so its tracking entry is dropped before the
                        // result is built; a later cancelFetch with the same id then does nothing.
                        if (!StringUtil.emptyOrNull(sequenceId)) {
                            mRequestTagMap.remove(sequenceId);
                        }

                        org.json.JSONObject json = null;
                        try {
                            if (httpResponse != null) {
                                json = httpResponse.responseBean;
                            }
                        } catch (Exception e) {

                        }

                        // If the response carries no parsed bean, the raw bytes are decoded and
                        // parsed as JSON. A body that is not valid JSON throws here and ends in
                        // the catch below, which rejects with "json error!". A null response gives
                        // an empty object instead.
                        if (json == null) {
                            if (httpResponse != null) {
                                json = new org.json.JSONObject(new String(httpResponse.originData));
                            }
                        }

                        if (json == null) {
                            json = new org.json.JSONObject();
                        }

                        // Cache and timing fields are added to the JSON sent to JS. __cachedTime
                        // is turned into seconds, so 2500 becomes 2.5. Both check times are epoch
                        // milliseconds sent as strings. resBodySize is the byte length of the raw
                        // body. A failure here is ignored so the promise still resolves.
                        try {
                            if (httpResponse != null) {
                                if (httpResponse.fromCache) {
                                    json.put("__isFromCache", httpResponse.fromCache);
                                    json.put("__saveCacheTimestamp", httpResponse.saveCacheTimestamp);
                                    json.put("__cachedTime", httpResponse.cachedTime / 1000.0f);
                                }
                            }
                            json.put("timeInterval", (int) (System.currentTimeMillis() - startTime));
                            json.put("checkRequestTime", String.valueOf(startTime));
                            json.put("checkResponseTime", String.valueOf(System.currentTimeMillis()));
                            if (httpResponse != null) {
                                json.put("resBodySize", httpResponse.originData.length);
                            }
                        } catch (Exception e) {

                        }

                        if (finalCallbackWithStr) {
                            promise.resolve(json.toString());
                        } else {
                            promise.resolve(ReactNativeJson.convertJsonToMap(json));
                        }

                        // Within this module a success resets fetchFailCount to 0 and each failure
                        // adds one, so the counter holds the number of failures since the last
                        // success.
                        if (getReactApplicationContext() != null) {
                            if (getReactApplicationContext().getCatalystInstance() != null) {
                                CRNInstanceInfo crnInstanceInfo = getReactApplicationContext().getCatalystInstance().getCRNInstanceInfo();
                                if (crnInstanceInfo != null) {
                                    crnInstanceInfo.fetchFailCount = 0;
                                }
                            }
                        }

                    } catch (Exception e) {
                        promise.reject("-1", "json error!:" + e.toString(), e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(CTHTTPError httpError) {
                    Exception exception;

                    // A generic exception stands in when the error carries none, so the message
                    // and the reject call below always have an exception to use.
                    if (httpError.exception != null) {
                        exception = httpError.exception;
                    } else {
                        exception = new Exception("CRNHttpClient fetch failed");
                    }

                    if (LogUtil.xlgEnabled()) {
                        LogUtil.e("ReactNative", "InvokeSOACallback url:" + finalRequestUrl + ", success: false, error:" + exception.getMessage());
                    }

                    WritableMap errorMap = new WritableNativeMap();
                    // Only the -9002 error code with an SOAACKException cause yields structured
                    // details. The first entry of the SOA response Errors list is copied into
                    // errorMap and sent as the reject's user info; any other error rejects with an
                    // empty map.
                    if (httpError.exception != null && httpError.exception.errorCode == -9002 && httpError.exception.getCause() != null && httpError.exception.getCause() instanceof SOAACKException) {
                        SOAACKException soaackException = (SOAACKException) (httpError.exception.getCause());
                        CTSOAReponseBean soaReponseBean = soaackException.responseStatus;
                        if (soaReponseBean.Errors != null && soaReponseBean.Errors.size() > 0) {
                            CTSOAReponseBean.SOAReponseErrors error = soaReponseBean.Errors.get(0);
                            if (error != null) {
                                errorMap.putString("Message", error.Message);
                                errorMap.putString("ErrorCode", error.ErrorCode);
                                errorMap.putString("SeverityCode", error.SeverityCode);
                                errorMap.putString("ErrorClassification", error.ErrorClassification);
                                WritableNativeArray errorFields = formatErrorFields(error.ErrorFields);
                                if (errorFields != null && errorFields.size() > 0) {
                                    errorMap.putArray("ErrorFields", errorFields);
                                }
                            }
                        }
                    }
                    try {
                        // A failing reject is ignored so the tracking cleanup and the failure
                        // count below still run.
                        promise.reject("-1", "load error:" + exception.getMessage() + ", statusCode:" + httpError.statusCode, exception, errorMap);
                    } catch (Exception e) {

                    }
                    if (!StringUtil.emptyOrNull(sequenceId)) {
                        mRequestTagMap.remove(sequenceId);
                    }

                    if (getReactApplicationContext() != null) {
                        if (getReactApplicationContext().getCatalystInstance() != null) {
                            CRNInstanceInfo crnInstanceInfo = getReactApplicationContext().getCatalystInstance().getCRNInstanceInfo();
                            if (crnInstanceInfo != null) {
                                crnInstanceInfo.fetchFailCount++;
                            }
                        }
                    }

                    LogUtil.e(TAG, "http on failed" + finalRequestUrl + ", cost:" + (System.currentTimeMillis() - startTime), exception);
                }
            };

            // A null bodyData means the JS body was a string, so the builder receives params.body
            // parsed by fastjson. Callbacks are not moved to the main thread, so both callbacks
            // above run on whatever thread the client uses.
            CTHTTPRequest<org.json.JSONObject> httpRequest = CTHTTPRequest.buildHTTPRequest(requestUrl, bodyData == null ? JSON.parseObject(params.body) : bodyData, org.json.JSONObject.class).
                    timeout(params.timeout).
                    httpHeaders(params.headers).
                    setCallbackToMainThread(false).
                    disableSOTPProxy(params.disableSOTPProxy).
                    setNeedRetry(params.needRetry).
                    setPCIRequest(params.isPCIRequest).
                    enableEncrypt(params.enableEncrypt).
                    from("CRN");

            if (params.extLogInfo != null) {
                httpRequest.extLogInfo(params.extLogInfo);
            }

            // Sending immediately is turned on by either the nested sendStrategy flag or the
            // top-level sendImmediately flag.
            if ((params.sendStrategy != null && params.sendStrategy.sendImmediately) || params.sendImmediately) {
                httpRequest.setSendImmediately(true);
            }

            httpRequest.isPreload = params.isPreload;

            // The common head is turned off for this request.
            httpRequest.setUseCommonHead(false);

            // Cache expiry is given in seconds and converted to milliseconds, so the default 30
            // becomes 30000. The location "MEM_AND_DISK" or "MEM_DISK", in any case, selects
            // memory plus disk; any other value, null included, selects memory only. readCache is
            // the inverse of disableReadCache.
            if (params.cachePolicy != null) {
                CTHTTPClient.CacheConfig cacheConfig = new CTHTTPClient.CacheConfig(params.cachePolicy.cacheExpireTime * 1000, params.cachePolicy.enableCache, "MEM_AND_DISK".equalsIgnoreCase(params.cachePolicy.cacheLocation) ||
                        "MEM_DISK".equalsIgnoreCase(params.cachePolicy.cacheLocation) ? CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK : CTHTTPClient.CacheConfig.CacheLocation.MEM);
                if (params.cachePolicy.cacheKey != null) {
                    cacheConfig.cacheKey = params.cachePolicy.cacheKey;
                }
                cacheConfig.readCache = !params.cachePolicy.disableReadCache;
                cacheConfig.removeCacheWhenUsedOnce = params.cachePolicy.removeCacheWhenUsedOnce;
                httpRequest.cacheConfig(cacheConfig);
            }
            // Only "get", in any case, selects GET; every other value falls back to POST, which is
            // also the default in RNHttpParams.
            if (StringUtil.equalsIgnoreCase(params.method, "get")) {
                httpRequest.method(CTHTTPRequest.HTTPMethod.GET);
            } else {
                httpRequest.method(CTHTTPRequest.HTTPMethod.POST);
            }
            CTHTTPClient.getInstance().sendRequest(httpRequest, callback);

            // The request is stored after it is sent so cancelFetch can find it by sequenceId.
            if (!StringUtil.emptyOrNull(sequenceId)) {
                mRequestTagMap.put(sequenceId, httpRequest);
            }
        } catch (Exception e) {
            // Any exception while converting parameters or building the request rejects the
            // promise with "-1" instead of reaching the bridge.
            promise.reject("-1", "android inner error:" + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the request prepared by fetch and resolves with the raw response body as text, under
     * the key "result", instead of parsed JSON. Request building, caching options, tracking in
     * mRequestTagMap and error handling match fetch. The response gets only the cache fields, not
     * the timing fields. The JS flag callbackJsWithString still chooses between a string and a map
     * result.
     */
    private void handleFetchText(final RNHttpParams params, Map<String, Object> bodyData, String requestUrl, final boolean finalCallbackWithStr, Promise promise) {
        final String sequenceId = params != null ? params.sequenceId : null;

        CTHTTPCallback callback = new CTHTTPCallback<byte[]>() {

            @Override
            public void onResponse(CTHTTPResponse<byte[]> httpResponse) {
                try {
                    if (!StringUtil.emptyOrNull(sequenceId)) {
                        mRequestTagMap.remove(sequenceId);
                    }

                    org.json.JSONObject json = new org.json.JSONObject();

                    try {
                        byte[] resultBytes = httpResponse.responseBean;
                        // The bytes are decoded as UTF-8; a null or empty body gives "". If
                        // decoding fails, the error is logged and "result" is left out, but the
                        // promise still resolves.
                        json.put("result", resultBytes != null && resultBytes.length > 0 ? new String(resultBytes, "utf-8") : "");
                    } catch (Exception e) {
                        Log.e("NativeCRNHTTPClientModule_fetch_text", "get response bean error:" + e.toString());
                    }

                    if (httpResponse.fromCache) {
                        json.put("__isFromCache", httpResponse.fromCache);
                        json.put("__saveCacheTimestamp", httpResponse.saveCacheTimestamp);
                        json.put("__cachedTime", httpResponse.cachedTime / 1000.0f);
                    }

                    if (finalCallbackWithStr) {
                        promise.resolve(json.toString());
                    } else {
                        promise.resolve(ReactNativeJson.convertJsonToMap(json));
                    }

                    if (getReactApplicationContext() != null) {
                        if (getReactApplicationContext().getCatalystInstance() != null) {
                            CRNInstanceInfo crnInstanceInfo = getReactApplicationContext().getCatalystInstance().getCRNInstanceInfo();
                            if (crnInstanceInfo != null) {
                                crnInstanceInfo.fetchFailCount = 0;
                            }
                        }
                    }

                } catch (Exception e) {
                    promise.reject("-1", "json error!:" + e.toString(), e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(CTHTTPError httpError) {
                Exception exception;

                if (httpError.exception != null) {
                    exception = httpError.exception;
                } else {
                    exception = new Exception("CRNHttpClient fetch failed");
                }

                WritableMap errorMap = new WritableNativeMap();
                // The same -9002 check as in fetch copies the first SOA error into the reject's
                // user info.
                if (httpError.exception != null && httpError.exception.errorCode == -9002 && httpError.exception.getCause() != null && httpError.exception.getCause() instanceof SOAACKException) {
                    SOAACKException soaackException = (SOAACKException) httpError.exception.getCause();
                    CTSOAReponseBean soaReponseBean = soaackException.responseStatus;
                    if (soaReponseBean.Errors != null && soaReponseBean.Errors.size() > 0) {
                        CTSOAReponseBean.SOAReponseErrors error = soaReponseBean.Errors.get(0);
                        if (error != null) {
                            errorMap.putString("Message", error.Message);
                            errorMap.putString("ErrorCode", error.ErrorCode);
                            errorMap.putString("SeverityCode", error.SeverityCode);
                            errorMap.putString("ErrorClassification", error.ErrorClassification);
                            WritableNativeArray errorFields = formatErrorFields(error.ErrorFields);
                            if (errorFields != null && errorFields.size() > 0) {
                                errorMap.putArray("ErrorFields", errorFields);
                            }
                        }
                    }
                }
                try {
                    promise.reject("-1", "load error:" + exception.getMessage() + ", statusCode:" + httpError.statusCode, exception, errorMap);
                } catch (Exception e) {

                }
                if (!StringUtil.emptyOrNull(sequenceId)) {
                    mRequestTagMap.remove(sequenceId);
                }

                if (getReactApplicationContext() != null) {
                    if (getReactApplicationContext().getCatalystInstance() != null) {
                        CRNInstanceInfo crnInstanceInfo = getReactApplicationContext().getCatalystInstance().getCRNInstanceInfo();
                        if (crnInstanceInfo != null) {
                            crnInstanceInfo.fetchFailCount++;
                        }
                    }
                }

                LogUtil.e("NativeCRNHTTPClientModule_fetch_text", "http on failed" + requestUrl, exception);
            }
        };

        // Built like the JSON request in fetch, except the response type is byte[], so the body
        // reaches onResponse unparsed.
        CTHTTPRequest<byte[]> httpRequest = CTHTTPRequest.buildHTTPRequest(requestUrl, bodyData == null ? JSON.parseObject(params.body) : bodyData, byte[].class).
                timeout(params.timeout).
                httpHeaders(params.headers).
                setCallbackToMainThread(false).
                disableSOTPProxy(params.disableSOTPProxy).
                setNeedRetry(params.needRetry).
                setPCIRequest(params.isPCIRequest).
                enableEncrypt(params.enableEncrypt).
                from("CRN");

        if (params.extLogInfo != null) {
            httpRequest.extLogInfo(params.extLogInfo);
        }

        if ((params.sendStrategy != null && params.sendStrategy.sendImmediately) || params.sendImmediately) {
            httpRequest.setSendImmediately(true);
        }

        httpRequest.isPreload = params.isPreload;

        httpRequest.setUseCommonHead(false);

        if (params.cachePolicy != null) {
            CTHTTPClient.CacheConfig cacheConfig = new CTHTTPClient.CacheConfig(params.cachePolicy.cacheExpireTime * 1000, params.cachePolicy.enableCache, "MEM_AND_DISK".equalsIgnoreCase(params.cachePolicy.cacheLocation) ||
                    "MEM_DISK".equalsIgnoreCase(params.cachePolicy.cacheLocation) ? CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK : CTHTTPClient.CacheConfig.CacheLocation.MEM);
            if (params.cachePolicy.cacheKey != null) {
                cacheConfig.cacheKey = params.cachePolicy.cacheKey;
            }
            cacheConfig.readCache = !params.cachePolicy.disableReadCache;
            cacheConfig.removeCacheWhenUsedOnce = params.cachePolicy.removeCacheWhenUsedOnce;
            httpRequest.cacheConfig(cacheConfig);
        }
        if (StringUtil.equalsIgnoreCase(params.method, "get")) {
            httpRequest.method(CTHTTPRequest.HTTPMethod.GET);
        } else {
            httpRequest.method(CTHTTPRequest.HTTPMethod.POST);
        }
        CTHTTPClient.getInstance().sendRequest(httpRequest, callback);

        if (!StringUtil.emptyOrNull(sequenceId)) {
            mRequestTagMap.put(sequenceId, httpRequest);
        }
    }

    /**
     * Converts SOA error fields into a JS array of maps holding ErrorCode and Message. Null
     * entries are skipped. A null or empty list returns null, which callers treat as nothing to
     * attach. If an exception occurs mid-loop, the array holding the maps built so far is
     * returned.
     */
    private WritableNativeArray formatErrorFields(List<CTSOAReponseBean.SOAReponseErrorFields> errorFields_) {
        if (errorFields_ != null && errorFields_.size() >= 1) {
            WritableNativeArray errorFields = new WritableNativeArray();

            try {
                for (int i = 0; i < errorFields_.size(); i++) {
                    CTSOAReponseBean.SOAReponseErrorFields soaReponseErrorField = errorFields_.get(i);
                    if (soaReponseErrorField != null) {
                        WritableNativeMap errorMap = new WritableNativeMap();

                        errorMap.putString("ErrorCode", soaReponseErrorField.ErrorCode);
                        errorMap.putString("Message", soaReponseErrorField.Message);

                        errorFields.pushMap(errorMap);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "formatErrorFields exception", e);
            }
            return errorFields;
        }
        return null;
    }


    @Override
    public void cancelFetch(String url, ReadableMap param) {
        // The sequenceId is taken from the same parameter shape fetch receives, so JS cancels with
        // the map it used to start the request. The url argument is not used.
        RNHttpParams params = ReactNativeJson.convertToPOJO(param, RNHttpParams.class);
        String sequenceId = params != null ? params.sequenceId : null;
        if (!StringUtil.emptyOrNull(sequenceId)) {
            // The entry is removed whatever its type. A CTHTTPRequest is cancelled through
            // CTHTTPClient, and a String value is passed to CtripAppHttpSotpManager.cancelRequest.
            // Unknown ids and requests that have already finished are ignored.
            Object req = mRequestTagMap.remove(sequenceId);
            if (req != null && req instanceof CTHTTPRequest) {
                CTHTTPClient.getInstance().cancelRequest((CTHTTPRequest) req);
            } else if (req != null && req instanceof String) {
                String requestTagList = (String) req;
                CtripAppHttpSotpManager.cancelRequest(requestTagList);
            }
        }
    }

    @Override
    public void removeCache(ReadableMap param) {
        // Does nothing unless cacheKey is present and is a string.
        if (param.hasKey("cacheKey")) {
            ReadableType type = param.getType("cacheKey");
            if (type == ReadableType.String) {
                String in = param.getString("cacheKey");
                CTHTTPClient.getInstance().removeCache(in);
            }
        }
    }

    @Override
    public String getCacheResponseString(ReadableMap param) {
        String in;
        if (param.hasKey("cacheKey")) {
            ReadableType type = param.getType("cacheKey");
            if (type == ReadableType.String) {
                in = param.getString("cacheKey");
                // The cache is read as an org.json object. The __isFromCache, __saveCacheTimestamp
                // and __cachedTime fields are added to that same response bean, and only when the
                // response is marked fromCache.
                CTHTTPResponse<org.json.JSONObject> response = CTHTTPClient.getInstance().getCache(in,
                        DefaultCTHTTPConvertProvider.getInstance().orgJSONResponseDeserializer, org.json.JSONObject.class);
                if (response != null && response.responseBean != null) {
                    if (response.fromCache) {
                        try {
                            response.responseBean.put("__isFromCache", response.fromCache);
                            response.responseBean.put("__saveCacheTimestamp", response.saveCacheTimestamp);
                            response.responseBean.put("__cachedTime", response.cachedTime / 1000.0f);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getCacheResponse exception.", e);
                        }
                    }
                    if (LogUtil.xlgEnabled()) {
                        LogUtil.e("ReactNative", "InvokeSOACallback getCacheResponseString success: true, fromCache:" + response.fromCache + ", url:" + ReactNativeJson.convertMapToFastJson(param).toJSONString());
                    }
                    // Serialised with fastjson. When the key is missing, is not a string or has no
                    // cached bean, the method returns null.
                    return JSON.toJSONString(response.responseBean);
                }
            }
        }
        return null;
    }

    @Override
    public WritableMap getCacheResponse(ReadableMap param) {
        String in;
        WritableMap out;
        if (param.hasKey("cacheKey")) {
            ReadableType type = param.getType("cacheKey");
            if (type == ReadableType.String) {
                in = param.getString("cacheKey");
                // Same lookup as getCacheResponseString, but the bean is converted into a
                // WritableMap for JS.
                CTHTTPResponse<org.json.JSONObject> response = CTHTTPClient.getInstance().getCache(in,
                        DefaultCTHTTPConvertProvider.getInstance().orgJSONResponseDeserializer, org.json.JSONObject.class);
                if (response != null && response.responseBean != null) {
                    if (response.fromCache) {
                        try {
                            response.responseBean.put("__isFromCache", response.fromCache);
                            response.responseBean.put("__saveCacheTimestamp", response.saveCacheTimestamp);
                            response.responseBean.put("__cachedTime", response.cachedTime / 1000.0f);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getCacheResponse exception.", e);
                        }
                    }
                    if (LogUtil.xlgEnabled()) {
                        LogUtil.e("ReactNative", "InvokeSOACallback getCacheResponse success: true, fromCache:" + response.fromCache + ", url:" + ReactNativeJson.convertMapToFastJson(param).toJSONString());
                    }
                    out = ReactNativeJson.convertJsonToMap(response.responseBean);
                    return out;
                }
            }
        }
        // An empty map, never null, signals that no cached response was found or that cacheKey was
        // missing or not a string.
        return new WritableNativeMap();
    }

    @Override
    public boolean isSameRequestOnRoad(ReadableMap param) {
        String cacheKey = null;
        if (param.hasKey("cacheKey")) {
            ReadableType type = param.getType("cacheKey");
            if (type == ReadableType.String) {
                cacheKey = param.getString("cacheKey");
                // A CRNNetworkHook set in CRNConfig takes precedence over CTHTTPClient's own
                // in-flight check. A missing or non-string cacheKey returns false.
                if (CRNConfig.getContextConfig().getCRNNetworkHook() != null) {
                    return CRNConfig.getContextConfig().getCRNNetworkHook().isSameRequestOnRoad(cacheKey);
                } else {
                    return CTHTTPClient.getInstance().isOnRoad(cacheKey);
                }
            }
        }
        return false;
    }

    @Override
    public WritableMap getRequestHeader() {
        // Builds the header values from AppInfoConfig on every call; auth and sauth both carry the
        // user auth value.
        WritableMap header = new WritableNativeMap();
        header.putString("syscode", AppInfoConfig.getSystemCode());
        header.putString("lang", AppInfoConfig.getAppLanguage());
        header.putString("auth", AppInfoConfig.getUserAuth());
        header.putString("cid", AppInfoConfig.getClientId());
        header.putString("ctok", "");
        header.putString("cver", AppInfoConfig.getAppInnerVersionCode());
        header.putString("sid", AppInfoConfig.getSourceId());
        header.putString("sauth", AppInfoConfig.getUserAuth());
        header.putString("appid", AppInfoConfig.getAppId());
        return header;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void getPBCacheResponse(ReadableMap param, final Promise promise) {
        promise.reject(new IllegalStateException("parameters is invalid"));
    }

    @Override
    public void sendPBRequest(String param, ReadableMap param1, ReadableMap param2, final Promise promise) {
        if (promise != null) {
            promise.reject(new IllegalStateException("Call the sendPBRequest method error."));
        }
    }

    @ReactMethod
    public void sendPBRequest(final String url, final ReadableMap params, final ByteBuffer data, final Promise promise) {
        promise.reject("-1", "android crn pbRequest inner error");
    }

    public static void setCRNhttpInterceptor(CRNHTTPInterceptor crnhttpInterceptor) {
    }

    @ProguardKeep
    public static class RNHttpParams {
        /**
         * Not public: fetch assigns it after parsing the body, and it stays null when JS sent the
         * body as a string.
         */
        Map<String, Object> bodyData;
        public String body;
        public Map<String, String> headers;
        public String method = "POST";
        public int timeout;
        public boolean disableSOTPProxy;
        public String from;
        public String sequenceId;
        public boolean isSOA2 = true;
        public boolean needRetry;
        public boolean useSOTP = false;
        public List<Map<String, String>> extension;
        public boolean enableEncrypt = false;
        public CacheConfig cachePolicy;
        public SendStrategy sendStrategy;
        public Map<String, String> extLogInfo;
        public boolean sendImmediately = false;
        public boolean isPCIRequest = false;
        public boolean isPreload;
    }

    @ProguardKeep
    public static class SendStrategy {
        public boolean sendImmediately = false;
    }

    @ProguardKeep
    public static class CacheConfig {
        /**
         * The two disk values select memory-plus-disk caching in fetch; CACHE_MEM and any
         * unrecognised value mean memory only.
         */
        public static final String CACHE_MEM = "MEM";
        public static final String CACHE_MEM_DISK = "MEM_DISK";
        public static final String CACHE_MEM_DISK_AND = "MEM_AND_DISK";
        /**
         * This default is in seconds and is multiplied by 1000 when used in fetch.
         */
        public long cacheExpireTime = 30l;
        public boolean enableCache = true;
        public String cacheLocation = CACHE_MEM;
        public boolean disableReadCache = false;
        /**
         * Copied to the request's cache config only when non-null.
         */
        public String cacheKey;
        public boolean removeCacheWhenUsedOnce;
    }

    /**
     * Lets a CRNConfig-provided hook decide isSameRequestOnRoad instead of CTHTTPClient.
     */
    public interface CRNNetworkHook {
        boolean isSameRequestOnRoad(String cacheKey);
    }

    public interface CRNHTTPInterceptor {
        String onInterceptUrl(String requestUrl);
    }
}
