/*
 * Reads the upload and storage settings from DispatcherContext's config at every call, with no
 * caching, so a changed config is seen on the next call. Missing keys give "" for the text
 * settings and fixed defaults for the numbers: 10000 rows, 20 MB and 50 messages per query.
 * getConfigInfoForDev gathers the current values into one map for display.
 */
package com.ctrip.ubt.mobilev2.common;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The UBT upload and storage settings, read from DispatcherContext's stored config with fixed
 * defaults: upload server IPs ("IP_LIST", comma separated) and host names, the local store's
 * row capacity and file size limit, and how many messages one query loads.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private static final int DEFAULT_DB_CAPACITY = 10000;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private static final long DEFAULT_DB_MAX_FILE_SIZE = 20L * 1024 * 1024;
    private static final int DEFAULT_MAX_QUERY_COUNT = 50;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private String config(String key) {
        return DispatcherContext.getInstance().getConfigString(key, "");
    }

    public ArrayDeque<String> getIPList() {
        ArrayDeque<String> list = new ArrayDeque<>();
        String ips = config("IP_LIST");
        if (!TextUtils.isEmpty(ips)) {
            for (String ip : ips.split(",")) {
                if (!TextUtils.isEmpty(ip.trim())) {
                    list.add(ip.trim());
                }
            }
        }
        return list;
    }

    public String getHostName() {
        return config("TCP_HOST");
    }

    public String getIPV6HostName() {
        return config("IPV6_HOST");
    }

    public int getDBCapacity() {
        return DispatcherContext.getInstance().getConfigInt("DB_CAPACITY", DEFAULT_DB_CAPACITY);
    }

    /** The local store's size limit in bytes. */
    public double getDBMaxFileSize() {
        String value = config("DB_MAX_FILE_SIZE");
        try {
            // Parsed as a double, so forms such as "1.5E7" are accepted; an empty or unparsable
            // value gives the 20 MB default.
            return TextUtils.isEmpty(value) ? DEFAULT_DB_MAX_FILE_SIZE : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_DB_MAX_FILE_SIZE;
        }
    }

    public int getMaxQueryCount() {
        return DispatcherContext.getInstance().getConfigInt("MAX_QUERY_COUNT", DEFAULT_MAX_QUERY_COUNT);
    }

    public Map<String, String> getConfigInfoForDev() {
        Map<String, String> info = new HashMap<>();
        // The raw comma-separated text, not the parsed list of getIPList.
        info.put("IP_LIST", config("IP_LIST"));
        info.put("TCP_HOST", getHostName());
        info.put("HTTP_SERVER", config("HTTP_SERVER"));
        info.put("DB_CAPACITY", String.valueOf(getDBCapacity()));
        // The cast drops any fraction, e.g. 20971520.7 shows as 20971520.
        info.put("DB_MAX_FILE_SIZE", String.valueOf((long) getDBMaxFileSize()));
        info.put("MAX_QUERY_COUNT", String.valueOf(getMaxQueryCount()));
        return info;
    }
}
