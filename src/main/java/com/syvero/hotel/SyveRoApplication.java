package com.syvero.hotel;

import unnamed.UserAuthEvents;
import unnamed.EventBusHelper;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;
import com.syvero.rbaManagement.RBAMainMenuActivity;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import app.logout.UserCache;
import app.tracker.image.ImageTrackerPlugin;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.stats.ForegroundTracker;
import com.syvero.hotel.common.videocache.HttpProxyCacheServer;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.hotel.base.AppEventHandler;
import com.syvero.hotel.business.profile.MerchantAccountSwitcher;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.hotel.flutter.FlutterHelper2;
import com.syvero.hotel.main.AppStartManager;
import com.syvero.hotel.main.ThemisKeyManager;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.libs.base.config.ReleaseMerchantConfigProvider;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.heartbeat.HeartbeatClientHelper;
import com.syvero.tav.uelog.TAVLog;
import com.vallalia.rc.RC;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import database.CityDatabaseService;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

import task.TaskScheduler;

/**
 * The app's Application: the process-wide state the screens share (the logged-in user, the
 * device, version and channel, the located city, page ids, one-shot flags) and the start-up of
 * what no screen starts itself.
 */
public class SyveRoApplication extends BaseApplication {
    private static SyveRoApplication sInstance;

    /** Dates as the server and the intents carry them, e.g. "2024-05-01". */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT = dateFormat;
    public static final SimpleDateFormat mDateFormat = dateFormat;
    public static final SimpleDateFormat dayFormat = dateFormat;
    public static final SimpleDateFormat requestDateFormat = dateFormat;
    public static final SimpleDateFormat serverDateFormat = dateFormat;
    public static final SimpleDateFormat displayDateFormat = dateFormat;
    /** Check-in and check-out dates shown in comment cards, e.g. "05月01日". */
    public static final SimpleDateFormat mDateFormatComment = new SimpleDateFormat("MM月dd日");

    /** Product id reported with start logs and the upgrade check. */
    public static final String PID = "1";
    public static final String launchTag = "launch_tag_1";
    public static final String activityCode = "";
    public static final String defaultUnitShareUrl = "";
    public static final String messageCenterClassName = "MessageCenterActivity";
    public static final String domesticServiceTitle = "国内客服";
    public static final String domesticServicePhone = "";
    public static final String overseasServiceTitle = "境外客服";
    public static final String overseasServicePhone = "";
    public static AppIDEnum appIDEnum = AppIDEnum.APP_SYVERO;

    public static String mDeviceID = "";
    public static String mChannelCode = "";
    public static String mNet = "";
    public static String mPackageName = "";
    public static int mVersionCode;
    /** The version name without its last dot, e.g. "8.120" for "8.12.0". */
    public static String mVersionName = "";
    /** The version name as installed, e.g. "8.12.0". */
    public static String mShowVersionName = "";
    public static String mWebViewUA;
    public static String mUserAgent = "";
    public static String mUserAgentSuffix = "";
    public static String sessionId = "";

    public static Double mLatitude;
    public static Double mLongitude;
    public static int mLocalCityID;
    public static String mLocalCityName = "";
    public static String mLocalAddress = "";
    public static boolean locationSucceeded;

    /** The city database; AppStartManager.initDatabase opens it. */
    public static CityDatabaseService mDatabaseService;
    /** The IM connection ChatService made; null until it connects. */
    public static RongIMClient rongIMClient;
    /** The old chat's local message history. */
    public static unnamed.ChatStore chatStore;

    public static boolean isKABinding;
    public static boolean needShowLoading = true;
    public static boolean showRedPacketAnimation = true;
    public static boolean userInfoChanged;

    public user mUser;
    public String mUserId;
    public UUID usid;
    public UUID psid;
    public UUID ppid;
    public String resumeActivityName;
    public String launchUrl;

    public boolean mStarted;
    public boolean isApplicationInit;
    public boolean appTFPNeedComputed;
    public boolean appGrayStyle;
    public boolean homeFeedVideoSwitch = true;
    public boolean mClipboardRequested;
    public int themisEncodeErrorTimes;
    /** Set after a login; nothing waits for a login any more. */
    public boolean needLogin;
    /** Cleared once the older start screens have run their start-up. */
    public boolean needInit = true;

    public boolean haveCheckedUnreadNotice;
    public boolean receiveNewUnreadNotice;
    public int noticeUnReadCount;
    public boolean needRefreshComment;
    public boolean isPushToIntention;
    public boolean isOpenIntentionList;
    public boolean isOpenIntentionDetail;

    public int jsShareResultCode;
    public int weixinScene;
    public String weixinShareTransaction = "";
    public String weixinShareUrl = "";

    public String goToLandlordHint;
    public String storeErrorMessage;
    public String mAntServiceHotLine;

