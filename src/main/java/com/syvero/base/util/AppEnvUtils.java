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

    /** Whether this is a debug build (the installed app is debuggable). */
    public static boolean isDebugMode() {
        Context context = BaseApplication.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
