/*
 * Keeps a map from house path string to HouseWayContent, serialized with Gson as one JSON record
 * under house_path_images and tagged with the current store code. Every call reads and parses the
 * whole record. A record tagged with another store is ignored by read and remove, and is replaced
 * by a fresh one on the next save.
 */
package app.cache2;

import com.google.gson.Gson;
import unnamed.StringUtils2;
import com.syvero.house.publish.path.m.content.HouseWayContent;

import java.util.HashMap;
import java.util.Map;

import app.state.StoreCache;

public class HousePathCache {
    //缓存路径相关信息
    public static void saveHousePath(String housePath, HouseWayContent path) {
        if (StringUtils2.isEmpty(housePath)) {
            return;
        }
        String pathContent = PreferenceCache.getNamed("cache_house_publish").getString("house_path_images");
        PathImageData data = null;
        if (StringUtils2.isNotEmpty(pathContent)) {
            data = new Gson().fromJson(pathContent, PathImageData.class);
            // A record from a different store is dropped here, so switching stores discards the
            // earlier store's paths on the next save.
            if (data == null || !getConfigKey().equals(data.configKey)) {
                data = new PathImageData();
            }
        } else {
            data = new PathImageData();
        }
        data.configKey = getConfigKey();
        if (data.pathImages == null) {
            data.pathImages = new HashMap<>();
        }
        // With a null path nothing is added, but the record is still written back, stamped with
        // the current store code.
        if (path != null) {
            data.pathImages.put(housePath, path);
        }
        PreferenceCache.getNamed("cache_house_publish").putString("house_path_images", new Gson().toJson(data));
    }

    //移除路径相关信息
    public static void removeHousePath(String housePath) {
        if (StringUtils2.isEmpty(housePath)) {
            return;
        }
        String pathContent = PreferenceCache.getNamed("cache_house_publish").getString("house_path_images");
        if (StringUtils2.isNotEmpty(pathContent)) {
            PathImageData data = new Gson().fromJson(pathContent, PathImageData.class);
            // Returns without writing when the record belongs to another store, has no map or
            // lacks the key.
            if (data == null || !getConfigKey().equals(data.configKey) || data.pathImages == null || !data.pathImages.containsKey(housePath)) {
                return;
            }
            data.pathImages.remove(housePath);
            PreferenceCache.getNamed("cache_house_publish").putString("house_path_images", new Gson().toJson(data));
        }
    }

    public static HouseWayContent getHousePath(String housePath) {
        HouseWayContent pathObj = null;
        if (StringUtils2.isEmpty(housePath)) {
            return pathObj;
        }
        String pathContent = PreferenceCache.getNamed("cache_house_publish").getString("house_path_images");
        if (StringUtils2.isNotEmpty(pathContent)) {
            PathImageData data = new Gson().fromJson(pathContent, PathImageData.class);
            // Any missing or mismatched piece yields null, the same as an empty key or no stored
            // record.
            if (data == null || !getConfigKey().equals(data.configKey) || data.pathImages == null || !data.pathImages.containsKey(housePath)) {
                return pathObj;
            }
            return data.pathImages.get(housePath);
        }
        return pathObj;
    }

    private static String getConfigKey() {
        return StoreCache.getStore().storeCode;
    }

    /**
     * JSON shape of the stored record; configKey holds the store code that the map belongs to.
     */
    public static class PathImageData {
        public String configKey;
        public Map<String, HouseWayContent> pathImages;
    }
}
