/*
 * Static helpers over named SharedPreferences files of the application context, opened with mode 0
 * (private) on every call. Writes go through apply, so the change is visible in memory at once and
 * saved to disk in the background. Objects are kept as JSON strings through the shared Gson
 * instance, and an empty string stands for no object. Most string and object calls log the file,
 * the key and the value. Login state is read from an int under a fixed file and key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.SyveRoApplication;

import java.lang.reflect.Type;

import unnamed.LogUtils;

public class PrefUtils {
    /**
     * Comes from the network layer, so stored JSON uses the same Gson instance and settings as
     * network parsing.
     */
    private static Gson gson = TJNetworkManager.getJsonHelper();

    public static void putString2(String prefName, String key, String value) {
        LogUtils.log("Pref", prefName + " Key:" + key + " Value:" + value);
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * A missing key reads as an empty string, so callers cannot tell it apart from a stored empty
     * value.
     */
    public static String getString2(String prefName, String key) {
        SharedPreferences sharedPreferences = SyveRoApplication.getContext().getSharedPreferences(prefName, 0);
        LogUtils.log("Pref", prefName + " Key:" + key);
        LogUtils.log("Pref", "" + sharedPreferences.getString(key, ""));
        return sharedPreferences.getString(key, "");
    }

    public static SharedPreferences getSharedPreferences2(String prefName) {
        return SyveRoApplication.getContext().getSharedPreferences(prefName, 0);
    }

    /**
     * Writes an empty string instead of removing the key; getString2 and getObject treat both
     * cases the same.
     */
    public static void resetString(Context context, String prefName, String key) {
        LogUtils.log("Pref", prefName + " Key:" + key);
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.putString(key, "");
        edit.apply();
    }

    public static void remove(String prefName, String key) {
        LogUtils.log("Pref", prefName + " Key:" + key);
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * null is stored as an empty string, which getObject reads back as null. A String is stored as
     * is, without JSON encoding. Anything else becomes Gson JSON, so a list of entities becomes a
     * JSON array.
     */
    public static <T> void putObject(String prefName, String key, T obj) {
        String value;
        if (obj == null) {
            value = "";
        } else if (obj instanceof String) {
            value = (String) obj;
        } else {
            value = gson.toJson(obj);
        }
        LogUtils.log("Pref", prefName + " Key:" + key + " Value:" + value);
        SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit().putString(key, value).apply();
    }

    public static <T> T getObject(String prefName, String key, Type type) {
        LogUtils.log("Pref", prefName + " Key:" + key);
        String string = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).getString(key, "");
        LogUtils.log("Pref", "" + string);
        // The cast is unchecked, so type must describe T; a mismatch only shows up where the
        // caller uses the result.
        return string.isEmpty() ? null : (T) gson.fromJson(string, type);
    }

    /**
     * Empties the whole file, not a single key.
     */
    public static void clearPrefs(String prefName) {
        LogUtils.log("Pref", "" + prefName);
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.clear();
        edit.apply();
    }

    public static int getInt2(String prefName, String key, int defaultValue) {
        return SyveRoApplication.getContext().getSharedPreferences(prefName, 0).getInt(key, defaultValue);
    }

    public static void putInt(String prefName, String key, int value) {
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static long getLong2(String prefName, String key, long defaultValue) {
        return SyveRoApplication.getContext().getSharedPreferences(prefName, 0).getLong(key, defaultValue);
    }

    public static void putLong(String prefName, String key, long value) {
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static boolean getBoolean2(String prefName, String key, boolean defaultValue) {
        return SyveRoApplication.getContext().getSharedPreferences(prefName, 0).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String prefName, String key, boolean defaultValue) {
        return getBoolean2(prefName, key, defaultValue);
    }

    public static void putBoolean(String prefName, String key, boolean value) {
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static String getStringOrDefault(String prefName, String key, String defaultValue) {
        return SyveRoApplication.getContext().getSharedPreferences(prefName, 0).getString(key, defaultValue);
    }

    /**
     * Does the same write as putString2 but does not log the value.
     */
    public static void putStringSilently(String prefName, String key, String value) {
        SharedPreferences.Editor edit = SyveRoApplication.getContext().getSharedPreferences(prefName, 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static int getUserStatusType() {
        // Reads 0 when the value was never set.
        return getInt2("config_common_type", "user_status_type", 0);
    }

    /**
     * Only status 1 counts as logged in; 0 and every other value do not.
     */
    public static boolean isLoggedIn() {
        return getUserStatusType() == 1;
    }
}
