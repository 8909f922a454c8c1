package ctrip.android.reactnative.preloadv2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.TimingModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.trip.crn.components.CRNCoreComponentsRegistry;
import com.trip.crn.modules.CRNCoreTurboModuleManagerDelegate;

import ctrip.android.basebusiness.activity.ActivityIdentifyInterface;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageDebugUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNJSIModulePackage;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.android.reactnative.manager.CRNBundleManager;
import ctrip.android.reactnative.manager.CRNInitializer;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNJSExecutorManager;
import ctrip.android.reactnative.modules.NativePageModule;
import ctrip.android.reactnative.modules.NativeUserBaseModule;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.utils.CRNLogUtil;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.instance.CRNInstanceState;
import ctrip.crn.instance.CRNLoadLibrariesEntry;
import ctrip.crn.instance.CRNLoadReportListener;
import ctrip.crn.instance.CRNPageInfo;
import ctrip.crn.instance.CRNReactContextLoadedListener;
import ctrip.crn.instance.JSExecutorType;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.remote.RemotePackageEffectiveTraceManager;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

/**
 * Singleton whose private constructor runs only through the holder class. CRN initialization and
 * the Activity-destroy listener are therefore set up once per process, on the first getInstance()
 * call.
 */
@ProguardKeep
public class CRNInstanceManagerV2 {

    /**
     * Upper bound in milliseconds for each per-step cost tag in the o_crn_preload_finish metric. A
     * 35000 ms bundle load is reported as 20000, and a 1200 ms one as 1200.
     */
    private static final int MAX_COST_VALUE = 20000;

    /**
     * Initialization-on-demand holder: the JVM initializes CRNCatalystInstanceManagerHolder on the
     * first call, under its class-initialization lock. Construction therefore happens exactly
     * once.
     */
    @ProguardKeep
    public static CRNInstanceManagerV2 getInstance() {
        return CRNCatalystInstanceManagerHolder.mInstanceManager;
    }

    /**
     * Passes a null CRNPreloadInfo, so the new entity gets an empty page-info id, no pre-render,
     * no initial argument bundle and isFromRestoredAct false.
     */
    @ProguardKeep
    @UiThread
    public String runCRNApplication(
            @NonNull ActivityIdentifyInterface activity,
            @NonNull CRNURL crnURL,
            @Nullable JSONObject initParamsJSON) {
        return runCRNApplication(activity, crnURL, initParamsJSON, null);
    }

    /**
     * Entry point that either reuses a live pipeline for the same activity code and product or
     * starts a new one. It returns the pipeline's key, or "" when the URL, activity code or
     * product name is rejected. Pass the returned key to registCRNReactInstanceCallback to receive
     * the finished entity.
     */
    @ProguardKeep
    @UiThread
    public String runCRNApplication(
            @NonNull ActivityIdentifyInterface activity,
            @NonNull CRNURL crnURL,
            @Nullable JSONObject updateParamsJSON,
            CRNPreloadInfo preloadInfo) {
        // 检查URL是否包含../之类的非法路径，如有直接返回
        if (TextUtils.isEmpty(crnURL.urlStr) || crnURL.urlStr.contains("../")) {
            // An empty string means "nothing started"; every rejection path in both
            // runCRNApplication and startCRNApplication returns the same value.
            return "";
        }
        // Stored on the entity as isFromActivity. EmitRenderMessageOperation then calls
        // onHostResume on the instance's TimingModule before it sends the preload event.
        boolean runInActivity = activity instanceof Activity;
        String activityIdentifyCode = activity.getActivityIdentifyCode();
        // Entities are matched by this code and released when the Activity with the same code is
        // destroyed, so a run without one cannot be tracked and is refused.
        if (TextUtils.isEmpty(activityIdentifyCode)) {
            return "";
        }
        // 通过Intent转换一次CRNURL
        Intent tmpIntent = new Intent();
        // The CRNURL is written into a throwaway Intent and read back through RNUtils. The
        // converted copy, not the argument, is used for matching and is stored on the entity.
        RNUtils.fillIntentWithCRNURL(tmpIntent, crnURL);
        CRNURL convertCRNURL = RNUtils.getCRNURLFromIntent(tmpIntent);
        String productName;
        // 线上URL使用模块名，否则使用产品名
        if (CtripURLUtil.isOnlineHTTPURL(convertCRNURL.urlStr)) {
            // For an online HTTP URL the module name stands in for the product name. That value
            // becomes mProductName and is the key used by isPreloadInstanceExist.
            productName = convertCRNURL.getModuleName();
        } else {
            productName = convertCRNURL.getProductName();
        }
        if (TextUtils.isEmpty(productName)) {
            return "";
        }
        // The product is recorded with an empty value before the reuse check, so both reused and
        // newly started runs register it.
        PackageManager.preloadBusinessLoadMap.put(productName, "");
        // 已存在加载成功或正在加载的实例时，直接复用
        CRNPreloadInstanceEntity existEntity = getPreloadInstanceEntity(activityIdentifyCode, productName);
        // getPreloadInstanceEntity returns only entities that isPreloadInstanceExist accepts:
        // either PROCESSING, or holding an instance manager with error code 0.
        if (existEntity != null) {
            // An entity is reusable as finished only when all three hold. A SUCCESSED entity whose
            // error code was later set nonzero, or whose manager was handed to the ready list, is
            // not reused here.
            boolean hasNewInstance = existEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.SUCCESSED
                    && existEntity.mInstanceManager != null
                    && existEntity.mErrorCode == 0;
            if (hasNewInstance) {
                // A finished instance already received its initial PreloadInstanceEvent, so the
                // new parameters are sent right away as a second event. A running one instead
                // stores them (see the PROCESSING branch below).
                if (updateParamsJSON != null) {
                    // 把更新参数发送给预加载的实例
                    JSONObject data = new JSONObject();
                    data.put("crnurl", existEntity.mCRNURL.urlStr);
                    // Checked in order FAT, UAT, BAOLEI, otherwise PRD. This four-way value
                    // differs from the three-way env string built in
                    // setupCRNInstanceInfoExtroInfo.
                    data.put("envType", Env.isFAT() ? "FAT" : (Env.isUAT() ? "UAT" : (Env.isBaolei() ? "BAOLEI" : "PRD")));
                    data.put("extra", updateParamsJSON);
                    WritableNativeMap properties = ReactNativeJson.convertJsonToMap(data);
                    // Returns false when the instance has no catalyst instance or React context,
                    // or when emit throws. The result is only recorded as a trace tag; the key is
                    // returned either way.
                    boolean result = emitDeviceEventMessage(existEntity.mInstanceManager,
                            PRELOAD_SEND_EVENT, properties);
                    Map<String, Object> metricTags = new HashMap<>();
                    metricTags.put("result", result);
                    metricTags.put("crnurl", existEntity.mCRNURL.urlStr);
                    metricTags.put("productName", existEntity.mProductName);
                    metricTags.put("type", "sendUpdatePreload");
                    UBTLogUtil.logDevTrace("o_crn_preload_transfer_data", metricTags);
                }
                return existEntity.mMarkInstanceKey;
            } else if (existEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.PROCESSING) {
                existEntity.mUpdateParamsJSON = updateParamsJSON;
                return existEntity.mMarkInstanceKey;
            }
        }
        // Reached when no reusable entity matched. The update params passed in become the new
        // pipeline's init params.
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("productName", productName);
        metrics.put("type", "create");
        UBTLogUtil.logMetric("o_crn_preload_info", 0, metrics);
        // Dispatch the task to the sub thread.
        return startCRNApplication(activityIdentifyCode, convertCRNURL, updateParamsJSON, null,
                preloadInfo, runInActivity);
    }

    /**
     * Same as the six-argument form with runInActivity false, so isFromActivity stays false and
     * TimingModule is not resumed before the preload event.
     */
    @UiThread
    protected String startCRNApplication(
            @NonNull String activityIdentifyCode,
            @NonNull CRNURL crnURL,
            @Nullable JSONObject initParamsJSON,
            ICRNInstanceReadyNotify instanceNotify,
            CRNPreloadInfo preloadInfo) {
        return startCRNApplication(activityIdentifyCode, crnURL, initParamsJSON, instanceNotify,
                preloadInfo, false);
    }

    /**
     * Creates and registers the entity, starts its worker thread, and waits for that thread's
     * Looper. It then posts the first stage and returns the new key while the pipeline continues
     * on the worker. Must run on the UI thread because it blocks that thread until the worker has
     * prepared its Looper.
     */
    @UiThread
    protected String startCRNApplication(
            @NonNull String activityIdentifyCode,
            @NonNull CRNURL crnURL,
            @Nullable JSONObject initParamsJSON,
            ICRNInstanceReadyNotify instanceNotify,
            CRNPreloadInfo preloadInfo,
            boolean runInActivity) {
        // 检查URL是否包含../之类的非法路径，如有直接返回
        if (crnURL.urlStr.contains("../")) {
            // Checked again because callers that reach this protected method directly skip
            // runCRNApplication's URL checks.
            return "";
        }
        // Created outside the try block so the catch can unregister it if anything below throws.
        CRNPreloadInstanceEntity preloadEntity = new CRNPreloadInstanceEntity();
        Intent tmpIntent = new Intent();
        RNUtils.fillIntentWithCRNURL(tmpIntent, crnURL);
        // Converted again so direct callers get the same Intent round-trip form that
        // runCRNApplication uses.
        CRNURL convertCRNURL = RNUtils.getCRNURLFromIntent(tmpIntent);
        try {
            String markInstanceKey = UUID.randomUUID().toString();
            preloadEntity.isFromActivity = runInActivity;
            // An activity code containing "_crn_base_reload_" marks an already existing container.
            // EmitRenderMessageOperation then waits 5 ms instead of 50 ms before pre-rendering.
            preloadEntity.isContainerExist = activityIdentifyCode.contains("_crn_base_reload_");
            // Becomes the containerSequenceId launch option in
            // PreRenderReactOperation.getLaunchOptions; it is "" when no preload info is given.
            preloadEntity.mCRNPageInfo = preloadInfo != null ? preloadInfo.mCRNPageInfoId : "";
            // Decides whether EmitRenderMessageOperation goes on to PreRenderReactOperation or
            // straight to SuccessCallbackOperation.
            preloadEntity.mNeedInitialView = preloadInfo != null && preloadInfo.mEnablePreRender;
            preloadEntity.mMarkInstanceKey = markInstanceKey;
            preloadEntity.mActivityIdentifyCode = activityIdentifyCode;
            // Stays PROCESSING until SuccessCallbackOperation or ErrorCallbackOperation sets
            // SUCCESSED or FAILED on the UI thread. Reuse checks and the Activity-destroy handler
            // branch on this value.
            preloadEntity.mInstancePreloadStatus = CRNPreloadInstanceEntity.InstancePreloadStatus.PROCESSING;
            preloadEntity.mCRNURL = convertCRNURL;
            preloadEntity.mInitParamsJSON = initParamsJSON;
            preloadEntity.mInitialArgsBundle = preloadInfo != null ? preloadInfo.mInitialBundle : null;
            preloadEntity.isFromRestoredAct = preloadInfo != null && preloadInfo.isFromRestoredAct;
            CRNInstanceManagerV2 manager = CRNInstanceManagerV2.getInstance();
            // Registered before the worker starts, so a second runCRNApplication for the same
            // activity and product finds this PROCESSING entity and reuses it instead of starting
            // a duplicate.
            manager.registBusinessBundleProcessing(preloadEntity);
            boolean isHttpURL = CtripURLUtil.isOnlineHTTPURL(convertCRNURL.urlStr);
            // The worker thread fills this future with its own Looper once Looper.prepare has run.
            // It is the only hand-off between the two threads.
            SimpleSettableFuture<Looper> syncThreadLooperFuture = new SimpleSettableFuture<>();
            if (isHttpURL) {
                // 线上模式使用模块名
                preloadEntity.mProductName = convertCRNURL.getModuleName();
            } else {
                preloadEntity.mProductName = convertCRNURL.getProductName();
            }
            // dispatch the task to sub thread.
            StartCRNApplicationOperation operationTask = new StartCRNApplicationOperation(
                    preloadEntity, syncThreadLooperFuture, instanceNotify);
            // Each pipeline gets its own thread. The thread stays alive inside Looper.loop until a
            // success or error callback quits its Looper.
            new Thread(operationTask).start();
            // Blocks the UI thread until the worker sets its Looper. If the future fails,
            // getOrThrow throws and the catch below unregisters the entity.
            Looper syncThreadLooper = syncThreadLooperFuture.getOrThrow();
            if (syncThreadLooper == null) {
                return "";
            }
            // Every later stage posts its successor through getCurrentThreadHandler on this same
            // thread, so stages run one after another on one queue.
            Handler syncThreadHandler = new Handler(syncThreadLooper);
            if (isHttpURL) {
                // Online URLs skip both package stages and go straight to building a
                // developer-support instance.
                syncThreadHandler.post(new OnlineReactInstanceOperation(preloadEntity));
            } else {
                // Send task of preparing rn_common instance.
                syncThreadHandler.post(new PrepareCommonPackageOperation(preloadEntity, LoadInstanceType.NORMAL));
            }
            // The key is returned while the pipeline is still running. Callers pass it to
            // registCRNReactInstanceCallback or isPreloadInstanceExist.
            return markInstanceKey;
        } catch (Exception ex) {
            // 出现异常时移除已注册的实例对象
            CRNInstanceManagerV2.getInstance().unregistBusinessBundleProcessing(preloadEntity);
        }
        // Reached only after an exception. The entity has been removed from mPreloadInstanceMap,
        // but a worker thread that already started keeps running.
        return "";
    }

    /**
     * Keeps one step callback per key; registering again replaces the old one. A null callback or
     * empty key is ignored.
     */
    public void registCRNPreloadOptCallback(String markInstanceKey, ICRNPreloadOptCallback callback) {
        if (callback == null || StringUtil.isEmpty(markInstanceKey)) {
            return;
        }
        if (mOptCallbackMap.containsKey(markInstanceKey)) {
            this.unregistCRNPreloadOptCallback(markInstanceKey);
        }
        // The map is concurrent because postCRNPreloadOptCallback is called from pipeline threads
        // while registration comes from the caller's thread.
        mOptCallbackMap.put(markInstanceKey, callback);
    }

    /**
     * Called by OperationRunnable.postOptStep. It runs the callback synchronously on the calling
     * thread and leaves it registered, so it fires again for every later step that posts.
     */
    private void postCRNPreloadOptCallback(String markInstanceKey, CRNPreloadInstanceEntity tmpEntity, PreloadOperation operation) {
        if (!StringUtil.isNotEmpty(markInstanceKey)) {
            return;
        }
        if (mOptCallbackMap == null || !mOptCallbackMap.containsKey(markInstanceKey)) {
            return;
        }
        ICRNPreloadOptCallback callback = mOptCallbackMap.get(markInstanceKey);
        if (callback != null) {
            callback.onCallback(tmpEntity, operation);
        }
    }

    /**
     * Removing an absent key is a no-op.
     */
    public void unregistCRNPreloadOptCallback(String markInstanceKey) {
        this.mOptCallbackMap.remove(markInstanceKey);
    }

