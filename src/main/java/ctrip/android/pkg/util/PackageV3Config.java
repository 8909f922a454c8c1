/*
 * Reads package-download feature switches from remote mobile config categories through
 * CtripMobileConfigManager. Each switch is parsed from the category's JSON, and a built-in default
 * is used when the category, its JSON or the key is missing. Some switches are resolved once and
 * kept in static fields for the rest of the process, so later config changes do not reach them;
 * the others read the config again on every call. The share-work checks keep their answers in
 * synchronized caches and a growing blacklist set, and the compression choice combines the ctz
 * switch with its module blacklist.
 */
package ctrip.android.pkg.util;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageV3Config {
    private static final String KEY_zstd = "zstd";
    private static final String KEY_7z = "7z";

    /**
     * Fixed module names, all with the rn_ prefix, filled by the instance initializer of an
     * anonymous ArrayList subclass.
     */
    public static List<String> whiteList = new ArrayList<String>() {
        {
            add("rn_test");
            add("rn_test2");
            add("rn_ttd");
            add("rn_ttd_act");
            add("rn_message");
            add("rn_tour_tangram");

            add("rn_flight_budget_fare");
            add("rn_destination_poi");
            add("rn_search");
            add("rn_schedule_card");
            add("rn_bnb");
        }
    };

    /**
     * Delegates to isEnableShareWork and logs through PackageLogUtil on every true answer, not
     * only the first.
     */
    public static boolean shouldUseShareWorkForProudct(String model) {
        if (isEnableShareWork(model)) {
            PackageLogUtil.logShareWorkEnabel();
            return true;
        }
        return false;
    }

    /**
     * Tri-state cache: null until the first call to enablePackageDbManager, then fixed at true or
     * false. If the category is missing on that first call, the switch stays false for the rest of
     * the process.
     */
    private static Boolean enablePackageDbManager = null;


    public static boolean enablePackageDbManager() {
        if (enablePackageDbManager == null) {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadDBStrategy");
            if (configModel != null) {
                JSONObject configJSON = configModel.configJSON();
                if (configJSON != null) {
                    enablePackageDbManager = configJSON.optBoolean("enablePackageDbManager", false);
                }
            }
        }
        // Covers a missing category or JSON, so unboxing in the return never meets null and the
        // lookup is not repeated.
        if (enablePackageDbManager == null) {
            enablePackageDbManager = false;
        }

        return enablePackageDbManager;
    }

    private static Boolean enableVeryHighSync = null;


    /**
     * Uses the same once-only caching as enablePackageDbManager, reading
     * enableVeryHighSyncDownload from CTPackageDownloadQueueStrategy.
     */
    public static boolean enableVeryHighSyncDownload() {
        if (enableVeryHighSync == null) {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadQueueStrategy");
            if (configModel != null) {
                JSONObject configJSON = configModel.configJSON();
                if (configJSON != null) {
                    enableVeryHighSync = configJSON.optBoolean("enableVeryHighSyncDownload", false);
                }
            }
        }
        if (enableVeryHighSync == null) {
            enableVeryHighSync = false;
        }

        return enableVeryHighSync;
    }
    private static Boolean enableV4Install = null;


    /**
     * Uses the same once-only caching, on the enableV4Install key of the PackageDownload category.
     */
    public static boolean enableV4Install() {
        if (enableV4Install == null) {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("PackageDownload");
            if (configModel != null) {
                JSONObject configJSON = configModel.configJSON();
                if (configJSON != null) {
                    enableV4Install = configJSON.optBoolean("enableV4Install", false);
                }
            }
        }
        if (enableV4Install == null) {
            enableV4Install = false;
        }
        return enableV4Install;
    }
    private static Boolean enableReportLastDownload = null;


    /**
     * Uses the same once-only caching, but the key is the generic "enable" under
     * ReportPkgLastDownload.
     */
    public static boolean enableReportLastDownload() {
        if (enableReportLastDownload == null) {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ReportPkgLastDownload");
            if (configModel != null) {
                JSONObject configJSON = configModel.configJSON();
                if (configJSON != null) {
                    enableReportLastDownload = configJSON.optBoolean("enable", false);
                }
            }
        }
        if (enableReportLastDownload == null) {
            enableReportLastDownload = false;
        }

        return enableReportLastDownload;
    }

    /**
     * Not cached, so the config is looked up on each call. It defaults to true both when the key
     * is absent and when the category or JSON is missing.
     */
    public static boolean isNewDownload() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadQueueStrategy");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enable", true);
            }
        }
        return true;
    }

    /**
     * Looked up on every call; the result is true only when enableHttps is present and true.
     */
    public static boolean isEnableHttps() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadNetworkStrategy");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enableHttps", false);
            }
        }
        return false;
    }

    /**
     * Reads the shared CTPackageDownloadQueueStrategy category again on each call, defaulting to
     * false.
     */
    public static boolean enableDirectlyUsePkg() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadQueueStrategy");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enableDirectlyUsePkg", false);
            }
        }
        return false;
    }

    /**
     * The JSON key is enableDownloadToTmp, which differs from the method name; the default is
     * false.
     */
    public static boolean enableDownloadTmp() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadQueueStrategy");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enableDownloadToTmp", false);
            }
        }
        return false;
    }

    /**
     * Same category and default-false lookup as the methods above, under the key useNewSave.
     */
    public static boolean useNewSave() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadQueueStrategy");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("useNewSave", false);
            }
        }
        return false;
    }

    /**
     * Reads RecommendAndPVPreDownloadCount on each call, defaulting to false.
     */
    public static boolean enablePersonRecommendDownload() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("RecommendAndPVPreDownloadCount");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enablePersonRecommend", false);
            }
        }
        return false;
    }

    /**
     * Same category as enablePersonRecommendDownload, but reads the separate
     * enablePVPersonRecommend key.
     */
    public static boolean enablePVPersonRecommendDownload() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("RecommendAndPVPreDownloadCount");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                return configJSON.optBoolean("enablePVPersonRecommend", false);
            }
        }
        return false;
    }

    /**
     * Modules refused share work. Each config read in isEnableShareWork adds the config blackList
     * to this set, and this class only adds entries, so a name once listed stays refused.
     */
    public static Set shareWorkBlack = new HashSet();
    /**
     * Holds one process-wide entry under KEY_SHARE_WORK, not one per module.
     */
    public static volatile Map<String, Boolean> chcheStatus = new HashMap<>();
    public static String KEY_SHARE_WORK = "shareWorkKey";
    /**
     * Checks run in order: an empty package name gives false, then an already-blacklisted module
     * gives false, then the cached switch is returned. Otherwise CTWebAppShareWork is read, its
     * blackList is merged in, the module is rechecked, and the switch is cached. For example, a
     * first call for a module listed in the config returns false before caching, so the next call
     * reads the config again.
     */
    public static synchronized boolean isEnableShareWork(String model) {
        if (StringUtil.isEmpty(AppInfoConfig.getPackageName())) {
            return false;
        }
        if (shareWorkBlack != null && shareWorkBlack.contains(model)) {
            return false;
        }
        if (chcheStatus != null) {
            if (chcheStatus.containsKey(KEY_SHARE_WORK)) {
                return chcheStatus.get(KEY_SHARE_WORK);
            }
        }
        // Share work is on when the category or JSON is missing.
        Boolean enable = true;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTWebAppShareWork");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                enable = configJSON.optBoolean("enable", true);
                JSONArray blackList = configJSON.optJSONArray("blackList");
                if (blackList != null && blackList.length() > 0) {
                    for (int i = 0; i < blackList.length(); i++) {
                        shareWorkBlack.add(blackList.optString(i));
                    }
                }
            }
        }
        // Rechecked after the merge so that a module in the just-read blackList is refused on this
        // same call.
        if (shareWorkBlack != null && shareWorkBlack.contains(model)) {
            return false;
        }
        // Reached only for a module that is not blacklisted; later calls for other modules still
        // hit the blacklist check before this cached value.
        chcheStatus.put(KEY_SHARE_WORK, enable);
        return enable;
    }

    /**
     * Cached per module, although the value read does not depend on the module, so the first call
     * for each module reads the config once.
     */
    public static volatile Map<String, Boolean> chcheStatusForWorkMerge = new HashMap<>();

    /**
     * Defaults to true; once a module's answer is cached, config changes no longer affect that
     * module.
     */
    public static synchronized boolean enableShareWorkMerge(String model) {
        if (chcheStatusForWorkMerge != null) {
            if (chcheStatusForWorkMerge.containsKey(model)) {
                return chcheStatusForWorkMerge.get(model);
            }
        }

        Boolean enable = true;;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTWebAppShareWork");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                enable = configJSON.optBoolean("enableShareWorkMerge", true);

            }
        }
        chcheStatusForWorkMerge.put(model, enable);
        return enable;
    }

    /**
     * Looked up on every call; false unless CTWebAppInstallWorkDirectly's enable key is true.
     */
    public static boolean isEnableInstallWorkDirectly() {
        Boolean enable = false;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTWebAppInstallWorkDirectly");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                enable = configJSON.optBoolean("enable", false);

            }
        }
        return enable;
    }

    /**
     * Looked up on every call; false unless CleanWorkWhenError's enable key is true.
     */
    public static boolean isEnableDeleteWhenError() {
        Boolean enable = false;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CleanWorkWhenError");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                enable = configJSON.optBoolean("enable", false);

            }
        }
        return enable;
    }

    /**
     * Defaults to true when the category, JSON or key is missing, and is looked up on every call.
     */
    public static boolean isEnableCTZ() {
        Boolean enable = true;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctzConfig");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                enable = configJSON.optBoolean("enable", true);
            }
        }
        return enable;
    }

    /**
     * Builds a new set on each call. It is empty when the category, JSON or blackModules array is
     * missing or empty.
     */
    public static Set<String> getCTZList() {
        Set<String> cztList = new HashSet<>();
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctzConfig");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                JSONArray blackList = configJSON.optJSONArray("blackModules");
                if (blackList != null && blackList.length() > 0) {
                    for (int i = 0; i < blackList.length(); i++) {
                        cztList.add(blackList.optString(i));
                    }
                }
            }
        }
        return cztList;
    }

    /**
     * Worked cases: null or "" gives 7z, and ctz switched off gives 7z. A name without the rn_
     * prefix, such as "flight", gives 7z. "rn_search" gives zstd when blackModules is empty, 7z
     * when blackModules lists it, and zstd when blackModules is non-empty but omits it.
     */
    public static String getZipTypeByModuleName(String name) {
        if (StringUtil.isEmpty(name)) {
            return KEY_7z;
        }
        // isEnableCTZ and getCTZList each look up ctzConfig separately, so one call may read the
        // category twice.
        if (!isEnableCTZ()) {
            return KEY_7z;
        }
        if (name.startsWith("rn_")) {
            Set<String> cztList = getCTZList();
            if (cztList == null || cztList.isEmpty()) {
                return KEY_zstd;
            } else {
                if (cztList.contains(name)) {
                    return KEY_7z;
                }
            }
        } else {
            return KEY_7z;
        }

        return KEY_zstd;
    }

    /**
     * An empty string means unresolved. Only a non-empty copyType is kept, so a missing category
     * or an empty value causes a fresh lookup on every call.
     */
    private static String copyType = "";

    public static String getPackageCopyType() {
        if (StringUtil.isNotEmpty(copyType)) {
            return copyType;
        }
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageDownloadCopyStrategy");
        if (configModel != null) {
            JSONObject configJSON = configModel.configJSON();
            if (configJSON != null) {
                copyType = configJSON.optString("copyType", "");

            }
        }
        return copyType;
    }
}
