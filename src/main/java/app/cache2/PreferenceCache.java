/*
 * Hands out one shared PreferenceCache whose static prefs and editor are rebound to a named
 * SharedPreferences file on each getDefault, getNamed or getInstance call. Opened files are kept
 * in prefsCache by name, so each one is fetched from the Context only once. The instance methods
 * act on whichever file was selected last, so callers chain them right after the lookup, as in
 * getNamed(name).putString(...).
 */
package app.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.utils.AndroidUtils2;

public class PreferenceCache {

    private static PreferenceCache instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Maps a preferences file name to its SharedPreferences and is filled lazily in getInstance.
     */
    private static Map<String, SharedPreferences> prefsCache = new HashMap<>();


    public static synchronized PreferenceCache getDefault() {
        return getInstance(AndroidUtils2.getAppContext(), AndroidUtils2.getAppContext().getPackageName());
    }

    public static synchronized PreferenceCache getNamed(String sharedPrefsName) {
        return getInstance(AndroidUtils2.getAppContext(), sharedPrefsName);
    }

    public static synchronized PreferenceCache getInstance(Context context, String sharedPrefsName) {
        if (instance == null) {
            instance = new PreferenceCache(context, sharedPrefsName);
        }
        if (prefsCache.containsKey(sharedPrefsName)) {
            prefs = prefsCache.get(sharedPrefsName);
        } else {
            prefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            prefsCache.put(sharedPrefsName, prefs);
        }
        // A fresh editor is taken on each call, so writes go to the file that was just selected.
        editor = prefs.edit();
        return instance;
    }

    /**
     * Runs only for the first request; getInstance then rebinds prefs to the requested name.
     */
    private PreferenceCache(Context ctx, String sharedPrefsName) {
        if (sharedPrefsName == null || sharedPrefsName.trim().length() == 0) {
            sharedPrefsName = ctx.getPackageName() + "_config";
        }
        prefs = ctx.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Each put or remove commits at once, and commit writes synchronously before returning.
     */
    public void putString(String name, String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public String getString(String name, String defaultValue) {
        return prefs.getString(name, defaultValue);
    }


    public String getString(String name) {
        return getString(name, null);
    }


    public long getLong(String name, long defaultValue) {
        return prefs.getLong(name, defaultValue);
    }


    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }


    public boolean getBoolean(String name, boolean defaultValue) {
        return prefs.getBoolean(name, defaultValue);
    }


    public void remove(String name) {
        editor.remove(name);
        editor.commit();
    }
}
