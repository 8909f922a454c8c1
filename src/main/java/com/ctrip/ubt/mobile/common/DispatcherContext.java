package com.ctrip.ubt.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * UBT's shared context and settings: the application context and the key/value configuration
 * the collector reads (kept in preferences). No remote configuration is loaded here, so the
 * switches keep their stored values, off by default.
 */
public class DispatcherContext {
    private static final DispatcherContext INSTANCE = new DispatcherContext();
    private volatile Context context;

    public static DispatcherContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        Context c = context;
        return c == null ? null : c.getSharedPreferences("ubt_dispatcher_config", Context.MODE_PRIVATE);
    }

    public String getConfigString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getString(key, defValue);
    }

    public int getConfigInt(String key, int defValue) {
        String value = getConfigString(key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public void updateConfig(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    /** Remote configuration is not reachable here: the stored settings stay as they are. */
    public void startLoadConfig(String reason) {
    }

    public boolean openDBOptimize() {
        return getConfigInt("DB_OPTIMIZE", 0) == 1;
    }

    public boolean openLogSendStatus() {
        return getConfigInt("LOG_SEND_STATUS", 0) == 1;
    }

    public boolean openRetryIntervalResize() {
        return getConfigInt("RETRY_INTERVAL_RESIZE", 0) == 1;
    }

    /** Counts the starts of the main process. */
    public void saveMainBootCount() {
        updateConfig("MAIN_BOOT_COUNT", String.valueOf(getConfigInt("MAIN_BOOT_COUNT", 0) + 1));
    }
}
