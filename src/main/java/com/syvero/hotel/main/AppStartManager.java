/*
 * Holds the static start-up steps the application calls while launching. Each init method stores
 * shared state both on AppInsntance and in matching static fields of SyveRoApplication, and later
 * steps read what earlier ones stored. recordAppStart stamps launchTime and moves slower work
 * (payment, preferences, time zones, favorites) onto a pool thread. The user agent is built in two
 * stages: initUserAgent fetches the WebView UA through a callback, then updateUserAgent appends
 * buildUserAgentSuffix and pushes the result into the hybrid and network layers. buildPaymentParam
 * reads the channel code and device id statics set by initVersionAndChannel and initDeviceId,
 * taking whatever values they hold when it runs.
 */
package com.syvero.hotel.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.util.PrefUtils;
import app.util.StringUtils2;
import app.util.SystemInfoUtils;
import app.util.ThreadPoolHolder;
import app.logout.UserCache;
import app.h5.registry.PluginRegistry;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.PathUtils;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.stats.StatsInfoStore;
import com.syvero.base.stats.StatsReporter;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.ChannelUtils;
import com.syvero.base.util.NetworkUtil2;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.widget.webView.ShareTitleRightViewFactory;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.hotel.paylibrary.PaymentParamFactory;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.task.AppStartLogManager;
import com.syvero.hotel.task.TaskExecutor;
import com.syvero.hy.HybridManager;
import com.syvero.hy.browser.HyWebManager2;
import com.syvero.libs.imageEngine.ImageConfig;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.imageGlide.GlideImageEngineStrategy;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetStateMonitorManager;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.R;
import com.syvero.tools.Logger;

import analytics.UserActionManager;
import database.CityDatabaseService;
import httputil.HeaderValueSanitizer;
import tracker.TrackerManager;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App 启动管理器
 */
public class AppStartManager {
    private static final String LOG_TAG = "AppStartManager";

    /**
     * Starts true and is cleared by recordAppStart only for an Activity context. The async init
     * then sets it back to true whether or not that init succeeds.
     */
    public static boolean isInBackground = true;
    /**
     * Millis of the latest recordAppStart; it is persisted once as the first start time.
     */
    public static long launchTime = 0;

    /**
     * Only an Activity context marks the app as foreground, and an Application context leaves the
     * flag as it is. The deferred init is queued before this method returns true.
     */
    public static boolean recordAppStart(Context context) {
        launchTime = System.currentTimeMillis();
        if (context instanceof Activity) {
            isInBackground = false;
        }
        initAsyncAppOnCreate();
        return true;
    }

    public static boolean initStats(BaseApplication application) {
        StatsReporter.setEnabled(true);
        // Trace uploads go to the TRACE_LOG host under /apptracelog/log.
        StatsReporter.setUploadUrl(HostConfig2.getHost("TRACE_LOG") + "/apptracelog/log");
        StatsReporter.putCommonParam("channelCode", AppInsntance.getInstance().getChannelCode());
        StatsReporter.getInstance().init(application, AppInsntance.getInstance().getDeviceID());
        user u = UserCache.getUser();
        // The common parameters every upload pack carries.
        StatsInfoStore.getInstance().init(application, u != null ? String.valueOf(u.userID) : null);
        // This is null when no user is cached, the same value given to StatsInfoStore above.
        StatsReporter.setUserId(u != null ? String.valueOf(u.userID) : null);
        StatsReporter.setNetType(NetworkUtil2.getNetType(application));
        UserActionManager.getInstance().init();
        // Each manager is initialized before its data provider is registered, and the tracker is
        // registered after the user action manager.
        StatsReporter.addDataProvider(UserActionManager.getInstance().getDataProvider());
        TrackerManager.getInstance().init();
        StatsReporter.addDataProvider(TrackerManager.getInstance().getDataProvider());
        return true;
    }

