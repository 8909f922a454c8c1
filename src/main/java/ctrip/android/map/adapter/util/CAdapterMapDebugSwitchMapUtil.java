/*
 * Lets a scanned string override the map type for debugging. A recognized key is persisted in
 * key-value storage, and getAdapterMapTypeFroDebug later reads it back and maps it to a
 * CAdapterMapType. The close key stores an empty string, which the lookup treats as no override,
 * so null is returned. Matching is case-insensitive, and each recognized scan and each successful
 * fetch is logged as a dev trace.
 */
package ctrip.android.map.adapter.util;

import android.text.TextUtils;

import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.foundation.storage.CTKVStorage;

public class CAdapterMapDebugSwitchMapUtil {

    public static class DebugForceMapKeyResult {
        /**
         * 字符串匹配到 debugForceMapKey
         */
        public boolean isDebugForceMapKey = false;
    }

    /**
     * 检测扫描的字符串是否为 特定的 debug 地图 切换 Key 字段
     * @param rawValue 输入扫描的字符串
     * @return 是否匹配到强切地图 key 的结果
     */
    public static DebugForceMapKeyResult onDebugForceMapTypeResult(String rawValue) {
        // The flag starts false, so an unrecognized string, including null, returns this result
        // unchanged with no storage write and no log.
        DebugForceMapKeyResult result = new DebugForceMapKeyResult();

        // 如果是关闭强制切换地图类型
        if (FORCE_MAP_TYPE_CLOSE.equalsIgnoreCase(rawValue)) {
            clearDebugForceMapTypeKey();
            result.isDebugForceMapKey = true;
        } else {
            // 遍历是否为强切地图类型
            CAdapterDebugForceMapType forceMapType = CAdapterDebugForceMapType.getAdapterMapTypeByForceMapTypeKey(rawValue);
            if (forceMapType != null) {
                result.isDebugForceMapKey = true;
                // 存储当前debug模式强切的地图类型
                saveDebugForceMapTypeKey(forceMapType.forceMapTypeKey);
            }
        }

        // Logs the raw scanned text, not the normalized key, for both the close case and a matched
        // type.
        if (result.isDebugForceMapKey) {
            CAdapterMapLogUtil.logDebugForceMapTypeScan(rawValue);
        }
        return result;
    }

    private static final String DEV_TOOL_FORCE_MAP_DOMAIN = "com_ctrip_map_dev_tool_type_force_domain";
    private static final String DEV_TOOL_FORCE_MAP_KEY = "com_ctrip_map_dev_tool_type_force_key";
    /**
     * This key is not in the enum, so it is never stored; it only triggers the clear.
     */
    private static final String FORCE_MAP_TYPE_CLOSE = "com_ctrip_map_dev_tool_type_force_key_close";
    private static final String FORCE_MAP_TYPE_MAPBOX = "com_ctrip_map_dev_tool_type_force_key_mapbox";
    private static final String FORCE_MAP_TYPE_BAIDU = "com_ctrip_map_dev_tool_type_force_key_baidu";
    private static final String FORCE_MAP_TYPE_GOOGLE = "com_ctrip_map_dev_tool_type_force_key_google";
    private static final String FORCE_MAP_TYPE_GMS = "com_ctrip_map_dev_tool_type_force_key_gms";

    /**
     * 保存当前强制切换的地图key
     */
    private static void saveDebugForceMapTypeKey(String forceMapTypeKey) {
        CTKVStorage.getInstance().setString(DEV_TOOL_FORCE_MAP_DOMAIN, DEV_TOOL_FORCE_MAP_KEY, forceMapTypeKey);
    }

    /**
     * 清除当前强制切换的地图key, 使用默认配置
     */
    private static void clearDebugForceMapTypeKey() {
        // Writes an empty string rather than removing the entry;
        // getAdapterMapTypeByForceMapTypeKey returns null for empty input, so no override applies.
        saveDebugForceMapTypeKey("");
    }

    private static String getDebugForceMapTypeKey() {
        // Returns null when nothing has been stored yet, which the lookup also maps to no
        // override.
        return CTKVStorage.getInstance().getString(DEV_TOOL_FORCE_MAP_DOMAIN, DEV_TOOL_FORCE_MAP_KEY, null);
    }

    /**
     * debug 中强制使用的地图类型
     */
    public static CAdapterMapType getAdapterMapTypeFroDebug() {
        // Reads storage on every call, so a new scan takes effect on the next call without a
        // restart.
        CAdapterDebugForceMapType forceMapType = CAdapterDebugForceMapType.getAdapterMapTypeByForceMapTypeKey(getDebugForceMapTypeKey());

        if (forceMapType != null) {
            // Logs on every call that finds an override, not just the first.
            CAdapterMapLogUtil.logDebugForceMapTypeScanFetch(forceMapType.forceMapTypeKey);
            return forceMapType.adapterMapType;
        }
        return null;
    }

    /**
     * 支持强制切到baidu, google, gms, mapbox
     */
    private enum CAdapterDebugForceMapType {
        BAIDU(FORCE_MAP_TYPE_BAIDU, CAdapterMapType.BAIDU),
        GOOGLE(FORCE_MAP_TYPE_GOOGLE, CAdapterMapType.GOOGLE),
        GMS(FORCE_MAP_TYPE_GMS, CAdapterMapType.GMS),
        MAPBOX(FORCE_MAP_TYPE_MAPBOX, CAdapterMapType.MAPBOX),
        ;

        private final String forceMapTypeKey;
        private final CAdapterMapType adapterMapType;

        CAdapterDebugForceMapType(String forceMapTypeKey, CAdapterMapType adapterMapType) {
            this.forceMapTypeKey = forceMapTypeKey;
            this.adapterMapType = adapterMapType;
        }

        private static CAdapterDebugForceMapType getAdapterMapTypeByForceMapTypeKey(String forceMapTypeKey) {
            // Null or empty input returns before the loop, so equalsIgnoreCase is never called on
            // null.
            if (TextUtils.isEmpty(forceMapTypeKey)) {
                return null;
            }
            // A linear scan over the four entries; the keys are distinct, so at most one matches.
            for (CAdapterDebugForceMapType item: CAdapterDebugForceMapType.values()) {
                if (forceMapTypeKey.equalsIgnoreCase(item.forceMapTypeKey)) {
                    return item;
                }
            }
            return null;
        }
    }
}
