/*
 * Keeps remote configuration entries, keyed by category, in two tiers (high and low priority),
 * each held in a memory map and in its own key-value storage domain. A high-priority HTTP fetch
 * runs first and posts a low-priority fetch five seconds later. Each fetch sends back the cver and
 * maxAppConfigTime it saved last time, so the server can reply with only the changes; the reply's
 * deletions and entries are then applied to storage and memory. After that, waiters for each
 * category are woken, a local broadcast is sent and the queued one-shot callbacks are notified.
 * Lookups check a debug override domain first, then the high and low memory maps, then the storage
 * domains. Two sending flags and two timestamps keep at most one request of each tier in flight
 * and space repeats by the five-minute interval.
 */
package ctrip.android.service.mobileconfig;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.ubt.CollectFoundationDataManager;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

@ProguardKeep
public class CtripMobileConfigManager {
    private static final String tag = "CtripMobileConfigManager";
    /**
     * Action of the local broadcast sent when a high-priority fetch ends, whether it succeeded or
     * failed; the next constant is the low-priority action, and MOBILECONFIG_RESP_SUCCESS names
     * the extra that carries "1" or "0".
     */
    public static final String MOBILECONFIG_REQ_FINISH = "MOBILECONFIG_REQ_FINISH";
    public static final String MOBILECONFIG_LOW_REQ_FINISH = "MOBILECONFIG_LOW_REQ_FINISH";
    public static final String MOBILECONFIG_RESP_SUCCESS = "MOBILECONFIG_RESP_SUCCESS";
    /**
     * Storage domain for high-priority entries, each stored as the model's JSON under its
     * category; successful fetches, upgrades and cleanLocalMCDConfig wipe it as a whole.
     */
    private static final String BaseMobileConfigStorageSPDomain = "BaseMobileConfigStorageSP";

    /**
     * 低优先级Domain
     */
    private static final String LowPriorityMCDConfigDomain = "LowPriorityMCDConfigDomain";

    /**
     * 二方库调试本地使用
     */
    private static final String BaseMobileConfigStorageSPLocalDomain = "BaseMobileConfigStorageSPLocal";

    /**
     * 300000 ms. It is the throttle in isNeedSendService and isNeedSendManuallyRequest and also
     * the delay before the high-priority fetch repeats itself.
     */
    private static final long intervalTime = 1000 * 60 * 5; //5分钟进行一次
    /**
     * Created lazily by initialConfigMap as a ConcurrentHashMap. Code that reads it directly must
     * handle null until the map is first created. setLocalMobileConfig and
     * recoverLocalMobileConfig create it when it is still null.
     */
    private static Map<String, CtripMobileConfigModel> configMap;
    /**
     * Low-priority counterpart of configMap, created lazily by initialLowPriorityConfigMap, so
     * direct reads must also handle null.
     */
    private static Map<String, CtripMobileConfigModel> lowPriorityConfigMap;

    /**
     * Waiters per category. getMobileConfigModelByCategoryWhenReady creates each list as a
     * CopyOnWriteArrayList. The covertAndCacheConfigs methods invoke every wrapper when that
     * category arrives and then drop the wrappers that were not registered with retainCallback.
     */
    private static Map<String, List<AsyncCtripMobileConfigCallBackWrapper>> asyncCtripMobileConfigCallBacks
            = new HashMap<>();

    /**
     * -1 means no high-priority response yet in this process. Only onResponse sets it, so an error
     * does not start the throttle window; cleanLocalMCDConfig sets it back to -1.
     */
    private static long lastReqTimeStamp = -1;
    private static long lastManuallyRequestTimeStamp = -1;
    /**
     * True from the moment a high-priority request is sent until its response or error is handled.
     * Callers that arrive in between only have their callback queued.
     */
    private static boolean sendingStatus = false;

    @ProguardKeep
    private enum MCDConfigLoadFrom{
        NONE,
        High_Memory,
        High_Debug_Local,
        High_Local,
        Low_Memory,
        Low_Local
    }

    /**
     * Categories already traced in this process, so each category produces at most one usage
     * trace.
     */
    private static Set ubtCached = Collections.synchronizedSet(new HashSet());

    /**
     * 是否需要发送请求
     * @param needLoop 是否按轮询间隔限制
     * @return
     */
    private static boolean isNeedSendService(boolean needLoop) {
        // The in-flight check comes first, so a pending request blocks even a forced send with
        // needLoop false.
        if (sendingStatus) {
            return false;
        }
        // The first request in a process is always allowed, whatever needLoop says.
        if (lastReqTimeStamp == -1) {
            return true;
        }
        if (!needLoop) {
            return true;
        }
        // Example: last request at 1000000 ms, now 1200000 gives 200000 < 300000, so no send; at
        // 1300000 it sends. With Math.abs, a clock set backwards counts the size of the jump as
        // elapsed time.
        return Math.abs(System.currentTimeMillis() - lastReqTimeStamp) >= intervalTime;
    }

    /**
     * Returns true unconditionally, which routes innerSendGetMobileConfigs straight into
     * innerSendGetMobileConfigsV2.
     */
    public static boolean isOpenMobileConfigsV2() {
        return true;
    }

    /**
     * Counts high-priority send attempts that reach the HTTP call; its value is logged as
     * mcdConfig_requestId and then incremented.
     */
    private static long HighReqId = 0;

    /**
     * 排查问题专用，可以区分是哪次请求返回来的
     */
    private static String lastResponseMaxAppConfigTime = "";

    /**
     * Defaults includingPublic to false.
     */
    public static void sendGetMobileConfigs(CtripMobileConfigCallBack callBack) {
        sendGetMobileConfigs(false, callBack);
    }

    /**
     * finalUseSotp starts as true, so the first attempt may go through the SOTP proxy; after an
     * error the path retries once with the proxy disabled.
     */
    public static void sendGetMobileConfigs(boolean includingPublic, CtripMobileConfigCallBack callback){
        innerSendGetMobileConfigs(includingPublic, callback, true);
    }

    /**
     * Server-push entry: needLoop false skips the interval throttle, extData is attached to both
     * tier requests, and an error is not retried.
     */
    public static void serverPushNotifyMobileConfig(Map<String, String> extData) {
        innerSendGetMobileConfigsV2(false, null, true, false, extData);
    }

