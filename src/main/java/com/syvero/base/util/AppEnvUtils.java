package com.syvero.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.syvero.base.core.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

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
}
