/*
 * Hosts one React Native page inside a CtripBaseActivity. attachReactInstance checks and parses
 * the page URL. An online URL then loads an instance directly. An offline URL first installs the
 * product package, or downloads it, before asking CRNInstanceManager for a ReactInstanceManager.
 * The manager reports back through onReactInstanceLoaded, which starts the React application under
 * the URL's module name. The activity must forward resume, pause and result callbacks, and
 * detachReactInstance undoes the attach. Shared flags tie lifecycle, trim-memory and display
 * callbacks together so each appear, disappear, foreground, background or network event reaches JS
 * at the right time, and failures go to the CRNCoreProcessListener as fatal results with numeric
 * codes.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.soloader.SoLoader;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNJSExecutorManager;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.utils.CRNLogUtil;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;

import ctrip.crn.instance.CRNInstanceState;
import ctrip.crn.instance.CRNPageInfo;
import unnamed.CRNBundleUtil;

/**
 * Being a ComponentCallbacks2 lets attachReactInstance register the view with the activity for
 * trim-memory calls. The other two interfaces let the root view report its first display and let
 * CRNInstanceManager hand back a loaded instance.
 */
public class CRNRootView extends RNGestureHandlerEnabledRootView implements ComponentCallbacks2, ReactRootView.OnReactRootViewDisplayCallback, CRNInstanceManager.ReactInstanceLoadedCallBack {
    /**
     * Request code for the contact picker started in requestContanct; onActivityResult compares
     * against the equal literal 1000, not this field.
     */
    private static final int REQUEST_CONTACT = 1000;
    /**
     * These names match the literals that onActivityResume and onTrimMemory pass to
     * emitDeviceEventMessage; those calls use the literals directly, so editing a constant alone
     * changes no event.
     */
    private static final String kAppEnterBackground = "AppEnterBackground";
    private static final String kAppEnterForeground = "AppEnterForeground";
    public static final String kContainerViewDidAppearMessageName = "containerViewDidAppear";
    public static final String kContainerViewDidDisappearMessageName = "containerViewDidDisappear";
    public static final String kContainerViewReleaseMessageName = "containerViewDidReleased";
    private ActivityResult mActivityResult;
    /**
     * True only when a UI-hidden trim arrived while this container's activity was current;
     * onActivityResume clears it and sends AppEnterForeground once.
     */
    private boolean mBackground;
    private CtripBaseActivity mBaseActivity;
    /**
     * Receives start, render, display, stop and fatal notifications; every call to it is
     * null-checked, so a view without a listener still works but reports no failures outward.
     */
    private CRNCoreProcessListener mCRNCoreProcessListener;
    private DefaultHardwareBackBtnHandler mDefaultBackBtnHandler;
    /**
     * Ensures usedCount is increased once per view even though loadOfflineCRNCore can run both
     * from attach and from a later download callback.
     */
    private boolean mEntryRecord;
    /**
     * Read by invokeError: any state other than RESUMED reports the error as happening in the
     * background.
     */
    private LifecycleState mLifecycleState;
    /**
     * Last reported network type; starts null, so the first notifyNetworkChange always counts as a
     * change.
     */
    private String mNetworkType;
    private BroadcastReceiver mNetworkChangeReceiver;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Set when the root view first displays and sent as exitPage in error reports;
     * loadOfflineCRNCore resets it.
     */
    private boolean mReactRootViewDisplay;
    /**
     * Passed to exitCRNPage so it knows whether enterCRNPage was called; only a fully successful
     * attach sets it.
     */
    private boolean mRealyEnterCRNPage;
    private String mRequestContactId;
    /**
     * Whether the appear event sent on resume succeeded; if not, reactRootViewPageDisplay sends it
     * again.
     */
    private boolean mResumeSendAppearSuc;
    /**
     * Set on window detach, when the network receiver is unregistered, so the next resume checks
     * the network type it may have missed.
     */
    private boolean mWasDetached;
    private CRNPageInfo mCRNPageInfo;
    private CRNURL mCRNURL;
    /**
     * Minimum package id required by isPkgInWorkTooLow, stored as a side effect for the forced
     * download; -1 means none recorded.
     */
    private int minPKGID;
    /**
     * Time of the last handled onTrimMemory, used for the 300 ms debounce.
     */
    private long mActionMills;
    private long mCreateViewTime;
    private long mPkgLoadSuccessTime;

