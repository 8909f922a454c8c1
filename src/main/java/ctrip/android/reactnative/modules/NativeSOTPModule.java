/*
 * Bridges JS network calls to the SOTP client. send turns the JS request map into a
 * BusinessRequestEntity, applies flags, cache policy, protobuf classes, GraphQL and header
 * cookies, and then dispatches it through sendCRNSOTPWithReqArray. The response callback resolves
 * or rejects the JS promise with a JSON summary of the result. requestHistory links each JS
 * sequenceId to the request token so that cancel can mark that request's thread as cancelled. The
 * entry is written before dispatch and removed by cancel or by the callback. removeCache and
 * getCacheResponse work directly on the client's cache by key.
 */
package ctrip.android.reactnative.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.fbreact.specs.NativeSOTPSpec;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.utils.CRNContainerUtil;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.comm.CookieManager;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.CommEncodingType;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = NativeSOTPModule.NAME)
@ProguardKeep
public class NativeSOTPModule extends NativeSOTPSpec {
    public static final String NAME = "SOTP";
    /**
     * Maps JS sequenceId to the request token. Writes happen inside synchronized blocks on this
     * module; entries are added in send and removed in cancel or on response.
     */
    private Map<String, String> requestHistory = new HashMap<>();

    public NativeSOTPModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @ReactMethod
    public void cancel(String sequenceId, final Callback aCallback, final Promise promise) {
        // A blank id is replaced by a placeholder so that the result map always carries a
        // sequenceId. The placeholder falls into the "not exist" branch unless a request was sent
        // under that same id.
        if (StringUtil.isBlank(sequenceId)) {
            sequenceId = "error_empty_sequenceId";
        }
        WritableMap resultMap = Arguments.createMap();
        resultMap.putString("sequenceId", sequenceId);
        //请求已发出
        if (requestHistory.containsKey(sequenceId)) {
            // Cancellation goes through the token's thread state. The history entry is removed
            // afterwards, so a second cancel for the same id reports "sequenceId not exist".
            ThreadStateManager.setThreadState(requestHistory.get(sequenceId), ThreadStateEnum.cancel);
            synchronized (this) {
                requestHistory.remove(sequenceId);
            }
            resultMap.putString("result", "success");
        } else {
            resultMap.putString("result", "sequenceId not exist");
            resultMap.putString("errorCode", "-1");
        }
        // The promise is always resolved, never rejected. Callers tell success from failure by the
        // "result" field and the "-1" errorCode.
        promise.resolve(resultMap);
    }

