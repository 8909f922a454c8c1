/*
 * Builds attribute maps and reports map events through UBTLogUtil: map load success or failure,
 * failure before a provider switch, caught Baidu SDK exceptions, forced-map-type debug scans and
 * route search timing. Metric events go through logMetric, and the two debug scan events go
 * through logDevTrace.
 */
package ctrip.android.map.util;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.model.CMapStatus;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CTMapLogUtil {
    public static void logMapLoadResultWithExtra(boolean isSuccess, String errorMsg, String bizType, String provider, float time, Map<String, Object> extra) {
        Map<String, Object> log = new HashMap<>();
        // Extras are copied first, so the fixed keys bizType, mapprovider and errorMsg overwrite
        // any same-named extra.
        if (extra != null) {
            log.putAll(extra);
        }
        log.put("bizType", bizType);
        log.put("mapprovider", provider);
        log.put("errorMsg", errorMsg);
        // time is recorded only for a successful load with a positive time. Failures and zero
        // times leave the key out.
        if (isSuccess && time > 0) {
            log.put("time", time);
        }
        // isSuccess chooses between o_map_show and o_map_noshow, and the value is 1 in both cases.
        UBTLogUtil.logMetric(isSuccess ? "o_map_show" : "o_map_noshow", 1, log);
    }

    public static void logMapLoadFailedBeforeSwitch(String errorMsg, String bizType, String provider, Map<String, Object> extra) {
        Map<String, Object> log = new HashMap<>();
        if (extra != null) {
            log.putAll(extra);
        }
        log.put("bizType", bizType);
        log.put("mapprovider", provider);
        log.put("errorMsg", errorMsg);
        UBTLogUtil.logMetric("o_map_fail_switch", 1, log);
    }

    public static void logMapStatusChangeFinish(CMapStatus mapStatus) {
        Map<String, Object> log = new HashMap<>();
        if (mapStatus != null) {
            log.put("zoom", mapStatus.getZoom());
            CtripMapLatLng center = mapStatus.getCenter();
            log.put("center", getCtripMapLatLngLogStr(center));
            CtripMapLatLngBounds bounds = mapStatus.getBounds();
            if (bounds != null) {
                log.put("bounds", "Southwest:" + getCtripMapLatLngLogStr(bounds.getSouthwest()) + ",Northeast:" + getCtripMapLatLngLogStr(bounds.getNortheast()));
            }
        }
    }

    /**
     * A null point gives null, which string concatenation in the bounds text renders as "null".
     */
    private static String getCtripMapLatLngLogStr(CtripMapLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return "Longitude=" + latLng.getLongitude() + ",Latitude=" + latLng.getLatitude() + ",CoordinateType=" + latLng.getCoordinateType();
    }

    /**
     * With a null throwable, only the two caller-supplied flag strings and the main-thread flag
     * are logged.
     */
    public static void logCatchBaiduSDKException(Throwable t, String isMapValid, String isMapLoaded) {
        Map<String, Object> log = new HashMap<>();
        if (t != null) {
            log.put("ExceptionMsg", t.toString());
            log.put("ExceptionStackTrace", ThreadUtils.getStackTraceString(t.getStackTrace()));
        }
        log.put("isMapValid", isMapValid);
        log.put("isMapLoaded", isMapLoaded);
        log.put("isMainThread", ThreadUtils.isMainThread());

        UBTLogUtil.logMetric("o_platform_catch_baidu_sdk_crash", 0f, log);
    }

    public static void logMarkerType(CtripMapMarkerModel marker) {
    }

    public static void logDebugForceMapTypeScan(String mapType) {
        Map<String, Object> log = new HashMap<>();
        log.put("mapType", mapType);

        UBTLogUtil.logDevTrace("o_map_force_map_type_scan", log);
    }

    public static void logDebugForceMapTypeScanFetch(String mapType) {
        Map<String, Object> log = new HashMap<>();
        log.put("mapType", mapType);

        UBTLogUtil.logDevTrace("o_map_force_map_type_scan_fetch", log);
    }

    public static void logRouteSearch(float time, Map<String, Object> extra) {
        Map<String, Object> log = new HashMap<>();
        if (extra != null) {
            log.putAll(extra);
        }
        // time is put after the extras, so it overrides an extra with the same key. It is also
        // sent as the metric value.
        log.put("time", time);
        UBTLogUtil.logMetric("o_map_route_search", Float.valueOf(time), log);
    }
}
