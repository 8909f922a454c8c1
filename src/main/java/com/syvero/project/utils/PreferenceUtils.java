/*
 * Reads and writes values in named SharedPreferences files, each opened through
 * BaseApplication.getContext() with mode 0, which is private to the app. The Pms methods fix the
 * file name to "pms_preference_type". Objects are stored as JSON strings through one shared Gson
 * instance. Every write uses commit, which saves synchronously on the calling thread, and its
 * success result is ignored.
 */
package com.syvero.project.utils;

import app.util.MsDateAdapter;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.DeviceRegistry;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * pms项目中SharedPreferences管理（基于解耦考虑二次封装）
 */
public class PreferenceUtils {
    /**
     * Shared by putObject and getObject, so Date fields pass through MsDateAdapter in both
     * directions.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter())
            .create();

    public static void putPmsString(String name, String value) {
        putString3("pms_preference_type", name, value);
    }

    public static void putString3(String preferName, String name, String value) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * Same effect as putString3, and saveString behaves the same way.
     */
    public static void putString(String preferName, String name, String value) {
        putString3(preferName, name, value);
    }

    public static String getPmsString(String name) {
        return getString3("pms_preference_type", name);
    }

    public static String getString3(String preferName, String name) {
        // A missing key reads as an empty string, so an absent value and a stored "" look the
        // same. Use containsKey to tell them apart.
        String FALSE = "";
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        return prefer.getString(name, FALSE);
    }

    public static void clearString(String preferName, String name) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        SharedPreferences.Editor editor = prefer.edit();
        // Stores an empty string instead of removing the key, so containsKey still returns true
        // afterwards. Use removeString to drop the key.
        editor.putString(name, "");
        editor.commit();
    }

    public static void removeString(String preferName, String name) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.remove(name);
        editor.commit();
    }

    public static boolean containsKey(String preferName, String name) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        return prefer.contains(name);
    }

    public static <T> void putObject(String preferName, String key, T object) {
        // null is stored as "", and a String is stored as is, not quoted as JSON. Any other object
        // is serialized with gson.
        String json = "";
        if (object == null) {
            json = "";
        } else {
            if (object instanceof String) {
                json = (String) object;
            } else {
                json = gson.toJson(object);
            }
        }
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        prefer.edit().putString(key, json).commit();
    }

    public static <T> T getObject(String preferName, String key, Type type) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        // A missing key gives "", for which Gson's fromJson returns null, the same result as for
        // malformed JSON caught below.
        String json = prefer.getString(key, "");
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把指定配置文件清空
     */
    public static void clearPreference(String preferName) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        final SharedPreferences.Editor editor = prefer.edit();

        // Removes every key in the named file, not only the keys written through this class.
        editor.clear();
        editor.commit();
    }

    public static void clear(String preferName) {
        // Alias of clearPreference.
        clearPreference(preferName);
    }

    public static int getInt3(String preferName, String name, int defaultValue) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        return prefer.getInt(name, defaultValue);
    }

    public static void putInt(String preferName, String name, int value) {

        // Before the int is written, DeviceRegistry.register2 is called with a fixed code if all
        // of these hold: AppInsntance reports isDttEnable, the file is "config_common_type", the
        // key is "user_status_type", and the app is not in debug mode.
        if (AppInsntance.getInstance().isDttEnable() && "config_common_type".equals(preferName) && "user_status_type".equals(name) && !AppEnvUtils.isDebugMode()) {
            DeviceRegistry.register2(BaseApplication.getContext(), "5174");
        }

        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public static long getLong3(String preferName, String name, long defaultValue) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        return prefer.getLong(name, defaultValue);
    }

    public static void putLong(String preferName, String name, long value) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public static boolean getPmsBoolean(String name, boolean defaultValue) {
        return getBoolean3("pms_preference_type", name, defaultValue);
    }

    /**
     * Despite the Pms name, this overload reads from the given file, exactly like getBoolean3.
     */
    public static boolean getPmsBoolean(String preferName, String name, boolean defaultValue) {
        return getBoolean3(preferName, name, defaultValue);
    }

    public static boolean getBoolean3(String preferName, String name, boolean defaultValue) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        return prefer.getBoolean(name, defaultValue);
    }

    public static void putPmsBoolean(String name, boolean value) {
        // Writes to the same "pms_preference_type" file that the two-argument getPmsBoolean reads.
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences("pms_preference_type", 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static void putBoolean(String preferName, String name, boolean value) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferName, 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static void saveString(String preferType, String name, String value) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferType, 0);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static String getStringOrDefault(String preferType, String name, String defaultValue) {
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences(preferType, 0);
        // Unlike getString3, the caller chooses the value returned for a missing key.
        return prefer.getString(name, defaultValue);
    }
}
