/*
 * Tracks when each "rn_" package was downloaded and last used, and on app start deletes stale ones
 * from the shared web-app work directory. updateDownloadAccess stamps downloads into
 * downloadAccessMap and saves the whole map as JSON in key-value storage. enableUseNewCategory
 * loads the remote clean config (limits, day counts, category type, whitelist), and the clean pass
 * needs it first, since an empty whitelist ends the pass. The pass loads the stored use and
 * download maps, keeps whitelisted, recently downloaded and recently used packages, and tops the
 * kept set up to MAX_TMP from older used ones. It deletes the rest, records each deletion in
 * PackageDeleteManager and saves all three maps.
 */
package ctrip.android.pkg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.android.pkg.util.PackageStorageUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.filestorage.util.FileStorageUtil;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包管理缓存清理类
 *
 */
public class PackageCleanManager {
    public static String DOMAIN = "PackageCacheManager";
    public static String KEY_DOWNLOAD_ACCESS = "DOWNLOAD_ACCESS";

    /**
     * Product name to epoch millis of its last recorded download; the clean pass reads it to
     * protect fresh downloads.
     */
    public static Map<String, Long> downloadAccessMap = new HashMap<>();

    /**
     * Whether downloadAccessMap has been merged with the stored map in this process.
     */
    private static boolean downloadAccessLoaded = false;

    /**
     * packageAccessCache 记录包使用时间
     */
    public static Map<String, Long> packageAccessCache = new HashMap<>();
    /**
     * 保留包数量上限，默认为30个
     */
    public static int MAX_TMP = 30;
    /**
     * 包使用时间
     */
    public static int CLEAN_USAGE_TIME = 7;
    /**
     * 包下载时间
     */
    public static int CLEAN_DOWNLOAD_TIME = 14;
    /**
     * 共享工作区包白名单
     */
    public static List<String> whiteList = new ArrayList<>();

    /**
     * Set only by getCleanConfig; useV2 is true only for the exact value "V2".
     */
    private static String categoryType = "";

    /**
     * 更新包下载时间
     *
     * @param productName 包名
     */
    public static void updateDownloadAccess(String productName) {
        if (StringUtil.isEmpty(productName)) {
            return;
        }
        // On the first update in a process, stored entries are loaded and then overlaid with
        // in-memory ones, so the save below never overwrites history that was only on disk.
        if (!downloadAccessLoaded) {
            Map<String, Long> stored = getDownloadAccessCache();
            stored.putAll(downloadAccessMap);
            downloadAccessMap = stored;
            downloadAccessLoaded = true;
        }
        downloadAccessMap.put(productName, System.currentTimeMillis());
        // The whole map is rewritten on every call, not just the changed entry.
        saveDownloadCacheToMmkv();
    }

    /**
     * 保存包下载时间缓存
     */
    private static void saveDownloadCacheToMmkv() {
        CTKVStorage.getInstance().setString(DOMAIN, KEY_DOWNLOAD_ACCESS, JSON.toJSONString(downloadAccessMap));
    }

    /**
     * 获取下载时间缓存
     */
    public static Map getDownloadAccessCache() {
        // An empty default means nothing stored, which yields an empty map; the map is returned as
        // a raw type.
        String jsonstr = CTKVStorage.getInstance().getString(DOMAIN, KEY_DOWNLOAD_ACCESS, "");
        Map<String, Long> cache = new HashMap<>();
        if (StringUtil.isNotEmpty(jsonstr)) {
            cache = JSON.parseObject(jsonstr, new TypeReference<Map<String, Long>>() {
            });
        }
        return cache;
    }


