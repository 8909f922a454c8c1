/*
 * Caches app and device parameters in the "stats_info_app" preferences so they can be attached to
 * every upload. init fills in app id, user id, manufacturer, model, OS version, locale,
 * resolution, and version name and code, then returns this for chaining. getPrefs exposes the
 * preferences, and StatsDatabaseHelper.buildUploadPack sends all of their entries as commonParams.
 * When $flashChange is set, getInstance, init and getPrefs forward to it.
 */
package com.syvero.base.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;

/**
 * 统计通用参数缓存
 */

public class StatsInfoStore {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6757558150210479015L;
    public static StatsInfoStore instance;

    private SharedPreferences prefs;

    public static StatsInfoStore getInstance() {
        if (null != $flashChange) {
            return (StatsInfoStore) $flashChange._access$dispatch("a.()Lcom/syvero/base/stats/c;");
        }
        if (instance == null) {
            instance = new StatsInfoStore();
        }

        return instance;
    }


    /**
     * Private, so getInstance is the only way to get a store; prefs stays null until init runs.
     */
    private StatsInfoStore() {

    }

    public StatsInfoStore init(@NonNull Context context, String userId) {
        if (null != $flashChange) {
            return (StatsInfoStore) $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/syvero/base/stats/c;", this, context, userId);
        }

        // Each key written below is overwritten on every init, while other keys already in the
        // file remain.
        prefs = context.getSharedPreferences("stats_info_app", Context.MODE_PRIVATE);
        //appId
        prefs.edit().putString("appId", AppEnvUtils.getAppId(context)).apply();
        //uid
        prefs.edit().putString("uID", userId).apply();
        //设备信息
        prefs.edit().putString("devManufacturer", Build.MANUFACTURER).apply();
        prefs.edit().putString("devModel", Build.MODEL).apply();
        //系统信息
        prefs.edit().putString("osVersion", Build.VERSION.RELEASE).apply();
        // Stored as an int, while every other entry is a string.
        prefs.edit().putInt("devType", 2).apply();
        //地区本地化信息
        prefs.edit().putString("locale", AppEnvUtils.getLocale()).apply();
        //设备尺寸
        prefs.edit().putString("devResolution", AppEnvUtils.getResolution(context)).apply();

        //版本信息
        prefs.edit().putString("appVersion", AppEnvUtils.getVersionName(context)).apply();
        prefs.edit().putString("appVersionCode", String.valueOf(AppEnvUtils.getVersionCode(context))).apply();

        prefs.edit().putString("devResolution", AppEnvUtils.getResolution(context)).apply();

        return this;
    }

    public SharedPreferences getPrefs() {

        if (null != $flashChange) {
            return (SharedPreferences) $flashChange._access$dispatch("b.()Landroid/content/SharedPreferences;", this);
        }
        // Null before init.
        return prefs;
    }

}
