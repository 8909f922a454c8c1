/*
 * Builds metric and dev-trace payloads for map loading, creation steps, debug force-map scans,
 * tile rendering and route search, and hands them to CAdapterMapLogApiProvider. Most methods first
 * copy the caller's map into a new HashMap and then put their fixed keys. As a result, the fixed
 * keys overwrite same-named caller entries and the caller's map is left unmodified. A null map
 * type is logged as "UNKNOWN" by the load methods and as "none" by the step method.
 */
package ctrip.android.map.adapter.util;

import android.util.Log;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.map.adapter.externalapi.CAdapterMapLogApiProvider;
import ctrip.android.map.adapter.model.CAdapterMapLogStep;
import ctrip.android.map.adapter.type.CAdapterMapType;

import java.util.HashMap;
import java.util.Map;

public class CAdapterMapLogUtil {

    public static void logMapLoadResult(boolean isSuccess,
                                        String errInfo,
                                        String bizType,
                                        CAdapterMapType mapsdkType,
                                        float costTimeByMilliSeconds) {
        // Delegates with a null extra map, so the payload holds only the fixed keys.
        logMapLoadResultWithExtra(isSuccess, errInfo, bizType, mapsdkType, costTimeByMilliSeconds, null);
    }

    public static void logMapLoadResultWithExtra(boolean isSuccess,
                                                 String errInfo,
                                                 String bizType,
                                                 CAdapterMapType mapsdkType,
                                                 float costTimeByMilliSeconds,
                                                 Map<String, Object> extra) {
        Map<String, Object> requestDic = new HashMap();
        if (extra != null) {
            // Copied before the fixed keys are added, so an extra entry named "bizType",
            // "mapprovider" or "errorMsg" is replaced rather than kept.
            requestDic.putAll(extra);
        }
        requestDic.put("bizType", bizType);
        requestDic.put("mapprovider", mapsdkType != null ? mapsdkType.getName() : "UNKNOWN");
        requestDic.put("errorMsg", errInfo);
        // "time" is only added for a success with a positive cost; failures and zero-cost
        // successes omit it. The metric value is 1 in both cases, and only the metric name changes
        // with isSuccess.
        if (isSuccess && costTimeByMilliSeconds > 0) {
            requestDic.put("time", Float.valueOf(costTimeByMilliSeconds));
        }
        CAdapterMapLogApiProvider.logMetric(isSuccess ? "o_map_show" : "o_map_noshow", 1, requestDic);
    }

    /**
     * 例如：google 切换百度 发生在 Google 加载成功之前
     */
    public static void logMapLoadFailedBeforeSwitch(String errInfo,
                                                    String bizType,
                                                    CAdapterMapType mapsdkType,
                                                    Map<String, Object> params) {
        Map<String, Object> requestDic = new HashMap();
        if (params != null) {
            requestDic.putAll(params);
        }
        requestDic.put("bizType", bizType);
        requestDic.put("mapprovider", mapsdkType != null ? mapsdkType.getName() : "UNKNOWN");
        requestDic.put("errorMsg", errInfo);
        // Uses a separate metric name from the load result, so a failure before switching SDKs is
        // counted apart from o_map_noshow.
        CAdapterMapLogApiProvider.logMetric("o_map_fail_switch", 1, requestDic);
    }

    /**
     * 记录地图创建步骤
     */
    public static void logMapStep(CAdapterMapLogStep step,
                                  String stepMessage,
                                  CAdapterMapType currentMapType) {
        // Delegates with null params, so only the three step keys are sent.
        logMapStep(step, stepMessage, currentMapType, null);
    }
    public static void logMapStep(CAdapterMapLogStep step,
                                  String stepMessage,
                                  CAdapterMapType currentMapType, Map<String, Object> params) {
        Map<String, Object> requestDic = new HashMap();
        if (params != null) {
            requestDic.putAll(params);
        }
        requestDic.put("stepName", step != null ? step.getName() : "none");
        requestDic.put("stepMessage", stepMessage);
        requestDic.put("currentMapType", currentMapType != null ? currentMapType.getName() : "none");
        // The metric value is 0 for step logs; the data travels only in the map.
        CAdapterMapLogApiProvider.logMetric("o_adapter_map_load_step", 0, requestDic);
        // In the test environment the same payload is also printed to logcat, so steps can be
        // followed locally.
        if (Env.isTestEnv()) {
            Log.d("CAdapterMapLogUtil", "o_adapter_map_load_step:" + requestDic.toString());
        }
    }

    /**
     * debug 识别强制切换到地图类型
     */
    public static void logDebugForceMapTypeScan(String forceMapTypeKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("mapType", forceMapTypeKey);
        // Sent as a dev trace rather than a metric, with the scanned text under "mapType".
        CAdapterMapLogApiProvider.logDevTrace("o_map_force_map_type_scan", params);
    }

    /**
     * debug 命令生效
     */
    public static void logDebugForceMapTypeScanFetch(String forceMapTypeKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("mapType", forceMapTypeKey);
        CAdapterMapLogApiProvider.logDevTrace("o_map_force_map_type_scan_fetch", params);
    }

    public static void logTileRendered(Map<String, Object> params) {
        // Passes the caller's map directly, without copying, and with a metric value of 0.
        CAdapterMapLogApiProvider.logMetric("o_map_did_tile_rendered", 0f, params);
    }

    public static void logRouteSearch(float time, Map<String, Object> params) {
        Map<String, Object> requestDic = new HashMap();
        if (params != null) {
            requestDic.putAll(params);
        }
        // The duration is sent both as the metric value and as a boxed Float under "time", and it
        // replaces any caller "time" entry.
        requestDic.put("time", time);
        CAdapterMapLogApiProvider.logMetric("o_map_route_search", time, requestDic);
    }
}
