/*
 * Decides which packages to fetch ahead of use by asking a recommendation service, storing product
 * lists per page, and then downloading the chosen packages one after another in the background.
 * requestRecommendPackagesIfNeed reads mobile config for a count cap and filter options. It fills
 * preDownloadPageMap from page-view counts and preDownloadPageMapFormConfig from a config
 * category. It then picks either the personal usage ranking or the home page list plus top-used
 * packages, and hands that set to preDownloadTopUsePackages, which chains downloads so each
 * callback starts the next. The page maps are plain HashMaps shared through the singleton, and the
 * static filter fields hold values only after getPVFilterConfig has run.
 */
package ctrip.android.pkg;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PackagePreLoadManager {

    /**
     * Set by getMaxRecommendTopCountFromMobileConfig, which runs before the request parameters are
     * built, so the request uses the value just read from config.
     */
    private static boolean recByVersion;
    /**
     * Top-ranked personal usage entries, replaced each time a response takes the personal path;
     * getPersonRecommendProductNames reads it.
     */
    private static ConcurrentHashMap<String, Double> personRecommendMap = new ConcurrentHashMap<>();
    /**
     * Page whose stored products are added to the top-used download list; ignored while null or
     * empty.
     */
    private static String autoDownloadPageId;
    public static void setAutoDownloadPageId (String autoPageId) {
        autoDownloadPageId = autoPageId;
    }
    /**
     * The instance is created once, when InstanceHolder is first loaded by the first call here.
     */
    public static PackagePreLoadManager INSTANCE(){ return InstanceHolder.instance; }
    private static class InstanceHolder {
        public final static PackagePreLoadManager instance =new PackagePreLoadManager();
    }

    private PackagePreLoadManager() {
    }


    /**
     * Page ID to product codes taken from server page-view statistics, in insertion order per
     * page. A non-empty map makes requestRecommendPackagesIfNeed skip the request. It is written
     * on the thread that delivers the HTTP response.
     */
    private Map<String, Set<String>> preDownloadPageMap = new HashMap<>();
    /**
     * Page ID to product names read from the mobile config category in the response handler; kept
     * apart from the server-derived map.
     */
    private Map<String, Set<String>> preDownloadPageMapFormConfig = new HashMap<>();


    /**
     * Returns null, not an empty set, when the page has no entry, and otherwise the stored set
     * itself, so changes by the caller show up in the map.
     */
    public Set<String> getRelatedPackageName(final Activity activity) {
       final String pageID = getPageIDForActivity(activity);
        if (preDownloadPageMap.containsKey(pageID)) {
            return preDownloadPageMap.get(pageID);
        }
        return null;
    }

    public Set<String> getRelatedPackageNameFromConfig(final String pageID) {
        if (preDownloadPageMapFormConfig.containsKey(pageID)) {
            return preDownloadPageMapFormConfig.get(pageID);
        }
        return null;
    }

    /**
     * The LinkedHashSet created on first use keeps insertion order and drops a repeated product
     * name.
     */
    public void saveRelatedPackageNameFromConfig(final String pageID, final String productName) {
        Set<String> pageIDForConfig = preDownloadPageMapFormConfig.get(pageID);
        if (pageIDForConfig == null) {
            pageIDForConfig = new LinkedHashSet<>();
            preDownloadPageMapFormConfig.put(pageID, pageIDForConfig);
        }
        pageIDForConfig.add(productName);
    }


    public Set<String> getRelatedPackageName(final String pageID) {
        if (preDownloadPageMap.containsKey(pageID)) {
            return preDownloadPageMap.get(pageID);
        }
        return null;
    }

    public void saveRelatedPackageName(final String pageID, final String productName) {
        Set<String> pageIDSet = preDownloadPageMap.get(pageID);

        if (pageIDSet == null) {
            pageIDSet = new LinkedHashSet<>();
            preDownloadPageMap.put(pageID, pageIDSet);
        }
        pageIDSet.add(productName);
    }

    /**
     * With isCurrent the page comes from the current activity, otherwise from the last recorded
     * page ID; "" when the needed one is null.
     */
    public String getPageIDForProductName(String productName,boolean isCurrent) {
        if (isCurrent && FoundationContextHolder.getCurrentActivity() != null) {
            return getPageIDForActivity(FoundationContextHolder.getCurrentActivity());
        } else if (!isCurrent && FoundationContextHolder.getLastActivityPageId() != null) {
            return FoundationContextHolder.getLastActivityPageId();
        } else {
            return "";
        }
    }

    public String getPageIDForActivity(Activity activity) {
        return FoundationContextHolder.getPageIDForActivity(activity);
    }

    /**
     * One iterator is shared by every step: downloadNext takes one name and starts its download,
     * and the listener calls the same Runnable again when that download reports back, so only one
     * download from this set is in flight at a time. The chain stops when the iterator is
     * exhausted. The set must not be changed while the chain runs, because the iterator is still
     * reading it.
     */
    public void preDownloadTopUsePackages(Set<String> usedPackages,
                                          final PackageModel.QueuePriority queuePriority) {
        if (usedPackages == null || usedPackages.size() == 0) {
            return;
        }
        final Iterator<String> iterator = usedPackages.iterator();
        final Runnable downloadNext = new Runnable() {
            @Override
            public void run() {
                if (!iterator.hasNext()) {
                    return;
                }
                String topProductName = iterator.next();
                PackageManager.preDownloadPackageForProduct(queuePriority, "appLaunch", topProductName,
                        new PackageDownloadListener(){
                            @Override
                            public void onPackageDownloadCallback(PackageModel packageModel, Error error) {
                                // A repeated callback returns here, so one download can't advance
                                // the iterator twice.
                                if (isInvoked()) {
                                    return;
                                }
                                super.onPackageDownloadCallback(packageModel, error);
                                // Starts the next name in the set; with none left, run returns at
                                // once.
                                run();
                            }
                        });
            }
        };
        //延迟1.5s
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                downloadNext.run();
            }
        }, 1500);
        // The metric is logged right away with the whole set, before any download has started.
        preLogTrace(usedPackages, "");


    }

    /**
     * Logs nothing for a null or empty set; the metric value is the product count, and the names
     * go into the trace as an array.
     */
    public void preLogTrace(Set<String> usedPackages, String downloadPage) {
        if (usedPackages != null && usedPackages.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String temp : usedPackages
            ) {
                builder.append(temp);
                builder.append(",");
            }
            final Map<String, Object> trace = new HashMap<>();
            trace.put("productName", usedPackages.toArray());
            trace.put("downloadPage", downloadPage);
            UBTLogUtil.logMetric("o_h5_auto_pre_download", usedPackages.size(), trace);
        }

    }

    /**
     * Only the first successful response that yields a page entry stops later requests; after an
     * error or an empty statistics map, the next call sends the request again.
     */
    public void requestRecommendPackagesIfNeed() {
        //已请求过则不再请求
        if (preDownloadPageMap.size() > 0) {
            return;
        }
        // Also refreshes recByVersion, so this call must come before the parameters are built.
        final int count = getMaxRecommendTopCountFromMobileConfig();

        JSONObject params = new JSONObject();
        params.put("platform", "android");
        if (recByVersion) {
            params.put("recByVersion", true);
        }
        // The callback is set off the main thread, so parsing, map writes and queuing downloads
        // all run on a worker thread.
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequestForJson("/18088/json/getRecommendPackagesV3", params)
                .setBadNetworkConfig(new BadNetworkConfig(true))
                .setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {

                // The Boolean is null when the key is absent and is passed on as is.
                Boolean currentVersion = response.responseBean.getBoolean("currentVersion");
                PackageUsageManager.updateCurrentVersion(currentVersion);

                JSONObject mapWrapper = response.responseBean.getJSONObject("statisticsMap");

                /*start PV */
                if (mapWrapper != null) {
                    // Loads enableFilterRecommend before the loop unboxes it; while the field is
                    // still null, unboxing it would throw.
                    getPVFilterConfig();
                    for (final String pageID : mapWrapper.keySet()) {
                        JSONObject resultWrapper = mapWrapper.getJSONObject(pageID);
                        if (resultWrapper != null) {
                            JSONArray results = resultWrapper.getJSONArray("data");
                            if (results != null) {
                                // Total page views for this page, summed over all its products
                                // before any product is tested.
                                long pv = 0;
                                for (int i = 0; i < results.size(); i++) {
                                    JSONObject pvObject = results.getJSONObject(i);
                                    if (pvObject != null) {
                                        pv += pvObject.getLongValue("num");
                                    }
                                }
                                for (int i = 0; i < results.size(); i++) {
                                    final JSONObject pvObject = results.getJSONObject(i);
                                    if (pvObject != null) {
                                        final String productCode = pvObject.getString("productCode");
                                        if (enableFilterRecommend) {
                                            // Keeps products whose count is above
                                            // recommendFilterRate percent of the page total.
                                            // Example: counts 50, 30, 15 and 5 give a total of
                                            // 100; a rate of 10 sets the threshold at 10, so 50,
                                            // 30 and 15 are kept and 5 is dropped. The comparison
                                            // is strict.
                                            if (pvObject.getLongValue("num") > 0.01 * pv * recommendFilterRate) {
                                                PackagePreLoadManager.INSTANCE().saveRelatedPackageName(pageID,
                                                        productCode);
                                            }
                                        } else {
                                            PackagePreLoadManager.INSTANCE().saveRelatedPackageName(pageID, productCode);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                /*end PV */

                CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTPackageBusinessConfigAndroid");
                // Each config key is treated as a page ID and each array element as a product name
                // for that page.
                if (configModel != null) {
                    org.json.JSONObject configJSON = configModel.configJSON();
                    if (configJSON != null) {
                        Iterator<String> iterator = configJSON.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            org.json.JSONArray packages = configJSON.optJSONArray(key);
                            if (packages != null && packages.length() > 0) {
                                for (int i = 0; i < packages.length(); i++) {
                                    PackagePreLoadManager.INSTANCE().saveRelatedPackageNameFromConfig(key, packages.optString(i));
                                }
                            }
                        }
                    }
                }


                // Collects distinct, non-empty product codes in server order until count names are
                // held.
                JSONArray usePackages = response.responseBean.getJSONArray("usePackages");
                Set<String> topUsedPackages = new LinkedHashSet<>();
                if (usePackages != null) {
                    for (int i = 0; i < usePackages.size(); i++) {
                        JSONObject object = usePackages.getJSONObject(i);
                        String productName = object.getString("productCode");
                        if (!TextUtils.isEmpty(productName))
                            topUsedPackages.add(productName);
                        // Checked after each add, so with count 5 the set stops at five names.
                        if (topUsedPackages.size() >= count) {
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(autoDownloadPageId)) {
                    Set<String> productNames = PackagePreLoadManager.INSTANCE().getRelatedPackageName(autoDownloadPageId);
                    if (productNames != null) {
                        topUsedPackages.addAll(productNames);
                    }
                }

                // Names are added while the set holds at most count, so up to count + 1 names are
                // taken; with count 5 that is six.
                final Set<String> pageIDSet = PackagePreLoadManager.INSTANCE().getRelatedPackageName("home");
                final Set<String> realProductNames = new LinkedHashSet<>();
                if (pageIDSet != null && pageIDSet.size() > 0) {
                    for (final String productName : pageIDSet
                    ) {
                        if (!TextUtils.isEmpty(productName)) {
                            if (realProductNames.size() <= count) {
                                realProductNames.add(productName);
                            }
                        }
                    }
                }


                Set<String> realDownloadSet = new LinkedHashSet<>();
                final Map<String, Object> recommendTrace = new HashMap<>();
                String downLoadType = "HomeRecommend";
                Map<String, Double> personRecommendProductMap = PackageUsageManager.getUsageProductName();
                // The personal ranking is used only when the feature is enabled and usage data
                // exists. On that path the home list and top-used set are logged but not
                // downloaded.
                if (PackageV3Config.enablePersonRecommendDownload() && personRecommendProductMap != null && personRecommendProductMap.size()> 0) {
                    personRecommendMap = PackageUtil.sortMapByValue(personRecommendProductMap, count);
                    if (personRecommendMap != null) {
                        Set<String> personRecommend = personRecommendMap.keySet();
                        if (personRecommend != null) {
                            downLoadType = "PersonRecommend";
                            realDownloadSet.addAll(personRecommend);
                                recommendTrace.put("personRecommend", personRecommend != null ? personRecommend.toString() : "");
                                preDownloadTopUsePackages(realDownloadSet,
                                        PackageModel.QueuePriority.Normal_Person);
                        }
                    }
                } else {
                    // Home products come first and top-used ones after; the LinkedHashSet drops
                    // repeats and keeps the first position.
                    realDownloadSet.addAll(realProductNames);
                    realDownloadSet.addAll(topUsedPackages);
                    preDownloadTopUsePackages(realDownloadSet,
                            PackageModel.QueuePriority.Normal_Home);
                }

                recommendTrace.put("products", realProductNames.toString());
                recommendTrace.put("realDownloadPackages", realDownloadSet.toString());
                recommendTrace.put("topUsePackages", topUsedPackages.toString());
                recommendTrace.put("downLoadType", downLoadType);
                // Logged on both paths, with the download type that was chosen.
                UBTLogUtil.logMetric("o_package_recommend_home_response",
                        1, recommendTrace);

            }

            @Override
            public void onError(CTHTTPError error) {
                // Only logs; the page map stays empty, so the next call retries.
                LogUtil.e("error when requestRecommendPackagesIfNeed:" + error.exception.getMessage());
            }
        });
    }


    /**
     * Falls back to 5 when the config category, its JSON or the key is missing.
     */
    private int getMaxRecommendTopCountFromMobileConfig() {
        int count = 5;
        CtripMobileConfigManager.CtripMobileConfigModel configmodel = CtripMobileConfigManager.
                getMobileConfigModelByCategory("RecommendAndPVPreDownloadCount");
        if (configmodel != null) {
            org.json.JSONObject configJSON = configmodel.configJSON();
            if (configJSON != null) {
                recByVersion = configJSON.optBoolean("recByVersion", false);
                count = configJSON.optInt("recommendCount", 5);
            }
        }
        return count;
    }


    /**
     * Null means the filter config hasn't been loaded yet.
     */
    private static Boolean enableFilterRecommend;
    private static int recommendFilterRate;

    /**
     * Reads config only while the flag is null. When the config is missing the flag becomes false
     * and is not read again. Filter settings go to PackageUsageManager only when filtering is on.
     */
    public static void getPVFilterConfig() {
        if (enableFilterRecommend == null) {
            CtripMobileConfigManager.CtripMobileConfigModel configmodel = CtripMobileConfigManager.
                    getMobileConfigModelByCategory("RecommendAndPVPreDownloadCount");
            if (configmodel != null) {
                org.json.JSONObject configJSON = configmodel.configJSON();
                if (configJSON != null) {
                    enableFilterRecommend = configJSON.optBoolean("enableFilterRecommend", false);
                    recommendFilterRate = configJSON.optInt("recommendFilterRate", 0);
                }
            }
        }
        if (enableFilterRecommend == null) {
            enableFilterRecommend = false;
        }

        if (enableFilterRecommend) {
            PackageUsageManager.updatePVRecommendConfig(enableFilterRecommend, recommendFilterRate);
        }
    }

    /**
     * Returns a new set, so callers can't change the shared map through it.
     */
    public static Set<String> getPersonRecommendProductNames() {
        Set<String> result = new HashSet<>();
        if (personRecommendMap != null && personRecommendMap.size() > 0) {
            Set<String> keys = personRecommendMap.keySet();
            if (keys != null) {
                result.addAll(keys);
            }
        }
        return result;
    }

    /**
     * Cache of every personally used product, ordered by descending usage value.
     */
    private static volatile Set<String> personRecommendSet = new LinkedHashSet<>();

    /**
     * Builds the cache once from the usage map; after that, each call returns the same set object
     * without recomputing. An empty usage map leaves the cache empty, so the next call tries
     * again.
     */
    public static synchronized Set<String> getAllPersonRecommendProductNames() {
        if (personRecommendSet != null && personRecommendSet.size() > 0) {
            return personRecommendSet;
        }
        Set<String> result = new LinkedHashSet<>();
        Map<String, Double> personRecommendProductMap = PackageUsageManager.getUsageProductName();
        if (personRecommendProductMap != null && personRecommendProductMap.size() > 0) {
            List<Map.Entry<String, Double>> list = new ArrayList<>(personRecommendProductMap.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
                @Override
                public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
                    // Compares o2 against o1 so the highest values sort first.
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            for (Map.Entry<String, Double> temp : list) {
                personRecommendSet.add(temp.getKey());
            }

        }
        return personRecommendSet;
    }

}
