/*
 * Turns image pipeline request callbacks into UBT download metrics. onRequestStart records the
 * source URL, an isFromRN flag and any caller-supplied UBT fields. A producer that finishes with
 * fetch data, or a failing producer or request, turns those records plus the producer's extra map
 * into one report through sendUBTLog. That report goes to UBT and, when enabled, to the
 * malfunction collector and tool tracing. Success and cancellation only drop the records, and
 * every callback is synchronized because they all read and remove entries in the same two maps.
 */
package ctrip.business.imageloader.listener;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import ctrip.android.httpv2.nqe.NqeManger;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.imageloader.util.AVifSupportUtils;
import ctrip.business.imageloader.util.ImageLoaderDemotionUtil;
import ctrip.business.imageloader.util.ImageLoaderUrlTransUtil;
import ctrip.business.malfunctioncenter.CTMalfunctionCenter;
import ctrip.flipper.business.FlipperBusinessUtil;
import ctrip.flipper.business.b_2;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 图片下载监听器
 */
public class CtripImageRequestListener implements RequestListener {
    private static final String TAG = "CtripImageRequestListener-DOWNLOAD";
    private static final String NETWORK_LIB = "networkLib";
    private static final String NET_JSON = "net_json";

    /**
     * Keys looked up in the producer extra map and copied under the same name into the report;
     * back-to-source is the exception, since it is computed and never read.
     */
    private static final String IMG_VER = "img-ver";
    private static final String IMG_PROC_ID = "img-proc-id";
    private static final String IMG_TRACE = "img-trace";
    private static final String IMG_REQ_ID = "img-req-id";
    private static final String FETCH_ERROR_CODE = "errorCode";

    private static final String IMG_BACK_TO_SOURCE = "back-to-source";
    private static final String IMG_C_VIA = "c-via";
    private static final String IMG_C_REQUEST_ID = "unique-request-id";
    private static final String IMG_X_CDN_POP = "x-cdn-pop";
    private static final String IMG_X_CDN_CACHE = "x-cdn-cache";
    private static final String IMG_NETWORK_TOTAL_TIME = "network_total_time";

    /**
     * Holds two kinds of entries: requestId to source URL, and source URL to "true" or "false" for
     * isFromRN. Reports find the URL by id, then remove the URL entry to fill isFromRN.
     */
    private final Map<String, String> mRequestMap = new HashMap<>();
    /**
     * Per-request extra UBT fields, kept from start until a report is sent or the request ends.
     */
    private final Map<String, Map<String, String>> mUbtData = new HashMap<>();

    @Override
    public synchronized void onRequestStart(ImageRequest request, Object callerContext, String requestId,
                                            boolean isPrefetch) {
        // Requests without a source URI are not recorded, so later producer callbacks find no URL
        // for them and sendUBTLog drops them on its empty-URL check.
        if (request != null && request.getSourceUri() != null) {
            LogUtil.d(TAG, "onRequestStart " + request.getSourceUri().toString());
            String imageUrl = request.getSourceUri().toString();
            mRequestMap.put(requestId, imageUrl);
            // Keyed by URL rather than id, so two live requests for the same URL share one entry.
            mRequestMap.put(imageUrl, "" + request.isFromRN());
            if (request.getUbtData() != null) {
                mUbtData.put(requestId, request.getUbtData());
            }
            // Tracing only covers http and https URLs, each with a fixed image content type
            // header.
            if (FlipperBusinessUtil.isTripToolsEnable() && httpUrl(imageUrl)) {
                Map<String, String> requestHeader = new HashMap<>();
                requestHeader.put("contentType", "image/*");
                //接口埋点
                b_2.a(requestId,"HTTP",imageUrl,System.currentTimeMillis(),requestHeader,null,imageUrl,null);
            }
        }
    }

