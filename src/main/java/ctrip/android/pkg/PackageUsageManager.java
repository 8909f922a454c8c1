/*
 * Keeps track of which packaged products are actually used and reports that as metrics.
 * usageCountMap holds per-product usage counts in memory and mirrors them as JSON in CTKVStorage
 * under DOMAIN. Each updateUsageProductName call increments a count. It also snapshots the rn_
 * modules found on disk as the work list and adds the product to a stored usage set. traceUsage
 * logs both sets as a metric and clears them. When enabled, it then calls reportLastDownloadInfo,
 * which logs for each downloaded product whether it was used and advances a stored session
 * counter. All persistent state lives under the DOMAIN namespace, so these methods share it
 * through storage rather than through fields.
 */
package ctrip.android.pkg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageUsageManager {

    public static String DOMAIN = "PackageUsageManager";
    public static String KEY_USAGE = "Usage";
    public static String KEY_WORK_LIST = "WorkList";
    public static String KEY_SESSIONS = "sessions";
    public static String KEY_VERSION = "version";
    public static String KEY_CURRENTVERSION = "currentVersion";
    public static String KEY_USAGE_COUNT = "UsageCount";

    public static String KEY_RECOMMENDFILTERRATE = "recommendFilterRate";
    public static String KEY_ENABLEFILTERRECOMMEND = "enableFilterRecommend";

    /**
     * In-memory cache of usage counts per product. It is loaded lazily from the UsageCount key
     * whenever it is empty. The values are doubles because they round-trip through JSON as
     * Map<String, Double>.
     */
    static Map<String, Double> usageCountMap = new ConcurrentHashMap<>();

    /**
     * Returns the live cache itself, loading it first when it is empty. With no stored key, or an
     * empty stored string, the result is the current empty map.
     */
    public static Map<String, Double> getUsageProductName() {

        if (usageCountMap == null || usageCountMap.size() == 0) {
            if (CTKVStorage.getInstance().contains(DOMAIN, KEY_USAGE_COUNT)) {
                String info = CTKVStorage.getInstance().getString(DOMAIN, KEY_USAGE_COUNT, "");
                if (StringUtil.isNotEmpty(info)) {
                    Map<String, Double> temp = JSON.parseObject(info, new TypeReference<Map<String, Double>>() {
                    });
                    usageCountMap = temp;
                }
            }
        }
        return usageCountMap;
    }

    /**
     * Stores "1" for the default version and "0" otherwise. reportLastDownloadInfo reads this
     * back, treating a missing value as "0".
     */
    public static void updateCurrentVersion(boolean isDefault) {
        CTKVStorage.getInstance().setString(DOMAIN, KEY_CURRENTVERSION, isDefault ? "1" : "0");
    }

    public static void updateUsageProductName(String productName) {

        // An empty product name is ignored and nothing is stored.
        if (StringUtil.isEmpty(productName)) {
            return;
        }

        // Same lazy load as getUsageProductName, so in a fresh process the stored counts are
        // incremented instead of restarting at 1.
        if (usageCountMap == null || usageCountMap.size() == 0) {
            if (CTKVStorage.getInstance().contains(DOMAIN, KEY_USAGE_COUNT)) {
                String info = CTKVStorage.getInstance().getString(DOMAIN, KEY_USAGE_COUNT, "");
                if (StringUtil.isNotEmpty(info)) {
                    Map<String, Double> temp = JSON.parseObject(info, new TypeReference<Map<String, Double>>() {
                    });
                    usageCountMap = temp;
                }
            }
        }
        if (usageCountMap == null) {
            return;
        }


        // A stored count of 2.0 becomes 3.0; a product seen for the first time starts at 1.0.
        if (usageCountMap.containsKey(productName)) {
            double count = usageCountMap.get(productName) + 1.0;
            usageCountMap.put(productName, count);
        } else {
            usageCountMap.put(productName, 1.0);
        }
        // The whole map is serialized and rewritten on every call.
        CTKVStorage.getInstance().setString(DOMAIN, KEY_USAGE_COUNT, JSON.toJSONString(usageCountMap));

        // The work list is rescanned from disk on every usage update and replaces the stored one.
        Set<String> workSet = getProducutNameInWork();
        CTKVStorage.getInstance().setStringSet(DOMAIN, KEY_WORK_LIST, workSet);
        Set<String> usageSet = new HashSet<>();
        // Read-modify-write of the stored usage set. Adding the same product again changes
        // nothing, because it is a set.
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_USAGE)) {
            usageSet = CTKVStorage.getInstance().getStringSet(DOMAIN, KEY_USAGE, new HashSet<>());
        }

        usageSet.add(productName);
        CTKVStorage.getInstance().setStringSet(DOMAIN, KEY_USAGE, usageSet);
    }

    /**
     * Scans the app-private directory ctripwebapp5 and keeps module names that start with rn_.
     * Names containing -bak or _fullTmp_ are skipped. The result is empty when the directory is
     * missing or has no entries.
     */
    private static Set<String> getProducutNameInWork() {
        Set<String> workSet = new HashSet<>();
        File dir = FoundationContextHolder.context.getDir("ctripwebapp5", Context.MODE_PRIVATE);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String productName = PackageUtil.getHybridModuleNameByURL(file.getAbsolutePath());
                    if (StringUtil.isNotEmpty(productName)) {
                        if (productName.contains("-bak")) {
                            continue;
                        }
                        if (productName.contains("_fullTmp_")) {
                            continue;
                        }
                        if (!productName.startsWith("rn_")) {
                            continue;
                        }
                        workSet.add(productName);
                    }
                }
            }
        }
        return workSet;
    }

    /**
     * Reports the usage gathered since the last trace, then resets it. If no work list was stored,
     * the directory is scanned now so workSize still reflects what is installed.
     */
    public static void traceUsage() {
        Set<String> workSet = new HashSet<>();
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_WORK_LIST)) {
            workSet = CTKVStorage.getInstance().getStringSet(DOMAIN, KEY_WORK_LIST, new HashSet<>());
        }
        if (workSet.isEmpty()) {
            workSet = getProducutNameInWork();
        }
        Set<String> usageSet = new HashSet<>();
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_USAGE)) {
            usageSet = CTKVStorage.getInstance().getStringSet(DOMAIN, KEY_USAGE, new HashSet<>());
        }

        JSONObject object = new JSONObject();
        try {
            // A JSONException is swallowed, so the object may then lack one or both keys.
            object.put("usageSet", transSetToJsonObject(usageSet));
            object.put("workSet", transSetToJsonObject(workSet));
        } catch (JSONException e) {
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("usageInfo", object.toString());
        paramsMap.put("workSize", workSet == null ? 0 : workSet.size());
        paramsMap.put("personRecommend", PackageV3Config.enablePersonRecommendDownload() ? "1" : "0");
        UBTLogUtil.logMetric("o_pkg_product_usage", 1, paramsMap);

        // Both sets are removed after logging, so the next trace only covers usage recorded
        // afterwards. The UsageCount totals are kept.
        CTKVStorage.getInstance().remove(DOMAIN, KEY_WORK_LIST);
        CTKVStorage.getInstance().remove(DOMAIN, KEY_USAGE);

        if (PackageV3Config.enableReportLastDownload()) {
            // This receives the snapshot read before the keys were removed, so "usaged" reflects
            // this trace period.
            reportLastDownloadInfo(usageSet);
        }
    }

    /**
     * Stores filter settings that are only read back and reported by reportLastDownloadInfo.
     */
    public static void updatePVRecommendConfig(boolean enableFilterRecommend, int recommendFilterRate) {
        CTKVStorage.getInstance().setBoolean(DOMAIN, KEY_ENABLEFILTERRECOMMEND, enableFilterRecommend);
        CTKVStorage.getInstance().setInt(DOMAIN, KEY_RECOMMENDFILTERRATE, recommendFilterRate);
    }

    /**
     * Missing keys fall back to the defaults shown: 0 sessions, an empty version, currentVersion
     * "0", filtering off and a rate of 0.
     */
    private static void reportLastDownloadInfo(Set<String> usageSet) {
        int sessions = 0;
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_SESSIONS)) {
            sessions = CTKVStorage.getInstance().getInt(DOMAIN, KEY_SESSIONS, 0);
        }
        String version = "";
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_VERSION)) {
            version = CTKVStorage.getInstance().getString(DOMAIN, KEY_VERSION, "");
        }
        String currentVersion = "0";
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_CURRENTVERSION)) {
            currentVersion = CTKVStorage.getInstance().getString(DOMAIN, KEY_CURRENTVERSION, "0");
        }
        boolean enableFilterRecommend = false;
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_ENABLEFILTERRECOMMEND)) {
            enableFilterRecommend = CTKVStorage.getInstance().getBoolean(DOMAIN, KEY_ENABLEFILTERRECOMMEND, false);
        }
        int recommendFilterRate = 0;
        if (CTKVStorage.getInstance().contains(DOMAIN, KEY_RECOMMENDFILTERRATE)) {
            recommendFilterRate = CTKVStorage.getInstance().getInt(DOMAIN, KEY_RECOMMENDFILTERRATE, 0);
        }

        // The first call logs nothing and only stores sessions = 1. The next call logs with
        // sessions = 1 and stores 2, and so on.
        if (sessions > 0) {
            List<Map<String, Object>> listData = new ArrayList<>();
            Map<String, String> productMap = PackageDownloadManager.getDownloadInfoMap();
            if (productMap != null && productMap.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = productMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> item = iterator.next();
                    String productName = item.getKey();
                    String source = item.getValue();
                    Map<String, Object> trackData = new HashMap<>();
                    trackData.put("productName", productName);
                    trackData.put("downloadSource", source);
                    // One entry per product in the download info map, with its download source and
                    // whether it appears in this period's usage set.
                    trackData.put("usaged", usageSet != null && usageSet.contains(productName));
                    listData.add(trackData);
                }
            }

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("sessions", sessions);
            paramsMap.put("recommendFilterRate", recommendFilterRate);
            paramsMap.put("enableFilterRecommend", enableFilterRecommend ? "1" : "0");
            paramsMap.put("version", version);
            paramsMap.put("currentVersion", currentVersion);
            paramsMap.put("data", listData);
            UBTLogUtil.logMetric("o_pkg_last_download", 1, paramsMap);
        }

        // The counter and app version are saved after logging. The version in the next report is
        // therefore the app version at this call, while currentVersion comes from
        // updateCurrentVersion.
        sessions++;
        String appVersion = AppInfoConfig.getAppVersionName();
        CTKVStorage.getInstance().setInt(DOMAIN, KEY_SESSIONS, sessions);
        CTKVStorage.getInstance().setString(DOMAIN, KEY_VERSION, appVersion);
    }

    /**
     * A null or empty set yields an empty array. Element order follows the set's iteration order,
     * which a HashSet does not fix.
     */
    private static JSONArray transSetToJsonObject(Set<String> set) {
        if (set == null || set.isEmpty()) {
            return new JSONArray();
        }

        JSONArray array = new JSONArray();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            array.put(iterator.next());
        }

        return array;
    }
}
