/*
 * Decides whether a page can be hitch-monitored, and reports monitoring errors to the dev trace
 * and the error log.
 */
package ctrip.business.performance;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.ViewModelStoreOwner;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CTMonitorUtils {

    /** Frame metrics need Android 7.0; the hitch view model needs an activity that keeps view models. */
    public static boolean isSupport(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity instanceof ViewModelStoreOwner
                && activity.getWindow() != null;
    }

    public static void logError(String type, Map<String, ?> extra) {
        Map<String, Object> map = new HashMap<>();
        if (extra != null) {
            map.putAll(extra);
        }
        // Put after the caller's entries, so it replaces any type key in extra; the caller's map
        // is copied into a new one, not changed.
        map.put("type", type);
        UBTLogUtil.logDevTrace("o_monitor_error", map);
        LogUtil.e("CTMonitor", "error " + map);
    }
}