    // 实例已完成时直接回调并从列表中移除，否则登记回调等待完成
    @UiThread
    protected void registCRNReactInstanceCallback(String markInstanceKey,
                                               final ICRNPreloadInstanceCallback instanceCallback) {
        // Only one consumer per key; an earlier callback for the same key is dropped first.
        if (mCallbackMap.containsKey(markInstanceKey)) {
            unregistCRNReactInstanceCallback(markInstanceKey);
        }
        CRNPreloadInstanceEntity tmpEntity = null;
        // The entity is taken out of the map whether or not it has finished. While a PROCESSING
        // entity is out of the map, isPreloadInstanceExist and getPreloadInstanceEntity do not see
        // it until the success or error stage puts it back (when no callback is present) or
        // delivers it.
        synchronized (mSyncRunPreloadObj) {
            if (mPreloadInstanceMap.containsKey(markInstanceKey)) {
                tmpEntity = mPreloadInstanceMap.remove(markInstanceKey);
            }
        }
        // An unknown key also registers the callback, which fires only if a pipeline with that key
        // later reaches SuccessCallbackOperation or ErrorCallbackOperation. A finished entity is
        // delivered once and is not put back into the map.
        if (tmpEntity == null
                || tmpEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.PROCESSING) {
            mCallbackMap.put(markInstanceKey, instanceCallback);
        } else {
            final CRNPreloadInstanceEntity instanceEntity = tmpEntity;
            // Delivery is always scheduled through UiThreadUtil on the main thread. This matches
            // how the success and error stages invoke the same callback.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    instanceCallback.onCRNInstanceReady(instanceEntity);
                }
            });
        }
    }

    @UiThread
    protected void unregistCRNReactInstanceCallback(String markInstanceKey) {
        // Without a callback, the success and error stages write the entity back into
        // mPreloadInstanceMap instead of delivering it.
        mCallbackMap.remove(markInstanceKey);
    }

    // 释放所有预加载及缓存的ReactInstance
    public void invalidAllCRNInstance() {
        // Everything is wrapped in catch-all blocks so a failure on one instance does not stop the
        // release of the others.
        try {
            // 处理已经预加载好的对象
            synchronized (mSyncPreloadCommonObj) {
                // Ready instances are marked Error before release, so any code still holding a
                // reference sees them as unusable. The list is then cleared.
                for (ReactInstanceManager instanceManager : mReadyInstanceList) {
                    if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null) {
                        instanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Error;
                        try {
                            CRNInstanceCacheManager.releaseReactInstance(instanceManager);
                        } catch (Exception ex) {
                        }
                    }
                }
                mReadyInstanceList.clear();
            }
            synchronized (mSyncRunPreloadObj) {
                // Iterates over a copy because unregistBusinessBundleProcessing removes from the
                // same map. It also takes mSyncRunPreloadObj again, which is allowed because Java
                // monitors are reentrant.
                for (Map.Entry<String, CRNPreloadInstanceEntity> entry : new ArrayList<>(mPreloadInstanceMap.entrySet())) {
                    CRNPreloadInstanceEntity entity = entry.getValue();
                    // This removes entries from mPreloadInstanceMap while the loop is iterating
                    // over a copy of its entrySet.
                    unregistBusinessBundleProcessing(entity);
                    // Pre-rendered root views are unmounted before their instance is released. For
                    // an entity still PROCESSING, the worker thread keeps running, and its success
                    // or error stage may put the entity back into the map when no callback is
                    // registered.
                    try {
                        if (entity.mReactRootView != null) {
                            entity.mReactRootView.unmountReactApplication();
                        }
                    } catch (Throwable ex) {
                    }
                    try {
                        CRNInstanceCacheManager.releaseReactInstance(entity.mInstanceManager);
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Non-forced call, so it is subject to the 500 ms throttle and schedules the second attempt
     * only when no Ready instance is in the list.
     */
    public void preloadCommonReadyReactInstance(@Nullable JSExecutorType jsExecutorType) {
        preloadCommonReadyReactInstance(jsExecutorType, false);
    }

    @ProguardKeep
    @UiThread
    public void preloadCommonReadyReactInstance(@Nullable JSExecutorType jsExecutorType, boolean forceToPrepare) {
        // Reads the "HomeRNPreLoad" mobile config. allowPreLoad can turn preloading off and
        // loadDelayTime sets the delay. Missing config or malformed JSON keeps the defaults:
        // enabled, with delay 0 raised to 200.
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager
                .getMobileConfigModelByCategory("HomeRNPreLoad");
        org.json.JSONObject jsonFromConfig = null;
        if (configModel != null && configModel.configContent != null) {
            try {
                jsonFromConfig = new org.json.JSONObject(configModel.configContent);
            } catch (JSONException ex) {
            }
        }
        boolean takeEffective = true;
        long loadDelayTime = 0L;
        if (jsonFromConfig != null) {
            if (jsonFromConfig.has("allowPreLoad")) {
                takeEffective = jsonFromConfig.optBoolean("allowPreLoad");
            }
            if (jsonFromConfig.has("loadDelayTime")) {
                loadDelayTime = jsonFromConfig.optLong("loadDelayTime");
            }
        }
        // Example: a configured 100 becomes 200, while 1500 stays 1500. The second attempt below
        // then runs at 400 or 3000 ms.
        if (loadDelayTime <= 200) {
            // 至少延时200ms
            loadDelayTime = 200;
        }
        if (takeEffective) {
            // Non-forced calls within 500 ms of the last scheduling return early. Calls at t=0 and
            // t=300 schedule only once, while a call at t=600 schedules again.
            long loadGapTime = System.currentTimeMillis() - mLastCreateReadyInstance;
            if (!forceToPrepare && loadGapTime < 500L) {
                return;
            }
            // Stored before posting, in a volatile field, so a re-entrant call from the loaded
            // listener on another thread sees the new time.
            mLastCreateReadyInstance = System.currentTimeMillis();
            final long delayTimeTmp = loadDelayTime;
            // First attempt after the delay. A second one at twice the delay is added when forced
            // or when the list holds no Ready instance. Each attempt counts only instances already
            // in the list, so instances still being created are not counted.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prepareReactInstanceIfNeed(delayTimeTmp);
                }
            }, loadDelayTime);
            if (forceToPrepare || countReadyReactInstanceManager(JSExecutorType.MIXED) == 0) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareReactInstanceIfNeed(delayTimeTmp);
                    }
                }, loadDelayTime * 2);
            }
        }
    }

    /**
     * Creates at most one warm rn_common-only instance per call and stops when the list already
     * holds two or more Ready instances.
     */
    private void prepareReactInstanceIfNeed(long delayTime) {
        int count = countReadyReactInstanceManager(JSExecutorType.MIXED);
        if (count >= 2) {
            LogUtil.e(TAG, "CRN Instance ready count = "
                    + count + " for " + JSExecutorType.MIXED);
            return;
        }
        // 在后台线程创建仅加载rn_common的ReactInstance
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String bundlePath = getCommonBundlePath(JSExecutorType.MIXED);
                CRNURL preloadCommonURL = new CRNURL(bundlePath);
                CRNPreloadInstanceEntity entity = new CRNPreloadInstanceEntity();
                entity.mCRNURL = preloadCommonURL;
                entity.mAssignJSExecutorType = JSExecutorType.MIXED;
                // This entity is never put into mPreloadInstanceMap. Its random key only feeds
                // step descriptions and the opt-callback lookup, which finds nothing for it.
                entity.mProductName = "rn_common";
                entity.mMarkInstanceKey = UUID.randomUUID().toString();
                PrepareCommonPackageOperation operationTask =
                        new PrepareCommonPackageOperation(entity, LoadInstanceType.PRELOAD);
                // Runs synchronously: it installs rn_common when needed, but in PRELOAD mode it
                // neither chains PrepareBusinessPackageOperation nor reports errors.
                operationTask.run();
                // Creation goes ahead only if the rn_common package record and both bundle files
                // exist after the install attempt.
                if (CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                    CreateReactInstanceOperation operationTask2 = new CreateReactInstanceOperation(
                            entity, LoadInstanceType.PRELOAD);
                    // The listener fires after the new instance has been put at the front of the
                    // ready list. It then schedules another top-up, which stops once two Ready
                    // instances exist or the 500 ms throttle applies.
                    operationTask2.run(new CRNReactContextLoadedListener() {
                        @Override
                        public void onReactContextLoaded(ReactInstanceManager instanceManager) {
                            if (LogUtil.xlgEnabled()) {
                                LogUtil.d("ReactNative", "Preload rn_common ReactInstanceManager done, performance executorType:"
                                        + JSExecutorType.MIXED + ", countInstance:"
                                        + CRNInstanceManagerV2.getInstance().countReadyReactInstanceManager(JSExecutorType.MIXED));
                            }
                            // 延时后再次检查是否需要预创建
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    preloadCommonReadyReactInstance(JSExecutorType.MIXED);
                                }
                            }, delayTime);
                        }
                    });
                }
            }
        });
    }

    @NonNull
    private static Handler getCurrentThreadHandler() {
        return new Handler(Looper.myLooper());
    }

    /**
     * Tells PrepareBusinessPackageOperation not to request an update for a product whose bundle is
     * being loaded right now.
     */
    private boolean isBusinessBundleLoading(String productName) {
        synchronized (mSyncBundleStateObj) {
            CRNInstanceManagerV2 manager = CRNInstanceManagerV2.getInstance();
            return manager.mCurrentBundleLoadingList.contains(productName);
        }
    }

    private void registBusinessBundleLoading(String productName) {
        synchronized (mSyncBundleStateObj) {
            // A list rather than a set: two concurrent loads of one product add it twice. Each
            // remove drops one occurrence, so contains stays true until both loads have finished.
            CRNInstanceManagerV2.getInstance().mCurrentBundleLoadingList.add(productName);
        }
    }

    private void unregistBusinessBundleLoading(String productName) {
        synchronized (mSyncBundleStateObj) {
            CRNInstanceManagerV2.getInstance().mCurrentBundleLoadingList.remove(productName);
        }
    }

    /**
     * The entity replaces any entry with the same key; a null entity or empty key is ignored.
     */
    private void registBusinessBundleProcessing(CRNPreloadInstanceEntity instanceEntity) {
        if (instanceEntity == null) {
            return;
        }
        synchronized (mSyncRunPreloadObj) {
            String markInstanceKey = instanceEntity.mMarkInstanceKey;
            if (TextUtils.isEmpty(markInstanceKey)) {
                return;
            }
            mPreloadInstanceMap.remove(markInstanceKey);
            mPreloadInstanceMap.put(markInstanceKey, instanceEntity);
        }
    }

    /**
     * The null and empty-key checks sit inside the lock, but the outcome is the same: nothing is
     * removed.
     */
    private void unregistBusinessBundleProcessing(CRNPreloadInstanceEntity instanceEntity) {
        synchronized (mSyncRunPreloadObj) {
            if (instanceEntity == null) {
                return;
            }
            String markInstanceKey = instanceEntity.mMarkInstanceKey;
            if (TextUtils.isEmpty(markInstanceKey)) {
                return;
            }
            mPreloadInstanceMap.remove(markInstanceKey);
        }
    }

    /**
     * Hands out the first Ready instance and removes it from the list. put adds at index 0, so the
     * most recently added instance is taken first. Returns null when none is Ready; removing null
     * from the list is then a no-op.
     */
    private ReactInstanceManager getReadyReactInstanceManager(JSExecutorType jsExecutorType) {
        synchronized (mSyncPreloadCommonObj) {
            if (mReadyInstanceList == null || mReadyInstanceList.isEmpty()) {
                return null;
            }
            ReactInstanceManager findInstance = null;
            for (ReactInstanceManager instance : mReadyInstanceList) {
                if (instance != null && instance.getCRNInstanceInfo() != null
                        && instance.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready) {
                    // 每次取回Instance都需要设置传入的JSExecutorType
                    instance.getCRNInstanceInfo().jsExecutorType = jsExecutorType;
                    findInstance = instance;
                    break;
                }
            }
            mReadyInstanceList.remove(findInstance);
            return findInstance;
        }
    }

    private void putReadyReactInstanceManager(@NonNull ReactInstanceManager instanceManager) {
        synchronized (mSyncPreloadCommonObj) {
            if (instanceManager.getCRNInstanceInfo() != null
                    && instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready
                    && !mReadyInstanceList.contains(instanceManager)) {
                // Inserted at the front only if it is Ready and not already listed. Duplicates and
                // instances in other states are ignored.
                mReadyInstanceList.add(0, instanceManager);
            }
        }
    }

    /**
     * Every listed instance in the Ready state is counted; the executor type argument does not
     * narrow the count. Entries are assumed to have instance info, which
     * putReadyReactInstanceManager checks before adding.
     */
    private int countReadyReactInstanceManager(JSExecutorType jsExecutorType) {
        synchronized (mSyncPreloadCommonObj) {
            int count = 0;
            for (ReactInstanceManager instance : mReadyInstanceList) {
                if (instance.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Replaces any existing extroInfo map. "__crn_common" gets a JSON string with the instance id,
     * common package id, app id, app version and env (fat, uat or prod). "__CRN_DEV__" gets the
     * string form of the CRN log flag.
     */
    private void setupCRNInstanceInfoExtroInfo(CRNInstanceInfo instanceInfo) {
        if (instanceInfo == null) {
            return;
        }
        instanceInfo.extroInfo = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("instanceID", "" + instanceInfo.instanceID);
        data.put("commonPkgId", instanceInfo.inUseCommonPkgId);
        data.put("appID", AppInfoConfig.getAppId());
        data.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        data.put("env", Env.isFAT() ? "fat" : (Env.isUAT() ? "uat" : "prod"));
        instanceInfo.extroInfo.put("__crn_common", JSON.toJSONString(data));
        instanceInfo.extroInfo.put("__CRN_DEV__", "" + CRNDebugTool.isCRNLogOpen());
    }

    // 获取Common Bundle的路径，目前与执行器类型无关
    private String getCommonBundlePath(JSExecutorType jsExecutorType) {
        return CRNURL.COMMON_BUNDLE_PATH;
    }

    /**
     * Returns true only when the instance, its CRN info, catalyst instance and React context all
     * exist and emit does not throw. It confirms the event was handed to the JS emitter, not that
     * JS handled it.
     */
    @ProguardKeep
    @SuppressLint("VisibleForTests")
    private boolean emitDeviceEventMessage(ReactInstanceManager instance, String eventName,
                                           WritableMap body) {
        if (instance == null
                || instance.getCRNInstanceInfo() == null
                || instance.getCatalystInstance() == null
                || instance.getCurrentReactContext() == null) {
            return false;
        }
        try {
            Objects.requireNonNull(instance.getCurrentReactContext())
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, body);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    // 通过activityCode和产品名获取对应的预加载实例对象
    @UiThread
    private CRNPreloadInstanceEntity getPreloadInstanceEntity(String activityIdentifyCode, String productName) {
        // Takes the first entity in HashMap iteration order that matches both the activity code
        // and the product and passes isPreloadInstanceExist. If two live entities match the same
        // pair, which one is returned is unspecified.
        if (TextUtils.isEmpty(activityIdentifyCode) || TextUtils.isEmpty(productName)) {
            return null;
        }
        synchronized (mSyncRunPreloadObj) {
            for (Map.Entry<String, CRNPreloadInstanceEntity> entry
                    : mPreloadInstanceMap.entrySet()) {
                CRNPreloadInstanceEntity instanceEntity = entry.getValue();
                if (instanceEntity == null) {
                    continue;
                }
                String activityCode = instanceEntity.mActivityIdentifyCode;
                String productNameTmp = instanceEntity.mProductName;
                boolean isMatched = activityIdentifyCode.equals(activityCode)
                        && productName.equals(productNameTmp);
                if (isMatched) {
                    // Takes mSyncRunPreloadObj again inside the same thread, which Java's
                    // reentrant monitors allow.
                    if (isPreloadInstanceExist(instanceEntity.mMarkInstanceKey, productNameTmp)) {
                        return instanceEntity;
                    }
                }
            }
            return null;
        }
    }

    // 检查预加载实例是否存在且可用（加载中或已成功）
    @ProguardKeep
    @UiThread
    public boolean isPreloadInstanceExist(String markInstanceKey, @NonNull String productName) {
        // True for a PROCESSING entity, or for one that still holds a manager with error code 0,
        // provided the product name matches. For example, a FAILED entity whose Ready instance was
        // handed to the ready list has a null manager and returns false.
        if (TextUtils.isEmpty(markInstanceKey)) {
            return false;
        }
        synchronized (mSyncRunPreloadObj) {
            if (mPreloadInstanceMap.containsKey(markInstanceKey)) {
                CRNPreloadInstanceEntity instanceEntity = mPreloadInstanceMap.get(markInstanceKey);
                // productName不一致时不返回预加载的对象
                if (instanceEntity != null && productName.equals(instanceEntity.mProductName)
                        && (instanceEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.PROCESSING
                        || instanceEntity.mInstanceManager != null && instanceEntity.mErrorCode == 0)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Uses the same eligibility rule as isPreloadInstanceExist. It overrides the URL when one is
     * given and always sets the page info, even to null. It then pre-renders synchronously on the
     * calling thread with callbacks off. A PROCESSING entity that has no manager yet returns early
     * without doing anything.
     */
    public void preloadRenderCRN(String markInstanceKey, CRNURL crnurl, @NonNull String productName, String pageInfo) {
        if (TextUtils.isEmpty(markInstanceKey)) {
            return;
        }
        CRNPreloadInstanceEntity existEntity = null;
        synchronized (mSyncRunPreloadObj) {
            if (mPreloadInstanceMap.containsKey(markInstanceKey)) {
                CRNPreloadInstanceEntity instanceEntity = mPreloadInstanceMap.get(markInstanceKey);
                // productName不一致时不返回预加载的对象
                if (instanceEntity != null && productName.equals(instanceEntity.mProductName)
                        && (instanceEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.PROCESSING
                        || instanceEntity.mInstanceManager != null && instanceEntity.mErrorCode == 0)) {
                    existEntity = instanceEntity;
                }
            }
        }
        if (existEntity != null) {
            if (crnurl != null) {
                existEntity.mCRNURL = crnurl;
            }
            existEntity.mCRNPageInfo = pageInfo;
            PreRenderReactOperation preRenderReactOperation = new PreRenderReactOperation(existEntity, false);
            preRenderReactOperation.run();
        }
    }

    @ProguardKeep
    @UiThread
    public boolean isPreloadInstanceDownloadingPackage(String markInstanceKey, @NonNull String productName) {
        // Status is not checked here. The flag is set by downloadAndInstallNewestPackage and
        // cleared by the business-package finish and error paths, so this is true only during a
        // network download.
        if (TextUtils.isEmpty(markInstanceKey)) {
            return false;
        }
        CRNPreloadInstanceEntity existEntity = null;
        synchronized (mSyncRunPreloadObj) {
            if (mPreloadInstanceMap.containsKey(markInstanceKey)) {
                CRNPreloadInstanceEntity instanceEntity = mPreloadInstanceMap.get(markInstanceKey);
                // productName不一致时不返回预加载的对象
                if (instanceEntity != null && productName.equals(instanceEntity.mProductName)) {
                    existEntity = instanceEntity;
                }
            }
        }
        if (existEntity != null && existEntity.isPackageDownloading) {
            return true;
        }
        return false;
    }

    // 把CRNURL中的dependencyPackages设置到实例对象上
    private void attachDependenciesList(CRNURL crnUrl, ReactInstanceManager instanceManager) {
        // When the dependency string is empty, both the native setup and the list merge are
        // skipped. Otherwise errors from setupBusinessDependency are ignored and the merge still
        // runs.
        String dependencyPackagesString = crnUrl.getDependencyPackagesStr(true);
        if (TextUtils.isEmpty(dependencyPackagesString)) {
            return;
        }
        try {
            instanceManager.setupBusinessDependency(dependencyPackagesString);
        } catch (Throwable exception) {
        }
        List<String> dependencyPackagesList = crnUrl.getDependencyPackagesList();
        if (dependencyPackagesList != null) {
            // Merged into a set, so a dependency listed both on a reused instance and in the URL
            // appears only once.
            if (instanceManager.getCRNInstanceInfo().buCommonDependenciesList == null) {
                instanceManager.getCRNInstanceInfo().buCommonDependenciesList = new HashSet<>();
            }
            instanceManager.getCRNInstanceInfo().buCommonDependenciesList.addAll(dependencyPackagesList);
        }
    }

    /**
     * Points the Hermes debugger at the host of an HTTP URL, and only when the debug libraries are
     * loaded. A non-HTTP call or empty URL clears the address to "". A URL that does not start
     * with "http" leaves the address unchanged. A host without a dot, such as localhost, is logged
     * and not applied.
     */
    public void settleHermesDebuggerConfig(CRNURL crnURL, boolean hasHttpURL) {
        if (!CRNLoadLibrariesEntry.isDebugLibsLoaded()) {
            return;
        }
        if (!hasHttpURL || crnURL == null || TextUtils.isEmpty(crnURL.urlStr)) {
            CRNLoadLibrariesEntry.setCurrentLoadIPAddress("");
            return;
        }
        if (!crnURL.urlStr.startsWith("http")) {
            return;
        }
        Uri uri = Uri.parse(crnURL.urlStr);
        if (TextUtils.isEmpty(uri.getHost()) || !uri.getHost().contains(".")) {
            LogUtil.e("无法解析当前CRNURL，可能导致当前无法进行CRN调试");
            return;
        }
        CRNLoadLibrariesEntry.setCurrentLoadIPAddress(uri.getHost());
    }

    /**
     * rn_common counts as present only if it has an in-use package record and both the common
     * bundle file and its version file exist. Both install paths re-check this after installing.
     */
    private boolean isCRNCommonPackageExist() {
        return PackageUtil.getInUsePackageIfo("rn_common") != null
                && FileUtil.isFileExistPlus(CRNURL.COMMON_BUNDLE_PATH)
                && FileUtil.isFileExistPlus(CRNURL.COMMON_BUNDL_VERISON_PATH);
    }

    private static final String TAG = "CRNReactNative";
    /**
     * Serializes rn_common installs across pipelines, the warm-instance creator and
     * CreateReactInstanceOperation's install fallback.
     */
    private static final Object mSyncCommmonObj = new Object();
    /**
     * Serializes business work-directory checks and installs, so one thread does not install over
     * a directory another thread has just checked.
     */
    private static final Object mSyncBusinessObj = new Object();
    /**
     * Guards mCurrentBundleLoadingList.
     */
    private static final Object mSyncBundleStateObj = new Object();
    /**
     * Guards mReadyInstanceList.
     */
    private static final Object mSyncPreloadCommonObj = new Object();
    /**
     * Held around loadBusinessScript, so only one business bundle loads at a time across all
     * pipelines.
     */
    private static final Object mSyncLoadBundleObj = new Object();
    /**
     * Guards mPreloadInstanceMap, including the write-backs done on the UI thread by the success
     * and error stages.
     */
    private static final Object mSyncRunPreloadObj = new Object();
    /**
     * Event whose payload carries the module path and package ids. EmitRenderMessageOperation
     * sends it to have the loaded business module started.
     */
    private static final String TOGGLE_LOAD_MODULE = "ToggleLoadModule";
    // 发送到预加载实例的事件名
    private static final String PRELOAD_SEND_EVENT = "PreloadInstanceEvent";

    /**
     * Shared load-report listener, set on every instance created here. It turns the stage costs
     * stored in CRNInstanceInfo into a log line, a load-success metric, a JS event and UI-watch
     * fields.
     */
    private static final CRNLoadReportListener mPerformanReportListener = new CRNLoadReportListener() {
        @Override
        public void onLoadComponentTime(ReactInstanceManager instanceManager, long pageAppearTime, long visibleTime) {
            CRNInstanceInfo instanceInfo = instanceManager.getCRNInstanceInfo();
            if (instanceInfo == null) {
                return;
            }
            String productName = CRNURL.getProductName(instanceInfo.businessURL);
            // 渲染耗时中扣除页面延迟可见的时间
            double renderDoneCost = instanceInfo.renderDoneTime - instanceInfo.enterViewTime;
            // Example: render done minus view entry is 1800 ms. A 500 ms visible delay gives 1300.
            // A 2000 ms delay is not subtracted, because it is larger than the render time.
            if (visibleTime > 0 && renderDoneCost > visibleTime) {
                renderDoneCost -= visibleTime;
            }
            // The formatted performance line is written only outside production or when extra
            // logging is on. The metric below is sent in every environment.
            if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                String log = "[CRN Performance -" + instanceInfo.jsExecutorType
                        + "]-%s:pkgLoadTime=[%.2f], " +
                        "loadCommonCostTime=[%.2f], " +
                        "getCommonCostTime=[%.2f], " +
                        "bizRenderTime=[%.2f], " +
                        "totalTime=[%.2f]";
                // Converts milliseconds to seconds. For example, a common install of 300 plus a
                // business install of 700 is printed as pkgLoadTime=[1.00].
                LogUtil.e(String.format(log, productName,
                        (instanceInfo.mInstallCommonPkgCost + instanceInfo.mInstallBusinessPkgCost) / 1000.0,
                        (instanceInfo.mPrepareInstanceCost + instanceInfo.mCreateCommonInstanceCost) / 1000.0,
                        instanceInfo.mAllPreloadInstanceCost / 1000.0,
                        renderDoneCost / 1000.0,
                        (instanceInfo.mAllPreloadInstanceCost + renderDoneCost) / 1000.0));
            }
            // Metric tags stay in milliseconds, unlike the seconds in the log line above.
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("renderTime", renderDoneCost);
            tags.put("delayAppearTime", visibleTime);
            tags.put("pkgLoadTime", (instanceInfo.mInstallCommonPkgCost + instanceInfo.mInstallBusinessPkgCost));
            tags.put("getInstanceTime", instanceInfo.mAllPreloadInstanceCost);
            tags.put("commonPreLoadTime",
                    instanceInfo.mPrepareInstanceCost + instanceInfo.mCreateCommonInstanceCost);
            tags.put("totalTime", instanceInfo.mAllPreloadInstanceCost + renderDoneCost);
            tags.put("from", "CRNBaseFragmentV2");
            CRNLogUtil.logCRNMetrics(instanceManager, null, "o_crn_load_success", renderDoneCost, tags);
            RemotePackageEffectiveTraceManager.traceCRNRemotePackageEffectiveSuccess(
                    productName, instanceInfo == null ? null : instanceInfo.businessURL,
                    instanceInfo == null ? null : instanceInfo.inUseProductPkgId);
            // Sends the render time in milliseconds to JS as CRNLoadSuccessEvent, through the same
            // emitter helper used for the preload events.
            WritableMap data = Arguments.createMap();
            data.putDouble("time", renderDoneCost);
            CRNInstanceManagerV2.getInstance().emitDeviceEventMessage(instanceManager,
                    "CRNLoadSuccessEvent", data);
            // Passes seconds, matching the FCP value the UI watch entry receives.
            logLoadSuccessStep(instanceManager, instanceInfo, renderDoneCost / 1000.0);
        }

        // Writes into the UI-watch entry of the current foreground Activity, which may not be the
        // Activity that hosts this instance. "crn_load_success" is recorded only when the instance
        // is in the Dirty state; any other state is labelled "crn_load_fail".
        private void logLoadSuccessStep(ReactInstanceManager instanceManager,
                CRNInstanceInfo instanceInfo, double loadSuccessTime) {
            final Activity act = FoundationContextHolder.getCurrentActivity();
            if (act == null) {
                return;
            }
            WatchEntry entity = CTUIWatch.getInstance().getWatchEntry(act);
            if (entity == null) {
                return;
            }
            if (instanceInfo == null) return;
            entity.setCrnFCPTime(loadSuccessTime);
            if (instanceInfo.instanceState != CRNInstanceState.Dirty) {
                entity.setCrnLoadStep("crn_load_fail");
            } else {
                entity.setCrnLoadStep("crn_load_success");
            }

            if (instanceManager == null || instanceManager.getCatalystInstance() == null) {
                return;
            }
            Map<String, String> extData = new HashMap<>();
            extData.put("jsRuntime", instanceInfo.jsExecutorType.name());
            boolean hasCombineMode = instanceManager.getCatalystInstance().isCombineBundleMode();

            // The business-type label depends on the executor type and on whether the catalyst
            // instance is in combine-bundle mode: HERMES gives v6 or v4, any other executor gives
            // v5 or v3.
            if (instanceInfo.jsExecutorType == JSExecutorType.HERMES) {
                entity.setCRNLoadBusinessType(hasCombineMode ? "v6" : "v4");
            } else {
                entity.setCRNLoadBusinessType(hasCombineMode ? "v5" : "v3");
            }
            entity.setExtParams(extData);
        }
    };

    private static class CRNCatalystInstanceManagerHolder {
        private static final CRNInstanceManagerV2 mInstanceManager = new CRNInstanceManagerV2();
    }

    /**
     * Time of the last scheduled warm-instance creation. It is volatile because it is read and
     * written from the UI thread and from loaded-listener threads.
     */
    private volatile long mLastCreateReadyInstance = 0L;

    /**
     * Holds a consumer waiting on a key. It is read in the success and error stages on the UI
     * thread and written by the UI-thread register and unregister methods.
     */
    private final HashMap<String, ICRNPreloadInstanceCallback> mCallbackMap;
    private final ConcurrentHashMap<String, ICRNPreloadOptCallback> mOptCallbackMap;
    /**
     * Holds pipelines by key, both running and finished but not yet handed out. Every access goes
     * through mSyncRunPreloadObj.
     */
    private final HashMap<String, CRNPreloadInstanceEntity> mPreloadInstanceMap;
    // 已预创建好、等待复用的实例
    private final List<ReactInstanceManager> mReadyInstanceList;
    /**
     * Product names whose business bundle is being loaded; see isBusinessBundleLoading.
     */
    private final List<String> mCurrentBundleLoadingList;

    /**
     * Runs once through the holder. It registers an Activity-lifecycle listener whose only real
     * work is releasing pipelines tied to a destroyed Activity.
     */
    private CRNInstanceManagerV2() {
        CRNInitializer.doInitializeOnce();
        mCallbackMap = new HashMap<>();
        mOptCallbackMap = new ConcurrentHashMap<>();
        mPreloadInstanceMap = new HashMap<>();
        mReadyInstanceList = new ArrayList<>();
        mCurrentBundleLoadingList = new ArrayList<>();
        // 监听Activity的生命周期变更
        FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @androidx.annotation.Nullable Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Only Activities implementing ActivityIdentifyInterface carry the code that
                // entities are matched against.
                if (!(activity instanceof ActivityIdentifyInterface)) {
                    return;
                }
                ActivityIdentifyInterface identifyInterface = ((ActivityIdentifyInterface) activity);
                String identifyCode = identifyInterface.getActivityIdentifyCode();
                if (TextUtils.isEmpty(identifyCode)) {
                    return;
                }
                try {
                    // Removes entries through the iterator while holding the lock, so no other
                    // code can change the map in the middle of the scan.
                    synchronized (mSyncRunPreloadObj) {
                        for (Iterator<Map.Entry<String, CRNPreloadInstanceEntity>> iterator
                             = mPreloadInstanceMap.entrySet().iterator(); iterator.hasNext(); ) {
                            Map.Entry<String, CRNPreloadInstanceEntity> entry = iterator.next();
                            CRNPreloadInstanceEntity entity = entry.getValue();
                            if (entity == null) continue;
                            // Entities of the same Activity are released. Entities for the two
                            // listed flight-list products are released on any Activity destroy,
                            // but only when their assigned executor type is MIXED.
                            boolean mustUnregist = identifyCode.equals(entity.mActivityIdentifyCode) ||
                                    (("rn_flight_list_dom_zelda".equals(entity.mProductName) || "rn_flight_list".equals(entity.mProductName))
                                    && entity.mAssignJSExecutorType == JSExecutorType.MIXED);
                            if (mustUnregist) {
                                // A running pipeline is not stopped. The flag makes
                                // SuccessCallbackOperation or ErrorCallbackOperation release its
                                // instance instead of delivering it.
                                if (entity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.PROCESSING) {
                                    entity.isNotWorkingForBusiness = true;
                                } else {
                                    // Appends a marker to the step trail so reports show the
                                    // entity was released together with its Activity.
                                    entity.mAllTaskStepDesc += "|" + "releasedWithActivity1_" + System.currentTimeMillis();
                                    iterator.remove();
                                    try {
                                        if (entity.mReactRootView != null) {
                                            entity.mReactRootView.unmountReactApplication();
                                        }
                                    } catch (Throwable ex) {
                                    }
                                    try {
                                        CRNInstanceCacheManager.releaseReactInstance(entity.mInstanceManager);
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable ex) {
                }
            }
        });
    }

    /**
     * Body of the worker thread. It prepares a Looper, hands it to the waiting caller, arms the
     * timeout, runs the Looper until a callback quits it, and then reports the total cost and
     * notifies the listener.
     */
    private static class StartCRNApplicationOperation extends OperationRunnable {
        private final SimpleSettableFuture<Looper> mDataFuture;
        /**
         * Set only after Looper.loop returns. The timeout runnable reads it on the UI thread to
         * skip entities whose pipeline has already ended.
         */
        private boolean isTaskCompleted;
        private Runnable mCheckTimtoutRun;
        private final ICRNInstanceReadyNotify mInstanceNotify;

        private StartCRNApplicationOperation(
                @NonNull CRNPreloadInstanceEntity instanceEntity,
                @NonNull SimpleSettableFuture<Looper> future,
                ICRNInstanceReadyNotify notify) {
            super(instanceEntity);
            mDataFuture = future;
            mInstanceNotify = notify;
            isTaskCompleted = false;
        }

        /**
         * One timeout runnable is reused for both checks. The first check runs 9000 ms after
         * start. If a package download is in progress then, it re-arms once for 7000 ms more, so a
         * slow download is checked again at about 16 s. URLs with the Online source type get no
         * timeout at all.
         */
        private void runTimeoutCheckTask(final Looper looper, long delayTime) {
            if (mCheckTimtoutRun == null) {
                mCheckTimtoutRun = new Runnable() {
                    private boolean mHadRuned = false;

                    @Override
                    public void run() {
                        if (isTaskCompleted) {
                            return;
                        }

                        // 正在下载包时，再延长一次超时检查
                        if (!mHadRuned && mInstanceEntity.isPackageDownloading) {
                            mHadRuned = true;
                            runTimeoutCheckTask(looper, 7000);
                            return;
                        }

                        // A pipeline that already finished is left alone, even if its thread is
                        // still running.
                        if (mInstanceEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.SUCCESSED
                                || mInstanceEntity.mInstancePreloadStatus == CRNPreloadInstanceEntity.InstancePreloadStatus.FAILED) {
                            return;
                        }
                        // Error -404 marks a timeout that hit during a download; -1001 marks a
                        // timeout in any other stage.
                        if (mInstanceEntity.isPackageDownloading) {
                            mInstanceEntity.mErrorCode = -404;
                        } else {
                            mInstanceEntity.mErrorCode = -1001;
                        }
                        mInstanceEntity.mErrorMessage = "Preload time-out error.";
                        mInstanceEntity.mErrorDetail = "The Preload-Task was not finished quickly enough(>10s).";
                        // Runs the error stage on the UI thread with an explicit Looper, so it
                        // quits the worker's Looper instead of the main one. It sets
                        // hasErrorFinished, which the later stages check before doing any work.
                        UiThreadUtil.runOnUiThread(new ErrorCallbackOperation(looper, mInstanceEntity, true));
                    }
                };
            }
            if (mInstanceEntity.mCRNURL.getRnSourceType() != CRNURL.SourceType.Online) {
                if (mCheckTimtoutRun != null) {
                    UiThreadUtil.runOnUiThread(mCheckTimtoutRun, delayTime);
                }
            }
        }

        @Override
        public void run() {
            // Refuses to turn the UI thread into a pipeline thread.
            if (UiThreadUtil.isOnUiThread()) {
                return;
            }
            long startTime = System.currentTimeMillis();
            // A freshly started Thread has no Looper, so prepare runs here. The check avoids a
            // second prepare, which would throw.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            final Looper looper = Looper.myLooper();
            runTimeoutCheckTask(looper, 9000);
            // Set after the timeout is armed. This releases startCRNApplication, which then posts
            // the first stage onto this Looper.
            mDataFuture.set(looper);
            // Blocks until SuccessCallbackOperation or ErrorCallbackOperation quits this Looper.
            // Everything below runs once, after the pipeline has ended.
            Looper.loop();
            isTaskCompleted = true;
            long endTime = System.currentTimeMillis();
            // Measured from thread start to Looper exit, in milliseconds. A pipeline that finishes
            // 2.4 s after start records 2400.0.
            mInstanceEntity.mAllPreloadInstanceCost = (endTime - startTime) * 1.0;
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("preloadSuccess", mInstanceEntity.mInstancePreloadStatus
                    == CRNPreloadInstanceEntity.InstancePreloadStatus.SUCCESSED);
            tags.put("productName", mInstanceEntity.mProductName);
            tags.put("crnUrl", mInstanceEntity.mCRNURL.urlStr);
            tags.put("commonPkgCost", Math.min(mInstanceEntity.mInstallCommonPkgCost, MAX_COST_VALUE));
            tags.put("bizPkgCost", Math.min(mInstanceEntity.mInstallBusinessPkgCost, MAX_COST_VALUE));
            tags.put("loadBundleCost", Math.min(mInstanceEntity.mLoadBusinessBundleCost, MAX_COST_VALUE));
            tags.put("emitRenderCost", Math.min(mInstanceEntity.mEmitRenderMessageCost, MAX_COST_VALUE));
            tags.put("instanceCost", Math.min(mInstanceEntity.mPrepareInstanceCost + mInstanceEntity.mCreateCommonInstanceCost, MAX_COST_VALUE));
            tags.put("allPreloadCost", Math.min(mInstanceEntity.mAllPreloadInstanceCost, MAX_COST_VALUE));

            tags.put("from", "CRNBaseFragmentV2");
            tags.put("preloadSteps", mInstanceEntity.mAllTaskStepDesc);
            // Reads the map size without the lock and ignores any exception; the value is only a
            // metric tag.
            try {
                // 统计当前管理的RNInstance的数量
                tags.put("preloadRNCount", CRNInstanceManagerV2.getInstance().
                        mPreloadInstanceMap.size());
            } catch (Exception ex) {
            }
            CRNLogUtil.logCRNMetrics(mInstanceEntity.mInstanceManager, null, "o_crn_preload_finish",
                    mInstanceEntity.mAllPreloadInstanceCost, tags);
            // Remove timeout checking.
            if (mCheckTimtoutRun != null) {
                // Cancels a pending timeout check so it does not fire after the pipeline has
                // ended.
                ThreadUtils.removeCallback(mCheckTimtoutRun);
            }
            // Runs on the worker thread after the metric, not on the UI thread.
            if (mInstanceNotify != null) {
                mInstanceNotify.onCRNInstanceReadyNotify(mInstanceEntity);
            }
        }
    }

    /**
     * PRELOAD marks warm rn_common-only instances that are not tied to a pipeline: their stages
     * neither chain nor report errors, and the finished instance goes into the ready list. NORMAL
     * marks a regular pipeline stage.
     */
    private enum LoadInstanceType {
        NORMAL,
        ONLINE,
        PRELOAD
    }

    /**
     * Base class of every stage. The constructor closes out the previous stage's entry in the step
     * trail, and markTaskDescription appends numbered checkpoints under the current stage name.
     */
    private static class OperationRunnable implements Runnable {

        /**
         * Set when the stage object is constructed, not when it runs, so each measured cost also
         * includes the time the stage waited in the queue.
         */
        protected long mEntryOperationTime;
        protected long mFinishOperationTime;
        protected CRNPreloadInstanceEntity mInstanceEntity;

        public OperationRunnable(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            mInstanceEntity = preloadEntity;
            mEntryOperationTime = System.currentTimeMillis();
            // Example: when the trail is empty and the current step is
            // "PrepareCommonPackage->1->2->3->5", constructing the next stage moves that text into
            // the trail. The current step becomes "PrepareBusinessPackage".
            if (!TextUtils.isEmpty(mInstanceEntity.mCurrentStepDesc)) {
                mInstanceEntity.mAllTaskStepDesc += (TextUtils.isEmpty
                        (mInstanceEntity.mAllTaskStepDesc) ? "" : "|") + mInstanceEntity.mCurrentStepDesc;
            }
            // The name comes from the runtime class with "Operation" removed. A checkpoint made
            // after the next stage has been constructed is therefore recorded under that next
            // stage's name.
            mInstanceEntity.mCurrentStepDesc = getClass().getSimpleName().replace("Operation", "");
        }

        @Override
        public void run() {
        }

        /**
         * Notifies the opt callback registered for this entity's key, if there is one,
         * synchronously on the current thread.
         */
        protected void postOptStep(PreloadOperation optionOperation) {
            String instanceKey = mInstanceEntity.mMarkInstanceKey;
            if (StringUtil.isNotEmpty(instanceKey)) {
                CRNInstanceManagerV2.getInstance().postCRNPreloadOptCallback(instanceKey, mInstanceEntity,
                        optionOperation);
            }
        }

        /**
         * Appends "->n" to the current step. For example, marks 1 and 2 inside
         * LoadBusinessBundleOperation produce "LoadBusinessBundle->1->2".
         */
        public void markTaskDescription(int task) {
            if (mInstanceEntity == null) {
                return;
            }
            if (TextUtils.isEmpty(mInstanceEntity.mCurrentStepDesc)) {
                mInstanceEntity.mCurrentStepDesc = getClass().getSimpleName();
            }
            mInstanceEntity.mCurrentStepDesc = mInstanceEntity.mCurrentStepDesc + "->" + task;
        }
    }

    // 预加载的第一步，准备rn_common包
    private static class PrepareCommonPackageOperation extends OperationRunnable {
        /**
         * In PRELOAD mode both the success and error paths do nothing. This lets the stage run
         * inline on a background thread that has no Looper.
         */
        private final boolean mFromPreloadCommon;

        private PrepareCommonPackageOperation(@NonNull CRNPreloadInstanceEntity preloadEntity,
                                              @NonNull LoadInstanceType loadType) {
            super(preloadEntity);
            mFromPreloadCommon = loadType == LoadInstanceType.PRELOAD;
        }

        /**
         * Records the in-use rn_common id and the install cost, then queues the business-package
         * stage on this thread.
         */
        private void finishToNextOperation() {
            if (mFromPreloadCommon) {
                return;
            }
            mInstanceEntity.mCommonPackageId = PackageUtil.inUsePkgIdForProduct("rn_common");
            mFinishOperationTime = System.currentTimeMillis();
            mInstanceEntity.mInstallCommonPkgCost = (mFinishOperationTime - mEntryOperationTime) * 1.0;
            getCurrentThreadHandler().post(new PrepareBusinessPackageOperation(mInstanceEntity));
        }

        /**
         * Clears the install cost and error details before queueing the error stage; does nothing
         * in PRELOAD mode.
         */
        private void doErrorCallbackOperation(int errorCode, String errorDetail) {
            if (mFromPreloadCommon) {
                return;
            }
            mFinishOperationTime = 0L;
            mInstanceEntity.mInstallCommonPkgCost = 0.0;
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Prepare rn_common failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        /**
         * Phase one installs rn_common when it has no work directory and deletes the local work
         * directory if that install fails. Phase two reinstalls when the directory was deleted or
         * the copy inside the app package has a higher id than the one in use. Any failure to end
         * with the package present reports -1002.
         */
        @Override
        public void run() {
            String commonPkgId = "";
            boolean hasDeleteWorkDir = false;
            markTaskDescription(1);
            // This first check takes no lock; the locked block re-checks after waiting.
            if (!PackageUtil.isExistWorkDirForProduct("rn_common")) {
                synchronized (mSyncCommmonObj) {
                    // Another pipeline, or the warm-instance creator, may have installed rn_common
                    // while this thread waited for the lock.
                    if (CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                        // 可能在等待其他线程安装的过程中已经安装成功
                        finishToNextOperation();
                        return;
                    }
                    // 安装本地RN框架包
                    PackageInstallManager.installPackageForProduct("rn_common");
                    if (CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                        finishToNextOperation();
                        return;
                    }

                    // After a failed install, the local work directory is deleted and this flag
                    // forces the reinstall in phase two.
                    hasDeleteWorkDir = true;
                    // 删除local的work文件夹
                    FileUtil.delDir(CRNURL.getRNBundleWorkPathByModuleName("rn_common"));
                    PackageInstallManager.updateDownloadHistory("rn_common");

                    Map<String, Object> data = new HashMap<>();
                    data.put("from", "PreloadInstance");
                    data.put("productName", "rn_common");
                    // 添加删除到UBT的统计
                    UBTLogUtil.logMetric("o_crn_delete_package", 1, data);
                }
            }
            markTaskDescription(2);
            String apkPackageId = PackageUtil.inApkFullPkgIdForProduct("rn_common");
            PackageModel model = PackageUtil.getInUsePackageIfo("rn_common");
            boolean needToInstall = hasDeleteWorkDir;
            // Example: 120 in use and 130 in the app package gives needToInstall true. With no
            // in-use package record, only a deleted directory triggers the reinstall.
            if (model != null
                    && StringUtil.isNotEmpty(apkPackageId) && StringUtil.toInt(apkPackageId) > StringUtil.toInt(model.packageID)) {
                needToInstall = true;
            }
            markTaskDescription(3);
            if (!needToInstall) {
                markTaskDescription(5);
                finishToNextOperation();
                return;
            }
            // Re-read under the lock because another thread may have upgraded rn_common since the
            // check above.
            synchronized (mSyncCommmonObj) {
                commonPkgId = PackageUtil.inUsePkgIdForProduct("rn_common");
                mInstanceEntity.mCommonPackageId = commonPkgId;
                int pkgId = StringUtil.toInt(commonPkgId);
                // Example: when 140 is in use and the app package has 130 with all files present,
                // another thread has already upgraded, so the install is skipped.
                if (CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()
                        && pkgId > 0 && pkgId > StringUtil.toInt(apkPackageId)) {
                    finishToNextOperation();
                    return;
                }
                markTaskDescription(4);
                PackageInstallManager.installPackageForProduct("rn_common");
                if (CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                    finishToNextOperation();
                } else {
                    doErrorCallbackOperation(-1002, "Fail to install rn_common package.");
                }
            }
        }
    }

    /**
     * Makes the business package available. It uses a test build when package download is disabled
     * for the URL, a local install when one meets the URL's minimum package id, and otherwise a
     * download raced against an 8-second local fallback. Success posts
     * PrepareReactInstanceOperation; failure posts ErrorCallbackOperation with an error code.
     */
    private static class PrepareBusinessPackageOperation extends OperationRunnable {

        /**
         * Both flags decide the download-versus-fallback race. The fallback and the download
         * result are both run on the worker thread, so they never overlap; whichever runs first
         * with a usable package wins.
         */
        private volatile AtomicBoolean mUseBackupPkgStatus = new AtomicBoolean(false);
        private volatile AtomicBoolean mUseDownloadedPkgStatus = new AtomicBoolean(false);

        private PrepareBusinessPackageOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
        }

        private void finishToNextOperation(boolean isDownload, boolean isInstall) {
            finishToNextOperation(isDownload, isInstall, false);
        }

        /**
         * Clears the downloading flag, so the timeout check and
         * isPreloadInstanceDownloadingPackage stop treating this entity as downloading. It then
         * records the outcome, the cost and the in-use business id, and queues instance
         * preparation.
         */
        private void finishToNextOperation(boolean isDownload, boolean isInstall, boolean delete) {
            mInstanceEntity.isPackageDownloading = false;
            mFinishOperationTime = System.currentTimeMillis();
            mInstanceEntity.isPackageDownload = isDownload;
            mInstanceEntity.isPackageInstalled = isInstall;
            mInstanceEntity.mInstallBusinessPkgCost = (mFinishOperationTime - mEntryOperationTime) * 1.0;
            mInstanceEntity.mBusinessPackageId = PackageUtil.inUsePkgIdForProduct(mInstanceEntity.mProductName);
            mInstanceEntity.hasDeletePkg = delete;
            getCurrentThreadHandler().post(new PrepareReactInstanceOperation(mInstanceEntity));
        }

        /**
         * The third argument is stored as isPackageDownload. The downloading flag is cleared so
         * the timeout check does not re-arm.
         */
        private void finishToErrorCallbackOperation(int errorCode, String errorDetail, boolean delMetric) {
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Prepare rn_business.bundle failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            mInstanceEntity.isPackageDownload = delMetric;
            mInstanceEntity.isPackageInstalled = false;
            mInstanceEntity.isPackageDownloading = false;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        /**
         * Test-build path: looks up the build id from the URL and installs that build if it is not
         * already current. Error codes: -2001 when the lookup fails, -2002 when the download
         * fails, -2003 when the installed id cannot be confirmed. The callbacks post through
         * getCurrentThreadHandler, so they post to whichever thread invokes these callbacks.
         */
        private void installTestPackageByBuildId() {
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            final Context context = FoundationContextHolder.context;
            final String buildId = PackageManager.getPkgBuildId(crnURL.getUrl());
            PackageDebugUtil.fetchPkgInfoDatasByBuildId(buildId,
                    new PackageDebugUtil.FetchPackageDataCallBack() {
                        @Override
                        public void onFetchPkgInfoDatas(ArrayList<PackageDebugUtil.PackageDevModel> datas, String response) {
                            // 检查拉取包的结果是否正确
                            if (datas == null || datas.isEmpty() || datas.get(0) == null) {
                                finishToErrorCallbackOperation(-2001, "Fetch test package error. url:"
                                        + crnURL.getUrl() + ";buildid:" + buildId + ";errorMsg:" + response, false);
                                return;
                            }
                            PackageDebugUtil.PackageDevModel model = datas.get(0);
                            String currentBuildID = PackageDebugUtil.getCurrentBuildId(model.packageCode);
                            // A current build id of "null" (any letter case), or one that differs
                            // from the fetched build id, triggers a download and install.
                            if ("null".equalsIgnoreCase(currentBuildID) || !model.buildId.equals(currentBuildID)) {
                                PackageDebugUtil.downloadPackageAndInstall(model,
                                        new PackageDebugUtil.DownloadAndInstallPkgCallBack() {
                                            @Override
                                            public void onDownloadFailure(String errorMsg) {
                                                finishToErrorCallbackOperation(-2002, "Fail to download test package. url:"
                                                        + crnURL.getUrl() + ";buildid:" + buildId, false);
                                            }

                                            @Override
                                            public void onCompleteInstall(PackageError packageError, String packageName) {
                                                boolean jsBundleExist = false;
                                                if (packageError == PackageError.None) {
                                                    // 重新安装URL对应的包
                                                    jsBundleExist = PackageInstallManager.installPackagesForURL(context, crnURL.urlStr);
                                                }
                                                if (jsBundleExist) {
                                                    finishToNextOperation(true, true);
                                                } else {
                                                    String productName = crnURL.getProductName();
                                                    boolean existWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
                                                    // If installing by URL did not produce a bundle, the
                                                    // product's own package is installed. Success is
                                                    // accepted only when its in-use id equals the
                                                    // requested build id, ignoring case.
                                                    if (!existWorkDir) {
                                                        // Work Directory不存在时，尝试安装该产品的包
                                                        PackageInstallManager.installPackageForProduct(productName);
                                                        existWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
                                                    }
                                                    if (existWorkDir) {
                                                        // If local package existed, just check fullPackageId.
                                                        String pkgID = PackageUtil.inUsePkgIdForProduct(productName);
                                                        Log.e("ReactNative", "Install test packageID:" + pkgID
                                                                + ", needToInstallPkgID:" + buildId);
                                                        if (pkgID != null && pkgID.equalsIgnoreCase(buildId)) {
                                                            finishToNextOperation(true, true);
                                                            return;
                                                        }
                                                    }
                                                    finishToErrorCallbackOperation(-2003, "Fail to download test package. url:"
                                                            + crnURL.getUrl() + ";buildid:" + buildId, true);
                                                }
                                            }
                                        });
                            } else {
                                // The requested build is already installed, so the stage continues
                                // as downloaded but not freshly installed.
                                finishToNextOperation(true, false);
                            }
                        }
                    });
        }

        /**
         * The directory check and delete run under mSyncBusinessObj. The download-history update
         * and the deletion metric happen only when a directory was actually removed.
         */
        private void deleteWorkDirAndUploadDeleteMetrics(String productName, String from) {
            int deleted = 0;
            synchronized (mSyncBusinessObj) {
                if (PackageUtil.isExistWorkDirForProduct(productName)) {
                    FileUtil.delDir(CRNURL.getRNBundleWorkPathByModuleName(productName));
                    deleted = 1;
                }
            }
            if (deleted != 0) {
                PackageInstallManager.updateDownloadHistory(productName);
                Map<String, Object> data = new HashMap<>();
                data.put("from", from);
                data.put("productName", productName);
                // 添加删除到UBT的统计
                UBTLogUtil.logMetric("o_crn_delete_package", 1, data);
            }
        }

        /**
         * 创建备选方案：8s后仍未下载成功则尝试使用本地安装的包
         */
        private void downloadAndInstallBackupOption(String productName, int originMinPkgId) {
            // Without a product name, no fallback is scheduled and the download alone decides the
            // outcome.
            if (TextUtils.isEmpty(productName)) {
                return;
            }
            Handler targetHandler = getCurrentThreadHandler();
            if (targetHandler != null) {
                // Runs on the worker thread 8000 ms after the download starts, unless a successful
                // download has been flagged by then.
                targetHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 已使用下载的包时不再执行备选逻辑
                        if (mUseDownloadedPkgStatus.get()) {
                            return;
                        }
                        mUseBackupPkgStatus.set(true);
                        markTaskDescription(11);
                        try {
                            // Example: with minimum 200 and 210 in use, the existing directory is
                            // used without installing. The package is marked so its work directory
                            // is used as-is, without reinstalling.
                            if (PackageUtil.isExistWorkDirForProduct(productName)
                                    && StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName)) >= originMinPkgId) {
                                markTaskDescription(12);
                                PackageInstallManager.addIgnoreInstallWorkDirectlyForProduct(productName);
                                finishToNextOperation(false, false);
                                return;
                            }
                            markTaskDescription(13);
                            // Nothing is tried when the product has no backup directory and its id
                            // inside the app package is "0". Otherwise a local install is
                            // attempted and accepted only if it meets the minimum.
                            if (!PackageUtil.isExistWorkBakDirForProduct(productName)
                                    && "0".equals(PackageUtil.inApkFullPkgIdForProduct(productName))) {
                                // do nothing.
                            } else {
                                markTaskDescription(14);
                                PackageInstallManager.addIgnoreInstallWorkDirectlyForProduct(productName);
                                PackageInstallManager.installPackageForProduct(productName);
                                if (PackageUtil.isExistWorkDirForProduct(productName)
                                        && StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName)) >= originMinPkgId) {
                                    finishToNextOperation(false, true);
                                    return;
                                }
                            }
                        } catch (Throwable tmpError) {
                        }
                        // When the fallback fails, the flag and the install mark are cleared
                        // again, so a later download result is handled normally.
                        markTaskDescription(15);
                        mUseBackupPkgStatus.set(false);
                        PackageInstallManager.removeIgnoreInstallWorkDirectlyForProduct(productName);
                    }
                }, 8000);
            }
        }

        private void downloadAndInstallNewestPackage(String productName) {
            // Drives the timeout extension and isPreloadInstanceDownloadingPackage until one of
            // the finish or error paths clears it.
            mInstanceEntity.isPackageDownloading = true;
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            final Handler syncThreadLooper = getCurrentThreadHandler();
            // -1 means the URL sets no minimum. In that case the timeout-based download request
            // below is used instead of the minimum-id one.
            final int originMinPkgId = crnURL.minUseablePkgId();
            downloadAndInstallBackupOption(productName, originMinPkgId);
            // 通过URL读取下载超时时间
            int pkgDownloadTimeout = -1;
            // Example: a URL ending in "pkgDownloadTimeout=3000" gives 3000. A value that does not
            // parse leaves -1. The value is used only when no minimum id is set.
            if (crnURL != null && !TextUtils.isEmpty(crnURL.urlStr) && crnURL.urlStr.contains("pkgDownloadTimeout")) {
                try {
                    Uri uri = Uri.parse(crnURL.urlStr);
                    pkgDownloadTimeout = Integer.parseInt(uri.getQueryParameter("pkgDownloadTimeout"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            PackageDownloadListener listener = new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel model, ctrip.android.pkg.Error error) {
                    // Returns early when the listener reports it was already invoked. The super
                    // call comes before any handling.
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(model, error);
                    markTaskDescription(6);
                    // Counts as a success only with a model, a model marked as downloaded from the
                    // server, and no error. Only a success cancels the fallback.
                    boolean downloadSuccessed = model != null
                            && model.isDownloadedFromServer && error == null;
                    if (downloadSuccessed) {
                        // 下载完成后标记，中断备选安装的流程
                        mUseDownloadedPkgStatus.set(true);
                    }
                    boolean isOverTime;
                    markTaskDescription(7);
                    // 超时错误
                    isOverTime = error != null && error.code == -401;
                    final boolean finalOverTime = isOverTime;
                    final boolean finalDownloadSuccessed = downloadSuccessed;
                    // Result handling is moved to the worker thread so it is ordered with the
                    // fallback runnable in the same queue.
                    syncThreadLooper.post(new Runnable() {
                        @Override
                        public void run() {
                            // 已使用备选方案时放弃后续的操作
                            if (mUseBackupPkgStatus.get()) {
                                return;
                            }
                            markTaskDescription(8);
                            boolean hasDeletePkg = model != null ? model.hasDeletePkg : false;
                            boolean ofLowVersion = false;
                            try {
                                // A successful download is used directly when the in-use id is at
                                // least the downloaded id. The model is non-null on this path,
                                // because a success requires it.
                                boolean existWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
                                // 下载成功且本地包不低于下载的版本时直接使用
                                if (finalDownloadSuccessed && existWorkDir
                                        && StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName))
                                        >= model.getPkgIdAsInter()) {
                                    finishToNextOperation(true, true, hasDeletePkg);
                                    return;
                                }
                                // Example: with minimum 300 and 250 in use, this is a too-low
                                // version. With 0 in use it is not flagged, because an id of 0 is
                                // excluded.
                                ofLowVersion = existWorkDir && StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName)) > 0
                                        && originMinPkgId > StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName));
                                markTaskDescription(9);
                                // Re-read so that, under the lock, a work directory that appeared
                                // since the first read, for example one installed by another
                                // thread, can be accepted when it meets the minimum.
                                existWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
                                synchronized (mSyncBusinessObj) {
                                    if (!existWorkDir && PackageUtil.isExistWorkDirForProduct(productName)) {
                                        int pkgId = StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName));
                                        if (pkgId > 0 && pkgId >= originMinPkgId) {
                                            finishToNextOperation(finalDownloadSuccessed, false, hasDeletePkg);
                                            return;
                                        }
                                        ofLowVersion = true;
                                    }
                                    // Last attempt: install whatever local package exists and
                                    // accept it if it meets the minimum; otherwise it counts as a
                                    // too-low version.
                                    PackageInstallManager.installPackageForProduct(productName);
                                    if (PackageUtil.isExistWorkDirForProduct(productName)) {
                                        int pkgId = StringUtil.toInt(PackageUtil.inUsePkgIdForProduct(productName));
                                        if (pkgId > 0 && pkgId >= originMinPkgId) {
                                            finishToNextOperation(finalDownloadSuccessed, true, hasDeletePkg);
                                            return;
                                        }
                                        ofLowVersion = true;
                                    }
                                }
                            } catch (Throwable ex) {
                            }
                            markTaskDescription(10);
                            mInstanceEntity.isPackageDownloading = false;
                            // A timeout is reported as -404. The error is non-null here, because
                            // finalOverTime requires it.
                            if (finalOverTime) {
                                finishToErrorCallbackOperation(-404, "Fail to download&install("
                                        + productName + ") package. Timeout Error: errorCode:"
                                        + error.code + ", errorMessage:" + error.description, true);
                                return;
                            }
                            // A failure with no error object, or with code -1, is reported as -405
                            // ("Unknown").
                            if (error == null || error.code == -1) {
                                finishToErrorCallbackOperation(-405, "Fail to download&install("
                                        + productName + ") package. Unknown Error", true);
                                return;
                            }
                            // Error codes from the download layer are grouped into three reported
                            // codes: version problems become -402, the listed download failures
                            // become -401, and every other code becomes -403.
                            if (ofLowVersion || error.code == -1011
                                    || error.code == -30002 || error.code == -30003) {
                                finishToErrorCallbackOperation(-402, "Fail to download&install("
                                        + productName + ") package. Wrong Version: errorCode:"
                                        + error.code + ", errorMessage:" + error.description, true);
                            } else if (error.code == -102 || error.code == -103 || error.code == -104
                                    || error.code == -105 || error.code == -106 || error.code == -1012
                                    || error.code == -1013 || error.code == -10018 || error.code == -10019) {
                                finishToErrorCallbackOperation(-401, "Fail to download("
                                        + productName + ") package. Download fail: errorCode:"
                                        + error.code + ", errorMessage:" + error.description, true);
                            } else {
                                finishToErrorCallbackOperation(-403, "Fail to download("
                                        + productName + ") package. Download fail: errorCode:"
                                        + error.code + ", errorMessage:" + error.description, true);
                            }
                        }
                    });
                }
            };
            // With a minimum set, the minimum-id download request is used; without one, the
            // request with the optional timeout from the URL is used.
            if (originMinPkgId != -1) {
                // 指定最小可用版本
                PackageManager.downloadNewestPackageForProduct(productName, true,
                        originMinPkgId, listener);
            } else {
                PackageManager.downloadNewestPackageWithTimeoutForProduct(productName, true,
                        pkgDownloadTimeout, listener);
            }
        }

        @Override
        public void run() {
            // Set by ErrorCallbackOperation, including the one posted by the timeout, so a stage
            // still queued after a failure does nothing.
            if (mInstanceEntity.hasErrorFinished) {
                Log.e(TAG, "Preload operation finished with error step1");
                return;
            }
            boolean needToCheckForUpdate = false;
            markTaskDescription(1);
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            final String productName = mInstanceEntity.mProductName;
            // When package download is disabled for the URL, only the test-build path runs, and it
            // ends the stage itself.
            if (PackageManager.disablePackageDownloadAndInstall(crnURL.getUrl())) {
                installTestPackageByBuildId();
                return;
            }
            markTaskDescription(2);
            // Example: with minimum 500, 480 in use and no bundle currently loading, an update
            // check is required. With -1 (no minimum) it never is, because no in-use id is below
            // -1.
            final int minUsePkgId = crnURL.minUseablePkgId();
            // 本地包存在但版本低于最小可用版本，且当前未在加载时需要检查更新
            needToCheckForUpdate = PackageUtil.isExistWorkDirForProduct(productName)
                    && minUsePkgId > StringUtil.toInt
                    (PackageUtil.inUsePkgIdForProduct(productName))
                    && !CRNInstanceManagerV2.getInstance().isBusinessBundleLoading(productName);

            markTaskDescription(3);

            // 服务端已返回更新的版本时直接下载安装
            if (PackageManager.hasCachedResponsePackageModelFroProductName(productName)) {
                // A cached server response newer than the minimum sends the stage straight to
                // downloading, skipping local installs.
                PackageModel existModel = PackageManager.packageModelFromServerResponse(productName);
                if (existModel != null && existModel.getPkgIdAsInter() > minUsePkgId) {
                    downloadAndInstallNewestPackage(productName);
                    return;
                }
            }

            markTaskDescription(4);
            // A work directory that needs updating is treated as not usable, so the locked block
            // below re-checks it against the minimum.
            boolean hasUsableWorkDir = !needToCheckForUpdate && PackageUtil.isExistWorkDirForProduct(productName);

            synchronized (mSyncBusinessObj) {
                // Example: when needToCheckForUpdate is set, 480 in use is below 500 and falls
                // through to the install. When another thread has installed 520 in the meantime,
                // it is accepted without installing.
                if (!hasUsableWorkDir && PackageUtil.isExistWorkDirForProduct(productName)) {
                    int pkgId = StringUtil.toInt
                            (PackageUtil.inUsePkgIdForProduct(productName));
                    if (pkgId >= minUsePkgId) {
                        finishToNextOperation(false, false);
                        return;
                    }
                }
                // Runs even when a usable directory exists. The result only decides whether the
                // stage reports the package as freshly installed.
                boolean isInstall = PackageInstallManager.installPackageForProduct(productName);
                if (PackageUtil.isExistWorkDirForProduct(productName)) {
                    int pkgId = StringUtil.toInt
                            (PackageUtil.inUsePkgIdForProduct(productName));
                    if (pkgId >= minUsePkgId) {
                        finishToNextOperation(false, isInstall);
                        return;
                    }
                }
            }

            // Neither the local directory nor a local install meets the minimum, so the network
            // decides.
            markTaskDescription(5);

            // 本地无可用包时，下载并安装最新的包
            downloadAndInstallNewestPackage(productName);
        }
    }

    /**
     * Picks the executor type and package id. It then either takes over a warm instance from the
     * ready list and goes to bundle loading, or queues CreateReactInstanceOperation. Either way it
     * asks for the warm pool to be topped up.
     */
    private static class PrepareReactInstanceOperation extends OperationRunnable {

        private PrepareReactInstanceOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
        }

        /**
         * Stores the package id chosen here, which is the v6 id on the Hermes path, and queues
         * bundle loading.
         */
        private void finishToNextOperation(String businessPackageId) {
            mFinishOperationTime = System.currentTimeMillis();
            mInstanceEntity.mBusinessPackageId = businessPackageId;
            mInstanceEntity.mPrepareInstanceCost = (mFinishOperationTime - mEntryOperationTime) * 1.0;
            getCurrentThreadHandler().post(new LoadBusinessBundleOperation(mInstanceEntity));
        }

        private void finishToErrorCallbackOperation(int errorCode, String errorDetail) {
            mFinishOperationTime = 0L;
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Prepare ReactInstance failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            mInstanceEntity.mPrepareInstanceCost = 0.0;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        /**
         * Both follow-ups are posted to the UI thread. Icon fonts are installed first, and Hermes
         * pre-compilation is scheduled 100 ms later; neither blocks the pipeline.
         */
        private void doSomethingAfterPkgInstalled() {
            CRNURL crnURL = mInstanceEntity.mCRNURL;
            if (TextUtils.isEmpty(crnURL.getProductName())) {
                return;
            }
            final String productName = crnURL.getProductName();
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CRNBundleManager.getInstance().installIconFont(productName, null);
                }
            });
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CRNJSExecutorManager.INSTANCE().preHermesCompile(productName, "PrepareReactInstance",
                            CRNJSExecutorManager.Source.BusinessLoad);
                }
            }, 100L);
        }

        @Override
        public void run() {
            if (mInstanceEntity.hasErrorFinished) {
                Log.e(TAG, "Preload operation finished with error step2");
                return;
            }
            markTaskDescription(1);
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            final String productName = mInstanceEntity.mProductName;
            // The previous stage should have left a work directory; its absence here ends the
            // pipeline with -3001.
            if (!PackageUtil.isExistWorkDirForProduct(productName)) {
                finishToErrorCallbackOperation(-3001, "Fail to prepare ReactInstance, work directory("
                        + productName + ") NOT exist.");
                return;
            }
            markTaskDescription(2);
            doSomethingAfterPkgInstalled();
            String businessPackageId = PackageUtil.inUsePkgIdForProduct(productName);
            // HERMES is lowered to MIXED when the entity is assigned MIXED or the product has no
            // v6 package. Otherwise the v6 package id replaces the regular one for loading.
            JSExecutorType jsExecutorType = CRNJSExecutorManager.INSTANCE().getJSExecutorTypeForProduct(crnURL);
            if (jsExecutorType == JSExecutorType.HERMES) {
                if (mInstanceEntity.mAssignJSExecutorType == JSExecutorType.MIXED) {
                    jsExecutorType = JSExecutorType.MIXED;
                } else {
                    // 没有Hermes包时降级为MIXED
                    String v6PackageId = RNUtils.getV6PackageID(crnURL.getProductName());
                    if (TextUtils.isEmpty(v6PackageId)) {
                        jsExecutorType = JSExecutorType.MIXED;
                    } else {
                        businessPackageId = v6PackageId;
                    }
                }
            }
            markTaskDescription(3);
            // 优先复用已预创建好的实例
            ReactInstanceManager instanceManager = CRNInstanceManagerV2.getInstance()
                    .getReadyReactInstanceManager(jsExecutorType);
            // A taken instance is reused only if it is still Ready, has a catalyst instance and is
            // not attached to a root view. Its error counters are reset and its business fields
            // rewritten, so the warm rn_common instance is re-labelled for this product.
            if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null
                    && instanceManager.getCatalystInstance() != null
                    && instanceManager.getAttachedRootView() == null
                    && instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready) {
                instanceManager.getCRNInstanceInfo().countTimeoutError = 0;
                instanceManager.getCRNInstanceInfo().countJSFatalError = 0;
                instanceManager.getCRNInstanceInfo().countLogFatalError = 0;
                instanceManager.getCRNInstanceInfo().countNativeFatalError = 0;
                instanceManager.getCRNInstanceInfo().businessURL = crnURL.getUrl();
                instanceManager.getCRNInstanceInfo().jsExecutorType = jsExecutorType;
                instanceManager.getCRNInstanceInfo().inUseProductPkgId = businessPackageId;
                instanceManager.getCRNInstanceInfo().inUseProductName = crnURL.getProductName();
                instanceManager.getCRNInstanceInfo().instanceUnionID = crnURL.getInstanceUnionID();
                instanceManager.getCRNInstanceInfo().originalInstanceStatus = CRNInstanceState.Ready;
                CRNInstanceManagerV2.getInstance().attachDependenciesList(crnURL, instanceManager);
                mInstanceEntity.mInstanceManager = instanceManager;
                finishToNextOperation(businessPackageId);
                // A warm instance was just used up, so the pool is topped up. This call is subject
                // to the 500 ms throttle.
                CRNInstanceManagerV2.getInstance().preloadCommonReadyReactInstance(jsExecutorType);
                return;
            }
            markTaskDescription(4);
            // The creation cost is recorded later by CreateReactInstanceOperation, so the
            // preparation cost is cleared here. The chosen executor type is passed on through
            // mAssignJSExecutorType.
            mInstanceEntity.mPrepareInstanceCost = 0.0;
            mInstanceEntity.mAssignJSExecutorType = jsExecutorType;
            getCurrentThreadHandler().post(new CreateReactInstanceOperation(mInstanceEntity, LoadInstanceType.NORMAL));
            markTaskDescription(5);
            CRNInstanceManagerV2.getInstance().preloadCommonReadyReactInstance(jsExecutorType);
        }
    }

    /**
     * Builds a new React instance that loads only the rn_common bundle. NORMAL mode validates the
     * product, then on load marks the instance Ready and posts LoadBusinessBundleOperation.
     * PRELOAD mode puts the loaded instance into the ready list and calls the given listener
     * instead.
     */
    private static class CreateReactInstanceOperation extends OperationRunnable {

        private final LoadInstanceType mLoadType;

        private CreateReactInstanceOperation(@NonNull CRNPreloadInstanceEntity preloadEntity,
                                             LoadInstanceType loadType) {
            super(preloadEntity);
            mLoadType = loadType;
        }

        private void finishToErrorCallbackOperation(int errorCode, String errorDetail) {
            mFinishOperationTime = System.currentTimeMillis();
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Create ReactInstance failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        @Override
        public void run() {
            if (mInstanceEntity.hasErrorFinished) {
                Log.e(TAG, "Preload operation finished with error step3");
                return;
            }
            run(null);
        }

        /**
         * The optional listener is used only in PRELOAD mode, after the instance has entered the
         * ready list.
         */
        public void run(final CRNReactContextLoadedListener loadedListener) {
            markTaskDescription(1);
            // -4001 for a missing product name and -4002 for a missing work directory; both checks
            // run in NORMAL mode only.
            if (mLoadType == LoadInstanceType.NORMAL) {
                if (TextUtils.isEmpty(mInstanceEntity.mProductName)) {
                    finishToErrorCallbackOperation(-4001, "Fail to create ReactInstance, CRNURL is NULL.");
                    return;
                }
                final String productName = mInstanceEntity.mProductName;
                if (!PackageUtil.isExistWorkDirForProduct(productName)) {
                    finishToErrorCallbackOperation(-4002, "Fail to create ReactInstance, work directory("
                            + productName + ") NOT exist.");
                    return;
                }
                String businessPackageId = mInstanceEntity.mBusinessPackageId;
                String localBusinessPackageId = PackageUtil.inUsePkgIdForProduct(productName);
                // An id already set by an earlier stage is kept. For example, a v6 id from
                // PrepareReactInstanceOperation that differs from the local id survives here; only
                // an empty id is filled in from the local package.
                if (TextUtils.isEmpty(businessPackageId)) {
                    mInstanceEntity.mBusinessPackageId = localBusinessPackageId;
                } else if (businessPackageId.equals(localBusinessPackageId)) {
                    mInstanceEntity.mBusinessPackageId = localBusinessPackageId;
                }
            }
            markTaskDescription(2);
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            CtripEventCenter.getInstance().sendMessage("RN_Instance_Load_Begin", null);
            // Starts in Loading state. The loaded listener moves it to Ready, or an error check
            // moves it to Error.
            CRNInstanceInfo instanceInfo = new CRNInstanceInfo();
            instanceInfo.isUnbundle = true;
            instanceInfo.jsExecutorType = mInstanceEntity.mAssignJSExecutorType;
            instanceInfo.instanceState = CRNInstanceState.Loading;
            instanceInfo.originalInstanceStatus = CRNInstanceState.Loading;
            instanceInfo.loadReportListener = mPerformanReportListener;
            instanceInfo.commonInstanceLoadStatTime = System.currentTimeMillis();
            instanceInfo.errorReportListener = CRNErrorHandler.getErrorReportListener();
            instanceInfo.inUseCommonPkgId = PackageUtil.inUsePkgIdForProduct("rn_common");
            instanceInfo.businessURL = crnURL.urlStr;
            // 重置部分时间
            instanceInfo.pkgDoneTime = 0L;
            instanceInfo.commonInstanceReadyTime = 0L;
            instanceInfo.commonInstanceLoadStatTime = 0L;
            instanceInfo.commonInstanceLoadFinishTime = 0L;

            CRNInstanceManagerV2.getInstance().setupCRNInstanceInfoExtroInfo(instanceInfo);

            // Warm PRELOAD instances get no product fields or page info, so
            // PrepareReactInstanceOperation can later label them for any product.
            if (mLoadType == LoadInstanceType.NORMAL) {
                instanceInfo.inUseProductName = mInstanceEntity.mProductName;
                instanceInfo.inUseProductPkgId = PackageUtil
                        .inUsePkgIdForProduct(mInstanceEntity.mProductName);
                instanceInfo.crnPageInfo = CRNPageInfo.newCRNPageInfo("CRNBaseFragmentV2");
            }
            instanceInfo.instanceUnionID = crnURL.getInstanceUnionID();

            // Developer support is off and the JS bundle file is the common bundle; the business
            // bundle is loaded into this instance later.
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
            builder.setUseDeveloperSupport(false);
            builder.setCRNInstanceInfo(instanceInfo);
            builder.setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
            builder.setApplication(FoundationContextHolder.getApplication());
            builder.setJSExceptionHandler(CRNErrorHandler.getNativeExceptionHandler());
            String bundlePath = CRNInstanceManagerV2.getInstance()
                    .getCommonBundlePath(mInstanceEntity.mAssignJSExecutorType);
            builder.setJSBundleFile(bundlePath);
            builder.setReactPackageTurboModuleManagerDelegateBuilder(new CRNCoreTurboModuleManagerDelegate.Builder());
            // Business turbo modules are registered before the extra packages are added to the
            // builder.
            CRNConfig.getContextConfig().registerBusinessTurboModule();
            for (ReactPackage reactPackage : CRNConfig.getContextConfig().getExtReactPackages()) {
                builder.addPackage(reactPackage);
            }

            // Provides the Fabric UIManager. getReactInstanceManager reads the manager that
            // setReactInstanceManager sets after build(); if the provider is asked before that, it
            // logs and returns null.
            CRNJSIModulePackage modulesPackage = new CRNJSIModulePackage() {
                @Override
                public List<JSIModuleSpec> getJSIModules(ReactApplicationContext reactApplicationContext,
                                                         JavaScriptContextHolder javaScriptContextHolder) {
                    List<JSIModuleSpec> specs = new ArrayList<>();
                    specs.add(new JSIModuleSpec() {
                        @Override
                        public JSIModuleType getJSIModuleType() {
                            return JSIModuleType.UIManager;
                        }

                        @Override
                        public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                            ReactInstanceManager instanceManager = getReactInstanceManager();
                            if (instanceManager == null) {
                                Log.e("ReactNative", "ReactInstanceManager is null.", new Throwable());
                                return null;
                            }
                            final ComponentFactory componentFactory = new ComponentFactory();
                            // The core React Native components are registered first, then the CRN
                            // components, into the same factory.
                            CoreComponentsRegistry.register(componentFactory);
                            CRNCoreComponentsRegistry.register(componentFactory);

                            final ViewManagerRegistry viewManagerRegistry = new ViewManagerRegistry(
                                    instanceManager.getOrCreateViewManagers(reactApplicationContext));

                            return new FabricJSIModuleProvider(
                                    reactApplicationContext,
                                    componentFactory,
                                    ReactNativeConfig.DEFAULT_CONFIG,
                                    viewManagerRegistry);
                        }
                    });
                    return specs;
                }
            };
            builder.setJSIModulesPackage(modulesPackage);

            markTaskDescription(3);

            // Captured now, on the pipeline thread, so the loaded listener can post the next stage
            // back to that thread. PRELOAD mode has no such thread and gets null.
            final Handler syncThreadLooper =
                    mLoadType == LoadInstanceType.NORMAL ? getCurrentThreadHandler() : null;
            // Double-checked under mSyncCommmonObj: install rn_common if it is not present. If it
            // is still not present afterwards, the method returns without building an instance.
            if (!CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                synchronized (mSyncCommmonObj) {
                    if (!CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                        // rn_common未安装时直接进行安装
                        PackageInstallManager.installPackageForProduct("rn_common");
                        if (!CRNInstanceManagerV2.getInstance().isCRNCommonPackageExist()) {
                            if (mLoadType == LoadInstanceType.NORMAL) {
                                if (TextUtils.isEmpty(mInstanceEntity.mProductName)) {
                                    finishToErrorCallbackOperation(-4003, "Fail to install rn_common package, No such file or directory.");
                                }
                            }
                            return;
                        }
                    }
                }
            }

            markTaskDescription(4);

            final ReactInstanceManager manager = builder.build();
            // Must follow build() so the JSI module provider above can reach the manager.
            modulesPackage.setReactInstanceManager(manager);
            manager.setModulePath(CRNURL.correctRNBusinessPath(instanceInfo.jsExecutorType,
                    instanceInfo.businessURL));
            // Only the first loaded callback is handled; later reloads of the same context are
            // ignored.
            manager.setReactContextLoadedListener(new CRNReactContextLoadedListener() {
                boolean isInvoked = false;

                @Override
                public void onReactContextLoaded(ReactInstanceManager instanceManager) {
                    // 只处理第一次回调
                    if (isInvoked) {
                        return;
                    }
                    isInvoked = true;
                    markTaskDescription(6);
                    // An unusable instance ends a NORMAL pipeline with -4003 and is marked Error.
                    // In PRELOAD mode it is destroyed and only logged.
                    if (instanceManager == null
                            || instanceManager.getCRNInstanceInfo() == null
                            || instanceManager.getCatalystInstance() == null) {
                        if (mLoadType == LoadInstanceType.NORMAL) {
                            if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null) {
                                instanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Error;
                            }
                            finishToErrorCallbackOperation(-4003, "Fail to create ReactInstance(" + mInstanceEntity.mProductName +
                                    "), illegal ReactInstance be created.");
                            return;
                        }
                        try {
                            if (instanceManager != null) {
                                instanceManager.destroy();
                            }
                        } catch (Exception ex) {
                        }
                        LogUtil.e(TAG, "Fail to preload ready ReactInstance. errorCode:" + -4003);
                        return;
                    }
                    // An instance that loaded in Error state ends a NORMAL pipeline with -4004. In
                    // PRELOAD mode it is destroyed and only logged.
                    if (instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                        if (mLoadType == LoadInstanceType.NORMAL) {
                            // 创建后的实例不可使用，直接回调失败
                            finishToErrorCallbackOperation(-4004, "Fail to create ReactInstance("
                                    + mInstanceEntity.mProductName
                                    + "), error ReactInstance be created.");
                            return;
                        }
                        try {
                            instanceManager.destroy();
                        } catch (Exception ex) {
                        }
                        LogUtil.e(TAG, "Fail to preload ready ReactInstance("
                                + mInstanceEntity.mProductName + "). error state, errorCode:" + -4004);
                        return;
                    }

                    markTaskDescription(7);
                    CRNInstanceInfo instanceInfo = instanceManager.getCRNInstanceInfo();
                    // Ready is required both for putReadyReactInstanceManager and for the
                    // Ready-only package-id update in LoadBusinessBundleOperation.
                    instanceInfo.instanceState = CRNInstanceState.Ready;
                    instanceInfo.commonInstanceLoadFinishTime = System.currentTimeMillis();
                    long commonLoadTotalTime = instanceInfo.commonInstanceLoadFinishTime -
                            instanceInfo.commonInstanceLoadStatTime;
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("status", 0 + "");
                    if (mLoadType == LoadInstanceType.NORMAL) {
                        CRNInstanceManagerV2.getInstance().attachDependenciesList(crnURL, instanceManager);
                    }
                    data.put("from", "CRNBaseFragmentV2");

                    CRNLogUtil.logCRNMetrics(instanceManager, null, "o_crn_common_load_finished", commonLoadTotalTime, data);
                    CtripEventCenter.getInstance().sendMessage("RN_Instance_Load_Finish", null);
                    if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                        LogUtil.e("CRN Performance o_crn_common_load_finished, instanceID:"
                                + instanceManager.getCRNInstanceInfo().instanceID + ", "
                                + instanceManager.getCRNInstanceInfo().jsExecutorType + ", " + commonLoadTotalTime);
                    }
                    // NORMAL mode hands the instance to the entity and posts bundle loading to the
                    // pipeline thread captured above, not to the thread running this listener.
                    if (mLoadType == LoadInstanceType.NORMAL) {
                        mFinishOperationTime = System.currentTimeMillis();
                        mInstanceEntity.mInstanceManager = instanceManager;
                        mInstanceEntity.mCreateCommonInstanceCost =
                                (mFinishOperationTime - mEntryOperationTime) * 1.0;
                        syncThreadLooper.post(new LoadBusinessBundleOperation(mInstanceEntity));
                        return;
                    }
                    markTaskDescription(8);
                    // PRELOAD mode ends here: the instance is offered at the front of the ready
                    // list, then the listener runs.
                    CRNInstanceManagerV2.getInstance().putReadyReactInstanceManager(instanceManager);
                    if (loadedListener != null) {
                        loadedListener.onReactContextLoaded(instanceManager);
                    }
                }
            });
            // Loads asynchronously. The rest of the work happens in the listener above, which may
            // run after this method has returned.
            manager.createReactContextInBackground();
            markTaskDescription(5);
        }
    }

    /**
     * Builds a developer-support instance whose bundle comes from the online URL, forced to
     * Hermes. On load it goes straight to EmitRenderMessageOperation with no package or
     * bundle-load stages.
     */
    private static class OnlineReactInstanceOperation extends OperationRunnable {

        public OnlineReactInstanceOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
        }

        private void finishToErrorCallbackOperation(int errorCode, String errorDetail) {
            mFinishOperationTime = System.currentTimeMillis();
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Create online ReactInstance failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        @Override
        public void run() {
            if (mInstanceEntity.hasErrorFinished) {
                Log.e(TAG, "Preload operation finished with error step4");
                return;
            }
            markTaskDescription(1);
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            // 设置Hermes调试的host指向当前URL的地址
            CRNInstanceManagerV2.getInstance().settleHermesDebuggerConfig(crnURL, true);

            // The instance info gets no product name or package id. The module name is stored on
            // the entity once the instance has loaded.
            CRNInstanceInfo instanceInfo = new CRNInstanceInfo();
            instanceInfo.businessURL = crnURL.getUrl();
            instanceInfo.instanceState = CRNInstanceState.Loading;
            // 线上业务强制使用Hermes执行
            instanceInfo.jsExecutorType = JSExecutorType.HERMES;

            instanceInfo.originalInstanceStatus = CRNInstanceState.Loading;
            instanceInfo.errorReportListener = CRNErrorHandler.getErrorReportListener();
            instanceInfo.loadReportListener = mPerformanReportListener;
            instanceInfo.inUseCommonPkgId = PackageUtil.inUsePkgIdForProduct("rn_common");
            instanceInfo.instanceUnionID = crnURL.getInstanceUnionID();
            CtripEventCenter.getInstance().sendMessage("RN_Instance_Load_Begin", null);

            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
            builder.setApplication(FoundationContextHolder.getApplication());
            builder.setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
            builder.setCRNInstanceInfo(instanceInfo);
            builder.setReactPackageTurboModuleManagerDelegateBuilder(new CRNCoreTurboModuleManagerDelegate.Builder());
            instanceInfo.commonInstanceLoadStatTime = System.currentTimeMillis();
            CRNConfig.getContextConfig().registerBusinessTurboModule();
            for (ReactPackage reactPackage : CRNConfig.getContextConfig().getExtReactPackages()) {
                builder.addPackage(reactPackage);
            }

            CRNJSIModulePackage modulesPackage = new CRNJSIModulePackage() {
                @Override
                public List<JSIModuleSpec> getJSIModules(ReactApplicationContext reactApplicationContext,
                                                         JavaScriptContextHolder javaScriptContextHolder) {
                    List<JSIModuleSpec> specs = new ArrayList<>();
                    specs.add(new JSIModuleSpec() {
                        @Override
                        public JSIModuleType getJSIModuleType() {
                            return JSIModuleType.UIManager;
                        }

                        @Override
                        public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                            ReactInstanceManager instanceManager = getReactInstanceManager();
                            if (instanceManager == null) {
                                Log.e("ReactNative", "ReactInstanceManager is null.", new Throwable());
                                return null;
                            }
                            final ComponentFactory componentFactory = new ComponentFactory();
                            CoreComponentsRegistry.register(componentFactory);
                            CRNCoreComponentsRegistry.register(componentFactory);

                            final ViewManagerRegistry viewManagerRegistry = new ViewManagerRegistry(
                                    instanceManager.getOrCreateViewManagers(reactApplicationContext));

                            return new FabricJSIModuleProvider(
                                    reactApplicationContext,
                                    componentFactory,
                                    ReactNativeConfig.DEFAULT_CONFIG,
                                    viewManagerRegistry);
                        }
                    });
                    return specs;
                }
            };
            builder.setJSIModulesPackage(modulesPackage);

            // With developer support on, the script is given as "{}" plus the URL, and the main
            // module path is "index.android".
            builder.setUseDeveloperSupport(true);
            builder.setJSMainModulePath("index.android");
            builder.setBundleScript("{}", crnURL.getUrl(), CRNConfig.getContextConfig().syncLoadScript());
            // 把URL的host:port设置为调试服务器地址
            Uri uri = Uri.parse(crnURL.getUrl());
            int port = uri.getPort() != -1 ? uri.getPort() : 80;
            StringBuilder hostBuilder = new StringBuilder();
            hostBuilder.append(uri.getHost()).append(":").append(port);
            String hostVal = hostBuilder.toString();
            SharedPreferences sharedPreferences
                    = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.context);
            // Saved under the "debug_http_host" key that React Native's developer support reads,
            // before build() creates the instance that uses it.
            sharedPreferences.edit().putString("debug_http_host", hostVal).apply();
            final ReactInstanceManager manager = builder.build();
            modulesPackage.setReactInstanceManager(manager);
            manager.setModulePath(CRNURL.correctRNBusinessPath(instanceInfo.jsExecutorType,
                    crnURL.getUrl()));

            markTaskDescription(2);
            // Captured on the worker thread so the loaded listener can post the render stage back
            // to it.
            final Handler syncThreadLooper = getCurrentThreadHandler();
            manager.setReactContextLoadedListener(new CRNReactContextLoadedListener() {
                boolean isInstanceLoaded = false;

                @Override
                public void onReactContextLoaded(ReactInstanceManager instanceManager) {
                    if (isInstanceLoaded) {
                        return;
                    }
                    isInstanceLoaded = true;
                    markTaskDescription(4);
                    if (instanceManager == null
                            || instanceManager.getCRNInstanceInfo() == null
                            || instanceManager.getCatalystInstance() == null) {
                        if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null) {
                            instanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Error;
                        }
                        // An unusable online instance is reported as -4011, and one that loaded in
                        // Error state as -4012. Both are marked as errors.
                        finishToErrorCallbackOperation(-4011, "Fail to create online ReactInstance, illegal ReactInstance be created.");
                        return;
                    }
                    if (instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                        finishToErrorCallbackOperation(-4012, "Fail to create online ReactInstance, error ReactInstance be created.");
                        return;
                    }

                    markTaskDescription(5);
                    CRNInstanceInfo loadedInstanceInfo = instanceManager.getCRNInstanceInfo();
                    instanceManager.getCRNInstanceInfo().countTimeoutError = 0;
                    instanceManager.getCRNInstanceInfo().countJSFatalError = 0;
                    instanceManager.getCRNInstanceInfo().countLogFatalError = 0;
                    instanceManager.getCRNInstanceInfo().countNativeFatalError = 0;
                    // Goes straight to Dirty instead of Ready, because the online bundle already
                    // contains the business code, so the instance is never put into the ready
                    // list.
                    loadedInstanceInfo.instanceState = CRNInstanceState.Dirty;
                    instanceManager.setModulePath(CRNURL.correctRNBusinessPath(instanceInfo.jsExecutorType,
                            crnURL.getUrl()));
                    // Sets the catalyst source URL to the online URL in addition to the module
                    // path.
                    instanceManager.getCatalystInstance().setSourceURL(crnURL.getUrl());
                    loadedInstanceInfo.commonInstanceLoadFinishTime = System.currentTimeMillis();
                    long commonLoadTotalTime = loadedInstanceInfo.commonInstanceLoadFinishTime -
                            loadedInstanceInfo.commonInstanceLoadStatTime;
                    HashMap<String, Object> tags = new HashMap<>();
                    tags.put("status", 0 + "");
                    tags.put("from", "CRNBaseFragmentV2");
                    CRNLogUtil.logCRNMetrics(instanceManager, null, "o_crn_common_load_finished",
                            commonLoadTotalTime, tags);
                    if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                        LogUtil.e("CRN Performance o_crn_common_load_finished, instanceID:"
                                + instanceManager.getCRNInstanceInfo().instanceID + ", "
                                + instanceManager.getCRNInstanceInfo().jsExecutorType + ", " + commonLoadTotalTime);
                    }
                    mFinishOperationTime = System.currentTimeMillis();
                    mInstanceEntity.mInstanceManager = instanceManager;
                    // Keeps the entity's product name equal to the module name, which is the key
                    // the reuse checks compare against.
                    mInstanceEntity.mProductName = crnURL.getModuleName();
                    mInstanceEntity.mAssignJSExecutorType = JSExecutorType.HERMES;
                    mInstanceEntity.mCreateCommonInstanceCost =
                            (mFinishOperationTime - mEntryOperationTime) * 1.0;
                    // Posts to the pipeline thread captured earlier, skipping
                    // LoadBusinessBundleOperation.
                    syncThreadLooper.post(new EmitRenderMessageOperation(mInstanceEntity));
                    // 给出Toast，表明ReactInstance创建完成
                    if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = "Preload Online CRNReactInstance Finished.";
                                CommonUtil.showToast(message);
                            }
                        });
                    }
                    markTaskDescription(6);
                    CtripEventCenter.getInstance().sendMessage("RN_Instance_Load_Finish", null);
                }
            });
            manager.createReactContextInBackground();
            markTaskDescription(3);
        }
    }

    /**
     * Loads the product's business bundle into the entity's instance. It retries once, then falls
     * back from Hermes to the non-Hermes bundle. On fatal failure it deletes the work directory
     * and reports -5003; on success it posts EmitRenderMessageOperation.
     */
    private static class LoadBusinessBundleOperation extends OperationRunnable {

        private LoadBusinessBundleOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
            // Fires from the constructor, that is when the stage is queued, before the run checks.
            // A registered opt callback is notified even if this stage then stops.
            postOptStep(PreloadOperation.LoadBusinessBundleOperation);
        }

        private void finishToErrorCallbackOperation(int errorCode, String errorDetail) {
            markTaskDescription(5);
            mFinishOperationTime = 0L;
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Load rn_business.bundle failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        @Override
        public void run() {
            if (mInstanceEntity.hasErrorFinished) {
                Log.e(TAG, "Preload operation finished with error step5");
                return;
            }
            markTaskDescription(1);
            RemotePackageEffectiveTraceManager.traceCRNRemotePackageLoadStart(
                    mInstanceEntity == null ? null : mInstanceEntity.mProductName,
                    (mInstanceEntity == null || mInstanceEntity.mCRNURL == null) ? null : mInstanceEntity.mCRNURL.urlStr);
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            final String productName = mInstanceEntity.mProductName;
            ReactInstanceManager instanceManager = mInstanceEntity.mInstanceManager;
            // An unusable instance is reported as -5001 and a missing work directory as -5002;
            // both are checked before any loading starts.
            if (instanceManager == null || instanceManager.getCatalystInstance() == null
                    || instanceManager.getCRNInstanceInfo() == null
                    || instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                finishToErrorCallbackOperation(-5001, "Fail to loadBundleScript("
                        + productName + "), illegal ReactInstance state.");
                return;
            }
            if (!PackageUtil.isExistWorkDirForProduct(productName)) {
                finishToErrorCallbackOperation(-5002, "Fail to loadBundleScript, work directory("
                        + productName + ") NOT exist.");
                return;
            }
            markTaskDescription(2);
            // Load RN business bundle.
            JSExecutorType usedJSExecutorType = instanceManager.getCRNInstanceInfo().jsExecutorType;
            String businessPackageId = mInstanceEntity.mBusinessPackageId;
            String localBusinessPackageId = PackageUtil.inUsePkgIdForProduct(productName);
            // Only an empty id is replaced with the local id. A non-empty id is kept, including a
            // v6 id on the Hermes path; the else branch only reassigns an equal value.
            if (TextUtils.isEmpty(businessPackageId)) {
                mInstanceEntity.mBusinessPackageId = localBusinessPackageId;
            } else if (usedJSExecutorType != JSExecutorType.HERMES
                    && businessPackageId.equals(localBusinessPackageId)) {
                mInstanceEntity.mBusinessPackageId = localBusinessPackageId;
            }

            // Marks the product as loading, so a new pipeline for it skips the update check until
            // unregister below.
            CRNInstanceManagerV2.getInstance().registBusinessBundleLoading(productName);
            int loadResult = -1;
            instanceManager.getCRNInstanceInfo().businessURL = crnURL.urlStr;
            instanceManager.getCRNInstanceInfo().inUseProductName = productName;
            instanceManager.getCRNInstanceInfo().instanceUnionID = crnURL.getInstanceUnionID();
            // Only a Ready instance (new or reused) gets the package id here; any other state
            // keeps its current value.
            if (instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready) {
                instanceManager.getCRNInstanceInfo().inUseProductPkgId =
                        mInstanceEntity.mBusinessPackageId;
            }
            boolean isLoadHermesBundle = usedJSExecutorType == JSExecutorType.HERMES;
            // One lock for every pipeline, so only one business bundle loads at a time.
            synchronized (mSyncLoadBundleObj) {
                loadResult = instanceManager.loadBusinessScript(
                        crnURL.getUnbundleWorkPath(), productName,
                        mInstanceEntity.mBusinessPackageId, isLoadHermesBundle);
                // Results 0 and 1 count as success. Anything else gets one identical retry.
                if (loadResult != 0 && loadResult != 1) {
                    loadResult = instanceManager.loadBusinessScript(
                            crnURL.getUnbundleWorkPath(), productName,
                            mInstanceEntity.mBusinessPackageId, isLoadHermesBundle);
                }

                // Example: a Hermes load that fails twice is tried once more without Hermes. If
                // that returns 0, the executor type becomes MIXED.
                if (loadResult != 0 && loadResult != 1 && isLoadHermesBundle) {
                    loadResult = instanceManager.loadBusinessScript(
                            crnURL.getUnbundleWorkPath(), productName,
                            mInstanceEntity.mBusinessPackageId, false);
                    if (loadResult == 0 || loadResult == 1) {
                        isLoadHermesBundle = false;
                        // 非Hermes加载成功，降级为MIXED
                        usedJSExecutorType = JSExecutorType.MIXED;
                    }
                }
                // If every attempt failed, the product's work directory is deleted through
                // CRNInstanceManager, using the native-fatal-error path.
                if (loadResult != 0 && loadResult != 1) {
                    // 加载失败时删除该业务的工作目录
                    CRNInstanceManager.deleteBusinessWorkDirWhenFatalError("native-fatal-error-preload-bundle", productName, instanceManager);
                }
            }
            // Unregistered after the lock is released, on both success and failure, before the
            // result is checked.
            CRNInstanceManagerV2.getInstance().unregistBusinessBundleLoading(productName);
            markTaskDescription(3);
            // A result of 1 on a Hermes load is also recorded as MIXED.
            if (loadResult == 1 && isLoadHermesBundle) {
                usedJSExecutorType = JSExecutorType.MIXED;
            }
            if (loadResult != 0 && loadResult != 1) {
                finishToErrorCallbackOperation(-5003, "Fail to loadBundleScript ("
                        + productName + "), load failed errorCode:" + loadResult
                        + ", executorType:" + usedJSExecutorType);
                return;
            }
            markTaskDescription(4);
            // The entity and the instance both store the executor type that actually loaded, which
            // PreRenderReactOperation reports as jsRuntime.
            mInstanceEntity.mAssignJSExecutorType = usedJSExecutorType;
            instanceManager.getCRNInstanceInfo().jsExecutorType = usedJSExecutorType;
            // The reported package id is the local in-use id, even when a v6 id was used for
            // loading.
            instanceManager.getCRNInstanceInfo().inUseProductPkgId = localBusinessPackageId;
            mFinishOperationTime = System.currentTimeMillis();
            mInstanceEntity.mLoadBusinessBundleCost = (mFinishOperationTime - mEntryOperationTime) * 1.0;
            getCurrentThreadHandler().post(new EmitRenderMessageOperation(mInstanceEntity));
        }
    }

    /**
     * Prepares JS globals and emits ToggleLoadModule, retrying once after 20 ms. It then sends
     * PreloadInstanceEvent with the URL and parameters, marks the instance Dirty, and moves on to
     * pre-render or success.
     */
    private static class EmitRenderMessageOperation extends OperationRunnable {

        private EmitRenderMessageOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
        }

        /**
         * Dirty marks the instance as holding a business module, so putReadyReactInstanceManager
         * and ErrorCallbackOperation's ready-list path skip it. A missing instance here is
         * reported as -6003.
         */
        private void finishToNextOperation() {
            mFinishOperationTime = System.currentTimeMillis();
            ReactInstanceManager instanceManager = mInstanceEntity.mInstanceManager;
            if (instanceManager == null || instanceManager.getCRNInstanceInfo() == null) {
                finishToErrorCallbackOperation(-6003, "Fail to emit render message, ReactInstance is NULL.");
                return;
            }
            mInstanceEntity.mEmitRenderMessageCost = (mFinishOperationTime - mEntryOperationTime) * 1.0;
            instanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Dirty;
            mInstanceEntity.mErrorCode = 0;
            if (mInstanceEntity.mNeedInitialView) {
                // Pre-render waits 5 ms when the container already exists and 50 ms otherwise.
                // Without pre-render, success is posted directly.
                long delayTime = mInstanceEntity.isContainerExist ? 5 : 50;
                getCurrentThreadHandler().postDelayed(new PreRenderReactOperation(mInstanceEntity), delayTime);
            } else {
                getCurrentThreadHandler().post(new SuccessCallbackOperation(mInstanceEntity));
            }
        }

        private void finishToErrorCallbackOperation(int errorCode, String errorDetail) {
            mFinishOperationTime = 0L;
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "Emit React-Rendering failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        /**
         * For Activity-hosted runs, the TimingModule's onHostResume is called before the event is
         * sent; any error there is ignored. The event's extra field takes update params first,
         * then init params, then an empty object.
         */
        private void doSendPreloadInstanceEvent() {
            markTaskDescription(5);
            try {
                if (mInstanceEntity.isFromActivity) {
                    TimingModule module = mInstanceEntity.mInstanceManager.
                            getCatalystInstance().getNativeModule(TimingModule.class);
                    if (module != null) {
                        module.onHostResume();
                    }
                }
            } catch (Throwable throwable) {
                //ignore
            }
            // Example: with init params {a:1} and update params {b:2} given while running, JS
            // receives extra {b:2}. With only init params, it receives {a:1}.
            JSONObject data = new JSONObject();
            data.put("crnurl", mInstanceEntity.mCRNURL.urlStr);
            data.put("urlQuery", CRNURL.getQueryJSON(mInstanceEntity.mCRNURL.urlStr));
            JSONObject extraJSON = mInstanceEntity.mUpdateParamsJSON != null ? mInstanceEntity.mUpdateParamsJSON :
                    (mInstanceEntity.mInitParamsJSON != null ? mInstanceEntity.mInitParamsJSON : new JSONObject());

            data.put("extra", extraJSON);
            WritableNativeMap properties = ReactNativeJson.convertJsonToMap(data);
            CRNInstanceManagerV2.getInstance().emitDeviceEventMessage(
                    mInstanceEntity.mInstanceManager, PRELOAD_SEND_EVENT, properties);
            markTaskDescription(6);
            finishToNextOperation();
        }

        @Override
        public void run() {
            if (mInstanceEntity.hasErrorFinished) {
                return;
            }
            markTaskDescription(1);
            final CRNURL crnURL = mInstanceEntity.mCRNURL;
            final ReactInstanceManager instanceManager = mInstanceEntity.mInstanceManager;
            // An unusable instance is reported as -6001, before any globals are set.
            if (instanceManager == null || instanceManager.getCRNInstanceInfo() == null
                    || instanceManager.getCatalystInstance() == null
                    || instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                finishToErrorCallbackOperation(-6001, "Fail to emit render message, illegal ReactInstance state. CRNUrl:"
                        + crnURL.urlStr);
                return;
            }
            // Clears the creation-time listener, so a later reload of this instance does not
            // re-run pipeline code.
            instanceManager.setReactContextLoadedListener(null);
            markTaskDescription(2);
            instanceManager.getCRNInstanceInfo().usedTimestamp = System.currentTimeMillis();
            // Sets the JS global "___resetrenderFlag" to the string "false", plus "__crn_bu" with
            // the instance id and business package id, before the module is started.
            instanceManager.setCRNGlobalVariable("___resetrenderFlag", "false");
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("instanceID", instanceManager.getCRNInstanceInfo().instanceID);
            jsonObject.put("buPkgId", instanceManager.getCRNInstanceInfo().inUseProductPkgId);
            instanceManager.setCRNGlobalVariable("__crn_bu", jsonObject.toJSONString());
            if (CRNConfig.needLogCRNAPI()) {
                instanceManager.setCRNGlobalVariable("__CRN_LOG_API__", "{}");
            }
            instanceManager.setModulePath(CRNURL.correctRNBusinessPath(instanceManager.getCRNInstanceInfo().jsExecutorType,
                    crnURL.urlStr));
            final JSONObject toggleData = new JSONObject();
            toggleData.put("moduleId", "666666");
            toggleData.put("modulePath", crnURL.urlStr);
            // 传递包ID的信息
            toggleData.put("inUsePkgId", instanceManager.getCRNInstanceInfo().inUseProductPkgId);
            toggleData.put("inUseCommonPkgId", instanceManager.getCRNInstanceInfo().inUseCommonPkgId);
            toggleData.put("productName", instanceManager.getCRNInstanceInfo().inUseProductName);
            toggleData.put("inAppPkgId", PackageUtil.inAppFullPkgIdForProduct(
                    instanceManager.getCRNInstanceInfo().inUseProductName));
            toggleData.put("inAppCommonPkgId", PackageUtil.inAppFullPkgIdForProduct("rn_common"));
            // "1" in test environments, "-1" everywhere else.
            toggleData.put("crnDev", Env.isTestEnv() ? "1" : "-1");

            markTaskDescription(3);
            // If the first emit fails, it is retried once after 20 ms on the same thread. A second
            // failure marks the instance Error and reports -6002.
            if (!CRNInstanceManagerV2.getInstance().emitDeviceEventMessage(instanceManager,
                    TOGGLE_LOAD_MODULE, ReactNativeJson.convertJsonToMap(toggleData))) {
                // 发送失败时延时重试一次
                markTaskDescription(4);
                getCurrentThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CRNInstanceManagerV2.getInstance().emitDeviceEventMessage(instanceManager,
                                TOGGLE_LOAD_MODULE, ReactNativeJson.convertJsonToMap(toggleData))) {
                            instanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Error;
                            finishToErrorCallbackOperation(-6002, "Fail to emit render message("
                                    + mInstanceEntity.mProductName + "), emit failed.");
                            return;
                        }
                        doSendPreloadInstanceEvent();
                    }
                }, 20);
            } else {
                doSendPreloadInstanceEvent();
            }
        }
    }

    /**
     * Checks the result, then on the UI thread quits the worker Looper so
     * StartCRNApplicationOperation can report, and marks the entity SUCCESSED. It then either
     * releases the instance for an orphaned entity or copies the stage costs and delivers the
     * entity or puts it back into the map.
     */
    private static class SuccessCallbackOperation extends OperationRunnable {

        private SuccessCallbackOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
        }

        @Override
        public void run() {
            markTaskDescription(1);
            ReactInstanceManager instanceManager = mInstanceEntity.mInstanceManager;
            if (instanceManager == null || mInstanceEntity.mErrorCode != 0
                    || instanceManager.getCRNInstanceInfo() == null
                    || instanceManager.getCatalystInstance() == null
                    || instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                // Any invalid state here is reported as -7001. Details are filled in only when the
                // instance is null or lacks its catalyst instance or info.
                mInstanceEntity.mErrorCode = -7001;
                if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null
                        && instanceManager.getCatalystInstance() != null) {
                    if (mInstanceEntity.mErrorCode == 0) {
                        mInstanceEntity.mErrorMessage = "UNKNOWN Error";
                        mInstanceEntity.mErrorDetail = "ReactInstance has ERROR.";
                    }
                } else {
                    mInstanceEntity.mErrorMessage = "UNKNOWN Error";
                    mInstanceEntity.mErrorDetail = "ReactInstance is NULL.";
                }
                getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
                return;
            }
            markTaskDescription(2);
            // Captured on the thread running this stage, so the UI runnable can quit that thread's
            // Looper.
            final Handler syncThreadLooper = getCurrentThreadHandler();
            // Success callback.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    markTaskDescription(3);
                    // Never quits the main Looper, which is the current one only when this stage
                    // itself ran on the main thread.
                    if (syncThreadLooper.getLooper() != Looper.getMainLooper()) {
                        syncThreadLooper.getLooper().quitSafely();
                    }

                    markTaskDescription(4);
                    mInstanceEntity.mInstancePreloadStatus =
                            CRNPreloadInstanceEntity.InstancePreloadStatus.SUCCESSED;
                    // 所属Activity已销毁时直接释放实例
                    if (mInstanceEntity.isNotWorkingForBusiness) {
                        try {
                            CRNInstanceCacheManager.releaseReactInstance(instanceManager);
                        } catch (Exception ex) {
                        }
                        mInstanceEntity.mAllTaskStepDesc += "|" + "releasedWithActivity2_" + System.currentTimeMillis();
                        return;
                    }

                    String markInstanceKey = mInstanceEntity.mMarkInstanceKey;
                    // Costs are copied into CRNInstanceInfo for mPerformanReportListener.
                    // mAllPreloadInstanceCost is set by the worker only after its Looper exits.
                    instanceManager.getCRNInstanceInfo().mInstallCommonPkgCost = mInstanceEntity.mInstallCommonPkgCost;
                    instanceManager.getCRNInstanceInfo().mInstallBusinessPkgCost = mInstanceEntity.mInstallBusinessPkgCost;
                    instanceManager.getCRNInstanceInfo().mPrepareInstanceCost = mInstanceEntity.mPrepareInstanceCost;

                    instanceManager.getCRNInstanceInfo().mCreateCommonInstanceCost = mInstanceEntity.mCreateCommonInstanceCost;
                    instanceManager.getCRNInstanceInfo().mLoadBusinessBundleCost = mInstanceEntity.mLoadBusinessBundleCost;
                    instanceManager.getCRNInstanceInfo().mEmitRenderMessageCost = mInstanceEntity.mEmitRenderMessageCost;
                    instanceManager.getCRNInstanceInfo().mAllPreloadInstanceCost = mInstanceEntity.mAllPreloadInstanceCost;

                    ICRNPreloadInstanceCallback instanceCallback = CRNInstanceManagerV2.getInstance()
                            .mCallbackMap.get(markInstanceKey);
                    // A waiting consumer receives the entity directly. Without one, the entity is
                    // put back into mPreloadInstanceMap under its key for a later registration or
                    // reuse.
                    if (instanceCallback != null) {
                        markTaskDescription(5);
                        instanceCallback.onCRNInstanceReady(mInstanceEntity);
                    } else {
                        // 没有回调时把实例重新写回列表
                        markTaskDescription(6);
                        synchronized (mSyncRunPreloadObj) {
                            CRNInstanceManagerV2.getInstance().mPreloadInstanceMap.remove(markInstanceKey);
                            CRNInstanceManagerV2.getInstance().mPreloadInstanceMap.put(markInstanceKey, mInstanceEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Ends a pipeline with an error. Unusable instances are released; a still-Ready instance goes
     * back to the ready list. On the UI thread it quits the worker Looper, marks the entity
     * FAILED, and delivers it or puts it back into the map.
     */
    private static class ErrorCallbackOperation extends OperationRunnable {

        private final boolean mForceToRemove;
        /**
         * Set only by the timeout, which runs this stage on the UI thread and must name the
         * worker's Looper explicitly.
         */
        private final Looper mTargetLooper;

        private ErrorCallbackOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
            mTargetLooper = null;
            mForceToRemove = false;
        }

        private ErrorCallbackOperation(Looper syncThreadLooper,
                                       @NonNull CRNPreloadInstanceEntity preloadEntity,
                                       boolean forceToRemove) {
            super(preloadEntity);
            mForceToRemove = forceToRemove;
            mTargetLooper = syncThreadLooper;
        }

        @SuppressLint("VisibleForTests")
        @Override
        public void run() {
            markTaskDescription(1);
            // Set first, so every stage still queued on the worker returns immediately.
            mInstanceEntity.hasErrorFinished = true;
            ReactInstanceManager instanceManager = mInstanceEntity.mInstanceManager;
            // A forced run or an unusable instance unmounts any root view, releases the instance
            // and clears the reference.
            if (mForceToRemove || instanceManager == null || instanceManager.getCRNInstanceInfo() == null
                    || instanceManager.getCatalystInstance() == null
                    || instanceManager.getCurrentReactContext() == null
                    || instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                try {
                    if (mInstanceEntity.mReactRootView != null) {
                        mInstanceEntity.mReactRootView.unmountReactApplication();
                    }
                } catch (Throwable ex) {
                }
                try {
                    CRNInstanceCacheManager.releaseReactInstance(instanceManager);
                } catch (Exception ex) {
                }
                mInstanceEntity.mInstanceManager = null;
                instanceManager = null;
            }
            // An instance that is still Ready has not loaded a business bundle, so it goes back
            // into the warm pool instead of being released, and the entity no longer holds it.
            if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null
                    && instanceManager.getCatalystInstance() != null
                    && instanceManager.getCurrentReactContext() != null
                    && instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready) {
                // put into ready list if instance is ready.
                CRNInstanceManagerV2.getInstance().putReadyReactInstanceManager(instanceManager);
                mInstanceEntity.mInstanceManager = null;
            }
            markTaskDescription(2);
            final Handler syncThreadLooper = getCurrentThreadHandler();
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    markTaskDescription(3);
                    // The timeout's explicit Looper takes precedence. Otherwise the Looper of the
                    // thread that ran this stage is quit, unless it is the main Looper.
                    if (mTargetLooper != null && mTargetLooper != Looper.getMainLooper()) {
                        mTargetLooper.quitSafely();
                    } else if (syncThreadLooper.getLooper() != Looper.getMainLooper()) {
                        syncThreadLooper.getLooper().quitSafely();
                    }
                    markTaskDescription(4);
                    mInstanceEntity.mInstancePreloadStatus =
                            CRNPreloadInstanceEntity.InstancePreloadStatus.FAILED;

                    // 所属Activity已销毁时直接释放实例
                    if (mInstanceEntity.isNotWorkingForBusiness) {
                        try {
                            // By this point the reference is null if the instance was released or
                            // moved to the ready list above; only an instance the entity still
                            // holds is released.
                            if (mInstanceEntity.mInstanceManager != null) {
                                CRNInstanceCacheManager.releaseReactInstance(mInstanceEntity.mInstanceManager);
                            }
                        } catch (Exception ex) {
                        }
                        mInstanceEntity.mAllTaskStepDesc += "|" + "releasedWithActivity3_" + System.currentTimeMillis();
                        return;
                    }

                    String markInstanceKey = mInstanceEntity.mMarkInstanceKey;
                    ICRNPreloadInstanceCallback instanceCallback = CRNInstanceManagerV2.getInstance()
                            .mCallbackMap.get(markInstanceKey);
                    // Same hand-off as the success stage: the consumer receives the FAILED entity,
                    // or it goes back into the map where isPreloadInstanceExist rejects it.
                    if (instanceCallback != null) {
                        markTaskDescription(5);
                        instanceCallback.onCRNInstanceReady(mInstanceEntity);
                    } else {
                        // 没有回调时把实例重新写回列表
                        markTaskDescription(6);
                        synchronized (mSyncRunPreloadObj) {
                            CRNInstanceManagerV2.getInstance().mPreloadInstanceMap.remove(markInstanceKey);
                            CRNInstanceManagerV2.getInstance().mPreloadInstanceMap.put(markInstanceKey, mInstanceEntity);
                        }
                    }
                }
            });
        }
    }

    // 通过ReactRootView提前渲染业务页面
    private static class PreRenderReactOperation extends OperationRunnable {

        /**
         * False when called from preloadRenderCRN: neither errors nor success are posted, so the
         * call works outside a pipeline, on any thread.
         */
        private final boolean mNeedCallback;

        public PreRenderReactOperation(@NonNull CRNPreloadInstanceEntity preloadEntity) {
            super(preloadEntity);
            mNeedCallback = true;
        }

        public PreRenderReactOperation(@NonNull CRNPreloadInstanceEntity preloadEntity, boolean needCallback) {
            super(preloadEntity);
            mNeedCallback = needCallback;
        }

        private void finishToErrorCallbackOperation(int errorCode, String errorDetail) {
            if (!mNeedCallback) {
                return;
            }
            mFinishOperationTime = 0L;
            mInstanceEntity.mErrorCode = errorCode;
            mInstanceEntity.mErrorMessage = "React PreRendering failed.";
            mInstanceEntity.mErrorDetail = errorDetail;
            getCurrentThreadHandler().post(new ErrorCallbackOperation(mInstanceEntity));
        }

        @Override
        public void run() {
            markTaskDescription(1);
            final ReactInstanceManager instanceManager = mInstanceEntity.mInstanceManager;
            // Reported as -7001 only when callbacks are on; otherwise the call returns silently.
            if (instanceManager == null || mInstanceEntity.mErrorCode != 0
                    || instanceManager.getCRNInstanceInfo() == null
                    || instanceManager.getCatalystInstance() == null
                    || instanceManager.getCRNInstanceInfo().instanceState == CRNInstanceState.Error) {
                if (mNeedCallback) {
                    finishToErrorCallbackOperation(-7001, "Illegal ReactInstanceManager");
                }
                return;
            }
            markTaskDescription(2);
            // Online instances and products not allowed to pre-render skip the root view and go
            // straight to success.
            if (CtripURLUtil.isOnlineHTTPURL(mInstanceEntity.mCRNURL.urlStr)) {
                // 线上模式直接进入success回调
                if (mNeedCallback) {
                    getCurrentThreadHandler().post(new SuccessCallbackOperation(mInstanceEntity));
                }
                return;
            }
            boolean allow = CRNConfig.isAllowPreRenderBiz(mInstanceEntity.mCRNURL);
            if (!allow) {
                if (mNeedCallback) {
                    getCurrentThreadHandler().post(new SuccessCallbackOperation(mInstanceEntity));
                }
                return;
            }
            markTaskDescription(3);
            UIManagerModule uiManagerModule;
            try {
                uiManagerModule = instanceManager.getCatalystInstance().getNativeModule(UIManagerModule.class);
            } catch (Throwable ex) {
                return;
            }
            // Without a UIManagerModule, the method returns before any pre-render setup and posts
            // no further stage.
            if (uiManagerModule == null) {
                return;
            }
            markTaskDescription(4);
            // 启动预渲染模式
            instanceManager.preRenderCRNApplication(true, 0L);
            try {
                NativePageModule nativePageModule = instanceManager.getCatalystInstance().getNativeModule(NativePageModule.class);
                if (nativePageModule != null) {
                    nativePageModule.setPreRendering(true);
                }
            } catch (Throwable ex) {
            }
            try {
                NativeModule nativeModule = instanceManager.getCatalystInstance().getNativeModule("User");
                if (nativeModule instanceof NativeUserBaseModule) {
                    ((NativeUserBaseModule) nativeModule).setPreRendering(true);
                }
            } catch (Throwable ex) {
            }
            // Created with the application context held by FoundationContextHolder, not an
            // Activity. It is stored on the entity so release paths can unmount it later.
            ReactRootView rootView = new RNGestureHandlerEnabledRootView(FoundationContextHolder.context);
            rootView.markEntryRootView(true);
            rootView.setAllowStatistic(true);
            markTaskDescription(5);
            rootView.startReactApplication(instanceManager,
                    mInstanceEntity.mCRNURL.getModuleName(),
                    getLaunchOptions(mInstanceEntity.mCRNURL, mInstanceEntity.mCRNPageInfo,
                            mInstanceEntity.mInitialArgsBundle, mInstanceEntity.isFromRestoredAct));
            mInstanceEntity.mReactRootView = rootView;
            markTaskDescription(6);
            if (mNeedCallback) {
                getCurrentThreadHandler().post(new SuccessCallbackOperation(mInstanceEntity));
            }
        }

        /**
         * The saved bundle is copied first, so every key set afterwards overwrites it. For
         * example, a saved "url" entry is replaced by the URL from crnURL. When crnURL is null,
         * only the saved bundle and the four container keys are returned.
         */
        private Bundle getLaunchOptions(CRNURL crnURL, String sequenceId, Bundle savedBundle, boolean isRestored) {
            Bundle launchOptions = new Bundle();

            if (savedBundle != null) {
                try {
                    if (savedBundle.size() > 0) {
                        launchOptions.putAll(savedBundle);
                    }
                } catch (Exception ex) {
                }
            }
            launchOptions.putString("containerSequenceId", sequenceId);
            launchOptions.putString("initTimestamp", System.currentTimeMillis() + "");
            launchOptions.putString("appLaunchId", FoundationContextHolder.APPLICATION_LAUNCH_ID);
            launchOptions.putBoolean("isRestoredBySystem", isRestored);
            if (crnURL == null) {
                return launchOptions;
            }
            if (crnURL.getDependencyPackagesList() != null
                    && !crnURL.getDependencyPackagesList().isEmpty()) {
                launchOptions.putString("dependencyPackages", crnURL.getDependencyPackagesStr(false));
            }
            // 设置视窗口大小宽高
            int[] deviceSizes = DeviceUtil.getScreenSize();
            if (deviceSizes != null) {
                int widthPixels = deviceSizes[0];
                int heightPixels = deviceSizes[1];
                // Each viewport dimension is added only when it is zero or more; a null size array
                // adds neither.
                if (widthPixels >= 0) {
                    launchOptions.putDouble("viewPortWidth", widthPixels);
                }
                if (heightPixels >= 0) {
                    launchOptions.putDouble("viewPortHeight", heightPixels);
                }
            }
            String productName = crnURL.getProductName();
            // The work directory of the product's hybrid module, given as an absolute path.
            launchOptions.putString("webappPath", PackageUtil.getWebappWorkDirByModule(productName).getAbsolutePath());

            launchOptions.putBundle("urlQuery", ReactNativeJson.bundleFromMap(crnURL.getUrlQuery()));
            launchOptions.putString("url", crnURL.getUrl());
            launchOptions.putString("initialProperties", crnURL.initParams);
            launchOptions.putBoolean("forceSetFont", CRNConfig.forceSetFont(crnURL));
            launchOptions.putBoolean("reuseInstance", false);
            // Reports the executor type that actually loaded, which may be MIXED after
            // LoadBusinessBundleOperation's Hermes fallback.
            launchOptions.putString("jsRuntime", mInstanceEntity.mAssignJSExecutorType.name());
            String buildId = PackageUtil.getBuildIdByInstallPath(PackageUtil.getHybridModuleDirectoryPath(productName));
            launchOptions.putString("buildId", buildId);
            // The network-error text is passed only when the UI config supplies a non-empty value.
            if (StringUtil.isNotEmpty(CRNConfig.getUiConfig().getLoadingFailedText())) {
                launchOptions.putString("__crn_network_error", CRNConfig.getUiConfig().getLoadingFailedText());
            }
            return launchOptions;
        }
    }

}
