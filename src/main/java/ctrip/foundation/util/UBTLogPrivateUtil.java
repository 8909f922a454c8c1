package ctrip.foundation.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** The tracking calls the framework keeps to itself: the current page and monitor events. */
public class UBTLogPrivateUtil {

    /** The whole page info, as the framework's requests send it in their x-ctx-ubt-* headers. */
    public static Map<String, String> getCurrentPageInfo() {
        return getCurrentPageInfo(true);
    }

    /**
     * The current page id with the UBT visitor id (vid) and session number (sid: the main process's starts), and the
     * page-view id; with {@code withPvId} false the page-view id is left out.
     */
    public static Map<String, String> getCurrentPageInfo(boolean withPvId) {
        Map<String, String> info = new HashMap<>();
        info.put("page", UBTLogUtil.currentPageId);
        info.put("vid", com.ctrip.ubt.mobile.UBTMobileAgent.getInstance().getVid());
        info.put("sid", String.valueOf(com.ctrip.ubt.mobile.common.DispatcherContext.getInstance().getConfigInt("MAIN_BOOT_COUNT", 0)));
        if (withPvId) {
            info.put("pvid", UBTLogUtil.currentPvId);
        }
        return info;
    }

    public static Map<String, String> getPageMetaInfo() {
        return getCurrentPageInfo(true);
    }

    /** The id of the page shown last (the unknown-page marker before any). */
    public static String getUBTLatestPageID() {
        return UBTLogUtil.currentPageId;
    }

    public static void resetPageIDToUnknown() {
        UBTLogUtil.currentPageId = UBTLogUtil.UNKNOWN_PAGE;
    }

    /** When a container leaves while the current page id is still unknown, that is reported as a dev trace. */
    public static void containerCheckStartUnknownPageId(String pageRef, String pageId, String from) {
        if (UBTLogUtil.UNKNOWN_PAGE.equals(UBTLogUtil.currentPageId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("pageRef", pageRef);
            data.put("pageId", pageId);
            data.put("from", from);
            UBTLogUtil.logDevTrace("o_container_unknown_pageid", data);
        }
    }

    public static void logMonitor(String key, Number value, Map<?, ?> data) {
        Log.i("UBT", "monitor " + key + " " + value + " " + data);
    }
}
