package ctrip.foundation.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * User-behaviour tracking (UBT): page views, actions, traces, metrics and custom errors. The collector server is
 * not part of this program, so each event is written to the Android log under the tag "UBT", with the current page
 * and the environment values.
 */
public class UBTLogUtil {

    private static final String TAG = "UBT";
    static final String UNKNOWN_PAGE = "unknown";

    private static final AtomicLong pvCounter = new AtomicLong();
    static volatile String currentPageId = UNKNOWN_PAGE;
    static volatile String currentPvId = "";
    private static final Map<String, Object> environment = new HashMap<>();

    private static void write(String kind, String key, Object value, Map<?, ?> data) {
        Log.i(TAG, kind + " " + key + (value == null ? "" : " " + value) + " page=" + currentPageId + " " + (data == null ? "{}" : data));
    }

    public static void logPageView(String pageId, Map<String, Object> data) {
        currentPageId = pageId == null ? UNKNOWN_PAGE : pageId;
        currentPvId = createPageviewIdentify();
        write("pageview", currentPageId, null, data);
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        com.ctrip.ubt.mobile.UBTBusinessManager.getInstance().triggerPageViewAction(currentPageId, params);
    }

    /** A new page-view id. */
    public static String createPageviewIdentify() {
        return String.valueOf(pvCounter.incrementAndGet());
    }

    /** A new page-view id for the page, tagged with its source (e.g. "crn"). */
    public static String createPageViewIdentifyWithID(String pageId, String source) {
        return source + "_" + (pageId == null ? "" : pageId) + "_" + pvCounter.incrementAndGet();
    }

    public static void endPageView() {
        write("endpageview", currentPageId, null, null);
    }

    public static void endPageViewWithId(String pageId, String source) {
        write("endpageview", pageId, source, null);
    }

    public static void logAction(String key, Map<String, Object> data) {
        write("action", key, null, data);
    }

    public static void logTrace(String key, Map<?, ?> data) {
        write("trace", key, null, data);
    }

    public static void logDevTrace(String key, Map<?, ?> data) {
        write("devtrace", key, null, data);
    }

    public static void logMetric(String key, Number value, Map<?, ?> data) {
        write("metric", key, value, data);
    }

    public static void logCustomError(String errorType, String errorCode, String category, String message, Map<?, ?> extra) {
        write("error", errorType, errorCode + "/" + category + (message == null || message.isEmpty() ? "" : " " + message), extra);
    }

    /** Values sent with every following event (e.g. the location). */
    public static void setEnvironmentWithParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        synchronized (environment) {
            environment.putAll(params);
        }
        write("environment", "set", null, params);
    }
}
