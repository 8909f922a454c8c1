/*
 * Holds package names of external map apps and location parameter key names, plus helpers for
 * privacy-restricted mode, overseas network detection and masking a key for display.
 */
package ctrip.android.map.util;

import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.FoundationLibConfig;

public class CTMapUtil {

    public static final String PACKAGE_BAIDU_MAP_NAME = "com.baidu.BaiduMap";
    public static final String PACKAGE_AUTONAVI_MAP_NAME = "com.autonavi.minimap";
    public static final String PACKAGE_GOOGLE_MAP_NAME = "com.google.android.apps.maps";
    public static final String PACKAGE_TENCENT_MAP_NAME = "com.tencent.map";

    public static final String PARAM_LAT_STRING = "mGeoLatStr";
    public static final String PARAM_LON_STRING = "mGeoLongStr";
    public static final String PARAM_LAT_STRING_GOOGLE = "mGeoLatStr_google";
    public static final String PARAM_LON_STRING_GOOGLE = "mGeoLongStr_google";


    //is PrivacyRestrictedMode(limited mode)
    public static boolean isPrivacyRestrictedMode() {
        // Gives false when no base info provider is configured.
        return FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode();
    }

    public static boolean isNetworkOversea() {
        return NetworkConfigManager.getInstance().isNetworkOversea();
    }

    /**
     * A null key or one shorter than 8 characters gives "". Otherwise length / 4 characters,
     * rounded down, are kept at each end around "***". For example, "abcdefghij" keeps 2 at each
     * end and becomes "ab***ij".
     */
    public static String encodeKey(String key) {
        String mapKey = "";
        if (key != null && key.length() >= 8) {
            int keyLength = key.length() / 4;
            mapKey = key.substring(0, keyLength) + "***" + key.substring(key.length() - keyLength, key.length());
        }
        return mapKey;
    }



}
