package com.syvero.project.config;

import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.utils.PreferenceUtils;

/**
 * The merchant's current store (StoreHomeInfo) and the merchant app's common config (ConfigContent): kept in memory
 * and in the preferences, so a value saved is read back after a restart. Logging out forgets both.
 */
public class AppConfig {
    private static final String PREFER = "pms_app_config";
    private static final String KEY_STORE_HOME_INFO = "store_home_info";
    private static final String KEY_CONFIG_CONTENT = "config_content";

    private static StoreHomeInfo storeHomeInfo;
    private static ConfigContent configContent;

    /** The saved store, or null when none was saved. */
    public static synchronized StoreHomeInfo getStoreHomeInfo() {
        if (storeHomeInfo == null) {
            storeHomeInfo = PreferenceUtils.getObject(PREFER, KEY_STORE_HOME_INFO, StoreHomeInfo.class);
        }
        return storeHomeInfo;
    }

    public static synchronized void setStoreHomeInfo(StoreHomeInfo info) {
        storeHomeInfo = info;
        PreferenceUtils.putObject(PREFER, KEY_STORE_HOME_INFO, info);
    }

    public static void saveStoreHomeInfo(StoreHomeInfo info) {
        setStoreHomeInfo(info);
    }

    public static void saveHomeInfo(StoreHomeInfo info) {
        setStoreHomeInfo(info);
    }

    /** The saved store, or an empty one (hotelId 0) when none was saved. */
    public static StoreHomeInfo getInstance() {
        StoreHomeInfo info = getStoreHomeInfo();
        return info != null ? info : new StoreHomeInfo();
    }

    public static StoreHomeInfo get() {
        return getInstance();
    }

    public static StoreHomeInfo getCurrent() {
        return getInstance();
    }

    /** The saved store, or null. */
    public static StoreHomeInfo getHotelInfo() {
        return getStoreHomeInfo();
    }

    /** The saved config, or null when none was saved. */
    public static synchronized ConfigContent getConfigContent() {
        if (configContent == null) {
            configContent = PreferenceUtils.getObject(PREFER, KEY_CONFIG_CONTENT, ConfigContent.class);
        }
        return configContent;
    }

    public static ConfigContent getConfig() {
        return getConfigContent();
    }

    public static ConfigContent loadConfigContent() {
        return getConfigContent();
    }

    public static synchronized void setConfigContent(ConfigContent content) {
        configContent = content;
        PreferenceUtils.putObject(PREFER, KEY_CONFIG_CONTENT, content);
    }

    public static void saveConfigContent(ConfigContent content) {
        setConfigContent(content);
    }

    public static void saveConfig(ConfigContent content) {
        setConfigContent(content);
    }

    /** Forgets the store and the config, in memory and in the preferences. */
    public static synchronized void reset() {
        storeHomeInfo = null;
        configContent = null;
        PreferenceUtils.clearPreference(PREFER);
    }

    public static void resetUserConfig() {
        reset();
    }

    public static void onLogout() {
        reset();
    }
}
