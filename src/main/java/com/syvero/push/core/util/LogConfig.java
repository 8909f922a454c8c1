package com.syvero.push.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Push logging settings, and the small key-value store the push data lives in. */
public class LogConfig {

    private static final String PREFS = "tj_push";

    private static Context context;
    private static int level;
    private static String tag = "TJPush";
    private static boolean enable;

    public static String getString(String key) {
        return context == null ? null : prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        if (context != null) {
            prefs().edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Builder {
        private Context context;
        private int level;
        private String tag = "TJPush";
        private boolean enable;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder enable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public void build() {
            LogConfig.context = context == null ? null : context.getApplicationContext();
            LogConfig.level = level;
            LogConfig.tag = tag;
            LogConfig.enable = enable;
        }
    }
}
