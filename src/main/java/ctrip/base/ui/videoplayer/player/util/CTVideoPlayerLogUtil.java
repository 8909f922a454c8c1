/*
 * Static helpers that build parameter maps and send video playback events through
 * VideoPlayerLogApiProvider as traces, dev traces, metrics or actions. Most helpers copy the
 * caller's base log map into a new map and add their own keys. relErroLog and errorLog instead
 * write into the map they are given. errorLog sorts failures by substrings of the message and
 * attaches the root cause of the exception. Media metadata is logged after a delay on the UI
 * thread, once the file size can be found from one of three sources.
 */
package ctrip.base.ui.videoplayer.player.util;

import com.google.android.exoplayer2.ExoPlaybackException;

import ctrip.base.ui.videoplayer.cache.HttpUrlSource;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.base.ui.videoplayer.player.core.RealLoadVideoSourceModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CTVideoPlayerLogUtil {

    public static void onExoPlayerCreateLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "video");
        params.put("source", "component");
        VideoPlayerLogApiProvider.logDevTrace("o_media_play_start", params);
    }

    /**
     * Writes into the caller's map when one is given. If the map has no "url", String.valueOf
     * turns the missing value into the text "null".
     */
    public static void relErroLog(String erroMsg, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("erro_msg", erroMsg);
        String url = String.valueOf(params.get("url"));
        params.putAll(VideoPlayerLogApiProvider.getCustomerAggregateMap(new String[]{"url", "erro_msg"}, new String[]{url, erroMsg}));
        VideoPlayerLogApiProvider.logTrace("o_platform_video_erro", params);
    }

    /**
     * Each substring check runs on its own, so one message can feed several category traces. The
     * general dev trace is sent for every call, including a null message. The network flag is 1
     * unless the type is NETWORK_NONE, so an unknown network counts as 1.
     */
    public static void errorLog(String erroMsg, Exception e, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("erro_msg", erroMsg);
        params.put("exceptionStackTrace", getStackTraceByException(e));
        params.put("VideoCacheReadSource", CTVideoPlayerMCDConfig.isVideoCacheReadSourceAsyncTest());
        params.put("network", !CTVideoPlayerNetworkManger.isNoneNetwork() ? 1 : 0);
        if (e instanceof ExoPlaybackException) {
            params.put("error_type", ((ExoPlaybackException) e).type);
        }

        if (erroMsg != null && erroMsg.contains("ParserException")) {
            VideoPlayerLogApiProvider.logDevTrace("o_platform_video_erro_pe", params);
            VideoPlayerLogApiProvider.logDevTrace("o_platform_video_erro_pe_833", params);
        }

        if (erroMsg != null && erroMsg.contains("ArrayIndexOutOfBoundsException")) {
            VideoPlayerLogApiProvider.logDevTrace("o_platform_video_erro_aiof", params);
        }

        if (erroMsg != null && erroMsg.contains("DecoderInitializationException")) {
            VideoPlayerLogApiProvider.logDevTrace("o_platform_video_erro_decoder", params);
        }
        VideoPlayerLogApiProvider.logDevTrace("o_platform_video_erro_dev", params);
        LogUtil.d("AbstractPlayer", "videoError ——> " + erroMsg);
    }

    /**
     * Returns the deepest cause's toString followed by ";" and its stack trace. Returns null for a
     * null exception, or if building the text throws.
     */
    private static String getStackTraceByException(Exception e) {
        try {
            if (e != null) {
                Throwable cause = getLastCause(e, 0);
                return cause.toString() + ";" + ThreadUtils.getStackTraceString(cause.getStackTrace());
            }
        } catch (Exception ea) {
        }
        return null;
    }

    /**
     * Follows getCause links but stops at step 11, so it makes at most 11 hops. This bounds the
     * walk even when the cause chain loops back on itself.
     */
    private static Throwable getLastCause(Throwable throwable, int step) {
        if (step > 10) {
            return throwable;
        }
        step += 1;
        if (throwable.getCause() == null) {
            return throwable;
        } else {
            return getLastCause(throwable.getCause(), step);
        }
    }

    /**
     * 视频元信息log（宽高、大小、分辨率）
     *
     * @param logmap 现象衡量指标
     */
    public static void metaLog(final int width, final int height, final String videoUrl, final Map<String, Object> logmap) {
        // Runs 300 ms later on the UI thread. The size comes first from the length map filled by
        // HttpUrlSource, then from the fully cached file, then from the URL read as a local path.
        // Nothing is logged unless the size, width and height are all positive. Exceptions are
        // swallowed.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Long size = HttpUrlSource.videoLengthMap.get(videoUrl);
                    if (size == null || size == 0) {
                        File file = CTVideoCacheManager.getInstance().getCompleteFile(videoUrl);
                        if (file != null) {
                            size = file.length();
                        }
                    }
                    if ((size == null || size == 0) && CTVideoPlayerUtil.isLocalFile(videoUrl)) {
                        size = new File(videoUrl).length();
                    }

                    if (size != null && size > 0 && width > 0 && height > 0) {
                        Map<String, Object> map = new HashMap<>();
                        if (logmap != null) {
                            map.putAll(logmap);
                        }
                        map.put("p_width", width);
                        map.put("p_height", height);
                        // The size is in MB: 5242880 bytes / 1024 / 1024 = 5.0.
                        map.put("p_size", size / 1024f / 1024f);
                        map.put("resolution", getVideoResolution(width, height));
                        VideoPlayerLogApiProvider.logMetric("o_bbz_video_player_meta", 0f, map);
                    }
                } catch (Exception e) {
                }
            }
        }, 300);
    }

    /**
     * 首屏时间log
     *
     * @param begin    开始时间戳
     * @param end      结束时间戳
     * @param melogmap 现象衡量指标
     */
    public static void firstFrameTimeLog(long begin, long end, Map<String, Object> melogmap) {
        // Milliseconds become seconds: begin 1000, end 2500 gives 1.5. Only values strictly
        // between 0 and 20 seconds are logged, which drops reversed timestamps and long stalls.
        double result = (end - begin) / (double) 1000;
        if (result < 20 && result > 0) {
            Map<String, Object> map = new HashMap<>();
            if (melogmap != null) {
                map.putAll(melogmap);
            }
            VideoPlayerLogApiProvider.logMetric("o_bbz_video_first_frame_time", result, map);
        }
    }

    /**
     * 视频播放器资源释放log
     */
    public static void releaseLog(Map<String, Object> map) {
        VideoPlayerLogApiProvider.logDevTrace("o_bbz_video_player_release", map);
    }

    /**
     * 播放完成
     *
     * @param log
     */
    public static void completionLog(Map<String, Object> log, boolean isLooping) {
        Map<String, Object> map = new HashMap<>();
        if (log != null) {
            map.putAll(log);
        }
        map.put("isLooping", isLooping);
        VideoPlayerLogApiProvider.logDevTrace("o_bbz_video_player_completion", map);
    }

    /**
     * 缓存模块，视频会否缓存化
     *
     * @param realLoadVideoSourceModel 是否从缓存中加载
     * @param url                      播放的原始连接
     */
    public static void hitCacheLog(Map<String, Object> log, RealLoadVideoSourceModel realLoadVideoSourceModel, String url) {
        // Local files are skipped, since a local path cannot be a cache hit or a cache miss.
        if (realLoadVideoSourceModel == null || CTVideoPlayerUtil.isLocalFile(url)) {
            return;
        }
        int hit = 0;
        int isPreload = 0;
        // A cache-path source counts as a hit. Otherwise an existing temp cache file also counts
        // as a hit, and only in this branch is the preload bucket worked out from that file's
        // size.
        if (realLoadVideoSourceModel.isCachePath) {
            hit = 1;
        } else {
            File tempCacheFile = CTVideoCacheManager.getInstance().getTempCacheFile(url);
            hit = tempCacheFile != null && tempCacheFile.exists() ? 1 : 0;
            isPreload = isPreloadWithFile(tempCacheFile);
        }
        Map<String, Object> map = new HashMap<>();
        // "Preload" is put before the caller's map is merged, so a "Preload" key in the log
        // overrides it.
        map.put("Preload", isPreload);
        if (log != null) {
            map.putAll(log);
        }
        VideoPlayerLogApiProvider.logMetric("c_bbz_video_asset_url_cache", hit, map);
    }

    /**
     * Buckets the partial file size: above 400 KB up to 600 KB gives 1, above 600 KB and below 900
     * KB gives 2, and anything else gives 0. For example, 500 KB gives 1 and exactly 900 KB gives
     * 0. A missing file reports length 0 and so gives 0.
     */
    public static int isPreloadWithFile(File file) {
        if (file == null) {
            return 0;
        }
        long size = file.length();
        if (size > 400 * 1024 && size <= 600 * 1024) {
            return 1;
        } else if (size > 600 * 1024 && size < 900 * 1024) {
            return 2;
        }
        return 0;
    }

    /**
     * 点击标题进入详情
     */
    public static void clickTitleLinkLog(Map<String, Object> map) {
        VideoPlayerLogApiProvider.logAction("c_platform_imageview_title", map);
    }

    /**
     * 当视频标题显示可点击时
     */
    public static void onShowClickTitleLinkLog(Map<String, Object> map) {
        VideoPlayerLogApiProvider.logTrace("o_platform_imageview_title", map);
    }

    public static void logShowFastSpeed(Map<String, Object> map) {
        VideoPlayerLogApiProvider.logTrace("o_platform_video_fastSpeed", map);
    }

    public static void logClickFastSpeed(Map<String, Object> map) {
        VideoPlayerLogApiProvider.logTrace("c_platform_video_fastSpeed", map);
    }

    public static void logSelectedFastSpeed(float speed, Map<String, Object> externalBaseLog) {
        Map<String, Object> params = new HashMap<>();
        // speed is put before the caller's map is merged, so a "speed" key in externalBaseLog
        // replaces it. The same happens in logFastSpeedLongPress.
        params.put("speed", speed);
        if (externalBaseLog != null) {
            params.putAll(externalBaseLog);
        }
        VideoPlayerLogApiProvider.logTrace("c_platform_video_fastSpeed_change", params);

    }

    public static void logFastSpeedLongPress(float speed, Map<String, Object> externalBaseLog) {
        Map<String, Object> params = new HashMap<>();
        params.put("speed", speed);
        if (externalBaseLog != null) {
            params.putAll(externalBaseLog);
        }
        VideoPlayerLogApiProvider.logTrace("c_platform_video_fastSpeed_press", params);

    }

    /**
     * Sorts by total pixel count, not by either edge. 1920x1080 = 2073600 falls between 1497600
     * and 2142720, giving "1080P". 1280x720 = 921600 gives "720P". Anything below 38400 pixels
     * gives an empty label.
     */
    private static String getVideoResolution(int width, int height) {
        double totalPixels = width * height;
        if (totalPixels >= 6195200.0) {
            return "4K";
        } else if (totalPixels >= 2142720.0) {
            return "2K";
        } else if (totalPixels >= 1497600.0) {
            return "1080P";
        } else if (totalPixels >= 633600.0) {
            return "720P";
        } else if (totalPixels >= 192000.0) {
            return "480P";
        } else if (totalPixels >= 38400.0) {
            return "240P";
        } else {
            return "";
        }
    }
}
