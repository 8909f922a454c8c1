/*
 * Provides the identifier stored under the "UBT_UUID" setting. generateAndSaveUUID returns the
 * stored value if it is not blank. Otherwise it builds a new value, strips hyphens, upper-cases
 * it, stores it and schedules a trace event.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.os.Handler;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.DeviceUuid;

public class UUIDUtil {

    private static final String LOG_TAG = "UBTMobileAgent-" + UUIDUtil.class.getSimpleName();

    private UUIDUtil() {
    }

    /**
     * Return a newly generated ID
     *
     * @return ID
     */
    public static String generateUUID() {
        return new DeviceUuid().toString();
    }

    public static String generateAndSaveUUID(Context context, final boolean runInMainProcess) {
        String uuid = ConfigService.getSettings(context, "UBT_UUID", "");
        // A value of only whitespace counts as absent, so a new identifier is built and the old
        // one is replaced.
        if (uuid == null || uuid.trim().length() <= 0) {
            try {
                uuid = new DeviceUuid(context).toString();
                // Hyphens are removed and letters upper-cased, so "ab-cd" becomes "ABCD".
                uuid = uuid.replaceAll("-", "").toUpperCase();
            } catch (Throwable e) { // even Error
                LogCatUtil.e(LOG_TAG, e.getMessage());
                // Fallback when building from the context throws anything, Errors included. A
                // random UUID's 36-character text becomes 32 upper-case hex characters after
                // formatting.
                uuid = UUID.randomUUID().toString();
                uuid = uuid.replaceAll("-", "").toUpperCase();
            } finally {
                // The store and the trace run on both the normal and the fallback path. They run
                // only when a new value was produced, never when a stored one is reused.
                ConfigService.updateSettings(context, "UBT_UUID", uuid);
                sendNewVidTrace(context, runInMainProcess);
            }
        }
        return uuid;
    }

    public static void sendNewVidTrace(final Context context, final boolean runInMainProcess) {
        if (context == null) {
            return;
        }
        try {
            Handler uiThreadHandler = new Handler(context.getMainLooper());
            // Runs on the main looper 6000 ms later, whatever thread the caller is on. The tag
            // "InMainProcess" is "1" or "0" from the captured flag.
            uiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> tags = new HashMap<String, String>();
                    tags.put("InMainProcess", runInMainProcess ? "1" : "0");
                    UBTMobileAgent.getInstance().debugTrace("sdk_app_mobile_visitor_new", tags, null);
                }
            }, 6000);
        } catch (Throwable t) {
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }
    }
}