    @Override
    @ReactMethod
    public void send(final ReadableMap requestParam, final Promise promise) {
        // Taken before any parsing, and reported later as checkRequestTime.
        final long javaRequestTime = System.currentTimeMillis();
        final BusinessRequestEntity businessRequestEntity = ReactNativeJson.convertToPOJO(requestParam,
                BusinessRequestEntity.class);
        if (LogUtil.xlgEnabled()) {
            LogUtil.e("ReactNative", "InvokeSOTPRequest:" + JSON.toJSONString(businessRequestEntity));
        }
        // A null entity means the JS map could not be converted. The attempt is traced with the
        // raw request and rejected with code "-1" before anything is sent.
        if (businessRequestEntity == null) {
            Map<String, Object> traceParams = new HashMap<String, Object>();
            traceParams.put("errMsg", "businessRequestEntity is null");
            traceParams.put("request", (requestParam == null ? "EMPTY" : requestParam.toString()));
            UBTLogUtil.logDevTrace("o_crn_sotp_send_error", traceParams);
            promise.reject("-1", "BusinessRequestEntity parse error!");
            return;
        }

        // Missing flags get fixed defaults: short connection false, UTF-8 encoding true, market
        // tracking false, extension support false.
        if (requestParam.hasKey("isShortConn")) {
            businessRequestEntity.setShortConn(requestParam.getBoolean("isShortConn"));
        } else {
            businessRequestEntity.setShortConn(false);
        }

        if (requestParam.hasKey("isUTF8Encoded")) {
            businessRequestEntity.setUTF8Encoded(requestParam.getBoolean("isUTF8Encoded"));
        } else {
            businessRequestEntity.setUTF8Encoded(true);
        }

        if (requestParam.hasKey("isMarketTrack")) {
            businessRequestEntity.setMarketTrack(requestParam.getBoolean("isMarketTrack"));
        } else {
            businessRequestEntity.setMarketTrack(false);
        }

        if (requestParam.hasKey("isSupportExtention")) {
            businessRequestEntity.setSupportExtention(requestParam.getBoolean("isSupportExtention"));
        } else {
            businessRequestEntity.setSupportExtention(false);
        }

        if (requestParam.hasKey("timeout")) {
            int timeout = requestParam.getInt("timeout");
            // The timeout arrives in seconds. Values outside 0 to 60 fall back to 15. For example,
            // 90 becomes 15 and is stored as 15000 ms, while 30 is stored as 30000 ms. Without the
            // key, the entity's timeout is not touched.
            timeout = (timeout < 0 || timeout > 60) ? 15 : timeout;
            businessRequestEntity.setTimeoutInterval(timeout * 1000);
        }
        if (requestParam.hasKey("cachePolicy")) {
            ReadableMap cacheConfigMap = requestParam.getMap("cachePolicy");
            // Only keys present in cachePolicy override the CacheConfig defaults.
            CacheConfig cacheConfig = new CacheConfig();
            if (cacheConfigMap.hasKey("enableCache")) {
                cacheConfig.enableCache = cacheConfigMap.getBoolean("enableCache");
            }
            if (cacheConfigMap.hasKey("cacheExpireTime")) {
                // The expiry arrives in seconds, possibly fractional, and is stored in
                // milliseconds. For example, 1.5 becomes 1500.
                cacheConfig.cacheExpireTime = (long) (cacheConfigMap.getDouble("cacheExpireTime") * 1000);
            }
            if (cacheConfigMap.hasKey("removeCacheWhenUsedOnce")) {
                cacheConfig.removeCacheWhenUsedOnce = cacheConfigMap.getBoolean("removeCacheWhenUsedOnce");
            }
            if (cacheConfigMap.hasKey("cacheKey")) {
                cacheConfig.cacheKey = cacheConfigMap.getString("cacheKey");
            } else {
                // Without an explicit cacheKey, the request's JSON body becomes the key, so
                // requests with identical bodies share one cache entry. If there is no request
                // bean, the key stays unset.
                if (businessRequestEntity.getRequestBean() != null) {
                    cacheConfig.cacheKey = businessRequestEntity.getRequestBean().getJsonBody();
                }
            }
            if (cacheConfigMap.hasKey("cacheLocation")) {
                // The comparison ignores case. "MEM_DISK" selects CacheLocation.MEM, and any other
                // string selects MEM_AND_DISK.
                cacheConfig.cacheLocation = StringUtil.equalsIgnoreCase(cacheConfigMap.getString("cacheLocation"),
                        "MEM_DISK")
                        ? CacheConfig.CacheLocation.MEM : CacheConfig.CacheLocation.MEM_AND_DISK;
            }
            businessRequestEntity.setCacheConfig(cacheConfig);
        }

        // JSON format defaults to true when JS omits isJsonFormat.
        boolean isJsonFormat = true;
        if (requestParam.hasKey("isJsonFormat")) {
            isJsonFormat = requestParam.getBoolean("isJsonFormat");
            businessRequestEntity.setJsonFormat(isJsonFormat);
        }
        businessRequestEntity.setJsonFormat(isJsonFormat);

        // Protobuf mode is on only when JS passes isProtocolBuffer as true.
        businessRequestEntity.setProtocolBuffer(requestParam.hasKey("isProtocolBuffer") ? requestParam.getBoolean(
                "isProtocolBuffer") : false);


        // 解析Android端指定的请求/返回PB类
        Class<?> requestPBClass = null;
        // The request class is loaded by name, and the request bean is rebuilt from
        // requestBean.body as an instance of it. Any failure (unknown class, missing requestBean
        // or body, a failed conversion or cast) rejects and returns. This happens before the
        // sequenceId is recorded, so nothing needs cleaning up.
        if (requestParam.hasKey("requestClassForAndroid")) {
            String requestClassForAndroidStr = requestParam.getString("requestClassForAndroid");
            try {
                requestPBClass = Class.forName(requestClassForAndroidStr);
                ReadableMap requestJson = requestParam.getMap("requestBean").getMap("body");
                //重新解析一次
                CtripBusinessBean businessBean = parsePBBusinessBean(requestPBClass,
                        businessRequestEntity.getRequestBean(), requestJson);
                businessRequestEntity.setRequestBean(businessBean);
            } catch (Exception e) {
                LogUtil.e("error when parse requestPBClass", e);
                if (promise != null) {
                    promise.reject("-1", "parse requestPBClass error!");
                }
                return;
            }
        }
        Class<?> responsePBClass = null;
        // The response class is only loaded here and is used below to pick the encoding. An
        // unknown name rejects and aborts the send.
        if (requestParam.hasKey("responseClassForAndroid")) {
            String resposneClassForAndroidStr = requestParam.getString("responseClassForAndroid");
            try {
                responsePBClass = Class.forName(resposneClassForAndroidStr);
            } catch (ClassNotFoundException e) {
                LogUtil.e("error when parse responsePBClass", e);
                if (promise != null) {
                    promise.reject("-1", "JSON responsePBClass error!");
                }
                return;
            }

        }
        // 根据是否指定requestClass或者responseClass设置编码类型
        if (requestPBClass != null && responsePBClass != null) {
            //请求和返回PB
            businessRequestEntity.setCommEncodingType(CommEncodingType.PB);
            // When both classes are given, the request and response are both PB, and the response
            // class is registered for decoding. With only a request class the type is PBJson; with
            // only a response class it is JsonPB; with neither it is Json.
            businessRequestEntity.setResponseClass(responsePBClass);
        } else if (requestPBClass != null && responsePBClass == null) {
            //请求PB，返回JSON
            businessRequestEntity.setCommEncodingType(CommEncodingType.PBJson);
        } else if (requestPBClass == null && responsePBClass != null) {
            //请求JSON,返回PB
            businessRequestEntity.setResponseClass(responsePBClass);
            businessRequestEntity.setCommEncodingType(CommEncodingType.JsonPB);
        } else {
            businessRequestEntity.setCommEncodingType(CommEncodingType.Json);
        }

        // graphql
        if (requestParam.hasKey("isGraphQL") && requestParam.getBoolean("isGraphQL")) {
            // GraphQL overrides whatever encoding was chosen above. The body is replaced by its
            // "graphQL" string field, or by "" when that field is absent. If the body is not valid
            // JSON, the stack trace is printed and the body is left unchanged.
            businessRequestEntity.setCommEncodingType(CommEncodingType.GraphQL);
            // 取body中的graphQL字段作为新的body
            String body = businessRequestEntity.getRequestBean().getJsonBody();
            try {
                JSONObject bodyJson = new JSONObject(body);
                String requestBody = bodyJson.optString("graphQL", "");
                businessRequestEntity.getRequestBean().setJsonBody(requestBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if (requestParam.hasKey("callbackDirectly")) {
                requestParam.getBoolean("callbackDirectly");
            }
        } catch (Throwable throwable) {
        }

        final String sequenceId;
        // The token is recorded before dispatch so that a cancel arriving while the request is in
        // flight can find it. A blank id is not recorded, but it is still echoed back in the
        // response.
        if (requestParam.hasKey("sequenceID")) {
            sequenceId = requestParam.getString("sequenceID");
            if (!StringUtil.isBlank(sequenceId)) {
                synchronized (NativeSOTPModule.this) {
                    //记录requestToken和sequenceId的对应关系，用于cancel
                    requestHistory.put(sequenceId, businessRequestEntity.getToken());
                }
            }
        } else {
            sequenceId = null;
        }
        final boolean isResponseDataBySequenceID;
        if (requestParam.hasKey("isResponseDataBySequenceID")) {
            // When true, the response body is handed over through a JS global variable named by
            // the sequenceId instead of inline.
            isResponseDataBySequenceID = requestParam.getBoolean("isResponseDataBySequenceID");
        } else {
            isResponseDataBySequenceID = false;
        }

        // 写cookie
        if (requestParam.hasKey("header") && requestParam.getType("header") == ReadableType.Map) {
            ReadableMap reactMap = requestParam.getMap("header");
            if (reactMap != null) {
                Map<String, Object> readableMap = reactMap.toHashMap();
                if (readableMap != null) {
                    for (Map.Entry<String, Object> entry : readableMap.entrySet()) {
                        String k = entry.getKey();
                        Object v = entry.getValue();
                        if (v != null && !TextUtils.isEmpty(k) && businessRequestEntity.getRequestBean() != null) {
                            String serviceCode = businessRequestEntity.getRequestBean().getRealServiceCode();
                            CookieManager.getInstance().setCookieForServiceCodeList(k, v.toString(),
                                    Arrays.asList(serviceCode));
                        }
                    }
                }
            }
        }
        businessRequestEntity.callbackToMainThread = false;
        // Taken after all parsing, so timeInterval measures only the dispatch-to-response time,
        // while checkRequestTime covers the whole call.
        final long startTs = System.currentTimeMillis();
        sendCRNSOTPWithReqArray(new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                if (LogUtil.xlgEnabled()) {
                    // Debug logging is wrapped in a try so that a null response entity or request
                    // bean on the error path cannot stop the promise from being settled.
                    try {
                        String serviceCode = businessRequestEntity.getRequestBean().getRealServiceCode();
                        StringBuilder sb = new StringBuilder();
                        sb.append("InvokeSOTPCallback").append(" serviceCode:").append(serviceCode);
                        sb.append(", success:").append(error == null);
                        sb.append(", fromCache:").append(businessResponseEntity.isFromCache());
                        sb.append(", fromOnRoad:").append(businessResponseEntity.isFromRoad());
                        sb.append(", fromCacheDisk:").append(businessResponseEntity.isCacheFromDisk());
                        LogUtil.e("ReactNative", sb.toString());
                    } catch (Exception e) {

                    }

                }
                // On failure, the history entry is dropped and the promise is rejected. The code
                // is the error code as a string, and the message is JSON with errorMsg,
                // errorCodeFromServer and failType.
                if (error != null) {
                    //从请求历史记录中删除
                    if (sequenceId != null && requestHistory.containsKey(sequenceId)) {
                        synchronized (NativeSOTPModule.this) {
                            requestHistory.remove(sequenceId);
                        }
                    }
                    int errCode = error.errorCode;
                    com.alibaba.fastjson.JSONObject errorJson = new com.alibaba.fastjson.JSONObject();
                    errorJson.put("errorMsg", error.errorInfo);
                    errorJson.put("errorCodeFromServer", error.errorCodeFromServer);
                    errorJson.put("failType", error.failDetail);
                    promise.reject(errCode + "", errorJson.toJSONString());
                } else {
                    //从请求历史记录中删除
                    if (!StringUtil.isBlank(sequenceId)) {
                        //判断 sequenceId 是否存在
                        if (requestHistory.containsKey(sequenceId)) {
                            synchronized (NativeSOTPModule.this) {
                                requestHistory.remove(sequenceId);
                            }
                        }
                    }
                    // 返回响应
                    CtripBusinessBean businessBean = businessResponseEntity.getResponseBean();
                    // On success, the body is the bean's JSON body. When a response class was set,
                    // the whole decoded bean is serialized with fastjson instead.
                    String serviceCode = businessBean.getRealServiceCode();
                    String body = businessBean.getJsonBody();
                    // 是否是PB
                    if (businessRequestEntity.getResponseClass() != null) {
                        body = JSON.toJSONString(businessBean);
                    }
                    try {
                        JSONObject responseJson = new JSONObject();
                        responseJson.put("servicecode", serviceCode);
                        responseJson.put("isResponseDataBySequenceID", isResponseDataBySequenceID);
                        // Elapsed milliseconds since startTs, narrowed to int.
                        final int timeIntervalInt = (int) (System.currentTimeMillis() - startTs);
                        responseJson.put("timeInterval", timeIntervalInt);
                        responseJson.put("sequenceId", sequenceId);
                        responseJson.put("isFromCache", businessResponseEntity.isFromCache());
                        responseJson.put("isFromOnRoad", businessResponseEntity.isFromRoad());
                        // The cached time is divided by 1000 as a float. For example, 2500 becomes
                        // 2.5.
                        responseJson.put("cachedTime", (float) businessResponseEntity.getCachedTime() / 1000);
                        responseJson.put("saveCacheTimestamp", businessResponseEntity.getSaveCacheTimestamp());
                        if (businessRequestEntity.getRequestBean() != null) {
                            LogUtil.e(businessRequestEntity.getRequestBean().getRealServiceCode() + ","
                                    + businessRequestEntity.getToken()
                                    + ", road:" + businessResponseEntity.isFromRoad()
                                    + ", cache:" + businessResponseEntity.isFromCache()
                                    + ", cost:" + timeIntervalInt);
                        }

                        //写入jsGlobalVariable[sequenceID]
                        if (isResponseDataBySequenceID) {
                            // In this mode the body field carries only the sequenceId. The real
                            // body is stored as a global variable on the React instance of the
                            // current activity, falling back to CRNConfig's activity, and only
                            // when an instance manager is found.
                            responseJson.put("body", sequenceId);
                            Activity activity = getCurrentActivity();
                            if (activity == null) {
                                activity = CRNConfig.getContextConfig().getCurrentActivity();
                            }
                            ReactInstanceManager reactInstanceManager = CRNContainerUtil.getReactInstanceManager(activity);
                            if (reactInstanceManager != null) {
                                reactInstanceManager.setCRNGlobalVariable(sequenceId, body, true);
                            }
                        } else {
                            responseJson.put("body", body);
                        }
                        responseJson.put("checkRequestTime", String.valueOf(javaRequestTime));
                        responseJson.put("checkResponseTime", String.valueOf(System.currentTimeMillis()));
                        responseJson.put("networkTimeCost", businessResponseEntity.getNetworkTimeCost());
                        // This is the character count of the body string (String.length), not its
                        // byte size.
                        responseJson.put("resBodySize", body.length());
                        // A JSONException from any put above or from this conversion rejects the
                        // promise with code "-1" and no partial result.
                        WritableNativeMap writableNativeMap = ReactNativeJson.convertJsonToMap(responseJson);
                        promise.resolve(writableNativeMap);
                    } catch (JSONException e) {
                        promise.reject("-1", "JSON parse error!");
                    }
                }

            }
        }, businessRequestEntity);
    }

