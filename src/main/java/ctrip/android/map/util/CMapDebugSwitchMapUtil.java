/*
 * Stores and reads a developer-forced map provider in CTKVStorage. onDebugForceMapTypeResult takes
 * a scanned key. The close key clears the stored value, and a key matching a provider saves that
 * provider's key; both cases are logged. getMapTypeFroDebug later reads the stored key back and
 * turns it into a MapType, or null when nothing usable is stored.
 */
package ctrip.android.map.util;

import android.text.TextUtils;

import ctrip.android.map.model.MapType;
import ctrip.foundation.storage.CTKVStorage;

public class CMapDebugSwitchMapUtil {
    private static final String DEV_TOOL_FORCE_MAP_DOMAIN = "com_ctrip_map_dev_tool_type_force_domain";
    private static final String DEV_TOOL_FORCE_MAP_KEY = "com_ctrip_map_dev_tool_type_force_key";

    private static final String FORCE_MAP_TYPE_CLOSE = "com_ctrip_map_dev_tool_type_force_key_close";
    private static final String FORCE_MAP_TYPE_BAIDU = "com_ctrip_map_dev_tool_type_force_key_baidu";
    private static final String FORCE_MAP_TYPE_GOOGLE = "com_ctrip_map_dev_tool_type_force_key_google";

    /**
     * Pairs each accepted provider key with the MapType it forces. The close key has no entry, so
     * it never resolves to a provider. Lookup ignores case, and null, empty or unknown keys give
     * null.
     */
    private enum CMapDebugForceMapType {
        BAIDU(FORCE_MAP_TYPE_BAIDU, MapType.BAIDU),
        GOOGLE(FORCE_MAP_TYPE_GOOGLE, MapType.GOOGLE);

        private final String forceMapTypeKey;
        private final MapType mapType;

        CMapDebugForceMapType(String forceMapTypeKey, MapType mapType) {
            this.forceMapTypeKey = forceMapTypeKey;
            this.mapType = mapType;
        }

        private static CMapDebugForceMapType getAdapterMapTypeByForceMapTypeKey(String forceMapTypeKey) {
            if (TextUtils.isEmpty(forceMapTypeKey)) {
                return null;
            }
            for (CMapDebugForceMapType debugForceMapType : CMapDebugForceMapType.values()) {
                if (forceMapTypeKey.equalsIgnoreCase(debugForceMapType.forceMapTypeKey)) {
                    return debugForceMapType;
                }
            }
            return null;
        }
    }

    public static DebugForceMapKeyResult onDebugForceMapTypeResult(String key) {
        DebugForceMapKeyResult result = new DebugForceMapKeyResult();

        // equalsIgnoreCase is called on the constant, so a null key does not throw. It falls
        // through to the lookup, which returns null and leaves isDebugForceMapKey false.
        if (FORCE_MAP_TYPE_CLOSE.equalsIgnoreCase(key)) {
            clearDebugForceMapTypeKey();
            result.isDebugForceMapKey = true;
        } else {
            CMapDebugForceMapType forceMapType = CMapDebugForceMapType.getAdapterMapTypeByForceMapTypeKey(key);
            if (forceMapType != null) {
                result.isDebugForceMapKey = true;
                // Saves the constant's own spelling rather than the caller's casing, so a key
                // scanned in upper case is stored exactly as the enum defines it.
                saveDebugForceMapTypeKey(forceMapType.forceMapTypeKey);
            }
        }

        if (result.isDebugForceMapKey) {
            CTMapLogUtil.logDebugForceMapTypeScan(key);
        }

        return result;
    }

    private static void saveDebugForceMapTypeKey(String key) {
        // The key literal equals DEV_TOOL_FORCE_MAP_KEY, and the literals in
        // getDebugForceMapTypeKey equal both constants. Reads and writes reach the same entry only
        // while these stay identical.
        CTKVStorage.getInstance().setString(DEV_TOOL_FORCE_MAP_DOMAIN, "com_ctrip_map_dev_tool_type_force_key", key);
    }

    private static void clearDebugForceMapTypeKey() {
        // Clearing writes an empty string instead of removing the entry. The lookup treats empty
        // as no match, so getMapTypeFroDebug returns null afterwards.
        saveDebugForceMapTypeKey("");
    }

    private static String getDebugForceMapTypeKey() {
        return CTKVStorage.getInstance().getString("com_ctrip_map_dev_tool_type_force_domain", "com_ctrip_map_dev_tool_type_force_key", null);
    }

    public static MapType getMapTypeFroDebug() {
        // read the stored forced map type
        CMapDebugForceMapType forceMapType = CMapDebugForceMapType.getAdapterMapTypeByForceMapTypeKey(getDebugForceMapTypeKey());
        // log it
        if (forceMapType != null) {
            CTMapLogUtil.logDebugForceMapTypeScanFetch(forceMapType.forceMapTypeKey);
            return forceMapType.mapType;
        }
        return null;
    }

    /**
     * isDebugForceMapKey is true only when the key was the close key or matched a provider. It
     * stays false for any other input, including null.
     */
    public static class DebugForceMapKeyResult {
        public boolean isDebugForceMapKey;
    }
}
