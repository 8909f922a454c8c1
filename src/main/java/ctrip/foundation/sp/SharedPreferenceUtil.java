/*
 * Reads and writes one private preferences file through the app context held by
 * FoundationContextHolder. Before that context is set, reads give the caller's default and writes
 * are dropped.
 */
package ctrip.foundation.sp;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/** One preferences file shared by the framework's classes. */
public class SharedPreferenceUtil {

    private static final String NAME = "ctrip_foundation_sp";

    private static SharedPreferences sp() {
        Context c = FoundationContextHolder.getContext();
        // The file is looked up on every call, so the methods start working once the context
        // appears, with no init step.
        return c == null ? null : c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply returns at once and writes the file in the background, so nothing reports a
            // failed write.
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
