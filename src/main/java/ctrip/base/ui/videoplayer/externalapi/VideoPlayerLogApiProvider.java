package ctrip.base.ui.videoplayer.externalapi;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * The video player's log calls, passed to the app's UBT log.
 */
public class VideoPlayerLogApiProvider {

    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logDevTrace(key, data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        UBTLogUtil.logMetric(key, value, data);
    }

    public static void logAction(String key, Map<String, Object> data) {
        UBTLogUtil.logAction(key, data);
    }

    /**
     * The field the log server groups like records by: the given keys and values joined as
     * "key=value" pairs with ";" under "customerAggregate".
     */
    public static Map<String, Object> getCustomerAggregateMap(String[] keys, String[] values) {
        Map<String, Object> map = new HashMap<>();
        StringBuilder aggregate = new StringBuilder();
        for (int i = 0; keys != null && values != null && i < keys.length && i < values.length; i++) {
            if (aggregate.length() > 0) {
                aggregate.append(';');
            }
            aggregate.append(keys[i]).append('=').append(values[i]);
        }
        map.put("customerAggregate", aggregate.toString());
        return map;
    }
}
