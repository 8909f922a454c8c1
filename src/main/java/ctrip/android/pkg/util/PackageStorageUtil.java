package ctrip.android.pkg.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.storage.CTKVStorage;

/** When each offline package was last used (ms), kept in the key-value store as JSON. */
public class PackageStorageUtil {

    private static final String DOMAIN = "ctrip_package";
    private static final String KEY_ACCESS = "package_access_cache";

    /** An empty map when nothing is stored or the stored text cannot be read. */
    public static Map<String, Long> getPackageAccessCache() {
        String json = CTKVStorage.getInstance().getString(DOMAIN, KEY_ACCESS, "");
        if (json == null || json.isEmpty()) {
            return new HashMap<>();
        }
        try {
            Map<String, Long> map = JSON.parseObject(json, new TypeReference<HashMap<String, Long>>() {
            });
            return map == null ? new HashMap<String, Long>() : map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public static void updatePackageAccessCache(Map<String, Long> cache) {
        CTKVStorage.getInstance().setString(DOMAIN, KEY_ACCESS, JSON.toJSONString(cache == null ? new HashMap<>() : cache));
    }
}
