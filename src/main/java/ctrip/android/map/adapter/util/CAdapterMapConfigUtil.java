/*
 * Reads adapter-map flags from the JSON config named AdapterMapConfig, fetched again through the
 * external API provider on every call. Each getter falls back to a fixed default when the config
 * is null or its key is missing. Google and GMS enablement default to true, the bitmap thread
 * count defaults to -1, and main-thread bitmap generation defaults to false.
 */
package ctrip.android.map.adapter.util;

import ctrip.android.map.adapter.externalapi.CAdapterMapExternalApiProvider;

import org.json.JSONObject;

public class CAdapterMapConfigUtil {
    private static final String ADAPTER_MAP_MCDCONFIG_NAME = "AdapterMapConfig";

    /**
     * 谷歌ENABLE配置
     */
    public static boolean isGoogleMapEnableFromMCDConfig() {
        JSONObject configJson = getAdapterMapMCDConfig();
        if (configJson != null) {
            return configJson.optBoolean("googleMapEnable", true);
        } else {
            return true;
        }
    }
    /**
     * GMS ENABLE配置
     */
    public static boolean isGMSMapEnableFromMCDConfig() {
        JSONObject configJson = getAdapterMapMCDConfig();
        if (configJson != null) {
            return configJson.optBoolean("gmsMapEnable", true) ;
        } else {
            return true;
        }
    }
    /**
     * 生成bitmap的线程配置
     */
    public static int getMaxThreadCountFromMCDConfig() {
        JSONObject configJson = getAdapterMapMCDConfig();
        if (configJson != null) {
            // A missing config or missing key both yield -1, so callers cannot tell which case
            // applied.
            return configJson.optInt("generate_bitmap_max_thread_count", -1);
        } else {
            return  -1;
        }
    }

    /**
     * 是否在主线程生成bitmap
     */
    public static boolean isGenerateBitmapOnMainThreadFromMCDConfig() {
        JSONObject configJson = getAdapterMapMCDConfig();
        if (configJson != null) {
            // optBoolean also accepts the strings "true" and "false", case-insensitively; any
            // other value falls back to false.
            return configJson.optBoolean("generateBitmapOnMainThread", false);
        } else {
            return  false;
        }
    }

    /**
     * Can return null, and every getter above checks for that before reading keys.
     */
    public static JSONObject getAdapterMapMCDConfig() {
        return CAdapterMapExternalApiProvider.getMCDConfig(ADAPTER_MAP_MCDCONFIG_NAME);
    }

}
