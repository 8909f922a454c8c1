package ctrip.android.bundle.pluginload.utils;

import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * Description:  plugin preferences util class
 */
public class PLSharePreferencesUtil {

    private final String PL_CONFIG_SETTINGS_FILE = "pl_config_settings";
    private String PL_KEY_DOWNLOADED_SIZE = "downloaded_size_";
    SharedPreferences _sharedPreferences = null;
    private static PLSharePreferencesUtil mSharedPreferencesUtil;

    private PLSharePreferencesUtil() {
    }

    public static PLSharePreferencesUtil getInstance() {
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new PLSharePreferencesUtil();
        }
        return mSharedPreferencesUtil;
    }

    private SharedPreferences getSharedPreferences() {
        if (_sharedPreferences == null) {
            _sharedPreferences = FoundationContextHolder.context.getSharedPreferences(PL_CONFIG_SETTINGS_FILE, 0);
        }
        return _sharedPreferences;
    }

    /**
     * Get the downloaded file size
     *
     * @param url      Url of download address
     * @return         the downloaded file size, or -1 if none was stored
     */
    public long getDownloadedSize(String url) {
        SharedPreferences sp = this.getSharedPreferences();
        String key = PL_KEY_DOWNLOADED_SIZE + url.hashCode();
        if (!sp.contains(key)) {
            return -1;
        }
        return sp.getLong(key, 0);
    }

    /**
     * Set the downloaded file size
     * @param url           download url
     * @param downloaded    downloaded size
     */
    public void setDownLoadedSize(String url, long downloaded) {
        this.getSharedPreferences()
                .edit()
                .putLong(PL_KEY_DOWNLOADED_SIZE + url.hashCode(), downloaded)
                .commit();
    }

    public void clearAll() {
        SharedPreferences mSharedPreferences = this.getSharedPreferences();
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().clear().commit();
        }
    }


}
