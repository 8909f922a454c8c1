/*
 * Passes each trace, dev trace and metric call, with its key, value and data unchanged, to the
 * matching UBTLogUtil method.
 */
package ctrip.base.commoncomponent.util;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** The common components' logging, through the UBT log. */
public class CCLogUtil {

    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logDevTrace(key, data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        UBTLogUtil.logMetric(key, value, data);
    }
}
