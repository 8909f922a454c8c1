/*
 * Reads and writes app-private string preferences: writePref stores only in the shared "ABPref"
 * file, and readPref prefers that file but falls back to a file named after the key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.base.core.BaseApplication;

public class ABPrefStore {
    public static String readPref(String abKey, String defaultValue) {
        String abData = BaseApplication.getContext().getSharedPreferences("ABPref", Context.MODE_PRIVATE).getString(abKey, null);
        if (abData == null) {
            // Example: key "k" missing from "ABPref" is looked up in file "k_data", and
            // defaultValue comes back only if it is missing there too.
            return BaseApplication.getContext().getSharedPreferences(abKey + "_data", Context.MODE_PRIVATE).getString(abKey, defaultValue);
        }
        return abData;
    }

    public static void writePref(String key, String value) {
        SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences("ABPref", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
}
