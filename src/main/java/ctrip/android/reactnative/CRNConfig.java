/*
 * Holds process-wide CRN setup: the host app passes its context, UI and router configs to init.
 * init also hooks package installs, page-flow reporting, action logging, font-cache merging and a
 * touch-delay logger, and requests several remote config categories. Those configs arrive
 * asynchronously into static fields that stay null until each payload parses, so every query
 * method below has an explicit answer for the null case. The query methods match a CRN URL's
 * product or module name and its initialPage value against whitelist or blacklist maps, where "*"
 * covers every page. With these they decide preloading, pre-rendering, container choice, view
 * fixes, quick-response callbacks, restore-to-quit and error-driven directory deletion, while the
 * get*Config accessors hand out no-op fallbacks before init runs.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.TouchEvent;
import com.facebook.react.uimanager.events.TouchesHelper;
import com.facebook.react.views.text.ReactFontManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.PackagePreLoadManager;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.manager.CRNBundleManager;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNJSExecutorManager;
import ctrip.android.reactnative.modules.NativeCRNHTTPClientModule;
import ctrip.android.reactnative.modules.NativeChannelModule;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.utils.CRNContainerUtil;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.crn.image.CRNResourceUriHelper;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.instance.JSExecutorType;
import ctrip.crn.utils.CRNActionLogger;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.RomUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@ProguardKeep
public class CRNConfig {
    /**
     * Host-supplied configs stored by init; they stay null until then, which the get*Config
     * accessors and isAllowPreloadV2 check for.
     */
    static CRNUIConfig uiConfig;
    static CRNRouterConfig routerConfig;
    /**
     * Public, so other code can read it directly and bypass the fallback stub that
     * getContextConfig provides; it is null before init.
     */
    public static CRNContextConfig contextConfig;
    /**
     * Error substrings that deleteDirWhenError checks first, even when a remote delDirErrorsList
     * exists; each item's two booleans become the returned (deleteBu, deleteCommon) pair.
     */
    private static List<CRNErrorConfigItem> mustDelDirErrorsList = Arrays.asList(new CRNErrorConfigItem[]{new CRNErrorConfigItem("Trying to load ReactInstance but failed.", true, true), new CRNErrorConfigItem("rn_common/common_android.hbc: No such file or directory", false, true)});
    /**
     * Fallback substrings used by deleteDirWhenError only while no remote delDirErrorsList has
     * been parsed; a remote list replaces these entirely rather than adding to them.
     */
    private static List<CRNErrorConfigItem> defaultDelDirErrorsList = Arrays.asList(new CRNErrorConfigItem[]{new CRNErrorConfigItem("1:0:unrecognized Unicode character", true, false), new CRNErrorConfigItem("1:1:unrecognized Unicode character", true, false), new CRNErrorConfigItem("Exception in HostFunction: Compiling JS failed", true, false), new CRNErrorConfigItem("Requiring unknown module", true, false)});
    /**
     * This and the remote config fields below are filled by asynchronous callbacks registered in
     * init or requestNewCRNPreloadConfig; a null model or content, or a parse exception, leaves
     * the earlier value in place.
     */
    static CRNPreRenderConfig mCRNPreloadConfig;
    static CRNFixAndroidXViewConfig mCRNFixAndroidXViewConfig;
    static CRNFontConfig crnFontConfig;
    static CRNErrorConfig crnErrorConfig;
    static CRNBlockConfig crnBlockConfig;
    /**
     * Set from the CRNLogAPI category by a plain substring test for "true"; false until that
     * payload arrives.
     */
    static boolean sNeedLogCRNAPI = false;
    static CRNQuickResponseConfig crnQuickResponseConfig;
    static CRNRestoreToQuitConfig crnRestoreToQuitConfig;

    /**
     * Parsed from the CRNDelDirErrorConfig category; enable false makes deleteDirWhenError return
     * null for every message, including ones in the mandatory list.
     */
    @ProguardKeep
    public static class CRNErrorConfig {

        public boolean enable = true;
        public List<CRNErrorConfigItem> delDirErrorsList;

    }

    /**
     * One substring rule for deleteDirWhenError: when errMsg occurs anywhere in the reported
     * error, deleteBu and deleteCommon form the returned pair, in that order.
     */
    @ProguardKeep
    public static class CRNErrorConfigItem {

        public String errMsg;
        public boolean deleteBu = true;
        public boolean deleteCommon = false;

        /**
         * Leaves errMsg null with deleteBu true and deleteCommon false; an item with a null errMsg
         * is skipped by deleteDirWhenError.
         */
        public CRNErrorConfigItem() {
        }

        public CRNErrorConfigItem(String errMsg, boolean deleteBu, boolean deleteCommon) {
            this.errMsg = errMsg;
            this.deleteBu = deleteBu;
            this.deleteCommon = deleteCommon;
        }

    }


    /**
     * Host-side hooks for device info, extra plugins, packages and modules, the current activity
     * and feedback; getContextConfig substitutes a stub that returns empty lists, nulls and false
     * when init was given none.
     */
    public interface CRNContextConfig {
        @Nullable
        Map<String, String> getDeviceInfo();

        @Nullable
        List<CRNPlugin> getExtCRNPlugins();

        @Nullable
        List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext);

        @Nullable
        List<ReactPackage> getExtReactPackages();

        List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext);

        CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig();

        void registerBusinessTurboModule();

        String getSubEnv();

        String renderABType();

        Activity getCurrentActivity();

        Application getApplication();

        boolean hasResumedActivity();

        boolean isAutoTestConfig();

        boolean needHookResource();

        /**
         * isAllowPreloadV2 refuses preloading while this returns false.
         */
        boolean isCRNConfigReady();

        boolean syncLoadScript();

        boolean ignoreSoLibLoadFailed();

        NativeChannelModule.ChannelInfo getChannelInfo();

        boolean blockUBTLogByProductName(Map<String, ?> map);

         boolean disableDebugIconForAutoTest(Activity activity);

         void logMarketPagePerformance(String productName, String pageKey, Map<String, String> tags);

        void checkToSetCookie();

        void sendLoadFailFeedback(String productName, String moduleName, String version, String businessUrl, String errorMsg);

        @Nullable
        CRNFragmentShadow getCRNFragmentShadow();

        @Nullable
        CRNActivityShadow getCRNActivityShadow();

        void correctCurrentActivity(CtripBaseActivity activity);

        @Nullable
        NativeCRNHTTPClientModule.CRNNetworkHook getCRNNetworkHook();
    }


    /**
     * Navigation hooks; until init supplies one, getRouterConfig returns a stub whose
     * getPageManager is null and whose openUrl returns false.
     */
    public interface CRNRouterConfig {

        public IPageManager getPageManager();

        public void handleCRNProfile(Activity activity);

        public void gotoHome(Activity activity);

        public boolean openUrl(Context context, String url, String extendParam);

        public void logCRNPage(String pageKey);
    }


    /**
     * Layout ids, loading and error texts, and icon and mask controls; the keyboard finish text is
     * pushed to CRNResourceUriHelper once, at the end of init.
     */
    public interface CRNUIConfig {

        public String getToastPermissionMsg();

        public int getCRNActivityLayoutResId();

        public int getCRNFragmentLayoutResId();

        public int getCRNLoadingViewResId();

        public String getLoadingText();

        public String getLoadingFailFeedbackText();

        public String getLoadingFailedText();

        public String getRetryText();

        public void onShowError(Context context);

        public String getCRNKeyboardInputFinishText();

        public void hideIconView(Activity activity, String iconName, ReadableMap params, Callback jsCallback);

        public void showIconView(Activity activity, String iconName, ReadableMap params, Callback jsCallback);

        public void hideMaskView(Activity activity, String maskName, ReadableMap params, Callback jsCallback);

        public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams params, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback);

        public void showIconicLoadingV2(Activity activity, CRNLoadingPlugin.ProgressParams params, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback);

        public void hideIconicLoadingV2(Activity activity, String pageName, ReadableMap params, Callback jsCallback);

        public void clearMaskAndDialogs(Activity activity);
    }

    /**
     * Installs a global React touch logger that reports a touch-end whose dispatch lagged its
     * MotionEvent by at least blockTime, then stays silent for offsetTime.
     */
    private static void initTouchLogger() {
        TouchesHelper.setTouchEventLogger(new TouchesHelper.TouchEventLogger() {
            // Wall-clock time of the last report; starting at -1 means the first qualifying event
            // is never throttled. One value is kept for the single installed logger, across all
            // React contexts.
            long lastRecordTime = -1;

            @Override
            public void onDispatchTouchEvent(TouchEvent event, ReactContext reactContext) {
                // These defaults match CRNBlockConfig's field initializers and apply until that
                // config is parsed; the config is re-read on every event, so a later update takes
                // effect immediately.
                boolean enable = true;
                long blockTime = 1000;
                long offsetTime = 3000;
                if (crnBlockConfig != null) {
                    enable = crnBlockConfig.enable;
                    blockTime = crnBlockConfig.blockTime;
                    offsetTime = crnBlockConfig.offsetTime;
                }

                // The throttle runs before the enable check, so after a report every event is
                // dropped for offsetTime ms. With defaults, a report at 10,000 ms mutes events
                // until 13,000 ms inclusive.
                if (System.currentTimeMillis() - lastRecordTime <= offsetTime) {
                    return;
                }

                if (!enable || event == null || reactContext == null) {
                    return;
                }

                String type = event.getEventName();
                // Only touch-end events are measured, compared ignoring case.
                if (!StringUtil.equalsIgnoreCase(type, "topTouchEnd")) {
                    return;
                }

                // Both values are on the uptime clock that MotionEvent.getEventTime uses, so the
                // difference is the lag between the touch and this dispatch. Example: a touch at
                // 5,000 ms uptime dispatched at 6,200 ms gives costTime 1,200, which passes the
                // default 1,000 ms blockTime.
                long costTime = SystemClock.uptimeMillis() - event.getMotionEvent().getEventTime();
                if (costTime < blockTime) {
                    return;
                }
                // Without instance info there is no product to attribute the stall to, so nothing
                // is logged and the throttle timer is not reset.
                if (reactContext.getCatalystInstance() == null || reactContext.getCatalystInstance().getCRNInstanceInfo() == null) {
                    return;
                }
                CRNInstanceInfo crnInstanceInfo = reactContext.getCatalystInstance().getCRNInstanceInfo();
                LogUtil.e("CRN Touch Block:" + crnInstanceInfo.inUseProductName + " costTime:" + costTime);
                Map<String, String> map = new HashMap<>();
                map.put("productName", crnInstanceInfo.inUseProductName);
                map.put("inUsePkgId", crnInstanceInfo.inUseProductPkgId);
                map.put("touchPos", event.getViewX() + "," + event.getViewY());
                map.put("touchKey", event.getCoalescingKey() + "");
                map.put("costTime", costTime + "");
                map.put("url", crnInstanceInfo.businessURL);
                UBTLogUtil.logMetric("o_crn_touch_block", costTime, map);
                // Updated only after a report is sent, so skipped events never extend the quiet
                // window.
                lastRecordTime = System.currentTimeMillis();
            }

        });
    }

    /**
     * Stores the three host configs first, then registers package-install, page-flow, action-log
     * and font-merge hooks, requests the remote configs and installs the touch logger; configs
     * that arrive later are read by the query methods on each call.
     */
    public static void init(CRNContextConfig contextConfig, CRNUIConfig uiConfig, CRNRouterConfig routerConfig) {
        CRNConfig.uiConfig = uiConfig;
        CRNConfig.routerConfig = routerConfig;
        CRNConfig.contextConfig = contextConfig;

        PackageInstallManager.addPackageInstallCallbackList(new PackageInstallManager.OnPackageInstallCallback() {
            // Selects the business packages whose Hermes compilation is managed here: names
            // starting with "rn_" (case-sensitive), except rn_common compared ignoring case. So
            // "rn_hotel" passes, while "rn_common", "RN_hotel" and null or empty names do not.
            private boolean isNeededCRNBusiness(String productName) {
                if (TextUtils.isEmpty(productName) || !productName.startsWith("rn_")) {
                    return false;
                }

                if (StringUtil.equalsIgnoreCase("rn_common", productName)) {
                    return false;
                }

                return true;
            }

            @Override
            public void installNewPackagesStart(@NonNull String productName, @NonNull String installTargetPath, String bakDirectoryPath) {
                LogUtil.d("installNewPackagesStart productName:" + productName + ", installTargetPath:" + installTargetPath);
                if (!isNeededCRNBusiness(productName)) {
                    return;
                }

                // An empty target path falls back to the product's standard hybrid module
                // directory.
                String path = TextUtils.isEmpty(installTargetPath) ? PackageUtil.getHybridModuleDirectoryPath(productName) : installTargetPath;
                CRNJSExecutorManager.INSTANCE().stopHermesCompile(productName, path, bakDirectoryPath);
            }

            @Override
            public void installNewPackagedDone(@NonNull String productName, @NonNull String installTargetPath, String bakDirectoryPath) {
                LogUtil.d("installNewPackagedDone productName:" + productName + ", installTargetPath:" + installTargetPath);

                if (!isNeededCRNBusiness(productName)) {
                    return;
                }

                String path = TextUtils.isEmpty(installTargetPath) ? PackageUtil.getHybridModuleDirectoryPath(productName) : installTargetPath;
                // If neither the target path nor the fallback directory resolves, there is nothing
                // to inspect.
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                // _xmcd_version.cfg must be present; without it neither icon fonts nor compilation
                // are attempted, only an error is logged.
                if (!FileUtil.isFileExist(path + "/_xmcd_version.cfg")) {
                    LogUtil.e("[CRN Performance cancelHermesCompile] productName:" + productName + ", from:" + bakDirectoryPath + ", install failed NO _xmcd_version.cfg.");
                } else {
                    // Icon fonts are installed before the compile gate, so they are installed even
                    // when compilation is disabled for the product.
                    CRNBundleManager.getInstance().installIconFont(productName, path);
                    // When the backup-compile switch is off for this product, nothing after the
                    // icon fonts runs.
                    if (!(CRNJSExecutorManager.INSTANCE().hermesBakCompileEnableForProduct(productName))) {
                        LogUtil.e("[CRN Performance cancelHermesCompile] productName:" + productName + ", from:" + bakDirectoryPath);
                        return;
                    }

                    // Existence is read before any deletion, so isTargetV6 reflects the package as
                    // installed.
                    File v6Config = new File(path + "/_crn_config_v6");
                    boolean isTargetV6 = v6Config.exists();
                    // A path containing "-bak" gets its v6 marker removed, a failed delete is
                    // ignored, and no compile starts.
                    if (path.contains("-bak")) {
                        if (isTargetV6) {
                            try {
                                v6Config.delete();
                            } catch (Exception e) {
                            }
                        }
                        return;
                    }

                    // v2 or v3 markers always force a compile and skip the whitelist and v6
                    // checks; the v4 and hbc-modules test afterwards only logs and does not change
                    // the outcome.
                    if (FileUtil.isFileExist(path + "/_crn_config_v3")
                            || FileUtil.isFileExist(path + "/_crn_config_v2")) {
                        CRNJSExecutorManager.INSTANCE().forceHermesCompile(productName, path, bakDirectoryPath);

                        if (FileUtil.isFileExist(path + "/_crn_config_v4")
                                && FileUtil.isFileExist(path + "/hbc-modules")) {
                            LogUtil.d("ReactNative", "Success to hermes-compile v2/v3 work.");
                        }
                    } else {
                        // For non-v6 packages the product must be in the HermesAutoCompileConfig
                        // whiteList or in the recommended preload set, but only when that config's
                        // enable is true; with enable false, no config or null JSON, every product
                        // continues.
                        if (!isTargetV6) {
                            //1.老的mpk包，走配置或者预加载白名单决策
                            Set<String> whiteOrPreloadPN = new HashSet<>();
                            boolean enable = false;
                            CtripMobileConfigManager.CtripMobileConfigModel modelConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("HermesAutoCompileConfig");
                            if (modelConfig != null) {
                                JSONObject itemJsonObj = modelConfig.configJSON();
                                if (itemJsonObj != null) {
                                    JSONArray array = itemJsonObj.optJSONArray("whiteList");
                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            whiteOrPreloadPN.add(array.optString(i));
                                        }
                                    }
                                    enable = itemJsonObj.optBoolean("enable");
                                }
                            }

                            // Recommended preload products join the same set, so being preloaded
                            // counts the same as being whitelisted.
                            Set<String> preloadProductNames = PackagePreLoadManager.getPersonRecommendProductNames();
                            if (preloadProductNames != null && preloadProductNames.size() > 0) {
                                whiteOrPreloadPN.addAll(preloadProductNames);
                            }

                            // Example: enable true, whiteList [rn_a], preload set {rn_c}: rn_a and
                            // rn_c continue to the compile steps, rn_b returns here.
                            if (enable && !whiteOrPreloadPN.contains(productName)) {
                                //白名单中没有配置，并且下载过程中的旧的工作不是需要做合成
                                LogUtil.d("ReactNative", "Do not need to compile hbc.");
                                return;
                            }
                        } else {
                            //2（1）.如果下载过程中的旧的工作是做过合成的v6，避免新旧包 productName inUsePkgId 相同导致重复合成
                            if (FileUtil.isFileExist(path + "/rn_business.hbcbundle")) {
                                // A v6 package that already carries a compiled bundle is skipped
                                // when its v6 package id equals the id currently in use, so the
                                // same version is not compiled twice; an empty new id never counts
                                // as equal.
                                String newInstallPackageId = RNUtils.getV6PackageID(productName);
                                String oldInUsePackageId = PackageUtil.inUsePkgIdForProduct(productName);
                                if (!TextUtils.isEmpty(newInstallPackageId) && newInstallPackageId.equals(oldInUsePackageId)) {
                                    LogUtil.d("ReactNative", "The same version work has been compiled.");
                                    return;
                                }
                            }
                        }

                        //2（2）.下载过程中的旧的工作不是做过合成，需要做增量合成的工作
                        if (FileUtil.isFileExist(path + "/_crn_config_v6")
                                && FileUtil.isFileExist(path + "/rn_business.hbcbundle")
                                && FileUtil.isFileExist(path + "/rn_business_jsbundle_diff.json")
                                && CRNJSExecutorManager.INSTANCE().enableIncrement()) {
                            // Incremental compile needs all four: the v6 marker, the compiled
                            // bundle, the jsbundle diff file and enableIncrement.
                            CRNJSExecutorManager.INSTANCE().forceHermesCompile(productName, path, bakDirectoryPath);
                        }
                        //2（3）.下载过程中的旧的工作不是做过合成，但做过jsbundle生成工作，需要做全量合成的工作
                        else if (FileUtil.isFileExist(path + "/rn_business.jsbundle")) {
                            // Failing any of those, a plain rn_business.jsbundle triggers a full
                            // compile; with neither, nothing is compiled and an error is logged.
                            CRNJSExecutorManager.INSTANCE().forceHermesCompile(productName, path, bakDirectoryPath);
                        } else {
                            LogUtil.e("ReactNative", "Nothing was done after installNewPackagedDone.");
                        }
                    }
                }
            }
        });

        // Adds the CRN business URL to user page-flow records for activities where
        // CRNContainerUtil finds one; both methods return null otherwise.
        CTUserPageFlow.INSTANCE().addPageFlowInfoProvider(new CTUserPageFlow.PageFlowInfoProvider() {
            @Override
            public String getPageInfo(Activity activity) {
                CRNURL url = CRNContainerUtil.getBusinessCRNURL(activity);
                if (url != null && !TextUtils.isEmpty(url.urlStr)) {
                    String businessUrl = url.urlStr;
                    // URLs are cut to their first 128 characters; a 300-character URL keeps
                    // characters 0 to 127.
                    if (businessUrl.length() > 128) {
                        businessUrl = businessUrl.substring(0, 128);
                    }
                    // Result is the activity's canonical class name, one space, then the truncated
                    // URL.
                    return activity.getClass().getCanonicalName() + ' ' + businessUrl;
                }
                return null;
            }

            @Override
            public CTUserPageFlow.PageFlowExtInfo getPageExtInfo(Activity activity) {
                CRNURL url = CRNContainerUtil.getBusinessCRNURL(activity);
                if (url != null && !TextUtils.isEmpty(url.urlStr)) {
                    String businessUrl = url.urlStr;
                    if (businessUrl.length() > 128) {
                        businessUrl = businessUrl.substring(0, 128);
                    }
                    CTUserPageFlow.PageFlowExtInfo extInfo = new CTUserPageFlow.PageFlowExtInfo();
                    // miniUrl is applied to the already truncated URL, not the full one.
                    extInfo.url = CtripURLUtil.miniUrl(businessUrl);
                    extInfo.productName = url.getProductName();
                    extInfo.pageType = "CRN";
                    extInfo.className = activity.getClass().getCanonicalName();

                    WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(activity);
                    if (watchEntry != null) {
                        extInfo.pageName = watchEntry.getPageName();
                    }

                    PackageModel packageModel = PackageUtil.getInUsePackageIfo(url.getProductName());
                    // pkgId is an empty string, not null, when the product has no in-use package.
                    extInfo.pkgId = packageModel != null ? packageModel.packageID : "";
                    return extInfo;
                }
                return null;
            }
        });
        // Routes CRN action logs into UBT: logMetrics and logDevTrace both go to logDevTrace, and
        // only logNumberMetrics records a numeric metric.
        CRNActionLogger.setCrnActionLoggerImpl(new CRNActionLogger.CRNActionLoggerImpl() {
            @Override
            public void logMetrics(String key, Map<String, Object> map) {
                UBTLogUtil.logDevTrace(key, map);
            }

            @Override
            public void logDevTrace(String key, Map<String, Object> map) {
                UBTLogUtil.logDevTrace(key, map);
            }

            @Override
            public void logNumberMetrics(String key, double val, Map<String, Object> map) {
                UBTLogUtil.logMetric(key, val, map);
            }

            @Override
            public Map<String, String> getUBTPageInfo() {
                return UBTLogPrivateUtil.getCurrentPageInfo();
            }
        });

        // When a package diff merges a file whose cache name contains ".ttf" followed by
        // matchPath, the matching typeface is evicted from ReactFontManager's cache. The font name
        // is the file name up to its first dot, e.g. "iconfont.ttf" gives "iconfont"; any
        // exception is printed and ignored.
        PackageDiffUtil.setMergeHook(new PackageDiffUtil.MergeHook() {
            @Override
            public void mergeFile(String cacheName, String matchPath) {
                try {
                    if (cacheName.contains(".ttf" + matchPath)) {
                        File file = new File(cacheName);
                        String fontName = file.getName();
                        int index = fontName.indexOf(".");
                        fontName = fontName.substring(0, index);
                        ReactFontManager.getInstance().removeCache(fontName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Passes useCache true here; requestNewCRNPreloadConfig can be called again later to
        // refresh the preload config.
        requestNewCRNPreloadConfig(true);

        // Each remote category below is parsed into its static field when the config manager
        // delivers it; a null model or content leaves the field unchanged and parse exceptions are
        // swallowed, so every reader must still handle null.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNFixAndroidXViewConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        mCRNFixAndroidXViewConfig = JsonUtils.parse(configModel.configContent, CRNFixAndroidXViewConfig.class);
                    }
                } catch (Exception e) {

                }

            }
        }, true);

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNSetFontConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        crnFontConfig = JsonUtils.parse(configModel.configContent, CRNFontConfig.class);
                    }
                } catch (Exception e) {

                }

            }
        }, true);

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNDelDirErrorConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        crnErrorConfig = JsonUtils.parse(configModel.configContent, CRNErrorConfig.class);
                    }
                } catch (Exception e) {
                }
            }
        }, true);

        // The block and log-API categories use the two-argument overload, without the true flag
        // that the other categories pass.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNBlockConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(@Nullable CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        crnBlockConfig = JsonUtils.parse(configModel.configContent, CRNBlockConfig.class);
                    }
                } catch (Exception e) {

                }
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNLogAPI", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {

            @Override
            public void getCtripMobileConfigModel(@Nullable CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        // Any content containing "true" enables logging, e.g. {"enable":true} or a
                        // bare "true", while {"enable":false} gives false; a later payload without
                        // "true" switches it back off.
                        sNeedLogCRNAPI = configModel.configContent.contains("true");
                    }
                } catch (Exception e) {

                }
            }

        });


        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNQuickResponseConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {

            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        crnQuickResponseConfig = JsonUtils.parse(configModel.configContent, CRNQuickResponseConfig.class);
                    }
                } catch (Exception e) {

                }
            }

        }, true);

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNRestoreToQuitConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {

            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        crnRestoreToQuitConfig = JsonUtils.parse(configModel.configContent, CRNRestoreToQuitConfig.class);
                    }
                } catch (Exception e) {

                }
            }

        }, true);

        // Installed last; it reads crnBlockConfig on every event, so it runs with defaults until
        // that config arrives.
        initTouchLogger();

        // Uses the parameter, which equals the field just set; a null uiConfig only skips the
        // keyboard text.
        if (uiConfig != null)
            CRNResourceUriHelper.setKeyboardEditTextContent(uiConfig.getCRNKeyboardInputFinishText());
    }

    /**
     * Requests CRNPreRenderConfig and replaces mCRNPreloadConfig when it parses; useCache is
     * passed straight to the config manager. Delivery is asynchronous, so readers may see the
     * older value for a while.
     */
    public static void requestNewCRNPreloadConfig(boolean useCache) {
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNPreRenderConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel configModel) {
                try {
                    if (configModel != null && configModel.configContent != null) {
                        mCRNPreloadConfig = JsonUtils.parse(configModel.configContent, CRNPreRenderConfig.class);
                    }
                } catch (Exception e) {
                }
            }
        }, useCache);
    }

    /**
     * Maps product name to initialPage names for needFixAndroidXTopDisappear; enable selects
     * blacklist mode (everything on except listed pages) or whitelist mode (only listed pages on).
     */
    @ProguardKeep
    public static class CRNFixAndroidXViewConfig {
        public boolean enable = false;
        public Map<String, List<String>> whiteList;
        public Map<String, List<String>> blackList;
    }

    /**
     * quitList maps product name to page keys for allowCRNPageRestoreToQuit; "*" covers every
     * page.
     */
    @ProguardKeep
    public static class CRNRestoreToQuitConfig {
        public Map<String, List<String>> quitList;
    }

    /**
     * allowUseDirectlyCallback reads enable, blackList and whiteList, and
     * isServiceInUseDirectlyBlackList reads blackList; entries are matched as substrings.
     */
    @ProguardKeep
    public static class CRNQuickResponseConfig {
        public boolean enable = false;
        public boolean enableBuffer = false;
        public List<String> whiteList;
        public List<String> blackList;
        public List<String> bWhiteList;
        public List<String> bBlackList;
    }

    /**
     * Device model lists for forceSetFont; forceSetList wins when a model appears in both lists.
     */
    @ProguardKeep
    public static class CRNFontConfig {
        public boolean enable = true;
        public List<String> forceSetList;
        public List<String> forceNotSetList;
    }

    /**
     * Preload and pre-render rules keyed by product or module name, each value a list of
     * initialPage names or "*".
     */
    @ProguardKeep
    public static class CRNPreRenderConfig {
        /**
         * Gates isAllowPreloadV2 and selects blacklist or whitelist mode in
         * isForceToUserCRNBaseActivity.
         */
        public boolean enable = true;
        /**
         * true: isAllowPreloadV2 allows everything not blacklisted; false: only what whiteList
         * lists.
         */
        public boolean usePreloadV2 = false;
        public Map<String, List<String>> whiteList;
        public Map<String, List<String>> blackList;
        /**
         * With the next field, makes isForceToUserCRNBaseActivity force when the cached instance
         * has an id ending _1 or _2 and finished its common load at most this many ms ago (default
         * 60,000).
         */
        public boolean disableFirstBatchInstancePreRender = true;
        public long disableFirstBatchInstancePreRenderTime = 60 * 1000;
        /**
         * Plays the usePreloadV2 role for isAllowPreRenderBiz, over rBlackList and rWhiteList.
         */
        public boolean renderable = false;
        public Map<String, List<String>> rWhiteList;
        public Map<String, List<String>> rBlackList;

    }

    /**
     * Touch-logger thresholds: a touch-end is reported when dispatched at least blockTime ms after
     * it happened, with at most one report per offsetTime ms; enable false stops reporting.
     */
    @ProguardKeep
    public static class CRNBlockConfig {
        public boolean enable = true;
        public long blockTime = 1000;
        public long offsetTime = 3000;

    }

    /**
     * Requires the URL and preload config, preload enabled, all three host configs set, non-null
     * extra plugins and a ready host config; any exception while matching yields false.
     */
    public static boolean isAllowPreloadV2(CRNURL crnurl) {
        if (crnurl == null || mCRNPreloadConfig == null) {
            return false;
        }
        if (!mCRNPreloadConfig.enable) {
            return false;
        }
        if (uiConfig == null || routerConfig == null || contextConfig == null || contextConfig.getExtCRNPlugins() == null || !contextConfig.isCRNConfigReady()) {
            return false;
        }
        try {
            // Online HTTP URLs are matched by module name and others by product name, so list keys
            // must use the matching kind.
            String key = null;
            if (CtripURLUtil.isOnlineHTTPURL(crnurl.urlStr)) {
                key = crnurl.getModuleName();
            } else {
                key = crnurl.getProductName();
            }
            String pagename = getInitialPageName(crnurl);

            // Blacklist mode. Example: blackList {rn_x: [home]}: rn_x with initialPage=home is
            // refused; initialPage=detail, or no initialPage (pagename defaultPage), is allowed,
            // and so is any other key.
            if (mCRNPreloadConfig.usePreloadV2) {
                if (mCRNPreloadConfig.blackList == null || !mCRNPreloadConfig.blackList.containsKey(key)) {
                    return true;
                }
                List<String> slist = mCRNPreloadConfig.blackList.get(key);
                if (slist == null || !(slist.contains("*") || slist.contains(pagename))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Whitelist mode: allowed only when the key is listed and its list holds "*" or
                // this page; a null list value refuses.
                if (mCRNPreloadConfig.whiteList == null || !mCRNPreloadConfig.whiteList.containsKey(key)) {
                    return false;
                }
                List<String> bslist = mCRNPreloadConfig.whiteList.get(key);
                if (bslist == null || !(bslist.contains("*") || bslist.contains(pagename))) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Same matching as isAllowPreloadV2, but switched by renderable over rBlackList and
     * rWhiteList, and without requiring host configs or enable.
     */
    public static boolean isAllowPreRenderBiz(CRNURL crnurl) {
        if (crnurl == null) {
            return false;
        }
        if (mCRNPreloadConfig == null) {
            return false;
        }
        try {
            String key = null;
            if (CtripURLUtil.isOnlineHTTPURL(crnurl.urlStr)) {
                key = crnurl.getModuleName();
            } else {
                key = crnurl.getProductName();
            }
            String pagename = getInitialPageName(crnurl);

            if (mCRNPreloadConfig.renderable) {
                if (mCRNPreloadConfig.rBlackList == null || !mCRNPreloadConfig.rBlackList.containsKey(key)) {
                    return true;
                }
                List<String> slist = mCRNPreloadConfig.rBlackList.get(key);
                if (slist == null || !(slist.contains("*") || slist.contains(pagename))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (mCRNPreloadConfig.rWhiteList == null || !mCRNPreloadConfig.rWhiteList.containsKey(key)) {
                    return false;
                }
                List<String> bslist = mCRNPreloadConfig.rWhiteList.get(key);
                if (bslist == null || !(bslist.contains("*") || bslist.contains(pagename))) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns true whenever the quick-response config has not arrived, and otherwise when any
     * blackList entry contains service as a case-sensitive substring; an exception during the scan
     * gives false.
     */
    public static boolean isServiceInUseDirectlyBlackList(String service) {
        if (crnQuickResponseConfig == null) {
            return true;
        }
        try {
            if (crnQuickResponseConfig.blackList != null) {
                for (String black : crnQuickResponseConfig.blackList) {
                    if (black.contains(service)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
        return false;
    }

    /**
     * Decides whether a URL may use the quick-response callback by case-insensitive substring
     * matching; an empty URL or missing config gives false.
     */
    public static boolean allowUseDirectlyCallback(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (crnQuickResponseConfig == null) {
            return false;
        }
        try {
            url = url.toLowerCase();
            // With enable true, everything passes except URLs containing a blacklist entry, e.g.
            // entry "/Pay/" rejects "/api/pay/submit". With enable false, only URLs containing a
            // whitelist entry pass. Empty entries are skipped in both lists, so they never match
            // every URL.
            if (crnQuickResponseConfig.enable) {
                if (crnQuickResponseConfig.blackList != null) {
                    for (String black : crnQuickResponseConfig.blackList) {
                        if (TextUtils.isEmpty(black)) {
                            continue;
                        }
                        if (url.contains(black.toLowerCase())) {
                            return false;
                        }
                    }
                }
                return true;
            } else {
                if (crnQuickResponseConfig.whiteList != null) {
                    for (String white : crnQuickResponseConfig.whiteList) {
                        if (TextUtils.isEmpty(white)) {
                            continue;
                        }
                        if (url.contains(white.toLowerCase())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
        return false;
    }

    /**
     * Looks up productName in quitList: "*" allows any page, even an empty pageKey; otherwise
     * pageKey must be non-empty and listed. Unlisted products, a null list and missing config give
     * false.
     */
    public static boolean allowCRNPageRestoreToQuit(String productName, String pageKey) {
        if (TextUtils.isEmpty(productName)) {
            return false;
        }
        if (crnRestoreToQuitConfig == null || crnRestoreToQuitConfig.quitList == null) {
            return false;
        }
        try {
            if (crnRestoreToQuitConfig.quitList.containsKey(productName)) {
                List<String> quitPages = crnRestoreToQuitConfig.quitList.get(productName);
                if (quitPages != null) {
                    if (quitPages.contains("*")) {
                        return true;
                    } else if (!TextUtils.isEmpty(pageKey)) {
                        return quitPages.contains(pageKey);
                    }
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
        return false;
    }

    public static boolean needLogCRNAPI() {
        return sNeedLogCRNAPI;
    }

    /**
     * Builds a fresh no-op stub on each call while init has stored no config; it is not cached, so
     * the real config is returned once init runs. Stub strings are null and layout ids 0, so
     * callers must handle both.
     */
    public static CRNUIConfig getUiConfig() {
        if (uiConfig == null) {
            return new CRNUIConfig() {
                @Override
                public String getToastPermissionMsg() {
                    return null;
                }

                @Override
                public int getCRNActivityLayoutResId() {
                    return 0;
                }

                @Override
                public int getCRNFragmentLayoutResId() {
                    return 0;
                }

                @Override
                public int getCRNLoadingViewResId() {
                    return 0;
                }

                @Override
                public String getLoadingText() {
                    return null;
                }

                @Override
                public String getLoadingFailFeedbackText() {
                    return null;
                }

                @Override
                public String getLoadingFailedText() {
                    return null;
                }

                @Override
                public String getRetryText() {
                    return null;
                }

                @Override
                public void onShowError(Context context) {
                }

                @Override
                public String getCRNKeyboardInputFinishText() {
                    return null;
                }

                @Override
                public void hideIconView(Activity activity, String iconName, ReadableMap params, Callback jsCallback) {
                }

                @Override
                public void showIconView(Activity activity, String iconName, ReadableMap params, Callback jsCallback) {
                }

                @Override
                public void hideMaskView(Activity activity, String maskName, ReadableMap params, Callback jsCallback) {
                }

                @Override
                public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams params, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
                }

                @Override
                public void showIconicLoadingV2(Activity activity, CRNLoadingPlugin.ProgressParams params, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
                }

                @Override
                public void hideIconicLoadingV2(Activity activity, String pageName, ReadableMap params, Callback jsCallback) {
                }

                @Override
                public void clearMaskAndDialogs(Activity activity) {
                }
            };
        }
        return uiConfig;
    }

    /**
     * Same fallback pattern: the stub's getPageManager returns null, openUrl returns false and the
     * other methods do nothing.
     */
    public static CRNRouterConfig getRouterConfig() {
        if (routerConfig == null) {
            return new CRNRouterConfig() {
                @Override
                public IPageManager getPageManager() {
                    return null;
                }

                @Override
                public void handleCRNProfile(Activity activity) {
                }

                @Override
                public void gotoHome(Activity activity) {
                }

                @Override
                public boolean openUrl(Context context, String url, String extendParam) {
                    return false;
                }

                @Override
                public void logCRNPage(String pageKey) {

                }
            };
        }
        return routerConfig;
    }

    /**
     * The fallback stub returns new empty collections rather than null, so callers can iterate
     * them; the activity and application still come from FoundationContextHolder, and every
     * boolean query answers false, including isCRNConfigReady.
     */
    public static CRNContextConfig getContextConfig() {
        if (contextConfig == null) {
            return new CRNContextConfig() {

                @Override
                public Map<String, String> getDeviceInfo() {
                    return new HashMap<>();
                }

                @Override
                public List<CRNPlugin> getExtCRNPlugins() {
                    return new ArrayList<>();
                }

                @Override
                public List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext) {
                    return new ArrayList<>();
                }

                @Override
                public List<ReactPackage> getExtReactPackages() {
                    return new ArrayList<>();
                }

                @Override
                public List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext) {
                    return new ArrayList<>();
                }

                @Override
                public CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
                    return null;
                }

                @Override
                public void registerBusinessTurboModule() {
                    return;
                }

                @Override
                public String getSubEnv() {
                    return "";
                }

                @Override
                public String renderABType() {
                    return null;
                }

                @Override
                public Activity getCurrentActivity() {
                    return FoundationContextHolder.getCurrentActivity();
                }

                @Override
                public Application getApplication() {
                    return FoundationContextHolder.getApplication();
                }

                @Override
                public boolean hasResumedActivity() {
                    return false;
                }

                @Override
                public boolean isAutoTestConfig() {
                    return false;
                }

                @Override
                public boolean needHookResource() {
                    return false;
                }

                @Override
                public boolean isCRNConfigReady() {
                    return false;
                }

                @Override
                public boolean syncLoadScript() {
                    return false;
                }

                @Override
                public boolean ignoreSoLibLoadFailed() {
                    return false;
                }

                @Override
                public NativeChannelModule.ChannelInfo getChannelInfo() {
                    return null;
                }

                @Override
                public boolean blockUBTLogByProductName(Map<String, ?> dataMap) {
                    return false;
                }

                @Override
                public boolean disableDebugIconForAutoTest(Activity activity) {
                    return false;
                }

                @Override
                public void logMarketPagePerformance(String businessName, String pageName, Map<String, String> data) {
                }

                @Override
                public void checkToSetCookie() {
                }

                @Override
                public void sendLoadFailFeedback(String productName, String moduleName, String version, String businessUrl, String errorMsg) {

                }

                @Nullable
                @Override
                public CRNFragmentShadow getCRNFragmentShadow() {
                    return null;
                }

                @Override
                public CRNActivityShadow getCRNActivityShadow() {
                    return null;
                }

                @Override
                public void correctCurrentActivity(CtripBaseActivity activity) {

                }

                @Override
                public NativeCRNHTTPClientModule.CRNNetworkHook getCRNNetworkHook() {
                    return null;
                }

            };
        }
        return contextConfig;
    }

    /**
     * Precondition: mCRNPreloadConfig is non-null, which isForceToUserCRNBaseActivity checks
     * before calling. Looks for a cached instance for the URL, MIXED first and then HERMES;
     * finding none gives false.
     */
    private static boolean tastePreInstanceAndCheckReRenderSupported(CRNURL url) {
        ReactInstanceManager manager = CRNInstanceCacheManager.getInstanceIfExist(url, JSExecutorType.MIXED, true);
        if (manager == null) {
            manager = CRNInstanceCacheManager.getInstanceIfExist(url, JSExecutorType.HERMES, true);
        }

        if (manager == null) {
            return false;
        }

        // Refuses an instance whose id ends _1 or _2 and whose common load finished within
        // disableFirstBatchInstancePreRenderTime. With the default 60,000 ms, one finished 30 s
        // ago is refused and one finished 90 s ago accepted; a load time of 0 or less skips this
        // check.
        if (manager != null && manager.getCRNInstanceInfo() != null && manager.getCRNInstanceInfo().commonInstanceLoadFinishTime > 0) {
            boolean isFirstCreatedInstance = manager.getCRNInstanceInfo().instanceID.endsWith("_1") || manager.getCRNInstanceInfo().instanceID.endsWith("_2");
            boolean mightBePreRenderInstance = (System.currentTimeMillis() - manager.getCRNInstanceInfo().commonInstanceLoadFinishTime) <= mCRNPreloadConfig.disableFirstBatchInstancePreRenderTime;
            if (isFirstCreatedInstance && mightBePreRenderInstance) {
                return false;
            }
        }
        return true;
    }

    /**
     * true forces the base activity: config missing, URL empty, or, while
     * disableFirstBatchInstancePreRender is set, no acceptable cached instance.
     */
    public static boolean isForceToUserCRNBaseActivity(CRNURL url) {
        if (mCRNPreloadConfig == null) {
            return true;
        }
        if (url == null || TextUtils.isEmpty(url.urlStr)) {
            return true;
        }

        // Checked before the list rules, so a refused instance forces the base activity even for
        // whitelisted pages.
        if (mCRNPreloadConfig.disableFirstBatchInstancePreRender && !tastePreInstanceAndCheckReRenderSupported(url)) {
            return true;
        }

        String productName = url.getProductName();
        // Matching here always uses product name, unlike isAllowPreloadV2. With enable true the
        // blackList decides: a null list or empty product forces, a listed page or "*" forces,
        // anything else does not.
        if (mCRNPreloadConfig.enable) {
            if (mCRNPreloadConfig.blackList == null || TextUtils.isEmpty(productName)) {
                return true;
            }
            String pagename = getInitialPageName(url);
            List<String> slist = mCRNPreloadConfig.blackList.get(productName);
            if (slist == null || !(slist.contains("*") || slist.contains(pagename))) {
                return false;
            } else {
                return true;
            }
        } else {
            // With enable false the whiteList decides, but a null whiteList or empty product does
            // not force; listed pages or "*" avoid forcing and every other page forces.
            if (mCRNPreloadConfig.whiteList == null || TextUtils.isEmpty(productName)) {
                return false;
            }
            String pagename = getInitialPageName(url);
            List<String> bslist = mCRNPreloadConfig.whiteList.get(productName);
            if (bslist != null && (bslist.contains("*") || bslist.contains(pagename))) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Reads preRenderDelayMS from the URL query, name matched ignoring case; a missing,
     * non-numeric or negative value falls back to a device-tier default. Example:
     * preRenderDelayMS=500 gives 500, while =-1 on a low-end device gives 300.
     */
    public static long getPreRenderDelayMS(String urlStr) {
        long delay = -1;

        if (!TextUtils.isEmpty(urlStr)) {
            String delayStr = CRNURL.getQueryIgnoreCase("preRenderDelayMS", urlStr);
            try {
                // Long.parseLong throws NumberFormatException for null too, so a missing parameter
                // lands in the catch and delay stays -1.
                delay = Long.parseLong(delayStr);
            } catch (NumberFormatException e) {
            }
        }

        // Zero is a valid explicit delay; only negative values fall through.
        if (delay >= 0) {
            return delay;
        }

        // Defaults are 250 ms for middle-end, 300 ms for low-end and 200 ms for any other tier.
        DeviceUtil.DeviceTypeLevel level = DeviceUtil.getDeviceTypeLevel();
        if (level == DeviceUtil.DeviceTypeLevel.MIDDLE_END) {
            return 250;
        } else if (level == DeviceUtil.DeviceTypeLevel.LOW_END) {
            return 300;
        } else {
            return 200;
        }
    }

    /**
     * Returns (deleteBu, deleteCommon) from the first rule whose errMsg is a substring of the
     * message, or null when nothing matches, the message is empty or config disables it. Example:
     * with no remote list, "...Requiring unknown module 42..." returns (true, false).
     */
    public static Pair<Boolean, Boolean> deleteDirWhenError(String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            return null;
        }
        // enable false silences even the mandatory list; a config that has not arrived does not.
        if (crnErrorConfig != null && !crnErrorConfig.enable) {
            return null;
        }

        // Mandatory rules run before either configurable list and cannot be overridden by a remote
        // list.
        for (CRNErrorConfigItem item : mustDelDirErrorsList) {
            if (item != null && errMsg != null && item.errMsg != null) {
                if (errMsg.contains(item.errMsg)) {
                    return new Pair<>(item.deleteBu, item.deleteCommon);
                }
            }
        }

        // A parsed config without a list still uses the defaults; a present but empty remote list
        // matches nothing here.
        if (crnErrorConfig == null || crnErrorConfig.delDirErrorsList == null) {
            for (CRNErrorConfigItem item : defaultDelDirErrorsList) {
                if (item != null && errMsg != null && item.errMsg != null) {
                    if (errMsg.contains(item.errMsg)) {
                        return new Pair<>(item.deleteBu, item.deleteCommon);
                    }
                }
            }
        } else {
            for (CRNErrorConfigItem item : crnErrorConfig.delDirErrorsList) {
                if (item != null && errMsg != null && item.errMsg != null) {
                    if (errMsg.contains(item.errMsg)) {
                        return new Pair<>(item.deleteBu, item.deleteCommon);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the initialPage query value, name matched ignoring case, or "defaultPage" when it is
     * absent or empty, and null when the URL or its string is null or empty. List entries must
     * therefore say "defaultPage" to target URLs without initialPage.
     */
    public static String getInitialPageName(CRNURL url) {
        String pagename = null;
        String urlStr = null;
        if (url != null) {
            urlStr = url.urlStr;
        }
        if (!TextUtils.isEmpty(urlStr)) {
            pagename = CRNURL.getQueryIgnoreCase("initialPage", urlStr);
            if (TextUtils.isEmpty(pagename)) {
                pagename = "defaultPage";
            }
        }
        return pagename;
    }

    /**
     * Returns true while the URL or config is missing and false when the product or page name is
     * empty; otherwise blacklist mode (enable true) or whitelist mode (enable false) decides by
     * product name and initialPage.
     */
    public static boolean needFixAndroidXTopDisappear(CRNURL url) {
        if (url == null || mCRNFixAndroidXViewConfig == null) {
            return true;
        }
        String productName = url.getProductName();
        String pagename = getInitialPageName(url);

        if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(pagename)) {
            return false;
        }

        // Example with enable true and blackList {rn_x: [home]}: rn_x home gives false and rn_x
        // detail true; a null blackList gives true for every product.
        if (mCRNFixAndroidXViewConfig.enable) {
            //默认全开，黑名单做hook
            if (mCRNFixAndroidXViewConfig.blackList == null) {
                return true;
            }
            List<String> slist = mCRNFixAndroidXViewConfig.blackList.get(productName);
            if (slist == null || !(slist.contains("*") || slist.contains(pagename))) {
                return true;
            } else {
                return false;
            }
        } else {
            //默认全关，白名单开始hook
            if (mCRNFixAndroidXViewConfig.whiteList == null) {
                // Whitelist mode with no list keeps every page off.
                return false;
            }
            List<String> slist = mCRNFixAndroidXViewConfig.whiteList.get(productName);
            if (slist == null || !(slist.contains("*") || slist.contains(pagename))) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Starts from a ROM-based default, true on the three ROM families RomUtil checks here; then an
     * exact device-model match in forceSetList gives true, one in forceNotSetList gives false, and
     * otherwise the ROM default stands.
     */
    public static boolean forceSetFont(CRNURL url) {
        boolean needSet = RomUtil.isOppo() || RomUtil.isVivo() || RomUtil.isMiui();
        if (crnFontConfig == null) {
            return needSet;
        }

        String deviceModel = DeviceUtil.getDeviceModel();
        if (crnFontConfig.forceSetList != null && crnFontConfig.forceSetList.contains(deviceModel)) {
            return true;
        }

        if (crnFontConfig.forceNotSetList != null && crnFontConfig.forceNotSetList.contains(deviceModel)) {
            return false;
        }

        return needSet;
    }

}