    /**
     * One-shot listeners for the high-priority tier. Each call may add one; a finished fetch
     * notifies all of them and clears the list. CopyOnWriteArrayList lets new adds happen while a
     * notification loop iterates.
     */
    private static List<CtripMobileConfigCallBack> mobileConfigCallBacks = new CopyOnWriteArrayList<>();
    private static void innerSendGetMobileConfigs(final boolean includingPublic, CtripMobileConfigCallBack callBack, final boolean finalUseSotp) {
        LogUtil.d(tag, "v1 start innerSendGetMobileConfigs");
        if (isOpenMobileConfigsV2()) {
            innerSendGetMobileConfigsV2(includingPublic, callBack, finalUseSotp);
            return;
        }
        if (callBack != null) {
            mobileConfigCallBacks.add(callBack);
        }

        if (sendingStatus) {
            return;
        }

        // When throttled, or when not in the main process, the caller's callback is answered at
        // once with true and removed from the queue, so it is not notified a second time later.
        if (!isNeedSendService(true) || !AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            if (callBack != null) {
                callBack.mobileConfigCallback(true);
                if (mobileConfigCallBacks.contains(callBack)) {
                    mobileConfigCallBacks.remove(callBack);
                }
            }
            return;
        }
        sendingStatus = true;

        GetMobileConfigRequest getMobileConfigRequest = new GetMobileConfigRequest();
        getMobileConfigRequest.includingPublic = includingPublic;
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(getMobileConfigRequest.getPath(), getMobileConfigRequest, GetMobileConfigRespone.class);
        // 45-second timeout, the same as both V2 requests.
        request.timeout(1000 * 45);
        request.setBadNetworkConfig(new BadNetworkConfig(false));
        request.disableSOTPProxy(true);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<GetMobileConfigRespone>() {
            @Override
            public void onResponse(final CTHTTPResponse<GetMobileConfigRespone> response) {
                // Time and flag are updated before the body is checked, so even a failed
                // resultCode starts the throttle window and frees the next send.
                lastReqTimeStamp = System.currentTimeMillis();
                sendingStatus = false;
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        // Missing body or resultCode other than 1 returns before the cache and
                        // callbacks, so queued callbacks stay queued until a later fetch
                        // completes.
                        if (response.responseBean == null || response.responseBean.resultCode != 1) {
                            return;
                        }
                        List<CtripMobileConfigModel> configModels = response.responseBean.configList;
                        covertAndCacheConfigs(configModels);
                        mobileConfigFinishBroadcast(true, true);
                        synchronized (CtripMobileConfigManager.class) {
                            for (CtripMobileConfigCallBack mobileConfigCallBack : mobileConfigCallBacks) {
                                if (mobileConfigCallBack != null) {
                                    mobileConfigCallBack.mobileConfigCallback(true);
                                }
                            }
                            mobileConfigCallBacks.clear();
                        }
                    }
                });
                // Schedules the next cycle one interval after every response; when it runs, the
                // throttle passes because lastReqTimeStamp is then that old.
                ThreadUtils.runOnTimerThread(new Runnable() {
                    @Override
                    public void run() {
                        sendGetMobileConfigs(null);
                    }
                }, intervalTime);
            }

            @Override
            public void onError(CTHTTPError error) {
                sendingStatus = false;
                mobileConfigFinishBroadcast(true, false);
                // The first failure retries once with finalUseSotp false. Only a failure on that
                // second attempt notifies the queued callbacks with false and schedules the next
                // cycle.
                if (finalUseSotp) {
                    innerSendGetMobileConfigs(includingPublic, callBack, false);
                } else {
                    synchronized (CtripMobileConfigManager.class) {
                        for (CtripMobileConfigCallBack mobileConfigCallBack : mobileConfigCallBacks) {
                            if (mobileConfigCallBack != null) {
                                mobileConfigCallBack.mobileConfigCallback(false);
                            }
                        }
                        mobileConfigCallBacks.clear();
                    }
                    ThreadUtils.runOnTimerThread(new Runnable() {
                        @Override
                        public void run() {
                            sendGetMobileConfigs(null);
                        }
                    }, intervalTime);
                }
            }
        });

    }

    /**
     * Keys inside HighPriorityDomain or LowPriorityDomain that hold, per tier, the app version of
     * the last successful fetch, the server cver and the maxAppConfigTime; the last two are sent
     * back as request parameters.
     */
    private static final String CurrentAppVerKey = "currentAppVer";

    private static final String LastCverKey = "lastCver";

    private static final String MaxAppConfigTimeKey = "maxAppConfigTime";

    /**
     * 高优先级Domain
     */
    private static final String HighPriorityDomain = "HighMCDConfigDomain";

    /**
     * 低优先级请求参数使用的Domain
     */
    private static final String LowPriorityDomain = "LowMCDConfigDomain";

    /**
     * 将配置写入本地存储和内存缓存，并通知等待该配置的回调
     *
     * @param configModels
     */
    private static void covertAndCacheConfigs(List<CtripMobileConfigModel> configModels) {
        // Full replace. Memory and storage are cleared before writing, so the list is treated as
        // the complete set; a null or empty list leaves everything unchanged. Waiters for each
        // category get the new model, and non-retained waiters are collected and removed only
        // after the loop, so every waiter receives it in one pass.
        LogUtil.d(tag, "v1 start covertAndCacheConfigs");
        if (configModels == null || configModels.size() == 0) {
            return;
        }
        // initialConfigMap guarantees configMap is non-null, so the loop can use the field
        // directly.
        initialConfigMap().clear();
        CTKVStorage.getInstance().removeAllKeysByDomain(BaseMobileConfigStorageSPDomain);
        for (CtripMobileConfigModel configModel : configModels) {
            if (configModel == null) {
                continue;
            }
            CTKVStorage.getInstance().setString(BaseMobileConfigStorageSPDomain, configModel.configCategory, JSON.toJSONString(configModel));
            configMap.put(configModel.configCategory, configModel);

            List<AsyncCtripMobileConfigCallBackWrapper> callBackList = asyncCtripMobileConfigCallBacks.get(configModel.configCategory);
            List<AsyncCtripMobileConfigCallBackWrapper> callBackTmpList = new ArrayList<>();
            if (callBackList == null) {
                continue;
            }
            for (AsyncCtripMobileConfigCallBackWrapper callBack : callBackList) {
                if (callBack == null) {
                    continue;
                }
                callBack.getCtripMobileConfigModel(configModel);
                if (!callBack.retainCallback) {
                    callBackTmpList.add(callBack);
                }
            }
            callBackList.removeAll(callBackTmpList);
        }
        LogUtil.d(tag, "v1 end covertAndCacheConfigs");
    }

    /**
     * 回放采集时，上报获取到的配置
     */
    private static void acceptMobileConfig(CtripMobileConfigModel configModel) {
        // Reports the model only while the base info provider says replay collection is active; a
        // null model or a missing provider does nothing.
        if (configModel == null) {
            return;
        }
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        if (provider != null && provider.replayCollecting()) {
            Map<String, String> map = new HashMap<>(3);
            map.put("type", "mobileConfig");
            map.put("name", configModel.configCategory);
            map.put("value", configModel.configContent);
            CollectFoundationDataManager.INSTANCE.accept(map);
        }
    }

    /**
     * 通过配置类别获取模型
     *
     * @param configCategory
     * @return
     */
    public static CtripMobileConfigModel getMobileConfigModelByCategory(String configCategory) {
        // Resolves a category in this order: debug override, high memory, low memory, then the
        // debug, high and low storage domains. The first hit wins. An empty category returns null
        // before any lookup or logging.
        LogUtil.d(tag, "start getMobileConfigModelByCategory: " + configCategory);
        long currentMS = SystemClock.elapsedRealtime();
        CtripMobileConfigModel ctripMobileConfigModel = null;
        if (StringUtil.isEmpty(configCategory)) {
            return null;
        }
        boolean getFromMemory = true;
        MCDConfigLoadFrom loadFrom = MCDConfigLoadFrom.NONE;
        // The debug override is checked before memory and returns early, so it is neither traced
        // nor timed.
        ctripMobileConfigModel = getQRCodeScanMobileConfigModel(configCategory);
        if (ctripMobileConfigModel != null) {
            LogUtil.d(tag, "getQRCodeScanMobileConfigModel qr code model return : " + configCategory);
            acceptMobileConfig(ctripMobileConfigModel);
            return ctripMobileConfigModel;
        }
        // configMap may still be null if no fetch or storage read has run yet.
        if (configMap != null) {
            ctripMobileConfigModel = configMap.get(configCategory);
            if (ctripMobileConfigModel != null){
                loadFrom = MCDConfigLoadFrom.High_Memory;
            }
        }
        if (ctripMobileConfigModel == null && lowPriorityConfigMap != null) {
            ctripMobileConfigModel = lowPriorityConfigMap.get(configCategory);
            if (ctripMobileConfigModel != null){
                loadFrom = MCDConfigLoadFrom.Low_Memory;
            }
        }
        String resultString = "";
        // 内存中没有时，依次从本地调试、高优先级、低优先级存储中读取
        if (ctripMobileConfigModel == null) {
            getFromMemory = false;
            resultString = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPLocalDomain, configCategory, "");
            if (!TextUtils.isEmpty(resultString)){
                loadFrom = MCDConfigLoadFrom.High_Debug_Local;
            } else {
                resultString = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPDomain, configCategory, "");
                if (!TextUtils.isEmpty(resultString)){
                    loadFrom = MCDConfigLoadFrom.High_Local;
                } else {
                    resultString = CTKVStorage.getInstance().getString(LowPriorityMCDConfigDomain, configCategory, "");
                    if (!TextUtils.isEmpty(resultString)){
                        loadFrom = MCDConfigLoadFrom.Low_Local;
                    }
                }
            }

            // Only storage hits are parsed, and only the High_Local and Low_Local results are put
            // into memory. Example: category "x" found only in LowPriorityMCDConfigDomain is
            // loaded as Low_Local and cached, so the next call reports Low_Memory.
            if (!TextUtils.isEmpty(resultString)) {
                ctripMobileConfigModel = parseModelFromJson(configCategory, resultString);
                if (ctripMobileConfigModel != null) {
                    if (loadFrom == MCDConfigLoadFrom.Low_Local) {
                        initialLowPriorityConfigMap().put(configCategory, ctripMobileConfigModel);
                    } else if(loadFrom == MCDConfigLoadFrom.High_Local) {
                        initialConfigMap().put(configCategory, ctripMobileConfigModel);
                    }
                }
            }
        }
        // Cost is measured with elapsedRealtime, which is monotonic, from method entry and
        // includes any storage reads.
        String costTimeStr = String.valueOf(SystemClock.elapsedRealtime() - currentMS);
        logGetConfigData(configCategory, costTimeStr, getFromMemory, loadFrom);
        LogUtil.d(tag, "get mobileconfig by category:" + configCategory + ";loadFrom:" + loadFrom.name() + ";costTime:" + costTimeStr);
        // Called even when nothing was found; acceptMobileConfig returns early on null.
        acceptMobileConfig(ctripMobileConfigModel);
        return ctripMobileConfigModel;
    }

    /**
     * 是否需要上报埋点
     * @return
     */
    private static boolean needUBTLog (){
        // The sampling decision is made once per process and cached in statisticsConfigUsage. It
        // is true when currentTimeMillis % 100 equals 5: a reading of 12305 gives 5 and turns
        // tracing on for the whole process, while 12306 gives 6 and turns it off.
        if (statisticsConfigUsage != null) {
            return statisticsConfigUsage;
        }
        //统计约1%的量
        if ((System.currentTimeMillis() % 100) == 5L){
            statisticsConfigUsage = true;
        } else {
            statisticsConfigUsage = false;
        }
        return statisticsConfigUsage;
    }

    /**
     * null means not yet decided; set on the first needUBTLog call.
     */
    private static Boolean statisticsConfigUsage = null;

    /**
     * 记录mobileConfig使用率的埋点
     * @param category
     * @param costTime
     * @param fromMemory
     * @param loadFrom MCDConfigLoadFrom
     */
    private static void logGetConfigData(String category, String costTime, boolean fromMemory, MCDConfigLoadFrom loadFrom){
        // Sends a usage trace only in sampled processes and only once per category. Any exception
        // is printed and swallowed so that a lookup never fails because of logging.
        try {
            if (!needUBTLog()){
                return;
            }
            if (TextUtils.isEmpty(category)){
                return;
            }
            if (ubtCached != null && ubtCached.contains(category)){
                return;
            }
            ubtCached.add(category);
            Map<String, String> tags = new HashMap<>();
            tags.put("category", category);
            tags.put("costTime", costTime);
            tags.put("fromMemory", fromMemory ? "1" : "0");
            tags.put("loadFrom", loadFrom.name());
            UBTLogUtil.logDevTrace("app_get_mobile_mcd_config", tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not sampled: every JSON parse failure in parseModelFromJson is traced with the message and
     * stack trace, when an exception is given.
     */
    private static void logConfigDataError (String category, Exception e) {
        try {
            Map<String, String> tags = new HashMap<>();
            tags.put("category", category);
            if (e != null){
                tags.put("errorMsg", e.getMessage());
                tags.put("errorStackTrace", ThreadUtils.getStackTraceString(e.getStackTrace()));
            }
            UBTLogUtil.logDevTrace("app_get_mobile_mcd_config_error", tags);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 当有缓存时，直接获取缓存数据，若没有缓存，则会等待配置下载再获取
     *
     * @param configCategory
     * @param ctripMobileConfigCallBack
     */
    public static void getMobileConfigModelByCategoryWhenReady(final String configCategory, AsyncCtripMobileConfigCallBack ctripMobileConfigCallBack) {
        getMobileConfigModelByCategoryWhenReady(configCategory, ctripMobileConfigCallBack, false);
    }

    /**
     * 当有缓存时，直接获取缓存数据，若没有缓存，则会等待配置下载再获取
     * @param configCategory
     * @param ctripMobileConfigCallBack
     * @param retainCallback 是否保留callback  true:保留callback，false:不保留被自动移除
     */
    public static void getMobileConfigModelByCategoryWhenReady(final String configCategory,
                                                               final AsyncCtripMobileConfigCallBack ctripMobileConfigCallBack,
                                                               boolean retainCallback){
        // A null callback registers nothing and returns at once.
        if (ctripMobileConfigCallBack == null) return;
        final long currentMs = SystemClock.elapsedRealtime();
        // The wrapper keeps the retain flag together with the callback, so the cache writers can
        // decide after delivery whether to keep it.
        final AsyncCtripMobileConfigCallBackWrapper wrapper = new AsyncCtripMobileConfigCallBackWrapper(ctripMobileConfigCallBack, retainCallback);

        // The list is created on the first request for a category and kept, so that a later fetch
        // can find waiters for that category.
        final List<AsyncCtripMobileConfigCallBackWrapper> callBackList = asyncCtripMobileConfigCallBacks.get(configCategory);
        List<AsyncCtripMobileConfigCallBackWrapper> tmpList = callBackList;
        if (tmpList == null) {
            tmpList = new CopyOnWriteArrayList<>();
            asyncCtripMobileConfigCallBacks.put(configCategory, tmpList);
        }
        final List<AsyncCtripMobileConfigCallBackWrapper> callBackListTmp = tmpList;

        MCDConfigLoadFrom loadFrom = MCDConfigLoadFrom.NONE;
        // A memory hit is answered synchronously on the caller's thread. The wrapper is stored
        // only when retaining, and then it also receives every later update for the category.
        if (configMap != null && configMap.containsKey(configCategory)){
            if (retainCallback) {
                callBackListTmp.add(wrapper);
            }
            ctripMobileConfigCallBack.getCtripMobileConfigModel(configMap.get(configCategory));
            loadFrom = MCDConfigLoadFrom.High_Memory;
        } else if (lowPriorityConfigMap != null && lowPriorityConfigMap.containsKey(configCategory)) {
            if (retainCallback) {
                callBackListTmp.add(wrapper);
            }
            ctripMobileConfigCallBack.getCtripMobileConfigModel(lowPriorityConfigMap.get(configCategory));
            loadFrom = MCDConfigLoadFrom.Low_Memory;
        }
        else {
            // On a memory miss the storage lookup runs on a background thread. If it still finds
            // nothing, the wrapper is queued whatever the retain flag, so the next fetch that
            // delivers the category answers it. If it finds a model, the wrapper is queued only
            // when retaining.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    CtripMobileConfigModel ctripMobileConfigModel = getMobileConfigModelByCategory(configCategory);
                    if (ctripMobileConfigModel == null) {
                        callBackListTmp.add(wrapper);
                        return;
                    }
                    if (retainCallback) {
                        callBackListTmp.add(wrapper);
                    }
                    LogUtil.d(tag, "mobileconfig get mobileconfig when ready final cost:"
                            + ctripMobileConfigModel.configContent + "==="
                            + (SystemClock.elapsedRealtime() - currentMs));
                    ctripMobileConfigCallBack.getCtripMobileConfigModel(ctripMobileConfigModel);
                }
            });
        }

        // The cost logged here covers only the synchronous part; the background branch logs its
        // own end-to-end cost.
        LogUtil.d(tag, "get mobileconfig when ready category: + "
                + configCategory + ";loadFrom:"
                + loadFrom.name()
                + ";cost:" + (SystemClock.elapsedRealtime() - currentMs));
    }

    /**
     * 移除监听配置更新的listener
     * @param ctripMobileConfigCallBack
     */
    public static void removeAsyncCtripMobileConfigCallBack(AsyncCtripMobileConfigCallBack ctripMobileConfigCallBack){
        // Matches wrappers by identity of the wrapped callback across all categories. The lists
        // are CopyOnWriteArrayList instances whose iterators walk a snapshot, so removing inside
        // the loop does not throw. Exceptions are logged and swallowed.
        try {
            Collection<List<AsyncCtripMobileConfigCallBackWrapper>> collection = asyncCtripMobileConfigCallBacks.values();
            for (List<AsyncCtripMobileConfigCallBackWrapper> callBackList : collection) {
                if (callBackList == null) continue;
                // 列表中存放的是包装类，按包装的回调进行移除
                for (AsyncCtripMobileConfigCallBackWrapper wrapper : callBackList) {
                    if (wrapper != null && wrapper.callBack == ctripMobileConfigCallBack) {
                        callBackList.remove(wrapper);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "removeAsyncCtripMobileConfigCallBack exception", e);
        }
    }

    /**
     * 读取本地存储的全部配置，并合并低优先级和本地调试配置
     *
     * @return
     */
    private static List<CtripMobileConfigModel> getMobileConfigList() {
        SystemClock.elapsedRealtime();

        Map<String, ?> itemMap = null;
        // Reads the whole domain from MMKV when the storage reports the domain there, otherwise
        // from SharedPreferences. Each value is then re-read by key through getString.
        if (CTKVStorage.getInstance().isMMKVContainsDomain(BaseMobileConfigStorageSPDomain)) {
            itemMap = CTKVStorage.getInstance().getAllStringValueFromMMKV(BaseMobileConfigStorageSPDomain);
        } else {
            itemMap = CTKVStorage.getInstance().getSharedPreferencesAllKV(BaseMobileConfigStorageSPDomain);
        }

        List<CtripMobileConfigModel> configModels = new ArrayList<>();
        if (itemMap != null && !itemMap.isEmpty()) {
            for (Map.Entry<String, ?> entry : itemMap.entrySet()) {
                String valueStr = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPDomain, entry.getKey(), "");
                if (TextUtils.isEmpty(valueStr)) {
                    continue;
                }
                // Each parsed entry also refreshes configMap, so building this list warms the
                // high-priority memory cache.
                CtripMobileConfigModel ctripMobileConfigModel = parseModelFromJson(entry.getKey(), valueStr);
                if (ctripMobileConfigModel != null) {
                    configModels.add(ctripMobileConfigModel);
                    initialConfigMap().put(ctripMobileConfigModel.configCategory, ctripMobileConfigModel);
                }
            }
        }

        // Appends all low-priority entries; that call also fills lowPriorityConfigMap.
        List<CtripMobileConfigModel> result = getLowPriorityMobileConfigListForDebug();
        if (result != null && !result.isEmpty()) {
            configModels.addAll(result);
        }

        // Appends debug-domain entries for categories already in the list, as described at
        // getAdditionalDebugModel.
        List<CtripMobileConfigModel> additonalResult = getAdditionalDebugModel(configModels);
        if (additonalResult != null && !additonalResult.isEmpty()) {
            configModels.addAll(additonalResult);
        }

        return configModels;
    }

    private static List<CtripMobileConfigModel> getAdditionalDebugModel(List<CtripMobileConfigModel> configModels){
        // Returns null for a null or empty input, and an empty list when the debug domain holds
        // nothing.
        if (configModels == null || configModels.isEmpty()){
            return null;
        }
        Map<String, ?> itemMap = null;
        if (CTKVStorage.getInstance().isMMKVContainsDomain(BaseMobileConfigStorageSPLocalDomain)) {
            itemMap = CTKVStorage.getInstance().getAllStringValueFromMMKV(BaseMobileConfigStorageSPLocalDomain);
        } else {
            itemMap = CTKVStorage.getInstance().getSharedPreferencesAllKV(BaseMobileConfigStorageSPLocalDomain);
        }
        List<CtripMobileConfigModel> additionalList = new ArrayList<>();
        if (itemMap == null || itemMap.isEmpty()){
            return additionalList;
        }
        for (int i = 0; i< configModels.size(); i++){
            CtripMobileConfigModel model = configModels.get(i);
            // Only categories that are not keys of the debug-domain map are looked up, and a model
            // is appended only when a non-empty value is read for that category.
            if (model != null && !TextUtils.isEmpty(model.configCategory) && !itemMap.containsKey(model.configCategory)){
                String localValueStr = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPLocalDomain, model.configCategory, "");
                if (!TextUtils.isEmpty(localValueStr)){
                    CtripMobileConfigModel configModel = parseModelFromJson(model.configCategory, localValueStr);
                    additionalList.add(configModel);
                }
            }
        }
        return additionalList;
    }

    /**
     * 低优先级debug接口获取之前已下载好的数据
     * @return
     */
    public static List<CtripMobileConfigModel> getLowPriorityMobileConfigListForDebug(){
        SystemClock.elapsedRealtime();
        Map<String, ?> configLowMap = null;
        // Same MMKV-or-SharedPreferences choice as the high-priority read, applied to the
        // low-priority domain.
        if (CTKVStorage.getInstance().isMMKVContainsDomain(LowPriorityMCDConfigDomain)) {
            configLowMap = CTKVStorage.getInstance().getAllStringValueFromMMKV(LowPriorityMCDConfigDomain);
        } else {
            configLowMap = CTKVStorage.getInstance().getSharedPreferencesAllKV(LowPriorityMCDConfigDomain);
        }
        List<CtripMobileConfigModel> configModels = new ArrayList<>();

        if (configLowMap == null || configLowMap.isEmpty()){
            return configModels;
        }

        for (Map.Entry<String, ?> entry : configLowMap.entrySet()) {
            String valueStr = CTKVStorage.getInstance().getString(LowPriorityMCDConfigDomain, entry.getKey(), "");
            if (TextUtils.isEmpty(valueStr)) {
                continue;
            }
            CtripMobileConfigModel ctripMobileConfigModel = parseModelFromJson(entry.getKey(), valueStr);
            if (ctripMobileConfigModel != null) {
                configModels.add(ctripMobileConfigModel);
                // Each parsed entry is also put into lowPriorityConfigMap.
                initialLowPriorityConfigMap().put(ctripMobileConfigModel.configCategory, ctripMobileConfigModel);
            }
        }
        return configModels;
    }

    /**
     * 获取mobileconfig结合本地调试修改共同展示给调试者
     *
     * @return
     */
    public static List<CtripMobileConfigModel> getMobileConfigListMixLocal() {
        // Builds the combined list and then replaces each item that has a debug-domain value with
        // the parsed override, marked fromLocal so a viewer can tell overrides from downloaded
        // entries.
        List<CtripMobileConfigModel> result = getMobileConfigList();
        List<CtripMobileConfigModel> finalResult = new ArrayList<CtripMobileConfigModel>();
        for (CtripMobileConfigModel item : result) {
            String localValueStr = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPLocalDomain, item.configCategory, "");
            if (!TextUtils.isEmpty(localValueStr)) {
                CtripMobileConfigModel model = parseModelFromJson(item.configCategory, localValueStr);
                model.fromLocal = true;
                item = model;
            }
            finalResult.add(item);
        }
        return finalResult;
    }

    /**
     * Writes the override to memory and to the debug domain. configMap is created first if it does
     * not exist yet.
     */
    public static void setLocalMobileConfig(String category, CtripMobileConfigModel configModel){
        // Putting the override into configMap makes memory-based readers, including
        // getMobileConfigModelByCategoryWhenReady, see it too.
        initialConfigMap().put(category, configModel);
        CTKVStorage.getInstance().setString(BaseMobileConfigStorageSPLocalDomain, category, JSON.toJSONString(configModel));
    }

    public static void recoverLocalMobileConfig(String category){
        // Removing the memory entry makes the next lookup fall through to the high-priority
        // storage domain, which reloads and re-caches the downloaded entry.
        initialConfigMap().remove(category);
        CTKVStorage.getInstance().remove(BaseMobileConfigStorageSPLocalDomain, category);
    }

    /**
     * Always returns a non-null model except when fastjson itself returns null.
     */
    private static CtripMobileConfigModel parseModelFromJson(String category, String jsonStr){
        CtripMobileConfigModel model = new CtripMobileConfigModel();
        // The check is by substring. If any of the three field names is missing, the whole string
        // becomes the raw content. Example: category "x" with {"a":1} yields configCategory "x"
        // and configContent {"a":1}.
        if (TextUtils.isEmpty(jsonStr) ||
                !jsonStr.contains("configContent") ||
                !jsonStr.contains("configAbCode") ||
                !jsonStr.contains("configId")){
            model.configCategory = category;
            model.configContent = jsonStr;
        } else {
            try {
                model = JSON.parseObject(jsonStr, CtripMobileConfigModel.class);
            } catch (Exception e) {
                logConfigDataError(category, e);
                e.printStackTrace();
            }
        }
        // Caches the content as a JSONObject, which stays null when the content is not a JSON
        // object.
        model.parseToJsonObject();
        return model;
    }

    /**
     * Creates the map on first use; every writer goes through here or through the low-priority
     * twin before putting into the map.
     */
    private static Map<String, CtripMobileConfigModel> initialConfigMap() {
        if (configMap == null) {
            configMap = new ConcurrentHashMap<>();
        }
        return configMap;
    }

    private static Map<String, CtripMobileConfigModel> initialLowPriorityConfigMap() {
        if (lowPriorityConfigMap == null) {
            lowPriorityConfigMap = new ConcurrentHashMap<>();
        }
        return lowPriorityConfigMap;
    }

    /**
     * 设置本地调试配置，内容为空时恢复为下发的配置
     *
     * @param configCategory
     * @param configContent
     */
    public static void addQRCodeScanMobileConfigModel(String configCategory, String configContent) {
        // An empty category is ignored. Non-empty content installs a debug override; empty content
        // removes it, so the downloaded entry is served again.
        if (TextUtils.isEmpty(configCategory)) {
            return;
        }
        if (!TextUtils.isEmpty(configContent)) {
            CtripMobileConfigModel model = parseModelFromJson(configCategory, configContent);
            if (model != null){
                setLocalMobileConfig(configCategory, model);
            }
        } else {
            recoverLocalMobileConfig(configCategory);
        }

    }

    /**
     * 从本地调试存储中读取配置
     *
     * @param configCategory
     * @return
     */
    private static CtripMobileConfigModel getQRCodeScanMobileConfigModel(String configCategory) {
        // Reads the debug override domain. Parse results without a category get the requested one,
        // and any exception yields null, so the normal lookup continues.
        if (TextUtils.isEmpty(configCategory)) {
            return null;
        }
        CtripMobileConfigModel model = null;
        try {
            String storedJson = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPLocalDomain, configCategory, "");
            if (!TextUtils.isEmpty(storedJson)) {
                model = parseModelFromJson(configCategory, storedJson);
                if (model != null && TextUtils.isEmpty(model.configCategory)) {
                    model.configCategory = configCategory;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    /**
     * Normal looping entry: needLoop true and no extData.
     */
    private static void innerSendGetMobileConfigsV2(final boolean includingPublic, CtripMobileConfigCallBack callBack, final boolean finalUseSotp) {
        innerSendGetMobileConfigsV2(includingPublic, callBack, finalUseSotp, true, null);
    }

    private static void innerSendGetMobileConfigsV2(final boolean includingPublic,
                                                    CtripMobileConfigCallBack callBack,
                                                    final boolean finalUseSotp,
                                                    final boolean needLoop,
                                                    Map<String, String> extData) {
        // The callback is queued before the in-flight check, so a caller that arrives during a
        // fetch is notified when that fetch ends.
        if (callBack != null) {
            mobileConfigCallBacks.add(callBack);
        }
        if (sendingStatus) {
            return;
        }
        // Only the main process fetches; other processes get an immediate true and read whatever
        // storage holds.
        if (!isNeedSendService(needLoop) || !AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            if (callBack != null) {
                callBack.mobileConfigCallback(true);
                if (mobileConfigCallBacks.contains(callBack)) {
                    mobileConfigCallBacks.remove(callBack);
                }
            }
            return;
        }

        sendingStatus = true;
        final Map<String, String> otherLogInfoMap = new HashMap<String, String>();
        // Log info tags this request as tier 1; the low-priority request uses "2".
        otherLogInfoMap.put("mcdConfig_prioritLevel", "1");

        CtripMobileConfigManagerV2.GetMobileConfigRequest getMobileConfigRequest = new CtripMobileConfigManagerV2.GetMobileConfigRequest();
        getMobileConfigRequest.includingPublic = includingPublic;
        if (extData != null && !extData.isEmpty()){
            getMobileConfigRequest.extData = extData;
        }
        // Incremental parameters. They are cleared, asking for a full set, when the first stored
        // entry lacks configId or the app version changed. needClearLocalConfig is captured so
        // that storage is wiped only after a successful reply.
        String maxAppConfigTime = CTKVStorage.getInstance().getString(HighPriorityDomain, MaxAppConfigTimeKey, "");
        String lastCver = CTKVStorage.getInstance().getString(HighPriorityDomain, LastCverKey, "");
        final boolean needClearLocalConfig = needClearAllLocalConfigInAppUpgrade(true);
        if (!localHasConfigId(true) || needClearLocalConfig) {
            maxAppConfigTime = "";
            lastCver = "";
        }
        getMobileConfigRequest.maxAppConfigTime = maxAppConfigTime;
        getMobileConfigRequest.lastCver = lastCver;
        otherLogInfoMap.put("mcdConfig_maxAppConfigTime", maxAppConfigTime);
        otherLogInfoMap.put("mcdConfig_lastCver", lastCver);
        otherLogInfoMap.put("mcdConfig_requestId", "" + HighReqId);
        otherLogInfoMap.put("mcdConfig_lastRespMaxAppConfTime", lastResponseMaxAppConfigTime);
        otherLogInfoMap.put("isFromServerPush", needLoop ? "0" : "1");
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(getMobileConfigRequest.getPath(), getMobileConfigRequest, CtripMobileConfigManagerV2.GetMobileConfigRespone.class);
        request.timeout(1000 * 45);
        // 回调不切回主线程
        request.setCallbackToMainThread(false);
        request.extLogInfo(otherLogInfoMap);
        request.setBadNetworkConfig(new BadNetworkConfig(false));
        // The SOTP proxy is disabled when there is no base info provider or it reports privacy
        // restricted mode, and always on the retry attempt.
        if (finalUseSotp) {
            if (FoundationLibConfig.getBaseInfoProvider() == null || FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                request.disableSOTPProxy(true);
            }
        } else {
            request.disableSOTPProxy(true);
        }
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<CtripMobileConfigManagerV2.GetMobileConfigRespone>() {
            @Override
            public void onResponse(final CTHTTPResponse<CtripMobileConfigManagerV2.GetMobileConfigRespone> response) {
                lastReqTimeStamp = System.currentTimeMillis();
                long startTime = lastReqTimeStamp;
                if (response.responseBean != null && response.responseBean.resultCode == 1) {
                    // The upgrade wipe happens only on success, so a failed fetch after an upgrade
                    // keeps the old entries readable.
                    if (needClearLocalConfig) {
                        CTKVStorage.getInstance().removeAllKeysByDomain(BaseMobileConfigStorageSPDomain);
                    }
                    String lastCver = response.responseBean.lastCver;
                    String maxAppConfigTime = response.responseBean.maxAppConfigTime;
                    // 记录最近一次返回的 maxAppConfigTime，用于排查问题
                    lastResponseMaxAppConfigTime = maxAppConfigTime;
                    int actualSize = response.responseBean.actualSize;

                    //cver为空的時候，客户端删除本地数据
                    if (TextUtils.isEmpty(lastCver)) {
                        // An empty cver means a full set: all local high-priority entries are
                        // dropped, but only if the reply carries at least one entry.
                        removeLocalMobileConfig(true, response.responseBean.configList);
                    } else {
                        // With a cver the reply is a delta, and delCategoryList names the
                        // categories to delete.
                        List<String> removeList = response.responseBean.delCategoryList;
                        covertAndRemoveConfigs(true, removeList);
                    }
                    List<CtripMobileConfigModel> configModels = response.responseBean.configList;
                    // Written after the deletions, so a category both deleted and returned ends up
                    // present.
                    covertAndCacheConfigsV2(true, configModels);
                    // Saving the current app version makes needClearAllLocalConfigInAppUpgrade
                    // false until the version changes again.
                    CTKVStorage.getInstance().setString(HighPriorityDomain, CurrentAppVerKey, DeviceUtil.getAppVersion());
                    CTKVStorage.getInstance().setString(HighPriorityDomain, LastCverKey, TextUtils.isEmpty(lastCver) ? "" : lastCver);
                    CTKVStorage.getInstance().setString(HighPriorityDomain, MaxAppConfigTimeKey, TextUtils.isEmpty(maxAppConfigTime) ? "" : maxAppConfigTime);
                    // The flag is cleared only after storage and memory are updated, so a new
                    // fetch cannot start while the writes are in progress.
                    sendingStatus = false;
                    mobileConfigFinishBroadcast(true, true);
                    synchronized (CtripMobileConfigManager.class) {
                        for (CtripMobileConfigCallBack mobileConfigCallBack : mobileConfigCallBacks) {
                            if (mobileConfigCallBack != null) {
                                mobileConfigCallBack.mobileConfigCallback(true);
                            }
                        }
                        mobileConfigCallBacks.clear();
                    }
                    // Reads back what storage now holds, rather than what the reply sent, to
                    // compare against actualSize and to report to the server.
                    List<MobileConfigContent.MobileConfigContentModel> umDataList = loadLocalConfigContentFromKV(true);
                    // 防止请求返回的和存在 KV 中的不一致统计
                    cleanCverAndConfigTime(true, umDataList, actualSize);
                    // 上报本地配置数据到服务器，服务器进行数据比较
                    MobileConfigContent.configContentRequest("1", umDataList);
                } else {
                    // A non-success resultCode sends no broadcast and leaves the queued callbacks
                    // waiting for a later fetch.
                    sendingStatus = false;
                }
                // Every response, successful or not, resets the five-minute loop.
                scheduleRequestLoop(intervalTime);
                long endTime = System.currentTimeMillis();
                LogUtil.d(tag, "v2 mobileconfig high priority fetch response cost:" + (endTime - startTime));
            }

            @Override
            public void onError(CTHTTPError error) {
                sendingStatus = false;
                mobileConfigFinishBroadcast(true, false);
                // Only a looping first attempt retries, without the proxy; a push-triggered fetch
                // notifies false at once and falls back to the loop.
                if (finalUseSotp && needLoop) {
                    innerSendGetMobileConfigs(includingPublic, callBack, false);
                } else {
                    synchronized (CtripMobileConfigManager.class) {
                        for (CtripMobileConfigCallBack mobileConfigCallBack : mobileConfigCallBacks) {
                            if (mobileConfigCallBack != null) {
                                mobileConfigCallBack.mobileConfigCallback(false);
                            }
                        }
                        mobileConfigCallBacks.clear();
                    }
                    scheduleRequestLoop(intervalTime);
                }
            }
        });
        // 延迟5秒请求低优先级的配置数据
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetManuallyDownloadMobileConfigs(null, true, needLoop, extData);
            }
        }, 5000);
        HighReqId += 1;
    }

    /**
     * Removing before posting keeps at most one pending loop runnable on the main handler, so
     * repeated calls only move the timer. Failures are logged and swallowed.
     */
    private static void scheduleRequestLoop(long delay) {
        try {
            ThreadUtils.getMainHandler().removeCallbacks(mobileConfigReqTaskRunnable);
            ThreadUtils.getMainHandler().postDelayed(mobileConfigReqTaskRunnable, delay);
        } catch (Exception ex) {
            LogUtil.e("ServerIPConfigManager", "error when scheduleServerIPConfigRequestLoop", ex);
        }
    }

    /**
     * Re-enters through sendGetMobileConfigs(null), so the usual in-flight and throttle checks
     * still apply.
     */
    private static Runnable mobileConfigReqTaskRunnable = new Runnable() {
        @Override
        public void run() {
            sendGetMobileConfigs(null);
        }
    };

    /**
     * 服务端返回的配置数与本地不一致时，清空 cver 和 maxAppConfigTime
     * @param highPriority
     * @param configList
     * @param actualSize
     */
    private static void cleanCverAndConfigTime(boolean highPriority, List<MobileConfigContent.MobileConfigContentModel> configList, int actualSize) {
        // Nothing happens when the server sent no positive count or the stored count matches it.
        // Example: actualSize 120 with 118 stored entries clears cver and maxAppConfigTime, so the
        // next request asks for the full set; a null list with actualSize 5 does the same.
        if (actualSize <= 0 || (configList != null && configList.size() == actualSize)) {
            return;
        }
        String domain = highPriority ? HighPriorityDomain : LowPriorityDomain;
        CTKVStorage.getInstance().setString(domain, LastCverKey, "");
        CTKVStorage.getInstance().setString(domain, MaxAppConfigTimeKey, "");
        Map<String, String> tags = new HashMap<>();
        tags.put("configActualSize", String.valueOf(actualSize));
        tags.put("localConfigSize", String.valueOf(configList == null ? 0 : configList.size()));
        tags.put("level", (highPriority ? "1" : "2"));
        UBTLogUtil.logDevTrace("app_get_mobile_mcd_config_clean_local", tags);
    }

    /**
     * 判断App版本是否有变化，有变化则需要清理老的数据
     * @return
     */
    @SuppressWarnings("all")
    private static boolean needClearAllLocalConfigInAppUpgrade(boolean highPriority) {
        // On first run the stored version is empty, which never equals the app version, so the
        // first fetch is a full one.
        String domain = highPriority ? HighPriorityDomain : LowPriorityDomain;
        String currentAppVer = CTKVStorage.getInstance().getString(domain, CurrentAppVerKey, "");
        return !currentAppVer.equals(DeviceUtil.getAppVersion());
    }

    /**
     * 返回的配置列表不为空时，删除本地全部老数据
     * @param highPriority
     * @param removeConfigModelList
     */
    public static void removeLocalMobileConfig(boolean highPriority, List<CtripMobileConfigModel> removeConfigModelList) {
        // A null or empty list keeps everything. Otherwise the whole tier is wiped in storage and
        // memory, regardless of which categories the list holds.
        if (removeConfigModelList == null || removeConfigModelList.size() == 0) {
            return;
        }
        if (highPriority) {
            CTKVStorage.getInstance().removeAllKeysByDomain(BaseMobileConfigStorageSPDomain);
            initialConfigMap().clear();
        } else {
            CTKVStorage.getInstance().removeAllKeysByDomain(LowPriorityMCDConfigDomain);
            initialLowPriorityConfigMap().clear();
        }
    }

    /**
     * 从本地存储和内存缓存中删除指定类别的配置
     *
     * @param configModels
     */
    private static void covertAndRemoveConfigs(boolean highPriority, List<String> configModels) {
        // Storage entries are removed even when the memory map for the tier has not been created;
        // empty category names are skipped.
        if (configModels == null || configModels.size() == 0) {
            return;
        }
        Map<String, CtripMobileConfigModel> cachedConfigMap = highPriority ? configMap : lowPriorityConfigMap;
        String domain = highPriority ? BaseMobileConfigStorageSPDomain : LowPriorityMCDConfigDomain;

        for (String category : configModels) {
            if (TextUtils.isEmpty(category)) {
                continue;
            }
            CTKVStorage.getInstance().remove(domain, category);
            if (cachedConfigMap != null && cachedConfigMap.containsKey(category)) {
                cachedConfigMap.remove(category);
            }
        }
    }

    /**
     * 将配置写入本地存储和内存缓存，并通知等待该配置的回调
     *
     * @param configModels
     */
    private static void covertAndCacheConfigsV2(boolean highPriority, List<CtripMobileConfigModel> configModels) {
        if (configModels == null || configModels.size() == 0) {
            return;
        }
        // Both maps are created so that cacheMap below is non-null for either tier.
        initialConfigMap();
        initialLowPriorityConfigMap();

        // Unlike the first version this merges: nothing is cleared here, and clearing is left to
        // the delete step run before it.
        String domain = BaseMobileConfigStorageSPDomain;
        Map<String, CtripMobileConfigModel> cacheMap = highPriority ? configMap : lowPriorityConfigMap;
        if (!highPriority) {
            domain = LowPriorityMCDConfigDomain;
        }

        for (CtripMobileConfigModel configModel : configModels) {
            if (configModel == null) {
                continue;
            }
            CTKVStorage.getInstance().setString(domain, configModel.configCategory, JSON.toJSONString(configModel));
            cacheMap.put(configModel.configCategory, configModel);

            List<AsyncCtripMobileConfigCallBackWrapper> callBackList = asyncCtripMobileConfigCallBacks.get(configModel.configCategory);
            List<AsyncCtripMobileConfigCallBackWrapper> callBackTmpList = new ArrayList<>();
            if (callBackList == null) {
                continue;
            }
            for (AsyncCtripMobileConfigCallBackWrapper callBack : callBackList) {
                if (callBack == null) {
                    continue;
                }
                callBack.getCtripMobileConfigModel(configModel);
                if (!callBack.retainCallback) {
                    callBackTmpList.add(callBack);
                }
            }
            // Non-retained wrappers are removed after delivery; retained ones stay registered for
            // later updates.
            callBackList.removeAll(callBackTmpList);
        }
    }

    /**
     * 应用内debug使用，全量数据列表获取
     *
     * @return
     */
    public static List<CtripMobileConfigModel> getHighPriorityMobileConfigListForDebug() {
        // Same storage read as the high-priority part of getMobileConfigList, without the
        // low-priority and debug additions; it also refreshes configMap.
        Map<String, ?> itemMap = null;
        if (CTKVStorage.getInstance().isMMKVContainsDomain(BaseMobileConfigStorageSPDomain)) {
            itemMap = CTKVStorage.getInstance().getAllStringValueFromMMKV(BaseMobileConfigStorageSPDomain);
        } else {
            itemMap = CTKVStorage.getInstance().getSharedPreferencesAllKV(BaseMobileConfigStorageSPDomain);
        }

        List<CtripMobileConfigModel> configModels = new ArrayList<>();
        if (itemMap == null || itemMap.isEmpty()) {
            return configModels;
        }

        for (Map.Entry<String, ?> entry : itemMap.entrySet()) {
            String valueStr = CTKVStorage.getInstance().getString(BaseMobileConfigStorageSPDomain, entry.getKey(), "");
            if (TextUtils.isEmpty(valueStr)) {
                continue;
            }
            CtripMobileConfigModel ctripMobileConfigModel = parseModelFromJson(entry.getKey(), valueStr);
            if (ctripMobileConfigModel != null) {
                configModels.add(ctripMobileConfigModel);
                initialConfigMap().put(ctripMobileConfigModel.configCategory, ctripMobileConfigModel);
            }
        }
        return configModels;
    }

    /**
     * debug使用，本地缓存数据更新
     * @param category
     * @param configModel
     */
    public static void setLocalMobileConfigForFlipper(String category, CtripMobileConfigModel configModel){
        // Stores the raw configContent rather than the model's JSON, so later reads take
        // parseModelFromJson's raw-content branch unless the content contains all three field
        // names.
        initialConfigMap().put(category, configModel);
        CTKVStorage.getInstance().setString(BaseMobileConfigStorageSPLocalDomain, category, configModel.configContent);
    }

    /**
     * debug使用，删除所有mobileconfig数据
     */
    public static void removeAllLocalMobileConfig(){
        // Clears only the debug storage domain; the memory maps are not touched here.
        CTKVStorage.getInstance().removeAllKeysByDomain(BaseMobileConfigStorageSPLocalDomain);
    }

    /**
     * One-shot listeners for the low-priority tier, handled like mobileConfigCallBacks.
     */
    private static List<CtripMobileConfigCallBack> manuallyMobileConfigCallBacks = new CopyOnWriteArrayList<>();
    private static void sendGetManuallyDownloadMobileConfigs(CtripMobileConfigCallBack callBack) {
        sendGetManuallyDownloadMobileConfigs(callBack, true,true);
    }

    @SuppressWarnings("all")
    private static void sendGetManuallyDownloadMobileConfigs(CtripMobileConfigCallBack callBack, final boolean finalUseSotp) {
        sendGetManuallyDownloadMobileConfigs(callBack,finalUseSotp,true);
    }

    @SuppressWarnings("all")
    private static void sendGetManuallyDownloadMobileConfigs(CtripMobileConfigCallBack callBack, final boolean finalUseSotp,
                                                             boolean needLoop) {
        sendGetManuallyDownloadMobileConfigs(callBack,finalUseSotp, needLoop, null);
    }

    /**
     * Guards the low-priority request the same way sendingStatus guards the high one.
     */
    private static boolean manuallyDownloadConfigSendingStatus = false;
    private static void sendGetManuallyDownloadMobileConfigs(CtripMobileConfigCallBack callBack,
                                                             final boolean finalUseSotp,
                                                             boolean needLoop,
                                                             Map<String, String> extData) {
        if (callBack != null) {
            manuallyMobileConfigCallBacks.add(callBack);
        }
        // A second call during a pending low-priority request only queues its callback.
        if (manuallyDownloadConfigSendingStatus) {
            return;
        }

        if (!isNeedSendManuallyRequest(needLoop) && !AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            if (callBack != null) {
                callBack.mobileConfigCallback(true);
                if (manuallyMobileConfigCallBacks.contains(callBack)) {
                    manuallyMobileConfigCallBacks.remove(callBack);
                }
            }
            return;
        }
        manuallyDownloadConfigSendingStatus = true;
        Map<String, String> otherLogInfoMap = new HashMap<String, String>();
        otherLogInfoMap.put("mcdConfig_prioritLevel", "2");
        otherLogInfoMap.put("isFromServerPush", needLoop ? "0" : "1");
        CtripMobileConfigManagerV2.GetMobileConfigRequest getMobileConfigRequest = new CtripMobileConfigManagerV2.GetMobileConfigRequest();
        // Priority level "2" selects the low-priority tier; includingPublic is left at its
        // default.
        getMobileConfigRequest.setPrioritLevel("2");
        if (extData != null && !extData.isEmpty()){
            getMobileConfigRequest.extData = extData;
        }
        // Same incremental-parameter rules as the high tier, read from LowPriorityDomain and the
        // low-priority storage domain.
        String maxAppConfigTime = CTKVStorage.getInstance().getString(LowPriorityDomain, MaxAppConfigTimeKey, "");
        String lastCver = CTKVStorage.getInstance().getString(LowPriorityDomain, LastCverKey, "");
        final boolean needClearLocalConfig = needClearAllLocalConfigInAppUpgrade(false);
        if (!localHasConfigId(false) || needClearLocalConfig) {
            maxAppConfigTime = "";
            lastCver = "";
        }
        getMobileConfigRequest.maxAppConfigTime = maxAppConfigTime;
        getMobileConfigRequest.lastCver = lastCver;
        otherLogInfoMap.put("mcdConfig_maxAppConfigTime", maxAppConfigTime);
        otherLogInfoMap.put("mcdConfig_lastCver", lastCver);
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(getMobileConfigRequest.getPath(), getMobileConfigRequest, CtripMobileConfigManagerV2.GetMobileConfigRespone.class);
        request.timeout(1000 * 45);
        // 回调不切回主线程
        request.setCallbackToMainThread(false);
        request.extLogInfo(otherLogInfoMap);
        request.setBadNetworkConfig(new BadNetworkConfig(false));
        if (finalUseSotp) {
            if (FoundationLibConfig.getBaseInfoProvider() == null || FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
                request.disableSOTPProxy(true);
            }
        } else {
            request.disableSOTPProxy(true);
        }
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<CtripMobileConfigManagerV2.GetMobileConfigRespone>() {
            @Override
            public void onResponse(final CTHTTPResponse<CtripMobileConfigManagerV2.GetMobileConfigRespone> response) {
                lastManuallyRequestTimeStamp = System.currentTimeMillis();
                // On failure the flag is freed and the method returns without a broadcast; queued
                // callbacks remain queued.
                if (response.responseBean == null || response.responseBean.resultCode != 1) {
                    manuallyDownloadConfigSendingStatus = false;
                    return;
                }
                // Same order as the high tier: upgrade wipe, deletions, writes, then saved
                // versions, then notification.
                if (needClearLocalConfig) {
                    CTKVStorage.getInstance().removeAllKeysByDomain(LowPriorityMCDConfigDomain);
                }
                String lastCver = response.responseBean.lastCver;
                String maxAppConfigTime = response.responseBean.maxAppConfigTime;
                int actualSize = response.responseBean.actualSize;
                //cver为空的時候，客户端删除本地数据
                if (TextUtils.isEmpty(lastCver)) {
                    removeLocalMobileConfig(false, response.responseBean.configList);
                } else {
                    List<String> removeList = response.responseBean.delCategoryList;
                    covertAndRemoveConfigs(false, removeList);
                }
                List<CtripMobileConfigModel> configModels = response.responseBean.configList;
                covertAndCacheConfigsV2(false, configModels);
                CTKVStorage.getInstance().setString(LowPriorityDomain, CurrentAppVerKey, DeviceUtil.getAppVersion());
                CTKVStorage.getInstance().setString(LowPriorityDomain, LastCverKey, TextUtils.isEmpty(lastCver) ? "" : lastCver);
                CTKVStorage.getInstance().setString(LowPriorityDomain, MaxAppConfigTimeKey, TextUtils.isEmpty(maxAppConfigTime) ? "" : maxAppConfigTime);
                manuallyDownloadConfigSendingStatus = false;
                mobileConfigFinishBroadcast(false, true);
                synchronized (CtripMobileConfigManager.class) {
                    for (CtripMobileConfigCallBack mobileConfigCallBack : manuallyMobileConfigCallBacks) {
                        if (mobileConfigCallBack != null) {
                            mobileConfigCallBack.mobileConfigCallback(true);
                        }
                    }
                    manuallyMobileConfigCallBacks.clear();
                }
                long endtime = System.currentTimeMillis();
                // Cost is measured from lastManuallyRequestTimeStamp, which was set at the start
                // of this response handler.
                LogUtil.e(tag, "v2 mobileconfig high manually fetch response cost:" + (endtime - lastManuallyRequestTimeStamp));
                List<MobileConfigContent.MobileConfigContentModel> umDataList = loadLocalConfigContentFromKV(false);
                // 防止请求返回的和存在 KV 中的不一致统计
                cleanCverAndConfigTime(false, umDataList, actualSize);
                MobileConfigContent.configContentRequest("2", umDataList);
            }

            @Override
            public void onError(CTHTTPError error) {
                manuallyDownloadConfigSendingStatus = false;
                mobileConfigFinishBroadcast(false, false);
                // One retry without the proxy, through the overload that keeps needLoop true. No
                // loop is scheduled here, because the high-priority fetch posts the next
                // low-priority one.
                if (finalUseSotp && needLoop) {
                    sendGetManuallyDownloadMobileConfigs(callBack, false);
                } else {
                    synchronized (CtripMobileConfigManager.class) {
                        for (CtripMobileConfigCallBack mobileConfigCallBack : manuallyMobileConfigCallBacks) {
                            if (mobileConfigCallBack != null) {
                                mobileConfigCallBack.mobileConfigCallback(false);
                            }
                        }
                        manuallyMobileConfigCallBacks.clear();
                    }
                }
            }
        });
    }

    /**
     * Same rules as isNeedSendService, applied to the low-priority flag and timestamp.
     */
    private static boolean isNeedSendManuallyRequest(boolean needLoop) {
        if (manuallyDownloadConfigSendingStatus) {
            return false;
        }
        if (lastManuallyRequestTimeStamp == -1) {
            return true;
        }
        if (!needLoop) {
            return true;
        }
        return Math.abs(System.currentTimeMillis() - lastManuallyRequestTimeStamp) >= intervalTime;
    }

    private static CTHTTPClient.RetryConfig getRetryConfig(){
        // Three retries, each increasing the timeout by 5000 ms.
        CTHTTPClient.RetryConfig config = new CTHTTPClient.RetryConfig();
        config.maxRetryCount = 3;
        config.increaseTimeOut = 5000;
        return config;
    }

    /**
     * 测试使用，清除本地缓存的配置数据
     */
    public static void cleanLocalMCDConfig() {
        // Resetting both timestamps to -1 lets the next call of each tier send at once. The stored
        // entries and incremental parameters are cleared, but the saved app versions and the
        // memory maps are not.
        lastReqTimeStamp = -1;
        lastManuallyRequestTimeStamp = -1;
        CTKVStorage.getInstance().removeAllKeysByDomain(BaseMobileConfigStorageSPDomain);
        CTKVStorage.getInstance().removeAllKeysByDomain(LowPriorityMCDConfigDomain);
        CTKVStorage.getInstance().setString(HighPriorityDomain, LastCverKey, "");
        CTKVStorage.getInstance().setString(HighPriorityDomain, MaxAppConfigTimeKey, "");
        CTKVStorage.getInstance().setString(LowPriorityDomain, LastCverKey, "");
        CTKVStorage.getInstance().setString(LowPriorityDomain, MaxAppConfigTimeKey, "");
    }

    /**
     * 本地存储的第一条配置是否带有 configId
     */
    private static boolean localHasConfigId(boolean highPriority) {
        // Only the first key returned by MMKV is checked. An empty domain yields false, which
        // forces the next request to ask for the full set.
        String domain = highPriority ? BaseMobileConfigStorageSPDomain : LowPriorityMCDConfigDomain;
        String[] keys = CTKVStorage.getInstance().getMMKVAllKeys(domain);
        if (keys == null || keys.length < 1) {
            return false;
        }
        String valueStr = CTKVStorage.getInstance().getString(domain, keys[0], "");
        return !TextUtils.isEmpty(valueStr) && valueStr.contains("configId");
    }

    private static List<MobileConfigContent.MobileConfigContentModel> loadLocalConfigContentFromKV(boolean highPriority) {
        long startTime = System.currentTimeMillis();
        String domain = highPriority ? BaseMobileConfigStorageSPDomain : LowPriorityMCDConfigDomain;
        // Returns null when the domain has no keys; cleanCverAndConfigTime treats that as zero
        // stored entries.
        String[] keys = CTKVStorage.getInstance().getMMKVAllKeys(domain);
        if (keys == null || keys.length < 1) {
            return null;
        }
        List<MobileConfigContent.MobileConfigContentModel> contentList = new ArrayList<>();
        for (String key : keys) {
            String valueStr = CTKVStorage.getInstance().getString(domain, key, "");
            if (TextUtils.isEmpty(valueStr)) {
                continue;
            }
            CtripMobileConfigModel model = parseModelFromJson(key, valueStr);
            if (model != null) {
                // Only abCode, category and configId are reported, not the content.
                contentList.add(new MobileConfigContent.MobileConfigContentModel(model.configAbCode, model.configCategory, model.configId));
            }
        }
        LogUtil.d(tag, "loadLocalConfigContentFromKV cost time:" + (System.currentTimeMillis() - startTime));
        return contentList;
    }

    private static List<MobileConfigContent.MobileConfigContentModel> loadLocalConfigContentFromCache(boolean highPriority) {
        // Works on a HashMap copy of the tier's map, so later changes to the live map do not
        // affect this pass.
        Map<String, CtripMobileConfigModel> cachedMap = new HashMap<>(highPriority ? configMap : lowPriorityConfigMap);
        if (cachedMap.isEmpty()) {
            return null;
        }
        List<MobileConfigContent.MobileConfigContentModel> contentList = new ArrayList<>();
        for (Map.Entry<String, CtripMobileConfigModel> entry : cachedMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                CtripMobileConfigModel model = entry.getValue();
                contentList.add(new MobileConfigContent.MobileConfigContentModel(model.configAbCode, model.configCategory, model.configId));
            }
        }
        return contentList;
    }

    @ProguardKeep
    public static class GetMobileConfigRequest {
        boolean includingPublic;
        String appId = "99999999";
        int platform = 2;

        public GetMobileConfigRequest() {
            this.appId = AppInfoConfig.getAppId();
            this.platform = 2;
        }

        public void setIncludingPublic(boolean includingPublic) {
            this.includingPublic = includingPublic;
        }

        public String getPath() {
            return "18088/GetAppConfig.json";
        }
    }


    @ProguardKeep
    public static class GetMobileConfigRespone {
        public List<CtripMobileConfigModel> configList;
        public int resultCode;
    }

    @ProguardKeep
    public static class CtripMobileConfigModel {
        public String configCategory = "";
        public String configContent = "";
        public String configAbCode = "";
        public String configAbKey = "";
        public String configId = "";
        public boolean fromLocal = false;
        @JSONField(serialize = false)
        public JSONObject jsonObjContent = null;

        //AB实验结果
        public String abTestResult = "";

        public CtripMobileConfigModel() {
        }

        /**
         * Returns the cached object when present. Otherwise it parses on every call without
         * caching and returns null for content that is not a JSON object.
         */
        public JSONObject configJSON() {
            if (jsonObjContent != null) {
                return jsonObjContent;
            }

            JSONObject temp = null;
            try {
                temp = new JSONObject(this.configContent);
            } catch (Exception e) {
                LogUtil.e(tag, "config invalid,should be JSONObject. configJSON exception configCategory:"
                        + configCategory + ";configId:" + configId + ";error msg:" + e.getMessage());
            }
            return temp;
        }


        /**
         * Replaces the cache on every call; invalid content sets it to null and logs.
         */
        public void parseToJsonObject() {
            JSONObject temp = null;
            try {
                temp = new JSONObject(this.configContent);
            } catch (Exception e) {
                LogUtil.e(tag, "config invalid,should be JSONObject. parseToJsonObject exception configCategory:"
                        + configCategory + ";configId:" + configId + ";error msg:" + e.getMessage());
            }
            this.jsonObjContent = temp;
        }

        /**
         * Builds a fresh object on each call, so changes a caller makes do not reach the cached
         * jsonObjContent.
         */
        public JSONObject contentToJsonObject() {
            try {
                return new JSONObject(this.configContent);
            } catch (Exception e) {
                LogUtil.e(tag, "config invalid,should be JSONObject. parseToJsonObject exception configCategory:"
                        + configCategory + ";configId:" + configId + ";error msg:" + e.getMessage());
            }
            return null;
        }


    }

    /**
     * Without an Application nothing is sent. Exceptions are printed and swallowed, so a broadcast
     * failure never breaks a fetch handler.
     */
    private static void mobileConfigFinishBroadcast(boolean isHighPriority, boolean success) {
        try {
            Intent intent = new Intent((isHighPriority ? MOBILECONFIG_REQ_FINISH : MOBILECONFIG_LOW_REQ_FINISH));
            Application application = FoundationContextHolder.getApplication();
            if (application == null) {
                return;
            }
            intent.putExtra(MOBILECONFIG_RESP_SUCCESS, success ? "1" : "0");
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * success is true after a successful fetch or an immediate skip, and false after a failed
     * final attempt.
     */
    public interface CtripMobileConfigCallBack {
        void mobileConfigCallback(boolean success);
    }

    /**
     * Receives the model for the requested category, immediately or after a later fetch, possibly
     * more than once when retained.
     */
    public interface AsyncCtripMobileConfigCallBack {
        void getCtripMobileConfigModel(@Nullable CtripMobileConfigModel model);
    }

    /**
     * retainCallback is read by the cache writers to decide removal, and callBack is compared by
     * identity in removeAsyncCtripMobileConfigCallBack.
     */
    private static class AsyncCtripMobileConfigCallBackWrapper implements AsyncCtripMobileConfigCallBack {

        private AsyncCtripMobileConfigCallBack callBack;
        private boolean retainCallback = false;

        public AsyncCtripMobileConfigCallBackWrapper(AsyncCtripMobileConfigCallBack callBack, boolean retain) {
            this.callBack = callBack;
            this.retainCallback = retain;
        }

        @Override
        public void getCtripMobileConfigModel(@Nullable CtripMobileConfigModel model) {
            if (callBack != null) {
                callBack.getCtripMobileConfigModel(model);
            }
        }
    }

}
