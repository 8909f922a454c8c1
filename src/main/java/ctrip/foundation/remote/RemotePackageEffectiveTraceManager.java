package ctrip.foundation.remote;

import android.os.SystemClock;

import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Traces how long a product's package takes from the start of its load to the page showing: the start is noted per
 * product, and the success is logged with the time since then (-1 when no start was noted).
 */
public class RemotePackageEffectiveTraceManager {
    private static final Map<String, Long> sLoadStartTimes = new ConcurrentHashMap<>();

    public static void traceCRNRemotePackageLoadStart(String productName, String url) {
        if (productName == null) {
            return;
        }
        sLoadStartTimes.put(productName, SystemClock.elapsedRealtime());
        Map<String, Object> data = new HashMap<>();
        data.put("productName", productName);
        data.put("url", url);
        UBTLogUtil.logDevTrace("o_remote_package_load_start", data);
    }

    public static void traceCRNRemotePackageEffectiveSuccess(String productName, String url, String pkgId) {
        if (productName == null) {
            return;
        }
        Long start = sLoadStartTimes.remove(productName);
        long cost = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        Map<String, Object> data = new HashMap<>();
        data.put("productName", productName);
        data.put("url", url);
        data.put("pkgId", pkgId);
        UBTLogUtil.logMetric("o_remote_package_effective", cost, data);
    }
}
