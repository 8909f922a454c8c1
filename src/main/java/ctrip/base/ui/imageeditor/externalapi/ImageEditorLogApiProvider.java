package ctrip.base.ui.imageeditor.externalapi;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * The image editor's log calls, passed to the app's UBT log.
 */
public class ImageEditorLogApiProvider {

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
