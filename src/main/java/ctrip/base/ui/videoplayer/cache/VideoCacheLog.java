/*
 * Reports a first-package timing metric for each URL not already recorded in a shared synchronized
 * set, and passes error and debug text straight to LogUtil.
 */
package ctrip.base.ui.videoplayer.cache;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VideoCacheLog {


    private static Set<String> loagedVideo = Collections.synchronizedSet(new HashSet<String>());

    /**
     * The time is divided by 1000.0 before logging, so 2500 becomes 2.5; a failed run sends the
     * fail metric in addition to the regular one, not instead of it.
     */
    public static void logFirstPackage(String url, long time, boolean isFail) {
        if (loagedVideo.contains(url)) {
            return;
        }
        loagedVideo.add(url);
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("url", url);
        if (isFail) {
            UBTLogUtil.logMetric("o_bbz_video_server_first_package_fail", time / 1000.0d, tagMap);
        }
        UBTLogUtil.logMetric("o_bbz_video_server_first_package", time / 1000.0d, tagMap);
    }

    /**
     * Removing a URL lets the next logFirstPackage call for it report again; a null URL is
     * ignored.
     */
    public static void removeLogedUrl(String url) {
        if (url != null)
            loagedVideo.remove(url);
    }


    public static void e(String text) {
        LogUtil.e(text);
    }

    public static void e(String s, Throwable e) {
        LogUtil.e(s, e);
    }

    public static void d(String text) {
        LogUtil.d(text);
    }


}
