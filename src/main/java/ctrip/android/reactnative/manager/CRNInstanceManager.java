package ctrip.android.reactnative.manager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.instance.CRNInstanceState;
import ctrip.crn.instance.CRNPageInfo;
import ctrip.crn.instance.JSExecutorType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

/**
 * React instances for CRN pages. A "common" instance (shared framework bundle "rn_common") is
 * prepared ahead (preLoadCRNCommon); a page takes it, or a new one, and loads its business bundle
 * into it (getReactInstance). Pages retain the instance while shown and release it on exit; an
 * instance no page retains any more is destroyed. Events reach scripts through the device event
 * emitter once the instance is ready.
 */
public class CRNInstanceManager {

    private static final String LOG_TAG = "CRNInstanceManager";
    private static final String COMMON_PRODUCT = "rn_common";

    /** Native libraries are loaded by the runtime before any instance is made. */
    public static boolean SO_LOADER_INITED = true;
    /** Set when the native libraries failed to load; no instance can then be made. */
    public static boolean soLibError = false;

    private static final List<ReactInstanceManager> sReadyCommonInstances = new ArrayList<>();
    private static final Map<ReactInstanceManager, Integer> sRetainCounts = new HashMap<>();

    public interface ReactInstanceLoadedCallBack {
        void onReactInstanceLoaded(ReactInstanceManager rm, int emitStatus);
    }

    /** Whether the page's bundle is at hand: online pages always, local ones once their package is installed. */
    public static boolean hasCRNPage(CRNURL url) {
        if (url == null) {
            return false;
        }
        if (url.getRnSourceType() == CRNURL.SourceType.Online) {
            return true;
        }
        return PackageUtil.isExistWorkDirForProduct(url.getProductName());
    }

    public static void checkAndInstallCommonJS() {
        PackageInstallManager.installPackageForProduct(COMMON_PRODUCT);
    }

    /** Installs the common package and prepares one common instance for the next page. */
    public static void preLoadCRNCommon() {
        if (soLibError) {
            return;
        }
        checkAndInstallCommonJS();
        synchronized (sReadyCommonInstances) {
            if (sReadyCommonInstances.isEmpty()) {
                sReadyCommonInstances.add(createCommonInstance(JSExecutorType.MIXED));
            }
        }
    }

    /** Prepares the page's instance ahead, with its business bundle loaded. */
    public static void preloadReactInstanceBusiness(CRNURL url) {
        if (url == null || !hasCRNPage(url)) {
            return;
        }
        ReactInstanceManager rm = getReactInstance(url, CRNPageInfo.newCRNPageInfo("preload"), JSExecutorType.MIXED, null);
        if (rm != null) {
            synchronized (sReadyCommonInstances) {
                sReadyCommonInstances.add(rm);
            }
        }
    }

    /**
     * An instance with the page's business bundle loaded: a prepared one of the same executor type
     * when there is one, else a new one. The callback is told the load status (0 = loaded).
     */
    public static ReactInstanceManager getReactInstance(CRNURL url, CRNPageInfo pageInfo, JSExecutorType executorType, ReactInstanceLoadedCallBack callBack) {
        if (url == null || soLibError) {
            return null;
        }
        JSExecutorType type = executorType == null ? JSExecutorType.MIXED : executorType;
        ReactInstanceManager rm = takeReadyInstance(url, type);
        if (rm == null) {
            rm = createCommonInstance(type);
        }
        CRNInstanceInfo info = rm.getCRNInstanceInfo();
        info.businessURL = url.urlStr;
        info.crnPageInfo = pageInfo;
        info.inUseProductName = url.getProductName();
        int status = 0;
        if (url.getRnSourceType() != CRNURL.SourceType.Online && url.getProductName() != null) {
            PackageModel model = PackageUtil.getInUsePackageIfo(url.getProductName());
            info.inUseProductPkgId = model == null ? "" : model.packageID;
            status = rm.loadBusinessScript(PackageUtil.getHybridModuleDirectoryPath(url.getProductName()),
                    url.getProductName(), info.inUseProductPkgId, type == JSExecutorType.HERMES);
        }
        info.instanceState = status == 0 ? CRNInstanceState.Ready : CRNInstanceState.Error;
        if (callBack != null) {
            callBack.onReactInstanceLoaded(rm, status);
        }
        return rm;
    }

    private static ReactInstanceManager takeReadyInstance(CRNURL url, JSExecutorType type) {
        synchronized (sReadyCommonInstances) {
            for (int i = 0; i < sReadyCommonInstances.size(); i++) {
                ReactInstanceManager rm = sReadyCommonInstances.get(i);
                CRNInstanceInfo info = rm.getCRNInstanceInfo();
                boolean sameBusiness = info.businessURL == null || info.businessURL.equals(url.urlStr);
                if (info.jsExecutorType == type && info.instanceState != CRNInstanceState.Dirty
                        && info.instanceState != CRNInstanceState.Error && sameBusiness) {
                    sReadyCommonInstances.remove(i);
                    return rm;
                }
            }
        }
        return null;
    }

