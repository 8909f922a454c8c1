package ctrip.android.reactnative.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.react.ReactInstanceManager;

import java.util.HashMap;
import java.util.Map;

import ctrip.crn.instance.CRNPageInfo;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.UBTLogUtil;

/** The CRN container's metrics and the facts its error reports carry. */
public class CRNLogUtil {

    /** Logs one metric of a CRN page, tagged with its instance's product and the page's ids. */
    public static void logCRNMetrics(ReactInstanceManager instanceManager, CRNPageInfo pageInfo, String key, double value, Map<String, ?> tags) {
        Map<String, Object> data = new HashMap<>();
        if (tags != null) {
            data.putAll(tags);
        }
        if (instanceManager != null && instanceManager.getCRNInstanceInfo() != null) {
            data.put("productName", instanceManager.getCRNInstanceInfo().inUseProductName);
            data.put("pkgId", instanceManager.getCRNInstanceInfo().inUseProductPkgId);
        }
        if (pageInfo != null) {
            data.put("containerSequenceId", pageInfo.containerSequenceId);
            data.put("pageContextId", pageInfo.pageContextId);
        }
        UBTLogUtil.logMetric(key, value, data);
    }

    /** A string as logs take it: never null. */
    public static String wrapLogString(String s) {
        return s == null ? "" : s;
    }

    public static boolean isAppOnForeground() {
        Context context = FoundationContextHolder.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The names and states of the live threads, one a line. */
    public static String threadCollect() {
        StringBuilder sb = new StringBuilder();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            sb.append(t.getName()).append(':').append(t.getState()).append('\n');
        }
        return sb.toString();
    }
}
