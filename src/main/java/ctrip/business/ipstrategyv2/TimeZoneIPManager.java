/*
 * Chooses a gateway server address for the app from the device time zone or the mobile carrier,
 * and can pin an address for particular tasks per IDC. A single lazily created instance first
 * fills built-in time zone and carrier tables, chosen by whether AppInfoUtil.isInIBUApp() is true.
 * It then overlays any tables and pinned addresses saved in CTKVStorage and logs which addresses
 * apply at launch. Pushed config can later replace the tables through updateTimeZoneAndIPS. Every
 * lookup goes through filterIP, which drops addresses reported as failing or forbidden by
 * IPListManager and picks one of the rest at random.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.business.comm.Task;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于获取时区IP
 */
public class TimeZoneIPManager {

    /**
     * Storage domain for the three keys below: the constructor reads all three keys,
     * updateTimeZoneAndIPS writes the two table keys, and saveSpecIP/resetSpecIP write the
     * pinned-address key.
     */
    private static final String TIMEZONE_SOTP_CONFIG_DOMAIN = "timezone_sotp_sp";
    private static final String KEY_TIMEZONE_MAP = "KEY_TIMEZONE_MAP";
    private static final String KEY_ISP_MAP = "KEY_ISP_MAP";
    private static final String KEY_IDC_SERVICE_MAP = "KEY_IDC_SERVICE_MAP";

    /**
     * Keys are full time zone IDs or a region prefix (the text before the first slash), used as a
     * fallback; values are candidate addresses.
     */
    private Map<String, List<String>> currentTimeZoneMap = new ConcurrentHashMap<>();
    /**
     * Keys must match the literal strings used by getIPByCurrentCarrier and getIPChinaTelecom,
     * including the spelling "ChinaTelcom", or lookups return "".
     */
    private Map<String, List<String>> currentISPMap = new ConcurrentHashMap<>();
    /**
     * Filled by reportIPError and emptied only by resetErrorIPS; filterIP skips every address in
     * it.
     */
    private Set<String> usedErrorIPs = new HashSet<>();
    private Random random = new Random();

    /**
     * 用于获取指定IP
     */
    private Map<String, String> specIPMap = new HashMap<>();

    /**
     * The instance is created on the first INSTANCE() call, and class initialization guarantees
     * the constructor runs once.
     */
    private static class InstanceHolder {
        public static final TimeZoneIPManager instance = new TimeZoneIPManager();
    }

    /**
     * IDC names tried in list order by getSpecIPIfNeed; while null or empty, no pinned address is
     * ever returned.
     */
    private List<String> currentIDCList;

