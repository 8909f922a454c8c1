/*
 * Runs the launch screen: it gates startup on privacy consent, initializes SDKs and app state,
 * fetches common config, picks a splash ad and then routes to a home screen by stored user status
 * while forwarding any launch link. onCreate either shows the privacy dialog after 300 ms, or goes
 * straight to initStartConfig. From there control flows through tryInitialze, internalInit,
 * tryToNextActivity and checkSplashView into tryBCSwitchActivity. That last step starts the next
 * screen, calls finish (which may overlay the splash ad) and then doLaunchUri. The steps share
 * mHandler, the privacy-state and user-status preferences, the static HomeAdView ad flags and the
 * AppInsntance singleton.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;

import app.config.ConfigCache;
import app.config.MultiUserCache;
import app.nav.ChatSession;
import app.device.PhoneInfo;
import im.foreground.ForegroundActivityChecker;
import app.imageload.ProgressListener;
import app.login.LoginHelper;
import app.calendar.AppConfigManager;
import unnamed.EventBusHelper;
import app.util.ListUtils;
import unnamed.LogUtils;
import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.stats.ForegroundTracker;
import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.base.util.AppEnvUtils;
import unnamed.LogUtil2;
import com.syvero.hotel.ContinuouslyMonitorService;
import com.syvero.hotel.ThirdPartySDKHelper;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.hotel.lib.shield.Shield;
import com.syvero.hotel.main.ad.AdCloseListenerManager;
import com.syvero.hotel.main.ad.HomeAdView;
import com.syvero.hotel.main.mvp.SplashFragment;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.GetCommonConfig4bcParams;
import com.syvero.hotel.model.GetCommonConfig4bcResponse;
import com.syvero.hotel.task.AppStartLogManager;
import com.syvero.hotel.task.CommonConfigTask;
import com.syvero.hotel.task.TaskExecutor;
import com.syvero.hy.browser.HyWebManager2;
import com.syvero.hy.HybridManager;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.MultiUserModel;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.messagemodule.R;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.push.core.PushManager2;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tools.Logger;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;

import im.IMManager;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.acra.ACRA;
import org.json.JSONObject;

import com.syvero.base.stats.StatsReporter;
import task.Task2;
import task.TaskScheduler;

/**
 * Splash activity that owns the startup sequence; it is also the listener for SplashFragment
 * completion and TaskScheduler task results, both of which end in tryBCSwitchActivity or a no-op.
 */
public class StartActivity extends BaseActivity implements SplashFragment.OnFinishListener, TaskScheduler.TaskCallback {

    /**
     * Launch timestamp taken first in onCreate; elapsed-time logs and the mCountdown check measure
     * from it.
     */
    private long mStartTime;
    /**
     * Minimum delay before mCountdown hands off to initStartConfig. With 0, any elapsed
     * millisecond passes. mCountdown is first posted 300 ms after onCreate, so 300 > 0 and it
     * calls initStartConfig on its first run.
     */
    private static final long LIMIT_TIME = 0;
    /**
     * Values stored under user_privacy_policy_state; getPrivacyState returns DISAGREE (2) when
     * nothing has been stored yet.
     */
    public static final int PRIVACY_STATE_AGREE = 1;
    public static final int PRIVACY_STATE_DISAGREE = 2;
    public static final int PRIVACY_STATE_NODEAL = 3;
    public static final int PRIVACY_STATE_VISITOR = 4;
    /**
     * Static flag set to true once the privacy dialog path has run in this process.
     */
    public static boolean popPrivacy = false;
    /**
     * Constant false, so getReadPhoneStatePermission always takes the requestClientRegister branch
     * rather than initVisitMode.
     */
    public final boolean openVisitMode = false;
    private String[] permissions = new String[] {android.Manifest.permission.READ_PHONE_STATE};
    public static final long serialVersionUID = -924103178827079670L;
    /**
     * Request code matched in onRequestPermissionsResult to trigger the phone-info prefetch.
     */
    public final int PERMISSION_REQUEST_CODE_START = 0x1011;

    /**
     * Created in onCreate and cleared to null in finish.
     */
    private SplashFragment mSplashFragment;

    /**
     * Stub from the layout; recordTotalExposure passes it as the view for the splash banner
     * exposure event.
     */
    private ViewStub mViewStub;

    /**
     * Set by requestClientRegister when the non-visitor path is taken.
     */
    private boolean isDoPermission = false;
    /**
     * True only when this launch schedules the delayed initializeApp. tryBCSwitchActivity keeps
     * re-polling while this is set and AppStartManager.isInBackground is false.
     */
    private boolean isDoAppInit = false;

    private int flutterEngineRetryTimes = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be captured before any other startup work so elapsed-time logs cover the whole
        // launch.
        mStartTime = System.currentTimeMillis();

        // The window flag is added before super.onCreate so the translucent status bar applies
        // from the first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);

        PrefUtils.putBoolean("config_first_type", "config_first_type_key", false);
        setContentView(2131493014);

        recordTAVStartLog("onCreateStart");
        AppEnvUtils.init(this);
        mViewStub = (ViewStub)findViewById(R.id.stub_product_detail);
        mSplashFragment = new SplashFragment();

        // First launch is detected by an empty or missing value under this preference;
        // getCommonConfig4bc uses isFirstIn to decide whether to report missing risk-control
        // readiness.
        isFirstIn = TextUtils.isEmpty(PrefUtils.getString2("is_first_type_tag", "is_first_key_tag"));

