/*
 * Keeps a persisted record of product names deleted by cleanup, stored as name-to-name JSON in
 * key-value storage, so other code can learn once that a package was removed. initMap loads the
 * stored map only while the in-memory one is empty. addDeteleItem adds names in memory, and the
 * caller must then call updateLocalInfo to persist them. hasDelete answers the question and
 * consumes the entry, saving the change at once.
 */
package ctrip.android.pkg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 包管理删除管理类
 *
 */
public class PackageDeleteManager {
    public static String DOMAIN = "PackageDeleteManager";
    public static String KEY_DELETE_MAP = "DeleteMap";

    private static Map<String, String> deleteMap = new ConcurrentHashMap<>();

    public static void initMap() {
        // Loading happens only while the map is empty, so a non-empty in-memory map is never
        // merged with stored data.
        if (deleteMap == null || deleteMap.size() == 0) {
            if (CTKVStorage.getInstance().contains(DOMAIN, KEY_DELETE_MAP)) {
                String deleteMapString = CTKVStorage.getInstance().getString(DOMAIN, KEY_DELETE_MAP, "");
                if (StringUtil.isNotEmpty(deleteMapString)) {
                    // The field is replaced by whatever map the parser returns.
                    deleteMap = JSON.parseObject(deleteMapString, new TypeReference<Map<String, String>>() {
                    });
                }
            }
        }
    }

    public static void addDeteleItem(String productName) {
        initMap();
        if (deleteMap != null) {
            deleteMap.put(productName, productName);
        }
    }

    public static void updateLocalInfo() {
        if (deleteMap == null) {
            return;
        }
        CTKVStorage.getInstance().setString(DOMAIN, KEY_DELETE_MAP, JSON.toJSONString(deleteMap));
    }

    public static boolean hasDelete(String productName) {
        // hasDelete does not load from storage, so it returns false until something has filled the
        // in-memory map.
        if (deleteMap == null || deleteMap.size() <= 0) {
            return false;
        }
        boolean contains = deleteMap.containsKey(productName);
        if (contains) {
            // Reporting is one-shot: the entry is removed and storage rewritten, so a second call
            // for the same name returns false.
            removeDeteleItem(productName);
        }
        return contains;
    }

    private static void removeDeteleItem(String productName) {
        initMap();
        if (deleteMap != null && deleteMap.containsKey(productName)) {
            deleteMap.remove(productName);
            updateLocalInfo();
        }
    }


}
