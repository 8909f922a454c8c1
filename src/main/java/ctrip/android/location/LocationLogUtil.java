/*
 * Gathers the location module's logging: Android log output gated by a static switch, UBT trace
 * and monitor events sent by reflection, a monitor event comparing two location fixes, and a
 * one-time push of latitude and longitude into UBT environment parameters. Logging is off until
 * setLogEnable(true). Reflection failures are reported only through e(), so they produce no output
 * while logging is off. The two static flags are shared by every caller in the process.
 */
package ctrip.android.location;

import android.text.TextUtils;
import android.util.Log;

import ctrip.foundation.util.UBTLogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

class LocationLogUtil {

    public static final String TAG = "CTLocation_Tag";
    private static boolean mLogEnable = false;
    private static boolean hasUpdate = false;

    /**
     * sdk日志开关，默认为关
     *
     * @param mLogEnable true：开启，false：关闭
     */
    public static void setLogEnable(boolean mLogEnable) {
        LocationLogUtil.mLogEnable = mLogEnable;
    }

    /**
     * Debug级别日志
     *
     * @param logMsg 日志信息
     */
    public static void d(String logMsg) {
        if (LocationLogUtil.mLogEnable)
            Log.d(TAG, logMsg);
    }

    /**
     * error级别日志
     *
     * @param logMsg 日志信息
     */
    public static void e(String logMsg) {
        if (LocationLogUtil.mLogEnable)
            Log.e(TAG, logMsg);
    }

    /**
     * ubt日志打点，通过反射调用UBTMobileAgent
     *
     * @param key   打点key
     * @param value 打点值
     */
    @SuppressWarnings("unchecked")
    public static void logTrace(String key, Object value) {
        try {
            // The agent class is looked up on every call. If it is absent, or lacks getInstance or
            // trace, the exception is caught below and the event is dropped.
            Class<?> cls = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method method = cls.getMethod("getInstance");
            // getInstance is static, so the receiver passed to invoke is ignored.
            Object ubtAgent = method.invoke(cls);
            Method method1 = cls.getMethod("trace", String.class, Object.class);
            method1.invoke(ubtAgent, key, value);
        } catch (Exception ex) {
            e(ex.toString());
        }
    }

    /**
     * ubt监控打点，通过反射调用UBTMobileAgent
     *
     * @param key    打点key
     * @param value  监控值
     * @param metric 附加信息
     */
    @SuppressWarnings("unchecked")
    public static void logMonitor(String key, Number value, Map<String, Object> metric) {
        try {
            Class<?> cls = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method method = cls.getMethod("getInstance");
            Object ubtAgent = method.invoke(cls);
            // trackMonitor is looked up with the exact parameter types String, Number and Map. Any
            // other signature makes getMethod throw, and the event is dropped.
            Method method1 = cls.getMethod("trackMonitor", String.class, Number.class, Map.class);
            method1.invoke(ubtAgent, key, value, metric);
        } catch (Exception ex) {
            e(ex.toString());
        }
    }

    /**
     * 百度接口定位结果和底层定位结果的偏移量计算,用来监控CTLocation的坐标准确度
     *
     * @param mBaiduCoordinate 百度定位结果
     * @param mSysCoordinate   底层定位结果
     */
    public static void logLocationDistanceOffset(CTCoordinate2D mBaiduCoordinate, CTCoordinate2D mSysCoordinate) {
        // Nothing is sent if either coordinate is null. The metric records both fixes and their
        // types, plus the offset from CTLocationUtil.getDistance. The monitor value is always 1,
        // so each call counts as one sample.
        if (mBaiduCoordinate != null && mSysCoordinate != null) {
            Map<String, Object> metric = new HashMap<String, Object>();
            metric.put("BD_latitude", mBaiduCoordinate.latitude);
            metric.put("BD_longitude", mBaiduCoordinate.longitude);
            // A null coordinateType on either coordinate is logged as "unknown".
            String geotypeName = mBaiduCoordinate.coordinateType == null || StringUtils.isEmpty(mBaiduCoordinate.coordinateType.name()) ? "unknown" : mBaiduCoordinate.coordinateType.name();
            metric.put("BD_coordinatetype", geotypeName);
            metric.put("Sys_latitude", mSysCoordinate.latitude);
            metric.put("Sys_longitude", mSysCoordinate.longitude);
            geotypeName = mSysCoordinate.coordinateType == null || StringUtils.isEmpty(mSysCoordinate.coordinateType.name()) ? "unknown" : mSysCoordinate.coordinateType.name();
            metric.put("Sys_coordinatetype", geotypeName);
            metric.put("offset", CTLocationUtil.getDistance(mBaiduCoordinate, mSysCoordinate));
            LocationLogUtil.logMonitor("o_location_offset", 1, metric);
        }
    }

    //一次性将经纬度更新到UBT环境参数中，之后不再update
    public static void updateUBTGlobalGPSInfo(String latitude, String longitude) {
        // Skipped once hasUpdate is set, and also when both strings are empty; one non-empty value
        // is enough. For example, ("", "") sends nothing and leaves the flag clear. ("31.2", "")
        // sends both values, the empty long included, and blocks every later call.
        if (!hasUpdate && !(TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude))) {
            Map<String, Object> environments = new HashMap();
            environments.put("lat", latitude);
            environments.put("long", longitude);
            UBTLogUtil.setEnvironmentWithParams(environments);
            hasUpdate = true;
        }
    }

}
