/*
 * Hosts one React Native page inside an activity. onCreate reads a CRN URL and launch extras from
 * the intent, rejects bad input, sets up the window (keyboard mode, status bar, orientation,
 * display metrics) and inflates a configurable layout. It then attaches a CRNBaseFragmentV2 that
 * gets the same extras as arguments. The fragment reports back through the listener interfaces
 * this class implements: a displayed page hides the loading overlay, and errors go through
 * onErrorBrokeCallback, which classifies, logs and shows the failure view. Lifecycle events are
 * forwarded to an optional crnActivityShadow and recorded in activityStatus, which error logs
 * include.
 */
package ctrip.android.reactnative.preloadv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.CTUIWatchRefreshConfig;
import com.ctrip.apm.uiwatch.CTUIWatchScanContentConfig;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.views.view.ReactViewBackgroundDrawable;
import com.facebook.react.views.view.ReactViewGroup;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.pkg.util.DecompressCacheUtil;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.IPermissionResultListener;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.events.ToggleUrlCallbackEvent;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.utils.CRNContainerUtil;
import ctrip.android.reactnative.utils.CRNLogUtil;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.android.reactnative.views.LoadingViewInterface;
import ctrip.android.watermark.Watermark;
import ctrip.business.performance.CTBackEventMonitor;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ubt.CollectFoundationDataManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class CRNBaseActivityV2 extends CtripBaseActivity implements CTUIWatchRefreshConfig, CTUIWatchScanContentConfig, CRNBaseFragmentV2.GetReactInstanceManagerCallback, CRNBaseFragmentV2.OnLoadRNErrorListener, CRNBaseFragmentV2.OnReactViewDisplayListener, LoadingViewInterface {

    /**
     * Read from the intent and passed on to the fragment; if it is empty, onCreate reports -503
     * and finishes.
     */
    private String mCRNCallbackKey;
    private String mCRNPageInfoID;
    public CRNURL mCRNURL;
    /**
     * Last code shown by the failure view, 0 until a failure is shown; also returned by
     * getBusinessErrorCode.
     */
    private int loadFailedCode = 0;
    /**
     * Name of the last lifecycle callback reached, starting at "NONE"; onErrorBrokeCallback
     * attaches it to error logs.
     */
    private String activityStatus = "NONE";

    protected CRNActivityShadow crnActivityShadow;

    protected FrameLayout mFragmentView;
    protected CtripLoadingLayout mCtripLoadingLayout;
    private CRNBaseFragmentV2 mCRNBaseFragment;

    /**
     * While true, the back key is not routed to the fragment; it starts from the URL flag and is
     * cleared whenever the loading overlay is hidden.
     */
    private boolean disableBack = false;

    private String currentRNPageName = "";

    protected boolean mLoadContainerError = false;
    private boolean isRestoredBySystem = false;


    private Callback openURLCallback;

    /**
     * Kept so the load-fail feedback link can send the most recent error code and message.
     */
    private String mErrorCode;
    private String mErrorMessage;
    private long mCRNDelayOpenTime;//记录用户申请的延迟打开时长
    private boolean mHadPreloaded;//是否使用了预加载
    private String mPreloadType;
    private OnPageNameChangeListener onPageNameChangeListener;

    private static final String CRN_FRAGMENT_TAG = "crn_fragment_tag";
    private IPermissionResultListener permissionResultListener = null;

    private boolean pluginActivityIsEmpty = false;

    /**
     * Returns the inverse of the restore-to-quit rule that finishActivityWhenRestore applies.
     */
    @Override
    public boolean supportResumeStatus() {
        return !allowCRNPageRestoreToQuit();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        // The URL and extras are read before super.onCreate, so they are already set when the base
        // class runs its own onCreate.
        isRestoredBySystem = savedInstanceState != null;
        mLoadContainerError = false;
        mCRNURL = RNUtils.getCRNURLFromIntent(getIntent());
        if(mCRNURL != null)
            setDisableScreenshotFeedback(mCRNURL.disableScreenShotFeedback());



        // handle pop push animation only if not modal
        if (mCRNURL != null
                && !mCRNURL.isSlidingFromBottom()
                && !mCRNURL.disableAnimation()) {
            // The slide-in transition runs only for pages that do not slide up from the bottom and
            // have not disabled animation.
            overridePendingTransition(R.anim.common_anim_slide_in_right, R.anim.common_anim_slide_out_left);
        }

        mCRNCallbackKey = getIntent().getStringExtra("CRNCallbackKey");
        mCRNDelayOpenTime = getIntent().getLongExtra("CRNDelayOpenTime", 0);
        mHadPreloaded = getIntent().getBooleanExtra("CRNHadPreloaded", false);
        mPreloadType = getIntent().getStringExtra("CRNPreloadType");
        mCRNPageInfoID = getIntent().getStringExtra("CRNPageInfoKey");

        // Defaults to 0 when the extra is absent; it is used only when the status bar is not
        // transparent.
        int whiteStatusbarTextColorStatus = getIntent().getIntExtra("whiteStatusbarTextColorStatus", 0);

        super.onCreate(savedInstanceState);

        // Aborts when there is no callback key, no parsable URL, or a URL not recognized as CRN;
        // the return stops all later setup.
        if (TextUtils.isEmpty(mCRNCallbackKey) || mCRNURL == null || !mCRNURL.isCRNURL(mCRNURL.urlStr)) {
            onErrorBrokeCallback(-503, "Illegal intent parameters, No CRNReactInstance be created.");
            finish();
            return;
        }

        // Applies the restore-to-quit rule: a system-restored activity whose page may quit
        // finishes here before any view is built.
        if (finishActivityWhenRestore(savedInstanceState)) return;

        disableBack = mCRNURL.disableBackWhenLoading();
        crnActivityShadow = CRNConfig.contextConfig.getCRNActivityShadow();
        // setSoftInputMode replaces the whole mode, so when both URL flags are set the second call
        // wins, and the always-hidden state flag from the first call is lost.
        if ( !mCRNURL.useDefaultKeyboardStrategy()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (mCRNURL.useAdjustResizeKeyboardStrategy()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 设置默认状态栏为白色字体和背景颜色
        if (useTransparentStatusBar()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
        } else {
            CRNContainerUtil.updateH5ContainerStatusBar(mCRNURL.urlStr, this, whiteStatusbarTextColorStatus);
        }

        // React Native is given metrics with width and height swapped, so a 1080x2340 portrait
        // reading becomes 2340x1080 before the rotation has applied.
        if (mCRNURL.needForceLandscape()) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            DisplayMetrics dm =  new DisplayMetrics();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            dm.setTo(displayMetrics);
            dm.widthPixels = displayMetrics.heightPixels;
            dm.heightPixels = displayMetrics.widthPixels;

            DisplayMetricsHolder.setWindowDisplayMetrics(dm);
        }else {
            // Otherwise React Native gets an unchanged copy of the current metrics.
            DisplayMetrics dm =  new DisplayMetrics();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            dm.setTo(displayMetrics);
            dm.widthPixels = displayMetrics.widthPixels;
            dm.heightPixels = displayMetrics.heightPixels;

            DisplayMetricsHolder.setWindowDisplayMetrics(dm);
        }

        // The layout comes from UI config, so any layout supplied there must contain the
        // rnFragmentView, promotion_loading_content and crn_content_rl ids used below.
        int resId = CRNConfig.getUiConfig().getCRNActivityLayoutResId();
        setContentView(resId);
        loadComponentViews(resId);

        // Returns false only if building the arguments or committing the fragment threw; that is
        // reported as -503 and the activity finishes.
        boolean isLoaded = loadReactInstance();
        if (!isLoaded) {
            onErrorBrokeCallback(-503, "Illegal CRNFragment state, No CRNReactInstance be created.");
            finish();
            return;
        }
        // Stores into the inherited isSlideSwitch field.
        setDragBackEnable(true);
        // The shadow's onCreate runs only after the fragment is attached.
        if (crnActivityShadow != null)
            crnActivityShadow.onCreate(this, savedInstanceState);

        activityStatus = "onCreate";

        // The debug menu is added only when all four checks pass: xlg logging is on, this is not
        // an automation package, the test config does not disable it, and CRN debug is not closed.
        if (LogUtil.xlgEnabled()
                && !ctrip.android.basebusiness.env.Package.isAutomationPackage()
                && !CRNConfig.getContextConfig().disableDebugIconForAutoTest(this)
                && !LogUtil.crnDebugIsClose()) {
            CRNDebugTool.addMenuEntry(this);
        }
    }

    //初始化视图
    protected void loadComponentViews(int resId) {
        mFragmentView = (FrameLayout) findViewById(R.id.rnFragmentView);
        final int loadingId = R.id.promotion_loading_content;
        // The loading overlay is required: later show, hide and error calls use it, so a missing
        // one is reported as -503 with both ids.
        mCtripLoadingLayout = (CtripLoadingLayout) findViewById(loadingId);
        if (mCtripLoadingLayout == null) {
            onErrorBrokeCallback(-503, "Native Component load error, resId: " + resId + " loadingId: " + loadingId);
            finish();
            return;
        }
        // Each configured text replaces the layout's default only when it is non-empty.
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingText()))
            mCtripLoadingLayout.setLoadingText(CRNConfig.getUiConfig().getLoadingText());
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getRetryText()))
            mCtripLoadingLayout.setRefreashBtnText(CRNConfig.getUiConfig().getRetryText());
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingFailedText()))
            mCtripLoadingLayout.setLoadingFailedText(CRNConfig.getUiConfig().getLoadingFailedText());
        // On tap, the page name and id come from the UI watch entry when it has them, falling back
        // to the page code and product name. Any throwable is swallowed so a tap can never crash
        // the page.
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingFailFeedbackText()))
            mCtripLoadingLayout.setLoadingFailFeedbackText(CRNConfig.getUiConfig().getLoadingFailFeedbackText(), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (CRNConfig.getContextConfig() != null) {
                        try {
                            String pageName = null;
                            String pageId = null;
                            WatchEntry entry = CTUIWatch.getInstance().getWatchEntry(CRNBaseActivityV2.this);
                            if (entry != null) {
                                pageName = entry.getPageName();
                                pageId = entry.getPageId();
                            }
                            if (TextUtils.isEmpty(pageName)) {
                                pageName = getPageCode();
                            }
                            if (TextUtils.isEmpty(pageId)) {
                                pageId = mCRNURL.getProductName();
                            }
                            CRNConfig.getContextConfig().sendLoadFailFeedback(pageName, pageId, mCRNURL.urlStr, mErrorCode, mErrorMessage);
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        // Back on the overlay goes through the fragment so the JS side can handle it;
        // onBackPressed is used only when no fragment exists yet.
        mCtripLoadingLayout.setBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCRNBaseFragment != null)
                    mCRNBaseFragment.goBack();
                else
                    onBackPressed();
            }
        });


        if (mCRNURL.needHideDefaultLoading()) {
            hideLoadingView();
        }
        // With a transparent background the overlay is hidden and the content container's
        // background is cleared; showLoading then stays a no-op.
        if (mCRNURL.needTransparentBackground()) {
            mCtripLoadingLayout.setVisibility(View.GONE);
            findViewById(R.id.crn_content_rl).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected boolean loadReactInstance() {
        // A new fragment is created on each call, and all three listeners are set before the
        // commit, so callbacks made while the commit runs reach this activity.
        mCRNBaseFragment = new CRNBaseFragmentV2();
        mCRNBaseFragment.setRestoredBySystem(isRestoredBySystem);
        mCRNBaseFragment.setLoadRNErrorListener(this);
        mCRNBaseFragment.setGetReactInstanceManagerCallback(this);
        mCRNBaseFragment.setReactViewDisplayListener(this);

        try {
            // The argument keys mirror the intent extras read in onCreate, plus a fixed framework
            // flag.
            Bundle bundle = new Bundle();
            bundle.putString("CRNURLKey", mCRNURL.getUrl());
            bundle.putString("CRNInstanceUnionID", mCRNURL.getInstanceUnionID());
            bundle.putBoolean("CRNURLFormFrameWork", true);
            bundle.putString("CRNCallbackKey", mCRNCallbackKey);
            bundle.putLong("CRNDelayOpenTime", mCRNDelayOpenTime);
            bundle.putBoolean("CRNHadPreloaded", mHadPreloaded);
            bundle.putString("CRNPreloadType", mPreloadType);
            bundle.putString("CRNPageInfoKey", mCRNPageInfoID);
            mCRNBaseFragment.setArguments(bundle);

            // commitNow runs synchronously, so the fragment is attached when onCreate continues.
            // The state-loss variant allows the commit even after the state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.rnFragmentView, mCRNBaseFragment, CRN_FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override protected void onResume() {
        super.onResume();
        // A pending openURL callback is posted once on the event bus and then cleared, so it fires
        // only on the first resume after setOpenURLCallback.
        if (openURLCallback != null) {
            CtripEventBus.post(new ToggleUrlCallbackEvent(openURLCallback));
            //切换完成后，清除Callback
            openURLCallback = null;
        }

        if (crnActivityShadow != null)
            crnActivityShadow.onResume(this);
        activityStatus = "onResume";
    }

    /**
     * Null before loadReactInstance has run, including when onCreate aborted early.
     */
    public CRNBaseFragmentV2 getCRNBaseFragment() {
        return mCRNBaseFragment;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mCRNBaseFragment != null ? mCRNBaseFragment.getReactInstanceManager() : null;
    }



    public void setDragBackEnable(boolean isSlideSwitch){
        this.isSlideSwitch = isSlideSwitch;
    }

    public void setRefreshListener(View.OnClickListener onClickListener) {
        if (mCtripLoadingLayout != null && onClickListener != null)
            mCtripLoadingLayout.setRefreashClickListener(onClickListener);
    }

    @Override public void showLoadingView(String bgColor) {
        showLoading(false);
    }

    /**
     * Both hide paths clear disableBack, so the back key reaches the fragment again once content
     * is showing.
     */
    @Override public void hideLoadingView() {
        disableBack = false;
        hideLoading();

    }

    public void hideLoading() {
        disableBack = false;
        mCtripLoadingLayout.hideLoading();
        mCtripLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Ignored for transparent-background pages, so their overlay stays hidden.
     */
    public void showLoading(boolean showLoadingIcon) {

        if (!mCRNURL.needTransparentBackground()) {
            mCtripLoadingLayout.setVisibility(View.VISIBLE);
            mCtripLoadingLayout.showLoading(showLoadingIcon);
        }

    }

    /**
     * The overlay shows the configured failed text with the code appended, e.g. the text followed
     * by "(-503)".
     */
    @Override public void showLoadFailViewWithCode(int code) {
        LogUtil.e("Package-CRN: show error code:" + code);
        this.loadFailedCode = code;
        if (mCtripLoadingLayout != null) {
            mCtripLoadingLayout.setVisibility(View.VISIBLE);
            mCtripLoadingLayout.showErrorInfo(CRNConfig.getUiConfig().getLoadingFailedText() + "(" + code + ")");
        }
    }

    @Override public int getLoadFailedCode() {
        return this.loadFailedCode;
    }

    /**
     * Only logs; no timer is started here.
     */
    @Override public void startLoadingTimerForJSRender() {
        LogUtil.e("Package-CRN: start check jsRender");
    }

    /**
     * 显示加载视图，可设置提示文案和顶部边距
     *
     * @param tipsDescript
     * @param color
     * @param show
     */
    public void showLoading(String tipsDescript, boolean color, boolean show, float marginTopDP) {
        if (!StringUtil.isEmpty(tipsDescript)) {
            mCtripLoadingLayout.setTipsDescript(tipsDescript);
        }

        // Despite its name, the color flag decides whether a top margin is applied: a margin of 0
        // or less becomes 50dp, converted to pixels. Nothing changes unless the overlay sits in a
        // RelativeLayout.
        ViewGroup.LayoutParams loadingLayout = mCtripLoadingLayout.getLayoutParams();
        if (loadingLayout instanceof RelativeLayout.LayoutParams) {
            if (marginTopDP <= 0) {
                marginTopDP = 50f;
            }
            ((RelativeLayout.LayoutParams) loadingLayout).topMargin = color ? DeviceUtil.getPixelFromDip(marginTopDP) : 0;
        }
        showLoading(show);
    }

    /**
     * True only when the instance manager, its instance info and its rendered flag are all present
     * and set.
     */
    public boolean isJSLoaded() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null && reactInstanceManager.getCRNInstanceInfo().isRendered) {
            return true;
        }
        return false;
    }

    @Override public void reactViewDisplayed() {
        hideLoadingView();
    }

    /**
     * Classifies the failure. usageStatus is -1 with no instance manager, -2 with no instance
     * info, -3 when not yet rendered, -4 for -601..-603 after render, and -5 for -401..-405 after
     * render. For example, -602 on a rendered page gives -4 and shows the error. -503 on a
     * rendered page stays 0, so only the error fields are updated and nothing is logged or shown.
     * During the early aborts in onCreate the fragment does not exist yet, so the result is -1.
     */
    @Override public void onErrorBrokeCallback(int code, String msg) {
        LogUtil.e("RNContainer onErrorBrokeCallback:" + code + "," + msg);
        mErrorCode = String.valueOf(code);
        mErrorMessage = msg;
        int usageStatus = 0;//0表示成功创建并且显示,非0表示失败

        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager == null) {
            usageStatus = -1;
        } else {
            CRNInstanceInfo instanceInfo = reactInstanceManager.getCRNInstanceInfo();
            if (instanceInfo == null) {
                usageStatus = -2;
            } else if (instanceInfo != null && !instanceInfo.isRendered) {
                usageStatus = -3;
            } else if (
                    code == -601
                            || code == -602
                            || code == -603
            ) {
                usageStatus = -4;
            } else if (
                    code == -401
                            || code == -402
                            || code == -403
                            || code == -404
                            || code == -405
            ) {
                usageStatus = -5;
            }
        }

        // Stays "unknown" if the decompress-type lookup throws.
        String zipType = "unknown";
        if (usageStatus != 0) {
            // The same map feeds both logs, but zipType is added after the custom-error log, so
            // only the metrics event carries it.
            HashMap extra = new HashMap<>();
            try {
                mLoadContainerError = true;

                extra.put("exitCode", ""+usageStatus);
                extra.put("errCode", ""+code);
                if (mCRNURL != null) {
                    extra.put("productName", mCRNURL.getProductName());
                    extra.put("instanceUnionID", mCRNURL.getInstanceUnionID());
                    extra.put("crnURL", CRNLogUtil.wrapLogString(mCRNURL.getUrl()));
                }
                extra.put("activityStatus", activityStatus);
                extra.put("from", "CRNBaseActivityV2");
                extra.put("errMessage", mErrorMessage);
                UBTLogUtil.logCustomError("crn_show_error_code", "" + code, "56", "", extra);
            } catch (Exception ignore) {}
            try {
                zipType = DecompressCacheUtil.getModuleDecompressType(mCRNURL.getProductName());
            } catch (Throwable e) {}

            extra.put("zipType", zipType);
            CRNLogUtil.logCRNMetrics(reactInstanceManager, mCRNBaseFragment!=null?mCRNBaseFragment.getCRNPageInfo():null, "o_crn_query_show_failed_view", code, extra);
            showLoadFailViewWithCode(code);
        }
    }

    /**
     * The result goes to the fragment first and to the shadow last.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCRNBaseFragment != null)
            mCRNBaseFragment.onActivityResult(requestCode, resultCode, data);
        // The overlay-permission toast is skipped only when the package is the MCD package and the
        // environment is production.
        if (!ctrip.android.basebusiness.env.Package.isMCDPackage() || !Env.isProductEnv()) {
            // Request code 0x02 shows a toast when, on Android M or later, drawing over other apps
            // is still not allowed.
            if (requestCode == 0x02 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                Toast.makeText(this, CRNConfig.getUiConfig().getToastPermissionMsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        if (crnActivityShadow != null)
            crnActivityShadow.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Back presses are always recorded. Unless disableBack is set or there is no fragment, back
     * goes to the fragment and is consumed; the shadow and default handling are skipped.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // collect back event
        if (KeyEvent.KEYCODE_BACK == keyCode){
            CollectFoundationDataManager.INSTANCE.accept(CollectFoundationDataManager.INSTANCE.getCOLLECT_BACK_MAP());
        }
        if (!disableBack && KeyEvent.KEYCODE_BACK == keyCode && null != mCRNBaseFragment) {
            CTBackEventMonitor.INSTANCE.onBackPressed(this, "crn");
            mCRNBaseFragment.goBack();
            return true;
        } else if (KeyEvent.KEYCODE_MENU == keyCode) {
            return true;
        }
        if (crnActivityShadow != null)
            crnActivityShadow.onKeyDown(this, keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override public String getActivityPageUrl(){
        if(mCRNURL != null){
            return mCRNURL.urlStr;
        }
        return super.getActivityPageUrl();
    }

    /**
     * Calls super.finish directly, skipping this class's finish animations, and removes any
     * transition.
     */
    @Override
    public void finishWithNoAnim() {
        super.finish();
        overridePendingTransition(0, 0);
        if (crnActivityShadow != null)
            crnActivityShadow.finish(this);
    }

    /**
     * Bottom-sliding pages use the splash-in and push-down-out animations; other pages slide out
     * right unless animation is disabled. The early aborts in onCreate run before
     * crnActivityShadow is assigned, so the shadow is not told about them.
     */
    @Override public void finish() {
        super.finish();
        if (mCRNURL != null && mCRNURL.isSlidingFromBottom()) {
            overridePendingTransition(R.anim.common_anim_splash_in, R.anim.common_push_down_out);
        }
        if (mCRNURL != null && !mCRNURL.isSlidingFromBottom() && !mCRNURL.disableAnimation()) {
            // 添加界面关闭淡出动画
            overridePendingTransition(0, R.anim.common_anim_slide_out_right);
        }
        if (crnActivityShadow != null)
            crnActivityShadow.finish(this);
    }

    /**
     * Holds one listener; setting another replaces it.
     */
    public void setPermissionResultListener(IPermissionResultListener permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override protected void onStart() {
        super.onStart();
        if (crnActivityShadow != null)
            crnActivityShadow.onStart(this);
        activityStatus = "onStart";
    }

    @Override protected void onPause() {
        super.onPause();
        if (crnActivityShadow != null)
            crnActivityShadow.onPause(this);
        activityStatus = "onPause";
    }

    @Override protected void onStop() {
        super.onStop();
        if (crnActivityShadow != null)
            crnActivityShadow.onStop(this);
        activityStatus = "onStop";
    }

    /**
     * The superclass writes into a throwaway bundle, so outState stays empty and no view or
     * fragment state is restored from it.
     */
    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存页面状态，传入空的Bundle
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * On devices whose manufacturer string matches, reflection points the mContext field of two
     * system-service objects at the application context, so they do not keep this activity. Any
     * failure there is ignored.
     */
    @Override protected void onDestroy() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Class<?> SemClipboardManagerClass = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object clipboardService = getSystemService(SemClipboardManagerClass);
                Field mContextField = clipboardService.getClass().getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(clipboardService, getApplicationContext());

                Class<?> semEmergencyContextClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                Method method = semEmergencyContextClass.getDeclaredMethod("getInstance", Context.class);
                Object emerService = method.invoke(null, FoundationContextHolder.getContext());
                Field mContext = emerService.getClass().getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(emerService, getApplicationContext());
            }
        } catch (Exception e) {
        }
        // Listeners are cleared so the fragment no longer calls back into this activity. Any
        // throwable here, including from super.onDestroy, is swallowed.
        try {
            super.onDestroy();
            activityStatus = "onDestroy";
            if (mCRNBaseFragment!=null){
                mCRNBaseFragment.setReactViewDisplayListener(null);
                mCRNBaseFragment.setLoadRNErrorListener(null);
                mCRNBaseFragment.setReactViewDisplayListener(null);
            }
            if (crnActivityShadow != null) {
                crnActivityShadow.onDestory(this);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (crnActivityShadow != null)
            crnActivityShadow.onWindowFocusChanged(this, hasFocus);
    }

    /**
     * A subclass can override this to choose the transparent status bar regardless of the URL.
     */
    protected boolean useTransparentStatusBar() {

        return mCRNURL != null && mCRNURL.transparentStatusBar();
    }

    public String getCurrentRNPageName() {
        return currentRNPageName;
    }

    /**
     * The stored name feeds the restore-to-quit check, is passed to the listener and to the
     * fragment's page list, and triggers a new watermark for that page.
     */
    public void setCurrentRNPageName(String crnPageName) {
        currentRNPageName = crnPageName;

        if(onPageNameChangeListener != null){
            onPageNameChangeListener.onSetPageName(crnPageName);
        }
        if (mCRNBaseFragment != null) {
            mCRNBaseFragment.addCRNPageName(crnPageName);
        }
        addWatermark(crnPageName);
    }

    public void setOnPageNameChangeListener(OnPageNameChangeListener onPageNameChangeListener) {
        this.onPageNameChangeListener = onPageNameChangeListener;
    }

    public void removeOnPageNameChangeListener() {
        onPageNameChangeListener = null;
    }

    /**
     * Pre-rendering is not used here: both delays report -1 and isPreRendering reports false.
     */
    public long getPreRenderDelayMS() {
        return -1;
    }

    public long getRealPreRenderDelayMS() {
        return -1;
    }

    public boolean isPreRendering(){
        return false;
    }

    /**
     * Has no effect until the fragment exists.
     */
    public void enableJSHandleBackEvent(boolean enable){
        if(mCRNBaseFragment!=null){
            mCRNBaseFragment.enableJSHandleBackEvent(enable);
        }
    }

    public CRNURL getCRNURL() {
        return mCRNURL;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    @Override public void onGetReactInstanceManager(ReactInstanceManager reactInstanceManager) {
    }

    /**
     * Tests the argument's type, not this activity.
     */
    public boolean isCRNBaseActivity(Activity context) {
        return context instanceof CRNBaseActivityV2;
    }

    /**
     * Held until the next onResume posts it.
     */
    public void setOpenURLCallback(Callback openURLCallback) {
        this.openURLCallback = openURLCallback;
    }

    /**
     * Builds the event payload from the error JSON, or an empty map when the JSON is null or does
     * not convert. pageName is added when non-empty, and the event is emitted to JS as
     * "crn_inner_page_event". With no instance manager the event is dropped.
     */
    @Override public void onPopBack(String pageName, JSONObject errorJson) {

        WritableNativeMap jsonMap = null;

        if(errorJson != null) {
            jsonMap = ReactNativeJson.convertJsonToMap(errorJson);
        }

        if(jsonMap == null){
            jsonMap = new WritableNativeMap();
        }

        if(!TextUtils.isEmpty(pageName)){
            jsonMap.putString("pageName", pageName);
        }

        ReactInstanceManager reactInstanceManager = this.getReactInstanceManager();

        if(reactInstanceManager != null){
            CRNInstanceManager.emitDeviceEventMessage(reactInstanceManager, "crn_inner_page_event", jsonMap);
        }
    }

    public interface OnPageNameChangeListener {
        void onSetPageName(String crnPageName);
    }

    public boolean isPluginActivityIsEmpty() {
        return pluginActivityIsEmpty;
    }

    public void setPluginActivityIsEmpty(boolean pluginActivityIsEmpty) {
        this.pluginActivityIsEmpty = pluginActivityIsEmpty;
    }

    @Override
    public boolean disableScreenShotFeedback() {
        return super.disableScreenShotFeedback();
    }

    /**
     * Prefers the fragment's attached container, falls back to the window decor view, and returns
     * null only when neither exists.
     */
    @Override
    public View getScanContentView() {
        if(mCRNBaseFragment!=null && mCRNBaseFragment.getAttachedContainer()!=null){
            return mCRNBaseFragment.getAttachedContainer();
        }else {
            if (getWindow() != null){
                return getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * The checks run left to right, so the drawable cast and its color are reached only after the
     * instanceof test has passed.
     */
    @Override
    public boolean specialTransparentCheck(View view) {
        return view instanceof ReactViewGroup
                && view.isShown()
                && view.getBackground() instanceof ReactViewBackgroundDrawable //rn控制的背景色是这个控件，所以不需要走特殊转换
                && view.getBackground().getAlpha()==255 //注意这里需要获取背景色的alpha，而不是view的
                && ((ReactViewBackgroundDrawable) view.getBackground()).getColor()<=0; //全透明色范围内
    }

    @Override
    public int getBusinessErrorCode() {
        return loadFailedCode;
    }

    /**
     * Asks the fragment to reload its React instance and reports true; returns false when there is
     * no fragment to reload.
     */
    @Override
    public boolean refreshPage() {
        if(mCRNBaseFragment != null){
            mCRNBaseFragment.reloadReactInstanceWhenError(false);
            return true;
        }
        return false;
    }

    /**
     * Finishes only when the page may quit and the activity is being recreated from saved state.
     */
    private boolean finishActivityWhenRestore(@Nullable Bundle savedInstanceState) {
        if (allowCRNPageRestoreToQuit() && savedInstanceState != null) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * During onCreate, setCurrentRNPageName has not run yet, so the config check sees the page
     * name's initial value.
     */
    private boolean allowCRNPageRestoreToQuit() {
        return (mCRNURL != null)
            && (mCRNURL.disableRestoreCRNActivity()
            || CRNConfig.allowCRNPageRestoreToQuit(mCRNURL.getProductName(), this.currentRNPageName));
    }

    /**
     * Any failure while adding the watermark is ignored, so it cannot break a page-name update.
     */
    private void addWatermark(String pageName) {
        try {
            new Watermark().addWatermark(this, Watermark.PageType.CRNPAGE, this.getClass()
                .getName(), pageName);
        } catch (Throwable e) {
            // ignore 不进行崩溃拦截
        }
    }
}