    /** When onCreate started and ended, for the tracker's start times. */
    private long attachTime;
    private long onCreateEndTime;

    /** Whether the carrier gave this device's number, so one-click login can be offered. */
    private boolean cmccGetPhone;

    public static SyveRoApplication getInstance() {
        return sInstance;
    }

    private static HttpProxyCacheServer videoCache;

    /** The one video cache of the app. */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (videoCache == null) {
            videoCache = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return videoCache;
    }

    @Override
    public void onCreate() {
        attachTime = System.currentTimeMillis();
        super.onCreate();
        sInstance = this;
        chatStore = new unnamed.ChatStore(this);
        mPackageName = getPackageName();
        AppInsntance.getInstance().setInstance(this);
        AppInsntance.getInstance().setApplication(this);
        AppInsntance.getInstance().setApplicationID(getPackageName());
        AppInsntance.getInstance().setAppIDEnum(appIDEnum);
        AppInsntance.getInstance().setPid(PID);
        AppInsntance.getInstance().setIsMainProcess(isMainProcess());
        AppInsntance.getInstance().setCurrentProcessName(getProcessName(this));
        AppInsntance.getInstance().setApiLevel(Build.VERSION.SDK_INT);
        // This build is the merchant app: the start screen goes to the merchant entry.
        AppInsntance.getInstance().setIsolatedMerchantApp(true);
        RC.getInstance().init(this);

        // The merchant environment's hosts; every request goes through the network manager.
        EnvironmentProvider.getInstance().setConfigProvider(new ReleaseMerchantConfigProvider());
        TJNetworkManager.getInstence().init(this);
        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
        // Login expiry, app-state and hybrid events, and the screen on top.
        registerActivityLifecycleCallbacks(new AppEventHandler());
        MerchantAccountSwitcher.registerEventListener();
        TaskScheduler.getInstance().start();
        AppStartManager.initVersionAndChannel(this);
        AppStartManager.initNetwork(this);
        AppStartManager.initDatabase(this);
        AppStartManager.initImageEngine(this);
        AppStartManager.initBrowser(this);
        // The two merchant homes pass these to their start-up upgrade check and set none of them:
        // the same release query as the guest home's (NewHomeMenuActivity.doCheckUpdateVersion).
        MainMenuActivity.PID = RBAMainMenuActivity.PID = PID;
        MainMenuActivity.CID = RBAMainMenuActivity.CID = "";
        MainMenuActivity.UPGRADE_LEVEL = RBAMainMenuActivity.UPGRADE_LEVEL = "392";
        MainMenuActivity.API_URL = RBAMainMenuActivity.API_URL = ApiHelper.getFunctionUrl(EnumRequestType.GetUpgradeInfoNew);
        loadUser();
        if (isMainProcess()) {
            // Built now in privacy mode (it drops what it is given); rebuilt after the consent.
            initTracker();
            // The shared Flutter engine the Flutter pages (route tjflutter) take; not for the APP_MAYI app.
            FlutterHelper2.getInstance(this).initFlutter2();
        }
        onCreateEndTime = System.currentTimeMillis();
    }

    /** The device and app facts the tracker and the crash reports carry. */
    public CParam getCParams() {
        return new CParam(AppEnvUtils.isVisitorMode() ? "" : AppInsntance.getInstance().getDeviceID(), Build.MODEL,
                AppInsntance.getInstance().getChannelCode(), Build.VERSION.RELEASE, mShowVersionName,
                AppInsntance.getInstance().getBuildTag(), Integer.parseInt(PID), String.valueOf(AppInsntance.getInstance().getVersionCode()));
    }

    /** Builds the process's tracker; it stays in privacy mode until the policy is agreed. */
    public void initTracker() {
        TJTracker tracker = new TJTracker.Builder()
                .cParam(getCParams())
                .commonParamsProducer(new CommonParamsProducer() {
                    @Override
                    public String userId() {
                        return mUserId;
                    }

                    @Override
                    public String longitude() {
                        return mLongitude == null ? "" : String.valueOf(mLongitude);
                    }

                    @Override
                    public String latitude() {
                        return mLatitude == null ? "" : String.valueOf(mLatitude);
                    }

                    @Override
                    public String sessionId() {
                        return sessionId;
                    }

                    @Override
                    public long getApplicationAttachTime() {
                        return attachTime;
                    }

                    @Override
                    public long getInitTime() {
                        return attachTime;
                    }

                    @Override
                    public long getOnCreateEndTime() {
                        return onCreateEndTime;
                    }

                    @Override
                    public String happenAtDeviceNetwork() {
                        return mNet;
                    }

                    @Override
                    public long getBuildTime() {
                        return 0;
                    }

                    @Override
                    public int getAppType() {
                        return appIDEnum == AppIDEnum.APP_MAYI ? 6 : 1;
                    }

                    @Override
                    public String currentBuildTag() {
                        return AppInsntance.getInstance().getBuildTag();
                    }
                })
                .addPlugin(new ImageTrackerPlugin())
                .build(this);
        tracker.IS_PRIVACY_MODE = !PrivacyHook.isPrivacyReady;
        tracker.startPluginsAll();
    }

