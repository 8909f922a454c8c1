/*
 * Reports the cached bytes for one URL by checking the complete cache file first and then the
 * partial one, and sends the caller's own map, with two entries added, as a dev trace.
 */
package ctrip.base.ui.videoplayer.cache.log;

import java.io.File;
import java.util.Map;

import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;

/** Logs how much of a video the cache holds on disk. */
public class VideoDownloadLengthLog {

    public static void logVideoDownloadLength(String url, Map<String, Object> baseMap) {
        if (url == null || baseMap == null) {
            return;
        }
        File complete = CTVideoCacheManager.getInstance().getCompleteFile(url);
        File temp = CTVideoCacheManager.getInstance().getTempCacheFile(url);
        // For example, no complete file and a 2048-byte partial file logs 2048 with complete
        // false, and neither file logs 0.
        long length = complete != null && complete.isFile() ? complete.length() : (temp != null && temp.isFile() ? temp.length() : 0);
        baseMap.put("downloadLength", length);
        baseMap.put("complete", complete != null && complete.isFile());
        VideoPlayerLogApiProvider.logDevTrace("o_bbz_video_download_length", baseMap);
    }
}