    /**
     * Emits network_did_changed only when the type differs ignoring case, e.g. "WIFI" then "wifi"
     * sends nothing. The new type is stored even when the instance is not ready, so that change is
     * never sent later.
     */
    private void notifyNetworkChange() {
        String newType = NetworkStateUtil.getNetworkTypeInfo();
        if (!newType.equalsIgnoreCase(this.mNetworkType)) {
            this.mNetworkType = newType;
            if (CRNInstanceManager.isReactInstanceReady(this.mReactInstanceManager)) {
                WritableMap map = Arguments.createMap();
                map.putString("networkType", this.mNetworkType);
                CRNInstanceManager.emitDeviceEventMessage(this.mReactInstanceManager, "network_did_changed", map);
            }

        }
    }

    /**
     * Shared setup for both constructors. The default back handler finishes a live activity, or
     * else calls ActivityStack.goBacckToAssignLevelActivity(1, true) when the activity is gone or
     * finishing.
     */
    private void initView() {
        this.mDefaultBackBtnHandler = new DefaultHardwareBackBtnHandler() {
            public void invokeDefaultOnBackPressed() {
                if (CRNRootView.this.mBaseActivity != null && !CRNRootView.this.mBaseActivity.isFinishing()) {
                    CRNRootView.this.mBaseActivity.finish();
                } else {
                    ActivityStack.goBacckToAssignLevelActivity(1, true);
                }

            }
        };
        // Created once per view; detachReactInstance nulls it, after which neither attach nor
        // detach callbacks touch a receiver again.
        this.mNetworkChangeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("Network Connection Changed");
                CRNRootView.this.notifyNetworkChange();
            }
        };
        this.minPKGID = -1;
        this.mActionMills = 0L;
        this.mBackground = false;
        this.mRealyEnterCRNPage = false;
        this.mReactRootViewDisplay = false;
        this.mCreateViewTime = System.currentTimeMillis();
        // Stays BEFORE_CREATE until the first onActivityResume, so errors before then are reported
        // as background errors.
        this.mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public CRNRootView(Context context) {
        super(context);
        this.initView();
    }

    public CRNRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public void setCRNCoreProcessListener(CRNCoreProcessListener listener) {
        this.mCRNCoreProcessListener = listener;
    }

    /**
     * A null handler is ignored, leaving the finish-or-go-back default from initView in place.
     */
    public void setDefaultBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        if (handler != null) {
            this.mDefaultBackBtnHandler = handler;
        }

    }

    public void setActivityResult(ActivityResult activityResult) {
        this.mActivityResult = activityResult;
    }

    public void removeActivityResult() {
        this.mActivityResult = null;
    }

    /**
     * Registration needs mBaseActivity, which is only set by attachReactInstance, so attaching to
     * a window before that registers nothing. Failures of registerReceiver are swallowed.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mNetworkChangeReceiver != null && this.mBaseActivity != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                this.mBaseActivity.registerReceiver(this.mNetworkChangeReceiver, filter);
            } catch (Exception ignored) {
                ;
            }
        }

    }

    /**
     * Both the field and the superclass's manager must be set; the latter exists only after
     * onReactInstanceLoaded has started the application.
     */
    public boolean isAttachReactInstance() {
        return this.mReactInstanceManager != null && this.getReactInstanceManager() != null;
    }

    /**
     * Returns 0 on success, -1 if the native library failed, -2 for an empty URL, -3 for a URL
     * containing "../", -4 when the parsed URL lacks a product or module name. Only 0 registers
     * component callbacks and marks the page as entered.
     */
    public int attachReactInstance(CtripBaseActivity activity, String crnURLStr, CRNPageInfo ri) {
        if (CRNInstanceManager.soLibError) {
            return -1;
        } else if (TextUtils.isEmpty(crnURLStr)) {
            return -2;
        } else if (crnURLStr.contains("../")) {
            return -3;
        } else {
            // The activity is kept even on the -4 path, so later lifecycle calls still use it.
            this.mBaseActivity = activity;
            this.mCRNURL = new CRNURL(RNUtils.transUrl(crnURLStr));
            if (!TextUtils.isEmpty(this.mCRNURL.getProductName()) && !TextUtils.isEmpty(this.mCRNURL.getModuleName())) {
                this.mCRNPageInfo = ri == null ? CRNPageInfo.create("CRNRootView") : ri;
                PackageManager.reportPackageUsage(this.mCRNURL.getProductName());
                // Online HTTP URLs skip package installation and fetch icon fonts before
                // requesting the instance.
                if (CtripURLUtil.isOnlineHTTPURL(this.mCRNURL.getUrl())) {
                    RNUtils.fetchIconFontsIfNeed(this.mCRNURL);
                    this.loadOnlineCRNCore();
                } else {
                    CRNInstanceManager.checkAndInstallCommonJS();
                    // Loads at once when the page is already available or installOfflinePackage
                    // reports a usable work directory. Otherwise installOfflinePackage has started
                    // a download and onPackageDownloadCallback loads later. Passing true skips
                    // checkHermesCompile.
                    if (CRNInstanceManager.hasCRNPage(this.mCRNURL) || this.installOfflinePackage()) {
                        this.loadOfflineCRNCore(true);
                    }
                }

                // Set even when a download is still pending, so exitCRNPage in detachReactInstance
                // balances this enterCRNPage.
                this.mRealyEnterCRNPage = true;
                CRNInstanceManager.enterCRNPage(this.mCRNURL);
                if (this.mBaseActivity != null) {
                    this.mBaseActivity.registerComponentCallbacks(this);
                }

                return 0;
            } else {
                return -4;
            }
        }
    }

    /**
     * The lifecycle state is set first, then the host resumes, then foreground and appear events
     * go out, and the network check runs last, once the instance has been resumed.
     */
    public void onActivityResume() {
        this.mLifecycleState = LifecycleState.RESUMED;
        if (CRNInstanceManager.isReactInstanceReady(this.mReactInstanceManager)) {
            this.instanceHostResume();
        }

        if (this.mBackground) {
            this.mBackground = false;
            WritableMap appearSuc = new WritableNativeMap();
            appearSuc.putBoolean("isContainerOnTop", this.mBaseActivity == CRNConfig.getContextConfig().getCurrentActivity());
            CRNInstanceManager.emitDeviceEventMessage(this.mReactInstanceManager, "AppEnterForeground", appearSuc);
        }

        // Sent on every resume; the boolean result decides whether reactRootViewPageDisplay must
        // resend it.
        this.mResumeSendAppearSuc = CRNInstanceManager.emitDeviceEventMessage(this.mReactInstanceManager, "containerViewDidAppear", null);
        if (this.mWasDetached) {
            this.mWasDetached = false;
            this.notifyNetworkChange();
        }

        // Only an instance that has rendered gets its usedTimestamp refreshed.
        if (this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null && this.mReactInstanceManager.getCRNInstanceInfo().isRendered) {
            this.mReactInstanceManager.getCRNInstanceInfo().usedTimestamp = System.currentTimeMillis();
        }

    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }

    /**
     * BEFORE_RESUME marks later errors as background errors. An AssertionError from onHostPause is
     * printed instead of crashing, and the disappear event is still sent.
     */
    public void onActivityPause() {
        this.mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (CRNInstanceManager.isReactInstanceReady(this.mReactInstanceManager)) {
            try {
                this.mReactInstanceManager.onHostPause(this.mBaseActivity);
            } catch (AssertionError error) {
                error.printStackTrace();
            }

            CRNInstanceManager.emitDeviceEventMessage(this.mReactInstanceManager, "containerViewDidDisappear", null);
        }

    }

    /**
     * The instance manager sees every result first. It is called without a null check, so this
     * needs a loaded instance.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.mReactInstanceManager.onActivityResult(activity, requestCode, resultCode, data);
        // 1000 is REQUEST_CONTACT. resultCode -1 is Activity.RESULT_OK, and the id is the one
        // stored by the latest requestContanct call.
        if (requestCode == 1000) {
            OnChooseContactEvent chooseEvent = new OnChooseContactEvent();
            if (data != null) {
                chooseEvent.contactUri = data.getData();
            }

            chooseEvent.success = resultCode == -1;
            chooseEvent.id = this.mRequestContactId;
            CtripEventBus.post(chooseEvent);
        }

        // The external ActivityResult hook runs last, after the contact event is posted.
        if (this.mActivityResult != null) {
            this.mActivityResult.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Teardown order matters. First the receiver is unregistered and nulled, so later window
     * callbacks skip it. Then the app is unmounted and the root view detached, the listener gets
     * onCRNProcessStop, the component callbacks are removed, the host is destroyed, and the page
     * is exited.
     */
    public void detachReactInstance() {
        if (this.mNetworkChangeReceiver != null && this.mBaseActivity != null) {
            try {
                this.mBaseActivity.unregisterReceiver(this.mNetworkChangeReceiver);
            } catch (Exception ignored) {
                ;
            }
        }

        this.mNetworkChangeReceiver = null;
        this.mBackground = false;

        try {
            // Both calls share one try, so if unmounting throws, detachRootView is skipped and the
            // Throwable is only printed.
            this.unmountReactApplication();
            this.mReactInstanceManager.detachRootView(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (this.mCRNCoreProcessListener != null) {
            this.mCRNCoreProcessListener.onCRNProcessStop(this.mCRNURL);
        }

        if (this.mBaseActivity != null) {
            this.mBaseActivity.unregisterComponentCallbacks(this);
        }

        // onHostDestroy needs the activity, so it must run before mBaseActivity is cleared below.
        if (this.mBaseActivity != null && this.mReactInstanceManager != null) {
            try {
                this.mReactInstanceManager.onHostDestroy(this.mBaseActivity);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        this.mBaseActivity = null;
        CRNInstanceManager.exitCRNPage(this.mReactInstanceManager, this.mCRNURL, this.mRealyEnterCRNPage);
    }

    /**
     * The receiver is unregistered but kept, so a later onAttachedToWindow registers it again.
     * mWasDetached makes the next resume recheck the network type.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mWasDetached = true;
        if (this.mNetworkChangeReceiver != null && this.mBaseActivity != null) {
            try {
                this.mBaseActivity.unregisterReceiver(this.mNetworkChangeReceiver);
            } catch (Exception ignored) {
                ;
            }
        }

    }

    public void onTrimMemory(int level) {
        // Ignore callbacks arriving within 300 ms of the previous one
        if (System.currentTimeMillis() - this.mActionMills >= 300L) {
            this.mActionMills = System.currentTimeMillis();
            // Level 20 is TRIM_MEMORY_UI_HIDDEN: the app went to the background
            if (CRNInstanceManager.SO_LOADER_INITED && level == 20 && !CRNInstanceManager.soLibError) {
                // The background event builds a WritableNativeMap, so it is sent only when
                // reactnativejni loads; a failed load silently skips the event.
                boolean loaded = false;

                try {
                    SoLoader.loadLibrary("reactnativejni");
                    loaded = true;
                } catch (Throwable throwable) {
                    loaded = false;
                }

                if (loaded) {
                    // Overwritten on each qualifying trim. A container that is not on top ends up
                    // false, so it later gets no foreground event.
                    this.mBackground = this.mBaseActivity == CRNConfig.getContextConfig().getCurrentActivity();
                    WritableMap map = new WritableNativeMap();
                    map.putBoolean("isContainerOnTop", this.mBaseActivity == CRNConfig.getContextConfig().getCurrentActivity());
                    CRNInstanceManager.emitDeviceEventMessage(this.mReactInstanceManager, "AppEnterBackground", map);
                }
            }

        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    /**
     * Requests an instance for the online URL with this view as the loaded callback. Unlike the
     * offline path, it does not record package time, count usage or raise the retain count.
     */
    private void loadOnlineCRNCore() {
        if (this.mCRNCoreProcessListener != null) {
            this.mCRNCoreProcessListener.onCRNProcessStart(this.mCRNURL);
        }

        this.mReactInstanceManager = CRNInstanceManager.getReactInstance(this.mCRNURL, this.mCRNPageInfo, CRNJSExecutorManager.INSTANCE().getJSExecutorTypeForProduct(this.mCRNURL), this);
        if (this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null) {
            this.mReactInstanceManager.getCRNInstanceInfo().enterViewTime = this.mCreateViewTime;
        }

    }

    /**
     * Called from attach with install=true and from the download callback with needInstall.
     * checkHermesCompile runs only when install is false.
     */
    private void loadOfflineCRNCore(boolean install) {
        this.mReactRootViewDisplay = false;
        this.mPkgLoadSuccessTime = System.currentTimeMillis();
        PackageManager.reportPackageUsage(this.mCRNURL.getProductName());
        if (this.mCRNCoreProcessListener != null) {
            this.mCRNCoreProcessListener.onCRNProcessStart(this.mCRNURL);
        }

        this.mReactInstanceManager = CRNInstanceManager.getReactInstance(this.mCRNURL, this.mCRNPageInfo, CRNJSExecutorManager.INSTANCE().getJSExecutorTypeForProduct(this.mCRNURL), this);
        if (this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null) {
            this.mReactInstanceManager.getCRNInstanceInfo().enterViewTime = this.mCreateViewTime;
            this.mReactInstanceManager.getCRNInstanceInfo().pkgDoneTime = this.mPkgLoadSuccessTime;
            if (!this.mEntryRecord) {
                this.mEntryRecord = true;
                this.mReactInstanceManager.getCRNInstanceInfo().usedCount = this.mReactInstanceManager.getCRNInstanceInfo().usedCount + 1;
            }

            // Each successful offline load adds one retain on the instance.
            CRNInstanceManager.increaseReactInstanceRetainCount(this.mReactInstanceManager);
        }

        if (!install) {
            CRNInstanceManager.checkHermesCompile(this.mCRNURL.getProductName());
        }

    }

    /**
     * Decides whether a local work directory can be loaded now. With no cached response model, no
     * install for the URL and a new enough package, the answer is just whether the work directory
     * exists. Otherwise stale bridges for the URL are invalidated, and loading also needs no
     * cached model and a new enough package. When it cannot load, a download starts and the
     * listener below finishes the job.
     */
    private boolean installOfflinePackage() {
        boolean loadCorePackage = false;
        String productName = this.mCRNURL.getProductName();
        boolean isPackageGlobalModelInfoExist = PackageManager.hasCachedResponsePackageModelFroProductName(productName);
        boolean isPkgInstalled = PackageInstallManager.installPackagesForURL(this.getContext(), this.mCRNURL.urlStr);
        // Evaluated before the branches because it also sets minPKGID, which the forced download
        // below needs.
        boolean isPkgWorkTooLow = this.isPkgInWorkTooLow();
        if (!isPackageGlobalModelInfoExist && !isPkgInstalled && !isPkgWorkTooLow) {
            loadCorePackage = PackageUtil.isExistWorkDirForProduct(productName);
        } else {
            CRNInstanceManager.invalidateDirtyBridgeForURL(this.mCRNURL);
            loadCorePackage = PackageUtil.isExistWorkDirForProduct(productName) && !isPackageGlobalModelInfoExist && !isPkgWorkTooLow;
        }

        if (!loadCorePackage) {
            if (isPkgWorkTooLow) {
                // A package below the required id triggers a download constrained to minPKGID.
                PackageManager.downloadNewestPackageForProduct(productName, true, this.minPKGID, packageDownloadListener);
            } else {
                int pkgDownloadTimeout = -1;
                // The substring check only preselects. A URL containing "pkgDownloadTimeout"
                // without that query parameter makes parseInt fail, and the catch leaves -1.
                // Example: "...?pkgDownloadTimeout=3000" gives 3000, and "=abc" stays -1.
                if (this.mCRNURL != null && !TextUtils.isEmpty(this.mCRNURL.urlStr) && this.mCRNURL.urlStr.contains("pkgDownloadTimeout")) {
                    try {
                        pkgDownloadTimeout = Integer.parseInt(Uri.parse(this.mCRNURL.urlStr).getQueryParameter("pkgDownloadTimeout"));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                PackageManager.downloadNewestPackageWithTimeoutForProduct(productName, true, pkgDownloadTimeout, packageDownloadListener);
            }
        }

        return loadCorePackage;
    }

    // PackageDownloadListener is a class, so the downloads are handed this listener, which passes the result on.
    private final PackageDownloadListener packageDownloadListener = new PackageDownloadListener() {
        @Override
        public void onPackageDownloadCallback(PackageModel model, ctrip.android.pkg.Error error) {
            super.onPackageDownloadCallback(model, error);
            CRNRootView.this.onPackageDownloadCallback(model, error);
        }
    };

    /**
     * Finishes the offline path after a download. It clears the model's downloadCallback and shows
     * debug tips for fresh server downloads. It installs if needed, then either loads the core or
     * logs a failed-view metric.
     */
    public void onPackageDownloadCallback(PackageModel pkg, ctrip.android.pkg.Error error) {
        if (pkg != null) {
            pkg.downloadCallback = null;
        }

        boolean isFromDownload = pkg != null && pkg.isDownloadedFromServer && error == null;
        if (isFromDownload) {
            CRNDebugTool.showDownloadTips(pkg, error);
        }

        String productName = this.mCRNURL.getProductName();
        boolean isExistWorkDir = PackageUtil.isExistWorkDirForProduct(productName);
        // A -401 error code is what marks the package as expired here.
        boolean isPackageExpired = error != null && error.code == -401;
        boolean needInstall = isExistWorkDir && !isFromDownload && !isPackageExpired;
        // Parsed as (needInstall || hasCRNPage) ? false : install. So the product is installed
        // only when neither holds, and the install result becomes needInstall. Example: a fresh
        // download with no page yet installs and, on success, passes true, which skips
        // checkHermesCompile.
        needInstall = needInstall || CRNInstanceManager.hasCRNPage(this.mCRNURL) ? false : PackageInstallManager.installPackageForProduct(productName);
        // The work directory is rechecked after a possible install, and a package still below the
        // minimum id is treated as a failure.
        if (PackageUtil.isExistWorkDirForProduct(productName) && !isPkgInWorkTooLow()) {
            this.loadOfflineCRNCore(needInstall);
        } else {
            // A missing error or code 0 becomes -1011, so the logged code is never 0.
            int errorCode = error == null ? 0 : error.code;
            if (errorCode == 0) {
                errorCode = -1011;
            }
            HashMap eventMapForError = new HashMap();
            if (this.mCRNURL != null) {
                eventMapForError.put("productName", this.mCRNURL.getProductName());
                eventMapForError.put("crnURL", CRNLogUtil.wrapLogString(this.mCRNURL.getUrl()));
            }

            try {
                if (this.mBaseActivity instanceof CRNBaseActivity) {
                    eventMapForError.put("activityStatus", ((CRNBaseActivity)this.mBaseActivity).getActivityStatue());
                }

                eventMapForError.put("from", "CRNBaseFragment");
                LogUtil.logError("crn_show_error_code", "" + errorCode, "56", eventMapForError);
            } catch (Exception exception) {
                exception.printStackTrace();
                // Reached only if building or logging the event throws; the metric below then
                // carries isShowErrorView=false.
                eventMapForError.put("isShowErrorView", "false");
            }

            CRNLogUtil.logCRNMetrics(this.mReactInstanceManager, this.mCRNPageInfo, "o_crn_query_show_failed_view", errorCode, eventMapForError);
        }

    }

    /**
     * Returns true when the in-use package id is below a required minimum and records that minimum
     * in minPKGID. Example: in-use 100, forced remote 105 gives minPKGID 105. A non-forced remote
     * with URL minimum 102 gives 102. No in-use package always yields false.
     */
    private boolean isPkgInWorkTooLow() {
        if (PackageManager.isMinPkgDisable()) {
            return false;
        } else {
            String productName = this.mCRNURL.getProductName();
            PackageModel remotePkg = PackageUtil.getNewestPackageModelForProduct(productName);
            PackageModel workedPkg = PackageUtil.getInUsePackageIfo(productName);
            if (remotePkg != null && remotePkg.isForce != null && remotePkg.isForce && workedPkg != null && workedPkg.getPkgIdAsInter() < remotePkg.getPkgIdAsInter()) {
                this.minPKGID = remotePkg.getPkgIdAsInter();
                return true;
            } else {
                int minUseablePkgId = this.mCRNURL.minUseablePkgId();
                if (workedPkg != null && workedPkg.getPkgIdAsInter() < minUseablePkgId) {
                    this.minPKGID = minUseablePkgId;
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Success needs a non-null manager, emitStatus 0, instance info and a state other than Error.
     * An instance marked Error by invokeError is therefore rejected here.
     */
    public void onReactInstanceLoaded(ReactInstanceManager rm, int emitStatus) {
        boolean isError = true;
        if (rm != null && emitStatus == 0 && rm.getCRNInstanceInfo() != null && rm.getCRNInstanceInfo().instanceState != CRNInstanceState.Error) {
            isError = false;
        }

        if (!isError) {
            this.mReactInstanceManager = rm;
            if (this.mCRNURL != null && this.mCRNURL.isUnbundleURL()) {
                CRNInstanceManager.emitReactInstanceReadyMessage(this.mReactInstanceManager, this.mCreateViewTime);
            }

            if (this.mCRNCoreProcessListener != null) {
                this.mCRNCoreProcessListener.onCRNProcessRender(this.mCRNURL);
            }

            // A previously started application is unmounted before starting again, so a second
            // load callback replaces the page rather than stacking it.
            if (this.getReactInstanceManager() != null) {
                this.unmountReactApplication();
            }

            this.markEntryRootView(true);
            this.setAllowStatistic(true);
            // Registering this callback makes the root view call reactRootViewPageDisplay on first
            // display.
            this.setReactRootViewDisplayCallback(this);
            this.startReactApplication(this.mReactInstanceManager, this.mCRNURL.getModuleName(), this.getLaunchOptions(this.mCRNURL));
            // If the activity already resumed before the instance was ready, this resume catches
            // the new instance up.
            if (CRNInstanceManager.isReactInstanceReady(this.mReactInstanceManager)) {
                this.instanceHostResume();
            }

            HashMap eventMap = new HashMap();
            eventMap.put("emitStatus", emitStatus);
            CRNLogUtil.logCRNMetrics(this.mReactInstanceManager, this.mCRNPageInfo, "o_crn_bind_success", 1, eventMap);
        } else if (this.mCRNCoreProcessListener != null) {
            this.invokeError("Trying to load ReactInstance but failed.", "error-emit-" + emitStatus, true);
        }

    }

    /**
     * Marks the page as displayed for error reports and resends containerViewDidAppear when the
     * send on resume did not succeed.
     */
    public void reactRootViewPageDisplay() {
        this.mReactRootViewDisplay = true;
        if (this.mCRNCoreProcessListener != null) {
            this.mCRNCoreProcessListener.onCRNProcessDisplay(this.mCRNURL);
        }

        if (!this.mResumeSendAppearSuc) {
            CRNInstanceManager.emitDeviceEventMessage(this.mReactInstanceManager, "containerViewDidAppear", null);
        }

    }

    /**
     * Builds the initial props for startReactApplication: sequence id, creation time as a string,
     * launch id, URL, its query as a Bundle and the raw initParams. reuseInstance is true only
     * when the instance's extroInfo has key "extraReuseInstance". It reads mReactInstanceManager,
     * which onReactInstanceLoaded assigns before calling this.
     */
    private Bundle getLaunchOptions(CRNURL url) {
        Bundle launchOptions = new Bundle();
        if (this.mCRNPageInfo != null) {
            launchOptions.putString("containerSequenceId", this.mCRNPageInfo.containerSequenceId);
        }

        launchOptions.putString("initTimestamp", "" + this.mCreateViewTime);
        launchOptions.putString("appLaunchId", FoundationContextHolder.APPLICATION_LAUNCH_ID);
        if (url != null && url.getUrl() != null) {
            launchOptions.putBundle("urlQuery", CRNBundleUtil.toBundle(url.getUrlQuery()));
            launchOptions.putString("url", url.getUrl());
            launchOptions.putString("initialProperties", url.initParams);
        }

        if (this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null && this.mReactInstanceManager.getCRNInstanceInfo().extroInfo != null) {
            launchOptions.putBoolean("reuseInstance", this.mReactInstanceManager.getCRNInstanceInfo().extroInfo.containsKey("extraReuseInstance"));
        }

        return launchOptions;
    }

    /**
     * Both the activity and the manager are required. The stored back handler is passed so the JS
     * back action can fall back to it.
     */
    private void instanceHostResume() {
        if (this.mBaseActivity != null && this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onHostResume(this.mBaseActivity, this.mDefaultBackBtnHandler);
        }

    }

    /**
     * Does nothing without an activity. The result arrives in onActivityResult under
     * REQUEST_CONTACT, and only there is an OnChooseContactEvent posted. A permission error is
     * only logged, so no event reaches listeners in that case.
     */
    public void requestContanct(String id) {
        if (this.mBaseActivity != null) {
            this.mRequestContactId = id;
            CTPermissionHelper.requestPermissions(this.mBaseActivity, new String[]{"android.permission.READ_CONTACTS"}, false, new CTPermissionHelper.CTPermissionCallback() {
                public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                    // Only the first permission result is checked. mBaseActivity is tested again
                    // because the callback may come after detachReactInstance cleared it.
                    if (permissions != null && permissions.length > 0 && results != null && results.length > 0 && "android.permission.READ_CONTACTS".equalsIgnoreCase(permissions[0]) && results[0].grantResult == 0 && CRNRootView.this.mBaseActivity != null) {
                        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        CRNRootView.this.mBaseActivity.startActivityForResult(intent, 1000);
                    }

                }

                public void onPermissionsError(String errorTitle, String[] failPermissions, CTPermissionHelper.PermissionResult[] results) {
                    LogUtil.e("CRNBaseFragment", "requestPermissionsByFragment error. " + errorTitle);
                }
            });
        }

    }

    /**
     * Logs every error and marks the instance Error when fatal, which later makes
     * onReactInstanceLoaded reject that instance. Reporting to CRNErrorHandler happens only when
     * isMCDPackage and the product environment both hold. The listener notification always follows
     * on the UI thread.
     */
    public void invokeError(final String message, final String errorFrom, boolean fatal) {
        LogUtil.e("ReactError", "errorFrom: " + errorFrom + "|error: " + message);
        if (fatal && this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null) {
            this.mReactInstanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Error;
        }

        if (ctrip.android.basebusiness.env.Package.isMCDPackage() && Env.isProductEnv()) {
            // A display timeout without any recorded fatal error is ignored
            if (StringUtil.equalsIgnoreCase("display-timeout-error", errorFrom) && this.mBaseActivity != null && this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null && this.mReactInstanceManager.getCRNInstanceInfo().countJSFatalError == 0 && this.mReactInstanceManager.getCRNInstanceInfo().countLogFatalError == 0 && this.mReactInstanceManager.getCRNInstanceInfo().countNativeFatalError == 0) {
                return;
            }

            HashMap<String, Object> errorMap = new HashMap<>();
            errorMap.put("message", message);
            errorMap.put("errorFrom", errorFrom);
            errorMap.put("exitPage", this.mReactRootViewDisplay);
            // mLifecycleState is RESUMED only between onActivityResume and onActivityPause.
            errorMap.put("isErrorInBackground", this.mLifecycleState != LifecycleState.RESUMED ? "true" : "false");
            errorMap.put("isAppForeground", CRNLogUtil.isAppOnForeground() ? "true" : "false");
            errorMap.put("activityStatus", this.mBaseActivity instanceof CRNBaseActivity ? ((CRNBaseActivity)this.mBaseActivity).getActivityStatue() : "EMPTY");
            String productName = null;
            if (this.mReactInstanceManager != null && this.mReactInstanceManager.getCRNInstanceInfo() != null) {
                productName = this.mReactInstanceManager.getCRNInstanceInfo().inUseProductName;
            }

            if (StringUtil.equalsIgnoreCase(errorFrom, "display-timeout-error")) {
                // Thread dumps are attached only for display timeouts, which are the errors that
                // reach this point with fatal counters set.
                errorMap.put("threads", CRNLogUtil.threadCollect());
            }

            CRNErrorHandler.logError(this.mReactInstanceManager, productName, errorMap, fatal);
        }

        // Posted to the UI thread so the listener can touch views. The result's fatal flag is
        // always true, whatever the fatal argument was.
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (CRNRootView.this.mCRNCoreProcessListener != null) {
                    // Map the error source to a process error code, -507 by default
                    int errorCode = -507;
                    if (errorFrom != null) {
                        String source = errorFrom;
                        byte sourceIndex = -1;
                        // The switch narrows by hash code and equals confirms the match, so a
                        // different string with a colliding hash still falls to the default -507.
                        switch(source.hashCode()) {
                            case -617898532:
                                if (source.equals("illegal-parameters-error")) {
                                    sourceIndex = 2;
                                }
                                break;
                            case 138709474:
                                if (source.equals("error-emit--505")) {
                                    sourceIndex = 0;
                                }
                                break;
                            case 220918993:
                                if (source.equals("display-timeout-error")) {
                                    sourceIndex = 1;
                                }
                        }

                        // Maps "error-emit--505" to -505, "display-timeout-error" to -508 and
                        // "illegal-parameters-error" to -509. Any other source keeps -507.
                        switch(sourceIndex) {
                            case 0:
                                errorCode = -505;
                                break;
                            case 1:
                                errorCode = -508;
                                break;
                            case 2:
                                errorCode = -509;
                        }
                    }

                    CRNProcessErrResult errResult = new CRNProcessErrResult();
                    errResult.setCode(errorCode);
                    errResult.setMessage(message);
                    errResult.setFatalFlag(true);
                    CRNRootView.this.mCRNCoreProcessListener.onCRNProcessFatal(errResult, CRNRootView.this.mCRNURL);
                }

            }
        });
    }

    /**
     * Set through setActivityResult; it receives every result after the instance manager and
     * contact handling have run.
     */
    public interface ActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