    /**
     * Order matters: defaults are loaded first so that stored tables, applied only when non-empty,
     * can replace them, while a missing or unparsable stored string leaves the defaults in place.
     */
    private TimeZoneIPManager() {

        if (AppInfoUtil.isInIBUApp()) {
            currentTimeZoneMap.put("Asia", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentTimeZoneMap.put("Europe", Arrays.asList("tcpgateway-fra.example"));
            currentTimeZoneMap.put("Australia", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentTimeZoneMap.put("America", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentTimeZoneMap.put("US", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentTimeZoneMap.put("Africa", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentTimeZoneMap.put("Asia/Singapore", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentTimeZoneMap.put("Pacific", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));

            currentISPMap.put("ChinaUnicom", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentISPMap.put("ChinaTelcom", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
            currentISPMap.put("ChinaMobile", Arrays.asList("tcpgateway-sgp-intl.example", "nlb-sgp.example"));
        } else {
            currentTimeZoneMap.put("Asia/Hong_Kong", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Macau", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Taipei", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Manila", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Bangkok", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Jakarta", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Dubai", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Kuala_Lumpur", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Seoul", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Tokyo", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Ho_Chi_Minh", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia/Singapore", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Asia", Arrays.asList("oversea-gateway.example"));
            currentTimeZoneMap.put("Australia", Arrays.asList("oversea-gateway.example"));
            currentTimeZoneMap.put("Australia/Melbourne", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Australia/Sydney", Arrays.asList("tcpgateway-sgp.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("America", Arrays.asList("203.0.113.11", "oversea-gateway.example"));
            currentTimeZoneMap.put("America/New_York", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("America/Toronto", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("America/Vancouver", Arrays.asList("oversea-gateway.example"));
            currentTimeZoneMap.put("America/Los_Angeles", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("US", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Europe", Arrays.asList("203.0.113.10", "tcpgateway-fra.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Europe/Berlin", Arrays.asList("tcpgateway-fra.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Europe/Rome", Arrays.asList("tcpgateway-fra.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Europe/London", Arrays.asList("tcpgateway-fra.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Europe/Paris", Arrays.asList("tcpgateway-fra.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Europe/Moscow", Arrays.asList("tcpgateway-fra.example", "oversea-gateway.example"));
            currentTimeZoneMap.put("Africa", Arrays.asList("203.0.113.10", "oversea-gateway.example"));
            currentTimeZoneMap.put("Pacific", Arrays.asList("203.0.113.10", "oversea-gateway.example"));

            currentISPMap.put("ChinaUnicom", Arrays.asList("203.0.113.12", "tcpgateway-cn.example", "203.0.113.13"));
            currentISPMap.put("ChinaTelcom", Arrays.asList("203.0.113.14", "tcpgateway-cn.example", "203.0.113.13"));
            currentISPMap.put("ChinaMobile", Arrays.asList("203.0.113.15", "203.0.113.16", "tcpgateway-cn.example"));
        }
        //处理本地存储
        String timeZoneConfigString = CTKVStorage.getInstance().getString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_TIMEZONE_MAP, "");
        String ispConfigString = CTKVStorage.getInstance().getString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_ISP_MAP, "");
        // Empty strings and parse failures become empty maps, which updateTimeZoneAndIPS treats as
        // "keep the current table"; false avoids writing back what was just read, though a monitor
        // event is still sent.
        Map<String, List<String>> timeZoneMap = jsonParseMap(timeZoneConfigString);
        Map<String, List<String>> ispMap = jsonParseMap(ispConfigString);
        updateTimeZoneAndIPS(timeZoneMap, ispMap, false);

        // Pinned addresses are stored separately; if parsing throws, the empty map from the field
        // initializer stays.
        String idcServiceString = CTKVStorage.getInstance().getString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_IDC_SERVICE_MAP, "");
        if (!TextUtils.isEmpty(idcServiceString)) {
            try {
                specIPMap = JSON.parseObject(idcServiceString, new TypeReference<Map<String, String>>() {
                });
            } catch (Exception e) {

            }
        }
        logLaunchTimeZoneServerIP();
    }

    /**
     * Returns a fresh empty map for an empty string or when parsing throws, logging the exception
     * in the latter case.
     */
    private static Map<String, List<String>> jsonParseMap(String timeZoneConfigString) {
        Map<String, List<String>> configMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(timeZoneConfigString)) {
                configMap = JSON.parseObject(timeZoneConfigString, new TypeReference<Map<String, List<String>>>() {
                });
            }
        } catch (Exception e) {
            LogUtil.e("TimeZoneIPManager", "jsonParseMap exception", e);
        }
        return configMap;
    }

    public static TimeZoneIPManager INSTANCE() {
        return InstanceHolder.instance;
    }

    /**
     * Each table is replaced only when its argument is non-null and non-empty, otherwise the old
     * entries stay. The strings saved and logged come from the arguments, not the resulting
     * tables. For example, with a new time zone map {"Asia":["a"]} and an empty carrier map, the
     * time zone table becomes just Asia, the carrier table is unchanged, and "{}" is stored for
     * carriers, which on the next launch parses empty and so keeps the defaults.
     */
    public void updateTimeZoneAndIPS(Map<String, List<String>> newTimeZoneMap, Map<String, List<String>> ispMap, boolean needSaveToSP) {
        if (newTimeZoneMap != null && !newTimeZoneMap.isEmpty()) {
            this.currentTimeZoneMap.clear();
            this.currentTimeZoneMap.putAll(newTimeZoneMap);
        }
        if (ispMap != null && !ispMap.isEmpty()) {
            this.currentISPMap.clear();
            this.currentISPMap.putAll(ispMap);
        }
        final String timeZoneMapString = JSON.toJSONString(newTimeZoneMap);
        final String ispMapString = JSON.toJSONString(ispMap);

        // The in-memory tables are already updated before this write is queued, so lookups see the
        // new values even before storage catches up.
        if (needSaveToSP) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    CTKVStorage.getInstance().setString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_TIMEZONE_MAP, timeZoneMapString);
                    CTKVStorage.getInstance().setString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_ISP_MAP, ispMapString);
                }
            });
        }
        Map<String, Object> data = new HashMap<>();
        data.put("timeZoneConfig", timeZoneMapString);
        data.put("ispConfig", ispMapString);
        data.put("saveToSP", needSaveToSP ? "1" : "0");
        UBTLogPrivateUtil.logMonitor("app_timezone_serverIP_config", 1, data);
    }

    /**
     * Tries the exact ID first, then the region prefix; with the non-IBU defaults, "Europe/Madrid"
     * has no entry, so "Europe" is used and one of its three addresses is returned. IDs without a
     * slash, such as "UTC", get no fallback and yield "".
     */
    public String getIPByCurrentTimeZone() {
        List<String> ips = currentTimeZoneMap.get(TimeZone.getDefault().getID());
        if (ips == null) { //进行二次兜底
            String timeZone = TimeZone.getDefault().getID();
            if (!TextUtils.isEmpty(timeZone) && timeZone.contains("/")) {
                String[] split = timeZone.split("/");
                if (split != null && split.length > 1) {
                    ips = currentTimeZoneMap.get(split[0]);
                }
            }
        }
        // Passing an empty list makes filterIP return "" instead of handling null twice.
        if (ips == null || ips.isEmpty()) {
            ips = new ArrayList<>();
        }
        return filterIP(ips);
    }

    /**
     * Returns "" when the carrier table has no "ChinaTelcom" entry.
     */
    public String getIPChinaTelecom() {
        List<String> ips = currentISPMap.get("ChinaTelcom");
        return filterIP(ips);
    }

    /**
     * Provider index 1, 2 and 3 select a carrier name; any other index leaves the name empty,
     * which the built-in tables have no key for, so "" is returned.
     */
    public String getIPByCurrentCarrier() {
        String providerName = "";
        int providerIndex = NetworkStateUtil.getNetworkProviderIndex();
        if (providerIndex == 1) {
            providerName = "ChinaMobile";
        } else if (providerIndex == 2) {
            providerName = "ChinaUnicom";
        } else if (providerIndex == 3) {
            providerName = "ChinaTelcom";
        }
        List<String> ips = currentISPMap.get(providerName);
        return filterIP(ips);
    }

    /**
     * 指定IP时使用当前IDC
     */
    public void setCurrentIDCList(List<String> currentIDCList) {
        this.currentIDCList = currentIDCList;
    }

    /**
     * For each IDC in order, tries dc__<business code>. Then, only if both the HTTP service code
     * and operation are non-empty, it tries dc__/restapi/soa2/<service> and
     * dc__/restapi/soa2/<service>/<operation>, and the first hit wins. For example, with IDC "A",
     * service "10001" and operation "query", a key "A__/restapi/soa2/10001" beats
     * "A__/restapi/soa2/10001/query". Because containsKey is used, a key mapped to null returns
     * null and stops the search.
     */
    public String getSpecIPIfNeed(Task task) {
        if (task == null || this.currentIDCList == null || this.currentIDCList.isEmpty()) {
            return null;
        }

        for (String dc : this.currentIDCList) {
            String key = dc + "__" + task.getBusinessCode();
            if (specIPMap.containsKey(key)) {
                return specIPMap.get(key);
            } else {//进行服务和方法降级

                if (!TextUtils.isEmpty(task.getHttpServiceCode()) && !TextUtils.isEmpty(task.getHttpOperation())) {
                    key = dc + "__" + "/restapi/soa2/" + task.getHttpServiceCode();
                    if (specIPMap.containsKey(key)) {
                        return specIPMap.get(key);
                    }
                    key = dc + "__" + "/restapi/soa2/" + task.getHttpServiceCode() + "/" + task.getHttpOperation();
                    if (specIPMap.containsKey(key)) {
                        return specIPMap.get(key);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears both memory and storage on the calling thread; afterwards getSpecIPIfNeed returns
     * null until new entries are set.
     */
    public void resetSpecIP() {
        specIPMap.clear();
        CTKVStorage.getInstance().setString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_IDC_SERVICE_MAP, "");
    }

    /**
     * The setters below change memory only; this call is what makes pinned addresses survive a
     * restart, and it runs synchronously on the caller's thread.
     */
    public void saveSpecIP() {
        CTKVStorage.getInstance().setString(TIMEZONE_SOTP_CONFIG_DOMAIN, KEY_IDC_SERVICE_MAP, JSON.toJSONString(specIPMap));
    }

    /**
     * The key format matches the first lookup in getSpecIPIfNeed only when serviceCodeOp equals
     * the task's business code text; an existing key is overwritten.
     */
    public void setSpecIPForSOTP(String idc, String serviceCodeOp, String ip) {
        specIPMap.put(idc + "__" + serviceCodeOp, ip);
    }

    /**
     * To match getSpecIPIfNeed, path must be "/restapi/soa2/<service>" or
     * "/restapi/soa2/<service>/<operation>".
     */
    public void setSpecIPForHTTP(String idc, String path, String ip) {
        specIPMap.put(idc + "__" + path, ip);
    }


    /**
     * Returns "" for a null list or when every candidate is filtered out; otherwise it picks
     * uniformly among the survivors. For example, with ["x","y","z"] and "y" reported, x and z
     * each come back half the time.
     */
    private String filterIP(List<String> ips) {
        if (ips == null) {
            return "";
        }
        List<String> filter = new ArrayList<>();
        for (String ip : ips) {
            // The forbidden list is fetched again for each candidate, so changes in IPListManager
            // apply on the next pick without resetting anything here.
            if (!usedErrorIPs.contains(ip) && !IPListManager.getInstance().getForbidIPList().contains(ip)) {
                filter.add(ip);
            }
        }
        try {
            if (!filter.isEmpty()) {
                return filter.get(random.nextInt(filter.size()));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * There is no per-address removal; a reported address stays excluded from every table until
     * resetErrorIPS.
     */
    public void reportIPError(String ip) {
        usedErrorIPs.add(ip);
    }

    public void resetErrorIPS() {
        usedErrorIPs.clear();
    }

    /**
     * 记录启动时的IP获取情况
     */
    private void logLaunchTimeZoneServerIP() {
        // Uses the same exact-then-prefix fallback as getIPByCurrentTimeZone, but logs the whole
        // candidate list and the key actually matched (the prefix after fallback); the list is
        // null when neither key exists.
        Map<String, Object> data = new HashMap<>();
        try {
            String timeZoneID = TimeZone.getDefault().getID();
            List<String> iplist = currentTimeZoneMap.get(timeZoneID);
            if (iplist == null) { //进行二次兜底
                if (!TextUtils.isEmpty(timeZoneID) && timeZoneID.contains("/")) {
                    String[] split = timeZoneID.split("/");
                    if (split != null && split.length > 1) {
                        iplist = currentTimeZoneMap.get(split[0]);
                        timeZoneID = split[0];
                    }
                }
            }
            data.put("iplist", iplist);
            data.put("timeZoneID", timeZoneID);
            UBTLogPrivateUtil.logMonitor("o_app_launch_iplist", 1, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
