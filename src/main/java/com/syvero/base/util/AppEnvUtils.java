package com.syvero.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.SharedPreferences;
import android.os.Build;

import com.syvero.base.core.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The app's environment: what it tells the server about the client, and the debug lanes. */
public class AppEnvUtils {
    private static boolean trafficTagEnabled;
    private static String trafficTag;

    /** The X-App-Client value: platform, OS version and model as JSON. */
    public static String getAppClient() {
        Map<String, String> client = new LinkedHashMap<String, String>();
        client.put("platform", "android");
        client.put("osVersion", Build.VERSION.RELEASE);
        client.put("model", Build.MODEL);
        return JsonUtils2.toJson(client);
    }

    /** The id of the app's drawable of that name; 0 without one. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Whether requests carry a traffic tag (a test lane); off unless a debug setting turns it on. */
    public static boolean isTrafficTagEnabled() {
        return trafficTagEnabled;
    }

    public static String getTrafficTag() {
        return trafficTag;
    }

    /** The app's id: its package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** The default locale, as "zh_CN". */
    public static String getLocale() {
        return java.util.Locale.getDefault().toString();
    }

    /** The screen size in pixels, as "1080*1920". */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getResolution(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether this is a debug build (the installed app is debuggable). */
    public static boolean isDebugMode() {
        Context context = BaseApplication.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static Context appContext;

    /** Keeps the application context for the members below that need one. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        Context context = appContext != null ? appContext : BaseApplication.getContext();
        return context == null ? null : context.getSharedPreferences("app_env", Context.MODE_PRIVATE);
    }

    /** The user has not agreed to the privacy policy (browses in visitor mode). */
    public static boolean isPrivacyRejected() {
        return isVisitorMode();
    }

    /** Push registrations are not handled in visitor mode (the privacy policy is not agreed). */
    public static boolean isPushDisabled() {
        return isVisitorMode();
    }

    /** UBT tracking is not started in visitor mode (the privacy policy is not agreed). */
    public static boolean shouldSkipUbtInit() {
        return isVisitorMode();
    }

    /** Visitor mode: the user chose to browse without agreeing to the privacy policy (saved across starts). */
    public static boolean isVisitorMode() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("visitor_mode", false);
    }

    /** Incognito is the visitor mode (browsing without the privacy policy agreed), as the RN pages name it. */
    public static boolean isIncognito() {
        return isVisitorMode();
    }

    public static void setVisitorMode(boolean visitorMode) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("visitor_mode", visitorMode).apply();
        }
    }

    /** Whether an activity of the app is in the foreground. */
    public static boolean isAppForeground(Context context) {
        return com.syvero.base.stats.ForegroundTracker.getInstance().isForeground();
    }

    /** The stand-in device value sent with the visitor-id request: a random id made once and kept. */
    public static String getTpv(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_env", Context.MODE_PRIVATE);
        String tpv = prefs.getString("tpv", null);
        if (tpv == null) {
            tpv = UUID.randomUUID().toString();
            prefs.edit().putString("tpv", tpv).apply();
        }
        return tpv;
    }

    /** Records that the visitor-id request of the first start was made. */
    public static void markTempVisitorIdRequested(Context context) {
        context.getSharedPreferences("app_env", Context.MODE_PRIVATE).edit().putBoolean("temp_visitor_id_requested", true).apply();
    }

    /** Turns the gray (test-lane) traffic tag on or off; the debug settings and the saved network prefs call it. */
    public static void setGrayEnabled(boolean enabled) {
        trafficTagEnabled = enabled;
    }

    /** The gray lane's key, sent as the traffic tag while it is enabled. */
    public static void setGrayKey(String key) {
        trafficTag = key;
    }

    /** A new random device id (no hardware id is read); the caller keeps it. */
    public static String generateDeviceId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The Widevine device id as hex, or "" where there is no DRM. */
    public static String getDrmId(Context context) {
        try {
            android.media.MediaDrm drm = new android.media.MediaDrm(new UUID(-1301668207276963122L, -6645017420763422227L));
            byte[] id = drm.getPropertyByteArray(android.media.MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            drm.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : id) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The app's device id (the one the app keeps and sends with its requests). */
    public static String getDeviceId(Context context) {
        return com.syvero.project.modle.AppInsntance.getInstance().getDeviceID();
    }

    /** Whether no user is signed in. */
    public static boolean userHasNotLoggedIn() {
        return !com.syvero.project.modle.AppInsntance.getInstance().isLogin();
    }

    /** Whether sharing to Weibo is turned off (a saved setting; on by default). */
    public static boolean isWeiboDisabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("weibo_disabled", false);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The signed-in user's id (null when no one is signed in). */
    public static String getUid(Context context) {
        return com.syvero.project.modle.AppInsntance.getInstance().getUserId();
    }

    /** Whether the app runs against a test environment (FAT or UAT). */
    public static boolean isTestMode() {
        return ctrip.android.basebusiness.env.Env.isTestEnv();
    }

    /** Device and network details (Wi-Fi name, MAC, IP) are not read while the privacy policy is not agreed (visitor mode). */
    public static boolean isDeviceInfoRestricted() {
        return isVisitorMode();
    }

    /** The device id is not sent while the privacy policy is not agreed (visitor mode). */
    public static boolean shouldHideDeviceId() {
        return isVisitorMode();
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The app-wide overseas setting (the app's state holder keeps it). */
    public static boolean isOverseas() {
        return com.syvero.project.modle.AppInsntance.getInstance().isOversea();
    }
}