    private static ReactInstanceManager createCommonInstance(JSExecutorType type) {
        CRNInstanceInfo info = new CRNInstanceInfo();
        info.jsExecutorType = type;
        info.inUseCommonPkgId = PackageUtil.inUsePkgIdForProduct(COMMON_PRODUCT);
        info.commonInstanceLoadStatTime = System.currentTimeMillis();
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
        builder.setApplication(FoundationContextHolder.getApplication());
        builder.setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        builder.setCRNInstanceInfo(info);
        builder.setUseDeveloperSupport(false);
        for (ReactPackage reactPackage : CRNConfig.getContextConfig().getExtReactPackages()) {
            builder.addPackage(reactPackage); // the app's modules and views, as CRNInstanceManagerV2 adds them
        }
        ReactInstanceManager rm = builder.build();
        rm.createReactContextInBackground();
        info.commonInstanceLoadFinishTime = System.currentTimeMillis();
        info.instanceState = CRNInstanceState.Ready;
        return rm;
    }

    public static boolean isReactInstanceReady(ReactInstanceManager rm) {
        return rm != null && rm.getCRNInstanceInfo() != null
                && rm.getCRNInstanceInfo().instanceState == CRNInstanceState.Ready
                && rm.getCurrentReactContext() != null;
    }

    /** Sends an event to the instance's scripts; false when the instance is not ready. */
    public static boolean emitDeviceEventMessage(ReactInstanceManager rm, String eventName, WritableMap data) {
        if (!isReactInstanceReady(rm)) {
            return false;
        }
        try {
            rm.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
            return true;
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "emit " + eventName + " failed: " + e.getMessage());
            return false;
        }
    }

    /** Tells an unbundled page's scripts that its instance is ready, with the view's creation time. */
    public static void emitReactInstanceReadyMessage(ReactInstanceManager rm, long createViewTime) {
        WritableMap map = new WritableNativeMap();
        map.putDouble("createViewTime", createViewTime);
        emitDeviceEventMessage(rm, "CRNInstanceReady", map);
    }

    public static void enterCRNPage(CRNURL url) {
        if (url != null) {
            PackageInstallManager.addIgnoreInstallWorkDirectlyForProduct(url.getProductName());
        }
    }

    public static void increaseReactInstanceRetainCount(ReactInstanceManager rm) {
        if (rm == null) {
            return;
        }
        synchronized (sRetainCounts) {
            Integer count = sRetainCounts.get(rm);
            sRetainCounts.put(rm, count == null ? 1 : count + 1);
        }
    }

    /** The page is gone: its product may be updated again, and an instance no page retains is destroyed. */
    public static void exitCRNPage(ReactInstanceManager rm, CRNURL url, boolean realEnterCRNPage) {
        if (url != null && realEnterCRNPage) {
            PackageInstallManager.removeIgnoreInstallWorkDirectlyForProduct(url.getProductName());
        }
        if (rm == null) {
            return;
        }
        boolean release;
        synchronized (sRetainCounts) {
            Integer count = sRetainCounts.get(rm);
            int left = count == null ? 0 : count - 1;
            if (left > 0) {
                sRetainCounts.put(rm, left);
                release = false;
            } else {
                sRetainCounts.remove(rm);
                release = true;
            }
        }
        if (release) {
            CRNInstanceCacheManager.releaseReactInstance(rm);
        }
    }

    /**
     * Hermes bytecode is compiled when a package is installed (CRNConfig's install callback hands
     * it to CRNJSExecutorManager); a page opened from an installed package has nothing left to
     * start here.
     */
    public static void checkHermesCompile(String productName) {
    }

    /** Drops prepared instances of the page's product that are marked dirty. */
    public static void invalidateDirtyBridgeForURL(CRNURL url) {
        if (url == null) {
            return;
        }
        List<ReactInstanceManager> dirty = new ArrayList<>();
        synchronized (sReadyCommonInstances) {
            for (ReactInstanceManager rm : new ArrayList<>(sReadyCommonInstances)) {
                CRNInstanceInfo info = rm.getCRNInstanceInfo();
                if (info.instanceState == CRNInstanceState.Dirty && url.urlStr != null && url.urlStr.equals(info.businessURL)) {
                    sReadyCommonInstances.remove(rm);
                    dirty.add(rm);
                }
            }
        }
        for (ReactInstanceManager rm : dirty) {
            CRNInstanceCacheManager.releaseReactInstance(rm);
        }
    }

    /** A business bundle failed fatally: its work folder is deleted so the package is installed again, and the instance is marked failed. */
    public static void deleteBusinessWorkDirWhenFatalError(String reason, String productName, ReactInstanceManager rm) {
        LogUtil.e(LOG_TAG, "fatal error (" + reason + ") in " + productName + ", deleting its work folder");
        if (rm != null && rm.getCRNInstanceInfo() != null) {
            rm.getCRNInstanceInfo().instanceState = CRNInstanceState.Error;
        }
        if (productName != null && !productName.isEmpty()) {
            FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath(productName));
        }
    }
}
