package ctrip.base.ui.videoplayer.externalapi;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * The video player's log calls, passed to the app's UBT log.
 */
public class VideoPlayerLogApiProvider {

    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }
}