        // Decided before the config request is sent, using the privacy state and switch stored by
        // earlier launches.
        isShowPrivacy = isNeedShow();
        // Sent before consent is resolved, so the response handler may run before or after
        // initStartConfig marks the application as initialized.
        getCommonConfig4bc();
        if (isShowPrivacy) {
            // The 300 ms delay defers the dialog until after the first layout. isFinishing is
            // checked inside because the activity may be closing by then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        tryStartService(StartActivity.this, SyveRoService.EnumTaskValueType.CheckRegister.getValue());
                        popPrivacy = true;
                        // Starts mCountdown, which calls initStartConfig. initStartConfig then
                        // keeps re-posting itself until the user agrees or visitor mode is stored.
                        mHandler.post(mCountdown);
                        //隐私信息弹窗
                        showPrivacyDialog();
                    }
                }
            }, 300);
        } else {
            // No dialog is needed, so initialization runs immediately in onCreate.
            initStartConfig();
            getReadPhoneStatePermission();
        }
        recordTAVStartLog("onCreateFinish");

        // Posted to the main looper so the StartOnCreate stage is written after onCreate returns,
        // not inside it.
        new Handler(getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                AppStartTrackerModel.AppStartLogItem item = new AppStartTrackerModel.AppStartLogItem();
                item.ts = System.currentTimeMillis();
                item.stage = "StartOnCreate";
                AppStartLogManager.getInstance().writeLog(item);
            }
        });
    }

    /**
     * Polls at 1000 / 60 = 16 ms steps (integer division) until more than LIMIT_TIME has passed
     * since mStartTime, then runs initStartConfig. tryToNextActivity removes any pending post.
     */
    private Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - mStartTime > LIMIT_TIME) {
                initStartConfig();
            } else {
                mHandler.postDelayed(this, 1000 / 60);
            }
        }
    };

    /**
     * Content frame and overlay view used only by loadAd to lay the splash ad over the finishing
     * activity.
     */
    private FrameLayout frameContent = null;
    /**
     * Singleton handle, assigned only when an ad overlay is added.
     */
    public AdCloseListenerManager adCloseManager;
    private HomeAdView adView = null;
    private boolean isFirstIn = false;

    /**
     * Adds a full-screen white HomeAdView over the content frame. Called from finish, so the ad
     * covers the transition to the next screen.
     */
    private void loadAd() {
        try {
            recordTAVStartLog("loadAdStart");

            // The overlay is shown only for user status 0. A merchant status of 1, or any other
            // stored value, skips the ad.
            if (PrefUtils.getInt2("config_common_type", "user_status_type", 0) != 0) {
                return;
            }
            // checkSplashView clears this flag in the branches where the ad was already ready, so
            // a finish reached from those branches returns here. It is set again only when a fresh
            // image load succeeds.
            if (!HomeAdView.isHomeAdReady) {
                return;
            }
            // A missing or recycled bitmap cannot be drawn, so no overlay is created.
            if (HomeAdView.getSplashBitmap() == null || HomeAdView.getSplashBitmap().isRecycled()) {
                return;
            }
            adCloseManager = AdCloseListenerManager.getInstance();
            frameContent = (FrameLayout)StartActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
            adView = new HomeAdView(StartActivity.this);
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setBackgroundColor(Color.WHITE);
            adView.updateAdView();
            frameContent.addView(adView);
            frameContent.requestLayout();
            recordTAVStartLog("loadAdFinish");
        } catch (Exception e) {

        }
    }

    /**
     * Runs the core startup once consent allows it. It can be reached directly from onCreate, from
     * mCountdown, or from its own 16 ms re-posts.
     */
    private void initStartConfig() {
        // Example: dialog shown and state still 2 (disagree) means re-post in 16 ms. After
        // confirmPrivacyAgree stores 1, the next run passes. Visitor state 4 also passes.
        if (isShowPrivacy && getPrivacyState() != PRIVACY_STATE_AGREE && getPrivacyState() != PRIVACY_STATE_VISITOR) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initStartConfig();
                }
            }, 1000 / 60);
            return;
        }
        // Clearing the flag makes later calls skip the wait and lets onResume start the IM
        // environment.
        isShowPrivacy = false;
        recordTAVStartLog("initStartConfigStart");
        // Both guards prevent the third-party SDKs from being initialized twice in one process,
        // whether through a previous activity start or through the application object.
        if (!checkAppInit() && !SyveRoApplication.getInstance().isApplicationInit) {
            initThirdSDK(this);
            SyveRoApplication.getInstance().isApplicationInit = true;
        }
        // Gives the config manager a first-time state with no expiry and no source when it has not
        // been initialized yet.
        if (!AppConfigManager.getInstance().isInitialized()) {
            AppConfigManager.getInstance().setInitialized(true);
            AppConfigManager.getInstance().setExpireDate((Date)null);
            AppConfigManager.getInstance().setSource(null);
        }
        //获取一键登录开关
        getOneClickLoginSwitch();
        // Continues to app initialization and, through internalInit, to the next-screen decision.
        tryInitialze();
        //需要时直接拉起RN页面
        startCRNPageIFNeed();
        AppStartTrackerModel.AppStartLogItem item = new AppStartTrackerModel.AppStartLogItem();
        item.ts = System.currentTimeMillis();
        item.stage = "StartPageInitConfig";
        AppStartLogManager.getInstance().writeLog(item);
        recordTAVStartLog("initStartConfigFinish");
    }

    /**
     * Static so it can run outside this activity. It marks the app initialized, starts third-party
     * and privacy-gated SDKs and the themis codec, sets up IM and CRN in the main process only,
     * and finally initializes login.
     */
    public static void initThirdSDK(Context context) {
        // 应用初始化
        AppInsntance.getInstance().setAppInitialized(true);
        //第三方服务初始化
        ThirdPartySDKHelper.initializationOnAppCreate(SyveRoApplication.getInstance(), AppInsntance.getInstance().isIsFirstRun(), false,
            SyveRoApplication.getInstance().isMainProcess());

        PrivacyInitializer.initSdks();

        //初始化themis
        SyveRoApplication.getInstance().initThemisCodec();
        //IM 设置图标，CRN 初始化
        if (SyveRoApplication.getInstance().isMainProcess()) {
            IMManager.getInstance().setSessionType(R.drawable.ic_launcher);
            // CRN needs the main process, which is why it sits inside the same check as the IM
            // icon.
            initCRN();
        }
        LoginHelper.getInstance().init(SyveRoApplication.getInstance());
    }

    /**
     * Initializes the CRN base library with no-op success and failure callbacks. The CRN stage log
     * is written right after the init call is made, not when initialization succeeds.
     */
    private static void initCRN() {
        BaseLibInit.initApplication(SyveRoApplication.getInstance());
        BaseLibInit.init(SyveRoApplication.getInstance(), new BaseLibInit.OnCRNInitListener() {
            @Override
            public void onInitSucceed() {
            }

            @Override
            public void onInitFailure() {
            }
        });
        AppStartTrackerModel.AppStartLogItem item = new AppStartTrackerModel.AppStartLogItem();
        item.ts = System.currentTimeMillis();
        item.stage = "CRN";
        AppStartLogManager.getInstance().writeLog(item);
    }

    /**
     * intent 中带有RN地址（线上地址须为自有域名）时，直接拉起CRN页面
     */
    private void startCRNPageIFNeed() {
        // Only a non-empty URL that CRNUrlOpenHelper accepts as a private openable URL is wrapped
        // in a CRNURL and launched.
        String url = getIntent().getStringExtra("RN_PRIVATE_URL");
        if (!TextUtils.isEmpty(url) && CRNUrlOpenHelper.isOpenablePrivateURL(url)) {
            CRNURL crnurl = new CRNURL(url);
            Intent intent = new Intent(StartActivity.this, CRNBaseActivity.class);
            intent.putExtra("ComponentName", crnurl);
            StartActivity.this.startActivity(intent);
        }
    }

    /**
     * 获取一键登录开关
     */
    private void getOneClickLoginSwitch() {
        // The check runs as a task on SyveRoService through tryStartService, so the OPPO crash
        // handling applies here too.
        tryStartService(this, SyveRoService.EnumTaskValueType.IsOpenOnceClickLogin.getValue());
    }

    /**
     * 开启监控服务
     */
    private void openMonitorService() {
        // Starts the monitor service and posts a StatsBundleHolder with code 512 on the event bus.
        startService(new Intent(this, ContinuouslyMonitorService.class));
        StatsBundleHolder statsBundleHolder = new StatsBundleHolder();
        statsBundleHolder.setCode(512);
        EventBusHelper.getBus().post(statsBundleHolder);
    }

    /**
     * Continues after consent. It runs either visitor-mode setup or client registration, depending
     * on openVisitMode, and always starts the phone-info prefetch.
     */
    public void getReadPhoneStatePermission() {
        if (openVisitMode) {
            initVisitMode();
        } else {
            requestClientRegister();
        }
        //获取手机号、运营商相关
        getQuickLoginPhoneInfo();
    }

    //预拉取手机号、运营商相关
    private void getQuickLoginPhoneInfo() {
        // The prefetch runs on TaskExecutor so it does not block the main thread; failures to
        // submit the task are ignored.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LoginHelper.getInstance().preFetchMobile();
                }
            });
        } catch (Exception e) {
        }
    }

    public void requestClientRegister() {
        isDoPermission = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the two inputs that decide whether the IM environment starts on this resume.
        Log.i("ImEnv", "isShowPrivacy=" + isShowPrivacy + "， getPrivacyState()=" + getPrivacyState());
        // On the first resume while the dialog is pending, isShowPrivacy is still true and nothing
        // starts; confirmPrivacyAgree calls initImEnv itself once the user agrees.
        if (!isShowPrivacy && getPrivacyState() != PRIVACY_STATE_DISAGREE) {
            initImEnv();
        }
    }

    /**
     * Chooses between the delayed first-time initialization and an immediate internalInit when
     * AppInsntance already reports the config as initialized.
     */
    private void tryInitialze() {
        recordTAVStartLog("tryInitialzeStart");
        if (!checkAppInit()) {
            // Set before scheduling so tryBCSwitchActivity knows a delayed init is in progress.
            isDoAppInit = true;
            //延迟初始化
            initializeApp();
        } else {
            internalInit();
        }
        recordTAVStartLog("tryInitialzeFinish");
    }

    /**
     * Process-wide flag on the AppInsntance singleton, set by setInitConfig after the delayed
     * initializeApp runs.
     */
    private boolean checkAppInit() {
        return AppInsntance.getInstance().mInitConfig;
    }

    private void setInitConfig() {
        AppInsntance.getInstance().mInitConfig = true;
    }

    /**
     * Waits 200 ms, then records the app start, marks the config initialized and runs
     * internalInit. Because of the delay, tryBCSwitchActivity may need to wait via isDoAppInit.
     */
    private void initializeApp() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil2.debug(TAG, "initializeApp " + (System.currentTimeMillis() - mStartTime));
                recordTAVStartLog("initializeAppStart");
                AppStartManager.recordAppStart(StartActivity.this);
                setInitConfig();
                internalInit();
                recordTAVStartLog("initializeAppFinish");
            }
        }, 200);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds the chat session for a logged-in user. The first start in the process also marks the
     * app started, preloads CRN, sends launch stats and starts the init services. Every call ends
     * in tryToNextActivity.
     */
    private void internalInit() {
        recordTAVStartLog("internalInitStart");
        // 已登录用户绑定chat会话
        User user = AppInsntance.getInstance().getUser();
        // A user ID of 0 is treated as not logged in, so no chat binding is made.
        if (user != null && user.userID != 0) {
            ChatSession.getInstance().setChat(user.userID, user.userToken);
        }
        // The started flag lives on the singleton, so a second StartActivity in the same process
        // skips the one-time work and only routes onward.
        if (!AppInsntance.getInstance().isStarted()) {
            SyveRoApplication.getInstance().mStarted = true;
            AppInsntance.getInstance().setStarted(true);
            preLoadCRN();
            onAppStart();
            doOncreateInit();
            tryToNextActivity();
        } else {
            tryToNextActivity();
        }
        recordTAVStartLog("internalInitFinish");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts the IM manager with the application context.
     */
    public void initImEnv() {
        IMManager.getInstance().init(getApplication());
    }

    /**
     * Reads foreground state from ForegroundTracker; the context argument is not used.
     */
    public boolean isAppInBackground(final Context context) {
        return !ForegroundTracker.getInstance().isForeground();
    }

    /**
     * Warms the CRN common engine and the main business bundle before the home screen needs them.
     * Any Throwable is swallowed so a preload failure cannot abort startup.
     */
    public void preLoadCRN() {
        try {
            // 提前初始化引擎和相关缓存
            CRNInstanceManager.preLoadCRNCommon();
            CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IndexPage"));
        } catch (Throwable e) {

        }
    }

    /**
     * Queues the general app-init and user-center-config tasks and resets the unread-notice check
     * so it runs again for this launch.
     */
    private void doOncreateInit() {
        // 常规Service内容
        tryStartService(this, SyveRoService.EnumTaskValueType.AppInit.getValue());

        // UserCenter 配置
        tryStartService(this, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
        // 关于未读消息
        SyveRoApplication.getInstance().haveCheckedUnreadNotice = false;

        LogUtils.log(TAG, "doOncreateInit end " + (System.currentTimeMillis() - mStartTime));
    }

    /**
     * Starts a SyveRoService task. A null context is ignored. On OPPO devices a failure to start
     * is reported to ACRA with the device model and the app exits. On other brands the exception
     * propagates.
     */
    private void tryStartService(Context context, int taskType) {
        if (context == null) {
            return;
        }
        //OPPO startService异常时上报并退出
        if ("OPPO".equalsIgnoreCase(Build.BRAND)) {
            try {
                SyveRoService.startTask(context, taskType);
            } catch (Exception e) {
                ACRA.getErrorReporter().putCustomData("StartActivity startService Crash", PhoneInfo.getInstance().deviceModel);
                exitApp();
            }
        } else {
            SyveRoService.startTask(context, taskType);
        }
    }

    /**
     * Sends launch stats and notifies third-party SDKs that the launch page was created, logging
     * elapsed times from mStartTime.
     */
    private void onAppStart() {
        // Launch Log
        Logger.debug(TAG, "onAppStart startTime : " + (System.currentTimeMillis() - mStartTime));
        StatsReporter.report();
        ThirdPartySDKHelper.onLaunchPageCreate(this);
        LogUtils.log(TAG, "onAppStart endTime : " + (System.currentTimeMillis() - mStartTime));
    }

    /**
     * If the intent opens a CRN page from the splash, routing stops here and none of the remaining
     * steps below run.
     */
    private void tryToNextActivity() {
        recordTAVStartLog("tryToNextActivityStart");
        if (CRNUrlOpenHelper.startCRNPageFromSPlash(this, getIntent())) {
            return;
        }
        // 取消config 回调
        mHandler.removeCallbacks(mCountdown);
        checkSplashView();
        AppStartTrackerModel.AppStartLogItem item = new AppStartTrackerModel.AppStartLogItem();
        item.ts = System.currentTimeMillis();
        item.stage = "SwitchHome";
        AppStartLogManager.getInstance().writeLog(item);
        openMonitorService();
        recordTAVStartLog("tryToNextActivityFinish");
    }

    /**
     * Chooses how to reach tryBCSwitchActivity. Merchant status 1 and the isolated merchant app
     * wait 500 ms, with status 1 also downloading the splash. A ready ad or a cached bitmap
     * switches at once. Otherwise a cached banner image is loaded first. Only that last branch
     * reaches the finish log at the end.
     */
    private void checkSplashView() {
        recordTAVStartLog("checkSplashViewStart");
        if (PrefUtils.getInt2("config_common_type", "user_status_type", 0) == 1) {
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.DownloadSplash.getValue());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryBCSwitchActivity();
                }
            }, 500);
            return;
        } else if (AppInsntance.getInstance().isIsolatedMerchantApp()) {
            // B端引流入口处理
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryBCSwitchActivity();
                }
            }, 500);
            return;
        } else if (HomeAdView.isHomeAdReady) {
            // The flag is cleared before switching, so loadAd in finish returns early for this
            // case.
            HomeAdView.isHomeAdReady = false;
            tryBCSwitchActivity();
            return;
        } else if (HomeAdView.getSplashBitmap() != null && !HomeAdView.getSplashBitmap().isRecycled()) {
            HomeAdView.isHomeAdReady = false;
            tryBCSwitchActivity();
            return;
        } else {

            // Reads the cached advertising object; a null result or an empty banner list leads to
            // a fresh splash download and an immediate switch.
            AdvertisingVo splashAdvertisingVo = (AdvertisingVo)PrefUtils.getObject("splash_new_cover_url_type_tag", "splash_new_cover_key_tag_v85", new TypeToken<AdvertisingVo>() {
            }.getType());
            if (splashAdvertisingVo == null || splashAdvertisingVo.bannerModule == null || splashAdvertisingVo.bannerModule.banners == null
                || !ListUtils.isNotEmpty(splashAdvertisingVo.bannerModule.banners)) {
                SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.DownloadSplash.getValue());
                tryBCSwitchActivity();
            } else {
                // Picks a random banner: Math.random() is in [0, 1), so the index runs from 0 to
                // size - 1. Example: size 3 and random 0.72 gives 2.16, truncated to 2.
                int randomIndex = (int)(Math.random() * splashAdvertisingVo.bannerModule.banners.size());
                AdvertisingBannerItemModel splashAdvertising = splashAdvertisingVo.bannerModule.banners.get(randomIndex);
                if (splashAdvertising != null) {
                    // Exposure is counted once a banner is chosen, before its image has loaded.
                    recordTotalExposure();
                    HomeAdView.setSplashModel(splashAdvertising);
                    String splashImg = splashAdvertising.pictureUrl;
                    try {
                        ImageEngine.loadWithCallback(StartActivity.this, splashImg, new ProgressListener() {
                            @Override
                            public void onStart(Object tag, long totalSixe) {

                            }

                            @Override
                            public void onSuccess(Object tag, Bitmap bitmap, long currentProgress) {
                                // On success the bitmap and ready flag are stored first, so the
                                // finish reached through tryBCSwitchActivity can overlay this ad.
                                HomeAdView.setSplashBitmap(bitmap);
                                HomeAdView.isHomeAdReady = true;
                                tryBCSwitchActivity();
                            }

                            @Override
                            public void onFailure(Object tag, long currentProgress) {
                                // On failure a fresh splash download is queued and startup
                                // continues without the ad.
                                SyveRoService.startTask(StartActivity.this, SyveRoService.EnumTaskValueType.DownloadSplash.getValue());
                                tryBCSwitchActivity();
                            }
                        });
                    } catch (Exception e) {
                        // If the loader call itself throws, the ad is marked not ready and startup
                        // continues.
                        HomeAdView.isHomeAdReady = false;
                        tryBCSwitchActivity();
                    }
                } else {
                    SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.DownloadSplash.getValue());
                    tryBCSwitchActivity();
                }
            }
        }
        recordTAVStartLog("checkSplashViewFinish");
    }

    /**
     * 多账号列表为空时，用缓存的用户信息补齐
     */
    public void fullNullAccountData() {
        // Does nothing unless the current user loads successfully from LoginHelper.
        if (!LoginHelper.getInstance().loadCurrentUser()) {
            return;
        }
        try {
            List<MultiUserModel> lst = MultiUserCache.getInstance().getUsers();
            // Only a null or empty multi-account list is filled, using the cached UserInfo, so
            // existing entries are left untouched. Any exception is swallowed.
            if (lst == null || lst.isEmpty()) {
                UserInfo info = (UserInfo)ConfigCache.loadConfig(EnumConfigType.UserInfoCache);
                MultiUserCache.getInstance().saveUserInfo(info);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Final routing step, reached from checkSplashView, the image callbacks and onFinish. It
     * finishes this activity, then forwards the launch intent through doLaunchUri.
     */
    private void tryBCSwitchActivity() {
        fullNullAccountData();
        recordTAVStartLog("tryBCSwitchActivityStart");
        AppInsntance.getInstance().setOnRustUploadService(true);
        boolean appInBackground = isAppInBackground(this);
        // 应用在后台时结束当前页面
        if (appInBackground) {
            // The activity finishes when the app is in the background, but the method continues
            // and still routes below.
            finish();
        }

        // While the delayed initializeApp is pending and AppStartManager.isInBackground is false,
        // it retries every 15 ms; fullNullAccountData and the start log run again on each retry.
        if (isDoAppInit && !AppStartManager.isInBackground) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    tryBCSwitchActivity();
                }
            }, 15);
            return;
        }
        // Status 1 opens merchant_home with index 3 and fetches bucket info. Status 0 opens the
        // merchant or consumer home. Any other value opens rbamanager_home with index 0.
        int userStatus = PrefUtils.getInt2("config_common_type", "user_status_type", 0);
        if (userStatus == 1) {
            UrlRouter.openModelUri(this, new RouterModel.RouterModelBuilder().setPath("merchant_home").addParam("index", "3").build());
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetBucketinfo.getValue());
            recordTAVStartLog("check to b");
        } else if (userStatus == 0) {
            if (AppInsntance.getInstance().isIsolatedMerchantApp()) {
                Intent intent = new Intent(this, MerchantAppMainActivity.class);
                intent.putExtra("from", "start");
                startActivity(intent);
            } else {
                try {
                    // When the main activity is already running, the OPPO push channel is enabled
                    // and the intent carries transferHomeType, the existing home is reused. The
                    // activity finishes and only the launch URI is forwarded, with no new home
                    // started.
                    boolean isrunning = ForegroundActivityChecker.isMainActivityRunning(this.getApplicationContext());
                    if (isrunning && PushManager2.isFeatureEnabled("OppoPushChannel")) {
                        if (getIntent() != null && getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("transferHomeType"))) {
                            finish();
                            doLaunchUri(this, getIntent());
                            return;
                        }
                    }
                } catch (Exception e) {
                    //没影响
                }
                Intent intent = new Intent(this, NewHomeMenuActivity.class);
                intent.putExtra("from", "start");
                startActivity(intent);
                // Disables the enter animation so the switch from splash to home shows no
                // transition.
                overridePendingTransition(0, 0);
                recordTAVStartLog("check to c");
            }
        } else {
            UrlRouter.openModelUri(this, new RouterModel.RouterModelBuilder().setPath("rbamanager_home").addParam("index", "0").build());
        }
        // Finishing first also triggers loadAd through the finish override; the launch link is
        // opened only after the home screen has been started.
        finish();
        doLaunchUri(this, getIntent());
        recordTAVStartLog("tryBCSwitchActivityFinish");
    }

    /**
     * Forwards a launch link from the intent data or a jumpUrl extra. It stores a valid usid UUID,
     * normalizes the URI, appends external=true, saves it as launchUrl, opens it through the
     * router and tags crash reports with it.
     */
    public static void doLaunchUri(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        // Intent data takes priority over the jumpUrl extra. The comparison with Uri.EMPTY is by
        // reference.
        if (data != null && data != Uri.EMPTY) {
            String usid = data.getQueryParameter("usid");
            UUID parsedUsid = null;
            // Only a string that UUID.fromString accepts is saved to preferences and the
            // singletons; a malformed usid is dropped without error.
            if (!StringUtils2.isEmpty(usid)) {
                try {
                    parsedUsid = UUID.fromString(usid);
                } catch (IllegalArgumentException e) {
                    parsedUsid = null;
                }
            }
            if (parsedUsid != null) {
                PrefUtils.putString2("local_usid", "local_usid_key", usid);
                SyveRoApplication.getInstance().usid = parsedUsid;
                AppInsntance.getInstance().setUsid(SyveRoApplication.getInstance().usid);
            }

            Uri uri = com.syvero.hotel.router.UrlRouter.normalizeUri(data);
            StringBuilder launchUrl = new StringBuilder();
            launchUrl.append(uri.toString());
            // Example: a normalized URI with query id=5 becomes id=5&external=true, while one with
            // no query gets ?external=true.
            if (uri.getQueryParameterNames().size() > 0) {
                launchUrl.append("&external=true");
            } else {
                launchUrl.append("?external=true");
            }
            String url = launchUrl.toString();
            Log.e("StartActivity", "Start doLaunchUri url=" + url);
            SyveRoApplication.getInstance().launchUrl = url;
            com.syvero.hotel.router.UrlRouter.open(context, url);
            ACRA.getErrorReporter().putCustomData("AppStartRouterReporter-launchUrl", url);
        } else if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("jumpUrl"))) {
            Uri uri = Uri.parse(intent.getExtras().getString("jumpUrl"));
            Log.i("google-push", "startActivity url=" + uri.toString());
            uri = com.syvero.hotel.router.UrlRouter.normalizeUri(uri);

            StringBuilder launchUrl = new StringBuilder();
            launchUrl.append(uri.toString());
            if (uri.getQueryParameterNames().size() > 0) {
                launchUrl.append("&external=true");
            } else {
                launchUrl.append("?external=true");
            }
            String url = launchUrl.toString();
            SyveRoApplication.getInstance().launchUrl = url;
            com.syvero.hotel.router.UrlRouter.open(context, url);
            ACRA.getErrorReporter().putCustomData("AppStartRouterReporter-jumpUrl", url);
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish so the ad overlay is attached while this window is still
        // visible.
        loadAd();

        super.finish();
        // Replaces the exit animation with a fade out.
        overridePendingTransition(0, com.syvero.tav.R.anim.fade_out);
        mSplashFragment = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and search are consumed so the user cannot leave or interrupt the splash
        // during startup.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFinish() {
        tryBCSwitchActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whether the permission was granted or denied, the phone-number prefetch still runs.
        if (requestCode == PERMISSION_REQUEST_CODE_START) {
            //同意、禁止后均初始化拉取手机号
            getQuickLoginPhoneInfo();
        }
    }

    /**
     * Decides whether to show the privacy dialog. A logged-in user sees it only when the policy
     * switch is on and the state is 2 or 3. When the switch is off, the state is reset to 3. Users
     * who are not logged in go to privacyNoDealShow.
     */
    public static boolean isNeedShow() {
        int privacyState = getPrivacyState();
        if (SyveRoApplication.getInstance().isLogin()) {
            if (getPrivacySwitch()) { //版本开关开启
                if (privacyState == PRIVACY_STATE_DISAGREE || privacyState == PRIVACY_STATE_NODEAL) {
                    return true;
                }
            } else {
                // Storing NODEAL means that if the server later turns the switch on, this
                // logged-in user will be asked again.
                PrefUtils.putInt("user_privacy_policy", "user_privacy_policy_state", PRIVACY_STATE_NODEAL);
            }
            return false;
        } else {
            return privacyNoDealShow(privacyState);
        }
    }

    /**
     * State 2 always shows the dialog. State 3 shows it only if the stored switch is on. States 1
     * and 4 never show it.
     */
    public static boolean privacyNoDealShow(int publicState) {
        if (publicState == PRIVACY_STATE_DISAGREE) {
            return true;
        } else if (publicState == PRIVACY_STATE_NODEAL) {
            return getPrivacySwitch();
        }
        return false;
    }

    /**
     * Shows the agreement dialog. Agreeing stores consent. Declining exits at once for overseas
     * merchants, and otherwise asks once more through showConfirmPrivacyDialog.
     */
    private void showPrivacyDialog() {

        PermissionDialog permissionDialog = new PermissionDialog(this, com.syvero.tav.R.style.Theme_AppCompat_Dialog);
        String permissionText = "您可阅读《服务协议》和《隐私政策》了解详情。如您同意，请点击“同意”开始接受我们的服务。";
        permissionDialog.setAgreementText(permissionText);
        permissionDialog.setListener(new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onConfirm() {
                //隐私信息权限弹窗点击同意
                confirmPrivacyAgree();
            }

            @Override
            public void onCancel() {
                //隐私信息权限弹窗点击不同意
                if (!isFinishing()) {
                    //海外，直接忽略追问弹窗逻辑，kill app
                    if (AppInsntance.getInstance().isMerchantOverSea()) {
                        finish();
                        StartActivity.this.exitApp();
                    } else {
                        showConfirmPrivacyDialog();
                    }
                }
            }
        });
        permissionDialog.show();

    }

    /**
     * Second-chance dialog: entering the app stores consent, while choosing to exit finishes the
     * activity and ends the app.
     */
    private void showConfirmPrivacyDialog() {

        PrivacyConfirmDialog privacyDialog = new PrivacyConfirmDialog(this, com.syvero.tav.R.style.Theme_AppCompat_Dialog, false);
        String permissionText = getResources().getString(2131756577);
        privacyDialog.setMessage(permissionText);
        privacyDialog.setListener(new PrivacyConfirmDialog.PrivacyDialogListener() {
            @Override
            public void onConfirm() {
                //退出弹窗点击进入APP
                confirmPrivacyAgree();
            }

            @Override
            public void onCancel() {
                //退出弹窗点击退出
                finish();
                StartActivity.this.exitApp();
            }

        });
        privacyDialog.show();
    }

    /**
     * Stores visitor state 4, which lets initStartConfig's wait pass. It then marks privacy hooks
     * not ready, starts IM, enables visitor mode, disables DTT and the risk-control library, and
     * requests a visitor ID.
     */
    public void initVisitMode() {
        PrefUtils.putInt("user_privacy_policy", "user_privacy_policy_state", PRIVACY_STATE_VISITOR);
        PrivacyHook.isPrivacyReady = false;
        initImEnv();
        AppEnvUtils.setVisitorMode(true);
        AppInsntance.getInstance().setDttEnable(false);
        AppInsntance.getInstance().setRcLibReady(false);
        PrivacyInitializer.sendVisitorIdRequest(1);
    }

    /**
     * Order matters here: storing state 1 is what releases initStartConfig's 16 ms poll. The
     * phone-info prefetch and IM start follow, because onResume skipped IM while the dialog was
     * open.
     */
    public void confirmPrivacyAgree() {
        AppEnvUtils.setVisitorMode(false);
        PrivacyHook.isPrivacyReady = true;
        PrefUtils.putInt("user_privacy_policy", "user_privacy_policy_state", PRIVACY_STATE_AGREE);
        PrivacyInitializer.sendVisitorIdRequest(1);
        getReadPhoneStatePermission();
        initImEnv();
    }

    /**
     * Starts true and is overwritten in onCreate by isNeedShow; initStartConfig clears it once
     * consent is settled.
     */
    private boolean isShowPrivacy = true;

    /**
     * Requests the common config, sending the cached privacy policy version. The response is
     * stored in preferences and singletons for later launches, then handed to CommonConfigTask.
     * Network errors are ignored, so earlier cached values stay in effect.
     */
    private void getCommonConfig4bc() {
        // Applies the merchant user-center RN flag saved by a previous response, since the new
        // response has not arrived yet.
        AppInsntance.getInstance().setMerchantProfileRNDisable(PrefUtils.getBoolean2("homne_merchant_uc_rn_type", "homne_merchant_uc_rn_disable_key", false));
        GetCommonConfig4bcParams params = new GetCommonConfig4bcParams();
        params.parameter.version = PrefUtils.getStringOrDefault("user_privacy_policy", "user_privacy_policy_version", "");
        Type type = new TypeToken<GetCommonConfig4bcResponse>() {
        }.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getcommonconfig4bc))
            .setParams(params).setResponseType(type).setContext(this).create(new NetCallback() {
                @Override
                public void onNetSuccess(Object objResult, Object objParams) {
                    if (objResult instanceof GetCommonConfig4bcResponse.CommonConfig4bcContent) {
                        GetCommonConfig4bcResponse.CommonConfig4bcContent result = (GetCommonConfig4bcResponse.CommonConfig4bcContent)objResult;
                        if (result != null) {
                            PrefUtils.putStringSilently("user_privacy_policy", "user_privacy_policy_version", result.version);
                            Content content = result.commonConfig4Bc;
                            if (content != null) {
                                SyveRoApplication.getInstance().appGrayStyle = content.colorMonochrome;
                                PrefUtils.putBoolean("user_color_style_type", "user_color_style_monochrome", content.colorMonochrome);
                                AppInsntance.getInstance().setHyScreenShotEnabled(content.hyScreenShotEnabled);
                                AppInsntance.getInstance().setDttEnable(content.dttEnabled);
                                // Risk control is enabled only if the server allows it, SDKs have
                                // been initialized and the app is not in visitor mode. An early
                                // response, before initStartConfig runs, yields false.
                                boolean rcLibReady = !content.fpDisabled && SyveRoApplication.getInstance().isApplicationInit && !AppEnvUtils.isVisitorMode();
                                AppInsntance.getInstance().setRcLibReady(rcLibReady);
                                if (content.customConfig != null) {
                                    PrefUtils.putBoolean("homne_bottom_bar_feed_video_type", "homne_bottom_bar_feed_video_disable_key", content.customConfig.videoFeedDisable);
                                    PrefUtils.putBoolean("homne_merchant_uc_rn_type", "homne_merchant_uc_rn_disable_key", content.customConfig.merchantUserCenterRNDisable);
                                    HyWebManager2.setUrlUserSwitch(content.customConfig.disableUrlQueryUserAuth);
                                    HyWebManager2.setCookieHttpOnly(content.customConfig.enableUserAuthCookieHttpOnly);
                                    HybridManager.getInstance().setDebug(content.customConfig.enableBlockHttp426);
                                    HybridManager.getInstance().setLogEnabled(content.customConfig.enableBlockIP);
                                }
                                // On a launch that is not the first, a false result is recorded in
                                // ACRA custom data along with the privacy and init state.
                                if (!isFirstIn && !rcLibReady) {
                                    ACRA.getErrorReporter()
                                        .putCustomData("SyveRoAppPrivacyPrint response getCommonConfig4bc ExceptionisFirst=" + isFirstIn + ",getPrivacyState=" + getPrivacyState() + ",isNeedShow= " + isNeedShow()
                                            + ",isApplicationInit=" + SyveRoApplication.getInstance().isApplicationInit + ",visitorMode" + AppEnvUtils.isVisitorMode() + ",serverSwitch" + content.fpDisabled, "");
                                }
                                // When the status cannot be read now, appTFPNeedComputed records
                                // whether it should be computed later. That is true only if the
                                // server allows it and the shield is ready.
                                if (content.tfpDisabled || !SyveRoApplication.getInstance().isApplicationInit || AppEnvUtils.isVisitorMode() || !AppInsntance.getInstance().isShieldReady()) {
                                    SyveRoApplication.getInstance().appTFPNeedComputed = !content.tfpDisabled && AppInsntance.getInstance().isShieldReady();
                                } else {
                                    TaskExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 后台线程获取安全盾状态
                                            String tfd = Shield.getInstance().getShieldStatus();
                                            if (StringUtils2.isNotEmpty(tfd)) {
                                                AppInsntance.getInstance().setShieldCode(tfd);
                                            }
                                        }
                                    });
                                }
                                // This switch is read by isNeedShow and privacyNoDealShow on the
                                // next launch.
                                PrefUtils.putBoolean("user_privacy_policy", "user_privacy_policy_switch", content.privacySwitch);
                                PrefUtils.putBoolean("monitor_native_crash", "monitor_native_crash_switch", content.monitorNativeCrash);

                                // This activity is the callback, and onTaskDataLoaded takes no
                                // action on the result.
                                TaskScheduler.getInstance().submit(new CommonConfigTask(content), StartActivity.this);

                            }
                        }
                    }
                }

                @Override
                public void onNetError(TJError tjError, Object objParams) {

                }
            });
    }

    /**
     * Synchronized static read of the stored privacy state. It defaults to DISAGREE, so a fresh
     * install that is not logged in shows the dialog.
     */
    public static synchronized int getPrivacyState() { //2=未同意 1=同意 3=不处理 4=游客
        return PrefUtils.getInt2("user_privacy_policy", "user_privacy_policy_state", PRIVACY_STATE_DISAGREE);
    }

    /**
     * Defaults to false when the server has never sent the switch.
     */
    private static boolean getPrivacySwitch() {
        return PrefUtils.getBoolean2("user_privacy_policy", "user_privacy_policy_switch", false);
    }

    /**
     * Appends a timestamped stage marker to the TAV log; any failure is swallowed so logging
     * cannot break startup.
     */
    private void recordTAVStartLog(String stage) {
        try {
            String text = System.currentTimeMillis() + "*set*SyveRoAPP-StartLog-(" + System.currentTimeMillis() + ")-(" + "stage=" + stage + ") ";

            TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(text);
        } catch (Exception e) {

        }

    }

    /**
     * Reports one exposure of the start_banner_s banner, using mViewStub as the view; errors are
     * ignored.
     */
    private void recordTotalExposure() {
        try {
            JSONObject params = new JSONObject();

            params.put("id", "start_banner_s");
            TAVOpenApi.uploadExposureText(mViewStub, params, 0);
        } catch (Exception e) {

        }
    }

    private SplashScreen mSplashScreen = null;

    @Override
    public void onTaskDataLoaded(Task2 task) {
        if (task == null)
            return;
    }
}
