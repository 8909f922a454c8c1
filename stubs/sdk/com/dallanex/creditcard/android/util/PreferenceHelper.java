// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this reads and writes the SDK's shared preferences.
package com.dallanex.creditcard.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) { prefs = context.getSharedPreferences("ump_sdk", Context.MODE_PRIVATE); }

    public String getString(String key) { return prefs.getString(key, ""); }

    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
}