    @Override
    public synchronized void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        releaseRequest(requestId);
    }

    /**
     * The id entry must go first because its value is the key of the isFromRN entry.
     */
    private void releaseRequest(String requestId) {
        String imageUrl = mRequestMap.remove(requestId);
        if (imageUrl != null) {
            mRequestMap.remove(imageUrl);
        }
        mUbtData.remove(requestId);
    }

    @Override
    public synchronized void onRequestFailure(ImageRequest request, String requestId, Throwable throwable,
                                              boolean isPrefetch) {
        String imageUrl = "";
        if (request != null && request.getSourceUri() != null) {
            imageUrl = request.getSourceUri().toString();
        }
        String errorMsg = "";
        // The cause's message is preferred; the throwable's own message is used when the cause is
        // absent or its message is empty.
        if (throwable != null && throwable.getCause() != null) {
            errorMsg = throwable.getCause().getMessage();
        }
        if (StringUtil.emptyOrNull(errorMsg) && throwable != null) {
            errorMsg = throwable.getMessage();
        }
        // Only the id entry is removed here; the URL entry is removed while building the
        // sendUBTLog arguments, and its value becomes isFromRN.
        mRequestMap.remove(requestId);
        Map<String, String> ubtData = mUbtData.remove(requestId);
        // Falls back to the request's own UBT fields when start never stored them, for example
        // because the source URI was null then.
        if (ubtData == null && request != null) {
            ubtData = request.getUbtData();
        }
        // 从错误消息中提取错误码
        String errorCode = pickErrorCodeFromErrorMsg(errorMsg);
        // innerErrorFrom marks reports built here apart from the producer-failure path, which
        // passes fetch data instead.
        Map<String, String> extralMap = new HashMap<>();
        extralMap.put("innerErrorFrom", "onRequestFailure");
        if (!TextUtils.isEmpty(errorCode)) {
            extralMap.put(FETCH_ERROR_CODE, errorCode);
        }
        // Size is empty and time is 0 because no fetch data exists here; non-http URLs are dropped
        // inside sendUBTLog.
        sendUBTLog(imageUrl, "", 0L, false, errorMsg, ubtData,
                mRequestMap.remove(imageUrl), extralMap, true, requestId);
        // The demotion utility sees every failure, including URLs that sendUBTLog skipped.
        ImageLoaderDemotionUtil.whenLoadFailUrl(throwable, imageUrl);
    }

    @Override
    public synchronized void onRequestCancellation(String requestId) {
        releaseRequest(requestId);
    }

    @Override
    public synchronized void onProducerStart(String requestId, String producerName) {
    }

    @Override
    public synchronized void onProducerEvent(String requestId, String producerName, String eventName) {
    }

    @Override
    public synchronized void onProducerFinishWithSuccess(String requestId, String producerName,
                                                         Map<String, String> extraMap) {
        // Only a producer whose extra map carries fetch_time is reported as a download; every
        // other successful producer is traced with isFromCache 1.
        if (extraMap != null && extraMap.containsKey("fetch_time")) {
            try {
                String imageUrl = mRequestMap.remove(requestId);
                //不是本地缓存时才发送log
                Map<String, String> fetchUBTData = formatFetchUBTData(extraMap);
                // A missing or non-numeric total_time throws here and the catch skips the report,
                // after the id entry has already been removed.
                sendUBTLog(imageUrl, extraMap.get("image_size"), Long.valueOf(extraMap.get("total_time")),
                        true, "", mUbtData.remove(requestId), mRequestMap.remove(imageUrl),
                        fetchUBTData, true, requestId);
            } catch (Exception e) {
                //Do nothing
            }
        } else {
            String imageUrl = mRequestMap.get(requestId);
            if (FlipperBusinessUtil.isTripToolsEnable() && httpUrl(imageUrl)) {
                Map<String, String> requestHeader = new HashMap<>();
                requestHeader.put("contentType", "image/*");
                // Copied so the pipeline's own extra map is not changed by the isFromCache flag.
                Map newMap = extraMap != null ? new HashMap<>(extraMap) : new HashMap<>();
                newMap.put("isFromCache","1");
                //接口结束埋点
                b_2.a(requestId,"HTTP",imageUrl,System.currentTimeMillis(),200,newMap,requestHeader,null,null);
            }
        }
        if (extraMap != null) {
            LogUtil.d(TAG, "onProducerFinishWithSuccess " + extraMap.toString());
        }
    }

    /**
     * Reports only http or https URLs with isNetwork true. Fields merge in order: base fields,
     * then ubtData, then fetch data, then isCutting, so a later source overwrites an earlier key
     * of the same name.
     */
    private void sendUBTLog(String url, String size, long useTime, boolean isSuccess, String errorMsg, Map<String, String> ubtData, String request,
                            Map<String, String> fetchUBTData, boolean isNetwork, String requestId) {
        if (StringUtil.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://")) || !isNetwork) {
            return;
        }
        Map ubtMap = new HashMap<>();
        ubtMap.put("imageLoader", "FrescoImageLoader");
        if (url != null && url.contains("_.webp")) {
            ubtMap.put("type", "w");
        } else {
            ubtMap.put("type", "c");
        }
        ubtMap.put("url", url);
        // A null size, such as a missing image_size, becomes the text "null".
        ubtMap.put("size", size + "");
        ubtMap.put("success", isSuccess ? "1" : "0");
        if (!isSuccess) {
            ubtMap.put("errorMessage", errorMsg);
        }
        ubtMap.put("isNetwork", "1");
        // May be null when no isFromRN entry was recorded for this URL.
        ubtMap.put("isFromRN", request);
        ubtMap.put("host", getUrlHost(url));
        ubtMap.put("suffix", ImageLoaderUrlTransUtil.getSuffixFromUrl(url));
        ubtMap.put("configAbCode", AVifSupportUtils.getConfigAbCode());

        // 增加NQE请求质量信息
        if (NqeManger.getInstance().isReady()) {
            // Network quality is added only once the NQE manager reports it is ready.
            ubtMap.put("qualityType", NqeManger.getInstance().getLastQuality());
        }
        if (ubtData != null && !ubtData.isEmpty()) {
            Set<String> keys = ubtData.keySet();
            for (String key : keys) {
                ubtMap.put(key, ubtData.get(key));
            }
        }
        if (fetchUBTData != null && !fetchUBTData.isEmpty()) {
            ubtMap.putAll(fetchUBTData);
        }
        ubtMap.put("isCutting", isCuttingImg(url) ? "1" : "0");

        LogUtil.d(TAG, ubtMap.toString());
        // Milliseconds to seconds, so 1500 becomes 1.5; this is fixed before the reassignment
        // below and does not change with it.
        Double useTimeInS = useTime / 1000.0D;
        if (!isSuccess) {//首先计算总行时间再判断
            // Reads totalTime from the merged map, which can come from ubtData or net_json keys;
            // it is 0 when absent or unparsable.
            useTime = getTotallyTimeForImgFail(ubtMap);

            if (CTMalfunctionCenter.INSTANCE.isEnable()) {
                Map<String, String> tags = new HashMap<>();
                tags.put("subtype", "download");
                CTMalfunctionCenter.INSTANCE.collect("o_pic_download", useTimeInS, "ImageError", tags, ubtMap);
            }
        }
        // With the o_pic_exception switch off, only the main metric is sent. With it on, the main
        // metric is always sent, and the abnormal one is added for failures, times of 1000 ms or
        // more, or images over 400 KB.
        if (!openPicDownloadFailLog()) {
            UBTLogUtil.logMetric("o_pic_download", useTimeInS, ubtMap);
        } else {
            //请求失败、耗时不低于一秒或图片过大时上报异常
            if (!isSuccess || useTime >= 1000 || imageOverSize(size)) {
                UBTLogUtil.logMetric("o_pic_download_abnormal", useTimeInS, ubtMap);
            }

            UBTLogUtil.logMetric("o_pic_download", useTimeInS, ubtMap);
        }

        //网络埋点
        if (FlipperBusinessUtil.isTripToolsEnable() && httpUrl(url)) {
            Map<String, String> requestHeader = new HashMap<>();
            requestHeader.put("contentType", "image/*");
            Map newMap=new HashMap<>(ubtMap);
            newMap.put("isFromCache","0");
            //接口结束埋点
            b_2.a(requestId, "HTTP",url,System.currentTimeMillis(),isSuccess ? 200 : -120, newMap,requestHeader, null, null);
        }
    }

    private boolean httpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public synchronized void onProducerFinishWithFailure(String requestId, String producerName, Throwable throwable,
                                                         Map<String, String> extraMap) {
        // With an extra map, any failing producer produces a failure report; without one, only a
        // tool trace with status 200 and isFromCache 1 is sent.
        if (extraMap != null) {
            try {
                String imageUrl = mRequestMap.remove(requestId);
                Map<String, String> fetchUBTData = formatFetchUBTData(extraMap);
                String errorMsg = "";
                if (throwable != null && throwable.getCause() != null) {
                    errorMsg = throwable.getCause().getMessage();
                }
                if (StringUtil.emptyOrNull(errorMsg) && throwable != null) {
                    errorMsg = throwable.getMessage();
                }
                // Size is empty and time is 0; any totalTime key in the merged fields is what the
                // failure path in sendUBTLog reads.
                sendUBTLog(imageUrl, "", 0L, false, errorMsg, mUbtData.remove(requestId),
                        mRequestMap.remove(imageUrl), fetchUBTData, true, requestId);
            } catch (Exception e) {
                //DO NOTHING
            }
            LogUtil.d(TAG, "onProducerFinishWithFailure " + extraMap.toString());
        } else {
            String imageUrl = mRequestMap.get(requestId);
            if (FlipperBusinessUtil.isTripToolsEnable() && httpUrl(imageUrl)) {
                Map<String, String> requestHeader = new HashMap<>();
                requestHeader.put("contentType", "image/*");
                Map newMap=new HashMap<>();
                newMap.put("isFromCache","1");
                //接口结束埋点
                b_2.a(requestId,"HTTP",imageUrl,System.currentTimeMillis(),200,newMap,requestHeader,null,null);
            }
            LogUtil.d(TAG, "onProducerFinishWithFailure map is null." + requestId + ";" + producerName);
        }
    }

    @Override
    public synchronized void onProducerFinishWithCancellation(String requestId, String producerName,
                                                              Map<String, String> extraMap) {
    }

    @Override
    public synchronized void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
    }

    @Override
    public synchronized boolean requiresExtraMap(String requestId) {
        // Always true, so producers supply the extra maps that both finish callbacks depend on.
        return true;
    }

    /**
     * Returns an empty map for a null or empty extra map. Header keys are put even when absent,
     * giving null values.
     */
    private Map<String, String> formatFetchUBTData(Map<String, String> extraMap) {
        Map<String, String> fetchUBTData = new HashMap<>();
        if (extraMap == null || extraMap.isEmpty()) {
            return fetchUBTData;
        }
        if (extraMap.containsKey("network_type")) {
            fetchUBTData.put(NETWORK_LIB, extraMap.get("network_type"));
        }

        // protocol is copied only when non-empty.
        if (!StringUtil.emptyOrNull(extraMap.get("protocol_type"))) {
            fetchUBTData.put("protocol", extraMap.get("protocol_type"));
        }

        String imgReqId = extraMap.get(IMG_REQ_ID);
        String procId = formatIMGHeader(extraMap.get(IMG_PROC_ID));
        fetchUBTData.put(IMG_REQ_ID, imgReqId);
        fetchUBTData.put(IMG_VER, formatIMGHeader(extraMap.get(IMG_VER)));
        fetchUBTData.put(IMG_PROC_ID, procId);
        // Example: img-req-id "abc" and img-proc-id "[abc]" give proc id "abc" after stripping, so
        // back-to-source is "1"; any mismatch or a missing req id gives "0".
        fetchUBTData.put(IMG_BACK_TO_SOURCE, imgReqId != null && imgReqId.equals(procId) ? "1" : "0");
        fetchUBTData.put(IMG_TRACE, formatIMGHeader(extraMap.get(IMG_TRACE)));

        if (extraMap.containsKey(FETCH_ERROR_CODE)) {
            fetchUBTData.put(FETCH_ERROR_CODE, extraMap.get(FETCH_ERROR_CODE));
        }
        // Each top-level net_json key is copied flat as a string and may overwrite keys set above.
        // Invalid JSON is logged and its keys are skipped.
        if (extraMap.containsKey(NET_JSON)) {
            try {
                String netJson = extraMap.get(NET_JSON);
                JSONObject jsonObject = new JSONObject(netJson);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fetchUBTData.put(key, jsonObject.optString(key));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        // These are put after the JSON keys, so they win over same-named JSON fields, even with
        // null values.
        fetchUBTData.put(IMG_C_VIA, extraMap.get(IMG_C_VIA));
        fetchUBTData.put(IMG_C_REQUEST_ID, extraMap.get(IMG_C_REQUEST_ID));
        fetchUBTData.put(IMG_X_CDN_CACHE, extraMap.get(IMG_X_CDN_CACHE));

        // Unlike its neighbours, x-cdn-pop is added only when non-empty.
        if (extraMap.containsKey(IMG_X_CDN_POP) && !TextUtils.isEmpty(extraMap.get(IMG_X_CDN_POP))) {
            fetchUBTData.put(IMG_X_CDN_POP, extraMap.get(IMG_X_CDN_POP));
        }
        fetchUBTData.put(IMG_NETWORK_TOTAL_TIME, extraMap.get(IMG_NETWORK_TOTAL_TIME));
        return fetchUBTData;
    }

    private String formatIMGHeader(String value) {
        // Strips one pair of enclosing brackets: "[a1]" becomes "a1" and "[]" becomes "". A value
        // without both brackets is returned unchanged, and null stays null.
        if (TextUtils.isEmpty(value) || !value.startsWith("[") || !value.endsWith("]")) {
            return value;
        }
        return value.substring(1, value.length() - 1);
    }

    /**
     * Gives "" for an empty URL or a parse error, and can give null when the parsed URI has no
     * host.
     */
    private String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = "";
        try {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
        } catch (Exception e) {
            //DO NOTHING
        }
        return host;
    }

    /**
     * Example: "failed, code=503, retry" yields "503". The leading space and trailing comma are
     * required, so "code=503" at the end of the message yields "".
     */
    private String pickErrorCodeFromErrorMsg(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return "";
        }
        String errorCode = "";
        try {
            String patternStr = " code=(\\d+),";
            Pattern p = Pattern.compile(patternStr);
            Matcher matcher = p.matcher(errorMsg);
            if (matcher.find()) {
                errorCode = matcher.group(1);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "pickErrorCodeFromErrorMsg exception.", e);
        }
        return errorCode;
    }

    /**
     * 是否开启图片下载异常埋点
     */
    private boolean openPicDownloadFailLog() {
        // Read from mobile config on every report; false when the category, its JSON or the
        // "enable" flag is missing.
        boolean z = false;
        CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel =
                CtripMobileConfigManager.getMobileConfigModelByCategory("o_pic_exception");
        if (ctripMobileConfigModel != null) {
            JSONObject jSONObject = ctripMobileConfigModel.configJSON();
            if (jSONObject != null) {
                z = jSONObject.optBoolean("enable", false);
            }
        }
        return z;
    }

    /**
     * Size is in bytes and the limit is strictly above 400 KB: 409600 gives 400.0 and false,
     * 409601 gives true. Empty or non-numeric sizes give false.
     */
    private boolean imageOverSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return false;
        }
        try {
            long byteSize = Long.parseLong(size);
            double kbSize = byteSize / 1024.0;
            return kbSize > 400;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //错误日志中的总耗时计算
    private long getTotallyTimeForImgFail(Map<String, Object> ubtLogData) {
        try {
            if (ubtLogData != null && !ubtLogData.isEmpty()) {
                long l = 0L;
                if (ubtLogData.containsKey("totalTime")) {
                    l = Long.parseLong(String.valueOf(ubtLogData.get("totalTime")));
                }
                return l;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0L;
    }

    //图片是否是切图
    private boolean isCuttingImg(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) return false;
        try {
            Uri uri = Uri.parse(sourceUrl);
            if (uri == null) return false;
            //判断有没有 SDK 裁剪信息 有裁剪
            String procInfo = uri.getQueryParameter("proc");
            //判断路径有没有 _
            String path = uri.getPath();
            // A non-empty path without "_" returns false without looking at proc; the proc query
            // counts only when the path is empty.
            if (!TextUtils.isEmpty(path)) {
                if (path.contains("_")) {
                    int lineIndex = path.lastIndexOf("/");
                    if (lineIndex >= 0) {
                        String name = path.substring(lineIndex + 1);
                        if (!TextUtils.isEmpty(name)) {
                            int dotIndex = name.indexOf(".");
                            //有后缀名的时候
                            if (dotIndex != -1) {
                                name = name.substring(0, dotIndex);
                                return !TextUtils.isEmpty(name) && name.contains("_");
                            }
                        }
                    }
                }
            } else {
                return !TextUtils.isEmpty(procInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
