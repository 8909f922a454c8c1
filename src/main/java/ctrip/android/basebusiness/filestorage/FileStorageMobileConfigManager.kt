/*
 * Reads the file storage category from the remote mobile config and offers two lookups with fixed
 * fallbacks. When the category or its JSON is absent, the new-version flag falls back to true and
 * any cache size limit falls back to 0.
 */
package ctrip.android.basebusiness.filestorage

import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import kotlin.jvm.JvmStatic

object FileStorageMobileConfigManager {
    private const val KEY_NEW_VERSION = "newVersion"
    private const val KEY_MOBILE_CONFIG_CATEGORY = "fileStorageConfig"

    /**
     * Public keys that callers pass to getCacheMaxSizeConfigByKey; each one names a field in the
     * category's JSON.
     */
    const val KEY_AD_MAX_CACHE_SIZE = "marketMaxCacheSize"
    const val KEY_HOME_VIDEO_MAX_CACHE_SIZE = "homeVideoMaxCacheSize"
    const val KEY_VIDEO_MAX_CACHE_SIZE = "videoMaxCacheSize"
    const val KEY_PICTURE_MAX_CACHE_SIZE = "pictureMaxCacheSize"
    const val KEY_VIDEO_TEMPLATE_MAX_CACHE_SIZE = "videoEditMaxCacheSize"
    const val KEY_NETWORK_MAX_CACHE_SIZE = "netWorkMaxCacheSize"
    const val KEY_NORMAL_MAX_CACHE_SIZE = "normalMaxCacheSize"

    @JvmStatic
    fun useNewFileStorageUtil(): Boolean {
        val fileStorageConfig = CtripMobileConfigManager.getMobileConfigModelByCategory(KEY_MOBILE_CONFIG_CATEGORY)
                ?: return true
        // The true fallback applies only when there is no config or no JSON; if the JSON exists
        // but lacks the key, optBoolean yields false.
        return fileStorageConfig.configJSON()?.optBoolean(KEY_NEW_VERSION) ?: true
    }

    @JvmStatic
    fun getCacheMaxSizeConfigByKey(key: String): Int {
        val fileStorageConfig = CtripMobileConfigManager.getMobileConfigModelByCategory(KEY_MOBILE_CONFIG_CATEGORY)
                ?: return 0
        // optInt gives 0 for a missing or non-numeric key, the same as the fallback, so callers
        // cannot tell an unset limit from an explicit 0.
        return fileStorageConfig.configJSON()?.optInt(key) ?: 0
    }

}