    /**
     * The QFP SDK's start after the consent. No such SDK is in this build, so nothing starts.
     */
    public void initQFP() {
    }

    /** Readies the heartbeat client; PrivacyInitializer sends the first heartbeat. */
    public void initHeartbeatClient() {
        HeartbeatClientHelper.getInstance().init(this);
    }

    /** Starts the default Flutter engine the Flutter pages take from the engine cache. */
    public void initFlutter() {
        if (FlutterEngineCache.getInstance().get("flutter_boost_default_engine") == null) {
            FlutterEngineCache.getInstance().put("flutter_boost_default_engine", new FlutterEngine(this));
        }
        AppInsntance.getInstance().setInitFlutterComplete(true);
    }

    /** The city database, opened on first use. */
    public static CityDatabaseService getDatabase() {
        if (mDatabaseService == null) {
            mDatabaseService = CityDatabaseService.getInstance(getContext());
        }
        return mDatabaseService;
    }

    /** Reads the clipboard once, from the home screen, so the system asks for clipboard access then. */
    public void requestClipboard(Activity activity) {
        mClipboardRequested = true;
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.getPrimaryClip();
        }
    }

    /** Fetches the key of the encrypted request bodies (after the privacy policy is agreed). */
    public void initThemisCodec() {
        ThemisKeyManager.getInstance().init(this);
    }

    /** Opens the UE log of this process (the IM process logs apart from the main one). */
    public static void initTAVLogger() {
        TAVLog.getInstance(getContext());
    }

    /** Takes the user saved by the last login, so a new start stays logged in. */
    private void loadUser() {
        // The saved user, and with its saved profile the role (merchant, guest, RBA) the notices route by.
        AppStartManager.syncUserInfo();
    }

    public static Context getAppContext() {
        return getContext();
    }

    // ---- login state ----

    public boolean isLogin() {
        return mUser != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public user getCurrentUser() {
        return mUser;
    }

    /** Keeps the user for this process and for the next start; null logs out. */
    public void setUser(user u) {
        mUser = u;
        mUserId = u == null ? null : String.valueOf(u.userID);
        if (u == null) {
            UserCache.clearUser();
        } else {
            UserCache.saveUser(u.userID, u.userToken);
        }
        AppInsntance.getInstance().setUser(user.userToUser(u));
        AppInsntance.getInstance().setUserId(mUserId);
        if (u != null) {
            // the login screens hear the stored token and fetch the user's info (task 36)
            EventBusHelper.post(new UserAuthEvents.LoginEvent());
        }
    }

    public void saveUser(user u) {
        setUser(u);
    }

    public void setCurrentUser(user u) {
        setUser(u);
    }

    public String getUserIdString() {
        return mUserId;
    }

    public String getUserId_2() {
        return mUserId;
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCMCCGetPhone(boolean got) {
        cmccGetPhone = got;
    }

    public boolean isOneClickLoginSwitch() {
        return cmccGetPhone;
    }

    public boolean isQuickLoginEnabled() {
        return cmccGetPhone;
    }

    public boolean isQuickLoginSupported() {
        return cmccGetPhone;
    }

    public boolean isMobileLoginEnabled() {
        return cmccGetPhone;
    }

    public boolean isNewLoginEnabled() {
        return cmccGetPhone;
    }

    public boolean isOneKeyLoginEnabled() {
        return cmccGetPhone;
    }

    public boolean useMobileLogin() {
        return cmccGetPhone;
    }

    public void setNoticeUnReadCount(int count) {
        noticeUnReadCount = count;
    }

    // ---- push token and location ----

    public static void setPushToken(String token) {
        AppInsntance.getInstance().setPushToken(token);
    }

    public static String getPushToken() {
        return AppInsntance.getInstance().getPushToken();
    }

    public static void setLatLon(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        AppInsntance.getInstance().setLatLon(latitude, longitude);
    }

    public static void setLastLocation(double latitude, double longitude) {
        setLatLon(latitude, longitude);
    }

    public static boolean isLatLonValid() {
        return AppInsntance.getInstance().isLatLonValid();
    }

    public static String getLatLonDesc() {
        return AppInsntance.getInstance().getLatLonDesc();
    }

    // ---- processes ----

    public boolean isMainProcess() {
        return getPackageName().equals(getProcessName(this));
    }

    /** The IM connection is the one part of the app that runs in a second process. */
    public boolean isIMProcess() {
        return !isMainProcess();
    }

    public static boolean isRunInMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Closes every screen of the app. */
    public void exitApp() {
        exit();
    }
}
