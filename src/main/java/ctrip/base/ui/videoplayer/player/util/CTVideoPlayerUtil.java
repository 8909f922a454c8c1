package ctrip.base.ui.videoplayer.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.fastjson.JSONObject;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;

import java.util.Locale;

/** Small helpers of the video player views. */
public class CTVideoPlayerUtil {

    /** The activity behind a context, unwrapping ContextWrappers; null when there is none. */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; negative counts as 0. */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** True for a file path or file:// URL, false for a network URL or nothing. */
    public static boolean isLocalFile(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return !(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("rtmp://"));
    }

    /**
     * Whether a player's video fills its view cropped (true) or fits inside it (false): cropped
     * when video and view share an orientation, both portrait or both landscape.
     */
    public static boolean isCenterCropImage(CTVideoPlayer player, int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (player == null || viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return false;
        }
        return (viewWidth >= viewHeight) == (videoWidth >= videoHeight);
    }

    /** The preload sizes (megabytes) by URL path from the remote config; empty when it sets none. */
    public static JSONObject getPreloadSizeHDMapWithDefault() {
        JSONObject map = CTVideoPlayerMCDConfig.getPreloadSizeHDMap();
        return map != null ? map : new JSONObject();
    }

    /** The encode level a video is logged under: the level its caller gave, 0 when none (negative) was given. */
    public static int getVideoLevelType(int videoLevel, String url) {
        return Math.max(videoLevel, 0);
    }
}
