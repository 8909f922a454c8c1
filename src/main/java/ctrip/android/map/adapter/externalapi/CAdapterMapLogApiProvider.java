/*
 * Forwards trace, metric and dev trace logs to UBTLogUtil after tagging each one with
 * mapComponentsType set to AdapterMap, so every log sent through here carries its source.
 */
package ctrip.android.map.adapter.externalapi;

import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CAdapterMapLogApiProvider {
    public static void logTrace(String key, Map<String, Object> tags) {
        UBTLogUtil.logTrace(key, wrapperAdapterMapLog(tags));
    }

    public static void logMetric(String key, Number value, Map<String, Object> tags) {
        UBTLogUtil.logMetric(key, value, wrapperAdapterMapLog(tags));
    }

    public static void logDevTrace(String key, Map<String, Object> tags) {
        UBTLogUtil.logDevTrace(key, wrapperAdapterMapLog(tags));
    }

    /**
     * Mutates and returns the caller's map when it is non-null, so the tag also stays in that map
     * afterwards; a null map is replaced by a fresh one. putAll overwrites any caller value
     * already stored under mapComponentsType.
     */
    private static Map<String, Object> wrapperAdapterMapLog(Map<String, Object> tags) {
        if (tags == null) {
            tags = new HashMap<>();
        }

        Map<String, Object> source = new HashMap<>();
        source.put("mapComponentsType", "AdapterMap");

        tags.putAll(source);

        return tags;
    }
}