    @Override
    @ReactMethod
    public void removeCache(ReadableMap readableMap) {
        // The call does nothing unless cacheKey is present and is a string.
        if (readableMap.hasKey("cacheKey") && readableMap.getType("cacheKey") == ReadableType.String) {
            String cacheKey = readableMap.getString("cacheKey");
            SOTPClient.getInstance().removeCache(cacheKey);
        }
    }

    @Override
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getCacheResponse(ReadableMap readableMap) {
        if (LogUtil.xlgEnabled()) {
            LogUtil.e("ReactNative", "InvokeCacheResponse:" + JSON.toJSONString(readableMap));
        }
        WritableMap writableMap = Arguments.createMap();
        if (readableMap.hasKey("cacheKey") && readableMap.getType("cacheKey") == ReadableType.String) {
            String cacheKey = readableMap.getString("cacheKey");
            BusinessResponseEntity responseEntity = SOTPClient.getInstance().getCacheFromKey(cacheKey);
            if (responseEntity != null) {
                CtripBusinessBean businessBean = responseEntity.getResponseBean();
                String serviceCode = businessBean.getRealServiceCode();
                String body = businessBean.getJsonBody();
                writableMap.putString("servicecode", serviceCode);
                writableMap.putBoolean("isFromCache", responseEntity.isFromCache());
                writableMap.putDouble("cachedTime", (float) responseEntity.getCachedTime() / 1000);
                writableMap.putDouble("saveCacheTimestamp", responseEntity.getSaveCacheTimestamp());
                writableMap.putString("body", body);
            }
        }
        return writableMap;
    }