    public static void openMarket(Context context, Bundle params) {

        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed so that a non-Activity context can start the store intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 放在异步 onCreate 减少冷启时间
    private static void initAsyncAppOnCreate() {
        // All the steps share one try block, so a Throwable anywhere silently skips the remaining
        // steps and only resets isInBackground.
        ThreadPoolHolder.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    PaymentParamFactory.getInstance().init(BaseApplication.getContext(), buildPaymentParam());
                    PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                    PrefUtils.resetString(BaseApplication.getContext(), "collect_house_in_date", "collect_house_in_date");
                    PrefUtils.resetString(BaseApplication.getContext(), "collect_house_out_date", "collect_house_out_date");

                    // 记录首次启动时间
                    if (PreferenceUtils.getLong3("first_start_time", "first_start_time_key", 0L) == 0L) {
                        PreferenceUtils.putLong("first_start_time", "first_start_time_key", launchTime);
                    }

                    isInBackground = true;

                    // The process-wide default time zone becomes GMT+8 unless the merchant is
                    // overseas. The two shared date formats below are pinned to GMT+8 either way.
                    if (!AppInsntance.getInstance().isMerchantOverSea()) {
                        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
                    }
                    // The logged timespan covers only the favorites, profile and date-format
                    // steps, not the payment and preference work above.
                    long startTime =  System.currentTimeMillis();
                    FavoriteConfig.init(AppInsntance.getInstance().getApplication());
                    AppInsntance.getInstance().setUsid(FavoriteConfig.getUsid());
                    ProfileSummaryStore.getInstance().init(AppInsntance.getInstance().getApplication());
                    SyveRoApplication.mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    SyveRoApplication.mDateFormatComment.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    AppInsntance.getInstance().setDateForat(SyveRoApplication.mDateFormat);
                    AppInsntance.getInstance().setDateForatComment(SyveRoApplication.mDateFormatComment);

                    Logger.debug(LOG_TAG, "initAsycAppOnCreate complete.timespan:" + (System.currentTimeMillis() - startTime));
                } catch (Throwable e) {
                    isInBackground = true;
                }
            }
        });
    }

    /**
     * Copies the cached user into AppInsntance and SyveRoApplication. Role and mobile are set only
     * when FavoriteConfig holds user info; otherwise their previous values stay. Cookie sync runs
     * 1.5 s later through a Handler bound to the calling thread, so that thread must have a
     * Looper.
     */
    public static boolean syncUserInfo() {
        user u = UserCache.getUser();
        String userId = UserCache.getUserId();

        AppInsntance.getInstance().setUser(user.userToUser(u));
        UserInfo userInfo = FavoriteConfig.getUserInfo();
        if (userInfo != null) {
            AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
            AppInsntance.getInstance().setMobile(userInfo.getMobile());
        }
        AppInsntance.getInstance().setUserId(userId);
        SyveRoApplication.getInstance().mUser = u;

        SyveRoApplication.getInstance().mUserId = userId;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HyWebManager2.syncLoginCookies();
            }
        }, 1500);
        return true;
    }

    public static boolean initDatabase(BaseApplication application) {
        SyveRoApplication.mDatabaseService = CityDatabaseService.getInstance(application);
        AppInsntance.getInstance().setDatabaseService(SyveRoApplication.mDatabaseService);
        return true;
    }

    /**
     * The image cache key is the sanitized user agent, read as it stands when this runs. The
     * fallback URL is just the cache directory's name.
     */
    public static void initImageEngine(BaseApplication application) {
        File file = PathUtils.getImageCacheDir();
        ImageConfig imageConfig = new ImageConfig.Builder()
                .setCacheable(false)
                .setPath(file.getAbsolutePath())
                .setFallbackUrl(file.getName())
                .setErrorRes(R.drawable.default_unit_big)
                .setCacheKey(HeaderValueSanitizer.sanitize(AppInsntance.getInstance().getUserAgent()))
                .build();
        ImageEngine.init(application, new GlideImageEngineStrategy(), imageConfig);
    }

    public static boolean initBrowser(BaseApplication application) {
        HyWebManager2.setPendingFlag(false);
        HyWebManager2.setRightViewProvider(new ShareTitleRightViewFactory());
        HyWebManager2.init(application, PluginRegistry.getPluginClasses());
        return true;
    }

    public static void initNetwork(BaseApplication application) {
        NetStateMonitorManager.getInstance().init(application);
        // The same network-type string goes to AppInsntance and to the static mNet.
        String net = NetworkUtil2.getNetType(application);
        AppInsntance.getInstance().setNet(net);
        SyveRoApplication.mNet = net;
        NetRequestCanceller.init(application);
    }

    public static void initUserAgent(BaseApplication application) {
        // A one-element array lets the anonymous callback replace the value. It starts from the
        // system http.agent property.
        final String[] uaStrings = new String[]{System.getProperty("http.agent")};

        TaskExecutor.getInstance().fetchUserAgent(application, new TaskExecutor.UserAgentCallback() {
            @Override
            public void onUserAgent(String userAgent) {
                // Only a non-empty WebView UA is stored and triggers a rebuild of the full user
                // agent; an empty one leaves all user agent state unchanged.
                if (StringUtils2.isNotEmpty(userAgent)) {
                    if (StringUtils2.isNotEmpty(userAgent)) {
                        uaStrings[0] = userAgent;
                    }
                    SyveRoApplication.mWebViewUA = uaStrings[0];
                    updateUserAgent();
                }
            }
        });

        // This takes whatever user agent AppInsntance holds when the line runs, which may come
        // before the callback's update.
        NetRequestCanceller.userAgent = AppInsntance.getInstance().getUserAgent();
        AppStartTrackerModel.AppStartLogItem appStartLogItem = new AppStartTrackerModel.AppStartLogItem();
        // The WebView stage is logged with the time the fetch was requested, not the time it
        // finished.
        appStartLogItem.ts = System.currentTimeMillis();
        appStartLogItem.stage = "WebView";
        AppStartLogManager.getInstance().writeLog(appStartLogItem);
    }

    public static String buildUserAgentSuffix(BaseApplication application) {

        // Example: version 4.5.6, code 456, wifi, zh_CN gives " syvero(hotel/4.5.6/456
        // bCrnVersion/<crn> mNet/wifi loc/zh_CN)". The leading space separates it from the WebView
        // UA.
        String defaultSuffix = String.format(" syvero(%s/%s/%s bCrnVersion/%s mNet/%s loc/%s)", "com.syvero.hotel".replace("com.syvero.", ""),
                AppInsntance.getInstance().getVersionName(), String.valueOf(AppInsntance.getInstance().getVersionCode()), AppInsntance.getInstance().getCrnVersion(),
                SystemInfoUtils.getActiveNetworkType(application),
                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        // The APP_MAYI variant uses a mayi prefix and a fixed hotel name and leaves out
        // bCrnVersion. Other app ids keep the syvero form above.
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
            defaultSuffix = String.format(" mayi(%s/%s/%s mNet/%s loc/%s)", "hotel", AppInsntance.getInstance().getVersionName(),
                    String.valueOf(AppInsntance.getInstance().getVersionCode()),
                    SystemInfoUtils.getActiveNetworkType(application),
                    Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        }
        return defaultSuffix;
    }

    /**
     * The full UA is the stored WebView UA plus a freshly built suffix, which picks up the current
     * network type and locale. Both full UA and suffix are stored in AppInsntance and
     * SyveRoApplication, then given to the hybrid manager as app name and to the network manager,
     * which also gets debug mode turned off.
     */
    public static void updateUserAgent() {
        String newSuffix = buildUserAgentSuffix(SyveRoApplication.getInstance());
        String newUA = SyveRoApplication.mWebViewUA + newSuffix;
        AppInsntance.getInstance().setUserAgent(newUA);
        AppInsntance.getInstance().setUserAgentSuffix(newSuffix);
        SyveRoApplication.mUserAgent = newUA;
        SyveRoApplication.mUserAgentSuffix = newSuffix;
        HybridManager.getInstance().setAppName(AppInsntance.getInstance().getUserAgent());
        TJNetworkManager.getInstence().setDebugMode(false).setUserAgent(AppInsntance.getInstance().getUserAgent());
    }

    public static boolean initDeviceId(BaseApplication application) {
        String deviceId = application.getSharedPreferences("UUID_TYPE", Context.MODE_PRIVATE).getString("UUID_KEY", "");
        // The stored id is reused unless it is empty or equals visitor000000. In that case a new
        // id is generated and saved with apply(), which writes asynchronously. The DRM id is read
        // again on every call.
        if (TextUtils.isEmpty(deviceId) || "visitor000000".equals(deviceId)) {
            deviceId = AppEnvUtils.generateDeviceId(application);
            application.getSharedPreferences("UUID_TYPE", Context.MODE_PRIVATE)
                    .edit()
                    .putString("UUID_KEY", deviceId).apply();
        }
        AppInsntance.getInstance().setDeviceID(deviceId);
        AppInsntance.getInstance().setDrmID(AppEnvUtils.getDrmId(application));
        SyveRoApplication.mDeviceID = deviceId;
        return true;
    }

    public static boolean initVersionAndChannel(BaseApplication application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            int vCode = info.versionCode;
            String vName = info.versionName;
            String packageName = info.packageName;
            SyveRoApplication.mShowVersionName = vName;
            StringBuffer sb = new StringBuffer(vName);
            // Removes only the last dot: for example 4.5.6 becomes 4.56 in mVersionName, while
            // mShowVersionName keeps 4.5.6.
            sb.replace(vName.lastIndexOf("."), vName.lastIndexOf(".") + 1, "");
            SyveRoApplication.mVersionCode = vCode;
            SyveRoApplication.mVersionName = sb.toString();
            SyveRoApplication.mPackageName = packageName;
            AppInsntance.getInstance().setVersionCode(456);
            AppInsntance.getInstance().setVersionName(String.valueOf(456));
            AppInsntance.getInstance().setPackageName(packageName);
            AppInsntance.getInstance().setAppVersionUpdate("rtag-20261126-171009-builduser");
            AppInsntance.getInstance().setBuildTag("rtag-20261126-171009-builduser");

            // 初始化配置一些 ab.
            AbsSyveRoRequestParams.addAbTest();
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the version fields and AB setup are skipped, but
            // channel and first-run handling below still run.
            e.printStackTrace();
        }
        String channelCode = ChannelUtils.getChannel(application, "portal");
        AppInsntance.getInstance().setChannelCode(channelCode);
        SyveRoApplication.mChannelCode = channelCode;
        Logger.debug(LOG_TAG, "ChannelCode:" + channelCode);
        // 是否第一次运行

        SharedPreferences preferences = application.getSharedPreferences(
                "common_config", Context.MODE_PRIVATE);
        // A missing key reads as true, so the first launch after install or a data clear counts as
        // a first run.
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        AppInsntance.getInstance().setIsFirstRun(isFirstRun);
        if (isFirstRun) {
            Logger.debug(LOG_TAG, "第一次运行");
            // 将"isFirstRun"的值设为false,下次启动将不是第一次运行
            preferences.edit().putBoolean("isFirstRun", false).apply();
        } else {
            Logger.debug(LOG_TAG, "不是第一次运行");
        }
        return true;
    }

    /**
     * APP_SYVERO gets channel type 1 and chCode syvero, and any other app id gets 2 and mayi.
     * Missing coordinates become empty strings, and with no current user the user id is empty.
     */
    private static PaymentParam buildPaymentParam() {
        return new PaymentParam.Builder()
                .channelType(isSyveroApp() ? 1 : 2)
                .appId("YOUR_WECHAT_APP_ID")
                .chCode(isSyveroApp() ? "syvero" : "mayi")
                .primaryColorId(R.color.color_FF9645)
                .host(HostConfig2.getHost("PAY"))
                .cid(SyveRoApplication.mChannelCode)
                .gid(SyveRoApplication.mDeviceID)
                .latitude(SyveRoApplication.mLatitude == null ? "" : String.valueOf(SyveRoApplication.mLatitude))
                .longitude(SyveRoApplication.mLongitude == null ? "" : String.valueOf(SyveRoApplication.mLongitude))
                .userId(String.valueOf(SyveRoApplication.getInstance().getCurrentUser() == null ? "" : SyveRoApplication.getInstance().getCurrentUser().userID)).build();
    }

    private static boolean isSyveroApp() {
        return AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO;
    }
}
