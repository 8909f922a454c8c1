/*
 * Keeps UBT's own string settings in a private SharedPreferences file named "ubt_settings" and
 * reads them back. Long values are stored as text and parsed on each read. A null context makes
 * every read return the given default and every write do nothing, so callers can use these methods
 * before a context exists.
 */
package com.ctrip.ubt.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * UBT's own small settings kept in preferences (counters, uuid, last clean-up info). A null
 * context reads the default and writes nothing.
 */
public class ConfigService {

    private static final String SETTINGS_NAME = "ubt_settings";

    /**
     * Each call looks up the same named preferences file; a null context gives null, which every
     * public method checks before touching it.
     */
    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSettings(Context context, String key, String defaultValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defaultValue : p.getString(key, defaultValue);
    }

    public static long getSettingsLongValue(Context context, String key, long defaultValue) {
        // Reads with a null default so an absent key can be told from a stored one; for example "
        // 42 " gives 42, while "abc" or a missing key gives defaultValue.
        String value = getSettings(context, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void updateSettings(Context context, String key, String value) {
        SharedPreferences p = prefs(context);
        if (p != null) {
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // following getSettings already sees the new value.
            p.edit().putString(key, value).apply();
        }
    }

    public static void addInfoToSettings(Context context, Map<String, String> info) {
        SharedPreferences p = prefs(context);
        if (p == null || info == null || info.isEmpty()) {
            return;
        }
        // All entries go through one editor, so they are applied together; a null or empty map
        // writes nothing.
        SharedPreferences.Editor editor = p.edit();
        for (Map.Entry<String, String> entry : info.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