    private CtripBusinessBean parsePBBusinessBean(Class<?> responsePBClass, CtripBusinessBean businessBean,
            ReadableMap json) {
        // A missing body leaves the original bean in place. Otherwise the JSON is converted into
        // the given class, and a class that is not a CtripBusinessBean throws ClassCastException
        // to the caller's catch. The key, cached size, service code and charset are then copied
        // over from the original bean.
        if (json == null) {
            return businessBean;
        }
        //get request protobuffer object
        CtripBusinessBean pbBean = (CtripBusinessBean) ReactNativeJson.convertToPOJO(json, responsePBClass);
        // 从原请求bean复制PB相关字段
        pbBean.pk = businessBean.pk;
        pbBean.cachedSerializedSize = businessBean.cachedSerializedSize;
        pbBean.setRealServiceCode(businessBean.getRealServiceCode());
        pbBean.setCharsetName(businessBean.getCharsetName());

        return pbBean;
    }

    private String sendCRNSOTPWithReqArray(final SOTPClient.SOTPCallback callback,
            BusinessRequestEntity request) {
        // Callbacks are requested off the main thread, and this flag is also cleared in send. The
        // wrapper forwards the response only when a callback was given; send ignores the returned
        // value.
        request.setCallbackToMainThread(false);
        // 发送SOTP
        return SOTPClient.getInstance().sendSOTPRequest(request, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity businessResponseEntity,
                    SOTPClient.SOTPError error) {
                if (callback != null) {
                    callback.onResponse(businessResponseEntity, error);
                }
            }
        });
    }

    @Override
    public String getName() {
        // Must stay equal to the @ReactModule name so that JS resolves this module.
        return NAME;
    }

}