    /**
     * 获取清除的配置项
     */
    private static void getCleanConfig() {
        // With no config model or JSON, the fields keep their current values, which start at 30, 7
        // and 14 and an empty category.
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("ShareWorkCleanConfig");
        if (model == null) {
            return;
        }
        JSONObject object = model.configJSON();

        if (object == null) {
            return;
        }

        // Keys missing from the config fall back to the same defaults as the field initialisers.
        MAX_TMP = object.optInt("MaxCRNUsedSize", 30);
        CLEAN_USAGE_TIME = object.optInt("CacheTime", 7);
        CLEAN_DOWNLOAD_TIME = object.optInt("UnusedCacheTime", 14);
        categoryType = object.optString("categoryType", "");
        JSONArray jsonArray = object.optJSONArray("WhiteList");
        // Only entries starting with "rn_" are whitelisted, matching the folder names the clean
        // pass scans; the list is never cleared, so each call appends again.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.optString(i).startsWith("rn_")) {
                    whiteList.add(jsonArray.optString(i));
                }
            }
        }
    }

    /**
     * Loads the config as a side effect, so it must run before useV2 or the clean pass can see the
     * config's values.
     */
    public static String enableUseNewCategory() {
        getCleanConfig();
        return categoryType;
    }

    public static boolean useV2() {
        return StringUtil.isNotEmpty(categoryType) && categoryType.equals("V2");
    }

    public static void deleteShareWorkFileWhenAppStartV2() {
        PackageDeleteManager.initMap();
        packageAccessCache = PackageStorageUtil.getPackageAccessCache();
        downloadAccessMap = getDownloadAccessCache();
        // The map was just replaced with the stored one, so marking it loaded stops
        // updateDownloadAccess from merging it again.
        downloadAccessLoaded = true;
        // With no whitelist (config not loaded or empty), the pass ends before any file is
        // examined or any map is saved.
        if (whiteList == null || whiteList.isEmpty()) {
            return;
        }
        //开关
        if (FileStorageUtil.getWebAppClearLevel() != 2) {
            // Only clear level 2 enables deletion.
            return;
        }
        double startTime = System.currentTimeMillis();

        File file = FoundationContextHolder.context.getDir("ctripwebapp5", Context.MODE_PRIVATE);
        if (file.exists()) {
            //白名单+7天内有过使用
            Set<String> remainSet = new HashSet<>();
            //未在白名单且7天内未使用的候选包
            List<DeleteShareWorkFileInfo> remain = new ArrayList<>();
            //近期下载的，暂不删除
            Set<String> removeSet = new HashSet<>();
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File tmpFile : files) {
                    if (tmpFile.getName().startsWith("rn_")) {
                        if (whiteList.contains(tmpFile.getName())) {
                            remainSet.add(tmpFile.getName());
                        } else {
                            long start = System.currentTimeMillis();
                            // Zero means no download record, so start minus 0 is far past the
                            // window and the package is not protected.
                            long downloadTimeStamp = 0;
                            try {
                                //菜单触达，包体可能已下载，但未使用
                                if (downloadAccessMap.containsKey(tmpFile.getName())) {
                                    // A null stored value would throw on unboxing; the catch
                                    // leaves the timestamp at 0.
                                    downloadTimeStamp = downloadAccessMap.get(tmpFile.getName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //近期下载的，暂时不主动清理，保护
                            if (start - downloadTimeStamp < CLEAN_DOWNLOAD_TIME * (long) 24 * 60 * 60 * 1000) {
                                // With CLEAN_DOWNLOAD_TIME 14 the window is 1,209,600,000 ms, so a
                                // package downloaded 3 days ago lands here and is excluded from
                                // deletion and from the retention count.
                                removeSet.add(tmpFile.getName());
                                continue;
                            }
                            //记录使用
                            long accessTimeStamp = 0;
                            try {
                                if (packageAccessCache.containsKey(tmpFile.getName())) {
                                    accessTimeStamp = packageAccessCache.get(tmpFile.getName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //从未使用过，直接删除，无需兜底和统计
                            if (accessTimeStamp > 0) {
                                //最近有使用，直接添加到白名单
                                if (start - accessTimeStamp < CLEAN_USAGE_TIME * (long) 24 * 60 * 60 * 1000) { // 统计期7天
                                    // With CLEAN_USAGE_TIME 7, use within 604,800,000 ms keeps the
                                    // package; a package with no use record falls through both
                                    // branches and will be deleted.
                                    remainSet.add(tmpFile.getName());
                                } else {
                                    //7天内未使用，记录，后期排序来兜底保留
                                    remain.add(new DeleteShareWorkFileInfo(tmpFile.getName(), accessTimeStamp));
                                }
                            }
                        }
                    }
                }
                // 总可用包用量少于限制
                if (remainSet.size() < MAX_TMP) {
                    // 按照上次使用时间排序
                    int seed = MAX_TMP - remainSet.size() > remain.size() ? remain.size() : MAX_TMP - remainSet.size();
                    // seed is the smaller of the free slots and the candidates, e.g. MAX_TMP 30,
                    // 25 kept and 8 candidates gives seed 5; zero or negative skips retention.
                    if (seed > 0) {
                        // The order comes from DeleteShareWorkFileInfo's natural ordering, and the
                        // first seed entries are retained.
                        Collections.sort(remain);
                        List<DeleteShareWorkFileInfo> reTainList = remain.subList(0, seed);
                        if (reTainList != null && reTainList.size() > 0) {
                            for (DeleteShareWorkFileInfo tmpInfo : reTainList) {
                                // 补足保留名额
                                remainSet.add(tmpInfo.getProductName());
                            }
                        }
                    }
                }
                // 删除未保留的包
                for (File dynamicFolder : files) {
                    // Scans the same listing again; whitelisted, recent and retained names are
                    // skipped and every other "rn_" folder is deleted.
                    if (dynamicFolder.getName().startsWith("rn_")) {
                        String productName = dynamicFolder.getName();
                        if (!remainSet.contains(productName) && !removeSet.contains(productName)) {
                            // Folder names ending in "-bak" pass through this call without being
                            // deleted.
                            removeCacheByModuleName(productName);
                        }
                    }
                }

                //写入缓存
                saveDownloadCacheToMmkv();
                // Saved after the deletions so the removed names are gone from both persisted
                // maps.
                PackageStorageUtil.updatePackageAccessCache(packageAccessCache);
                // Persists the names recorded by addDeteleItem during this pass.
                PackageDeleteManager.updateLocalInfo();
            }
            // Elapsed time covers the whole pass and is logged only when the work directory
            // exists.
            double timeInterval = System.currentTimeMillis() - startTime;
            Map<String, Object> data = new HashMap<>();
            data.put("timeInterval", timeInterval);
            UBTLogUtil.logMetric("o_package_outdated_clean_share_work", timeInterval, data);
        }


    }


    /**
     * 清除包名数据
     *
     * @param moduleName 模块名
     */
    private static void removeCacheByModuleName(String moduleName) {
        if (StringUtil.isEmpty(moduleName)) {
            return;
        }
        // Backup folders are never removed by cleanup.
        if (moduleName.endsWith("-bak")) {
            return;
        }
        // Runs before the map removals because its log reads map membership to fill "hasUse".
        deletePackageInfo(moduleName);
        packageAccessCache.remove(moduleName);
        downloadAccessMap.remove(moduleName);
        PackageDeleteManager.addDeteleItem(moduleName);
    }

    private static void deletePackageInfo(String productName) {
        if (StringUtil.isEmpty(productName)) {
            return;
        }
        // Read before the directory is deleted so the metric can still carry the package id, URL,
        // type and build id.
        PackageModel usePackage = PackageUtil.getInUsePackageIfo(productName);
        PackageInstallManager.updateDownloadHistory(productName);
        FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath(productName));
        Map<String, Object> logData = new HashMap<>();
        logData.put("productName", productName);
        logData.put("categoryType", categoryType);
        // "hasUse" is "1" with any use record, "0" with only a download record, and absent
        // otherwise.
        if (packageAccessCache.containsKey(productName)) {
            logData.put("hasUse", "1");
        } else {
            if (downloadAccessMap.containsKey(productName)) {
                logData.put("hasUse", "0");
            }
        }
        if (usePackage != null) {
            logData.put("pkgId", usePackage.getPkgId());
            logData.put("pkgURL", usePackage.pkgURL);
            logData.put("pkgType", usePackage.packageType);
            logData.put("buildId", usePackage.getBuildId());
        }
        UBTLogUtil.logMetric("o_package_access_delete", 0, logData);
    }

}
