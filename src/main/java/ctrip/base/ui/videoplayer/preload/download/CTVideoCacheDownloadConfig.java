package ctrip.base.ui.videoplayer.preload.download;

/**
 * One video to fetch into the cache, by URL.
 */
public class CTVideoCacheDownloadConfig {
    public final String videoUrl;

    public CTVideoCacheDownloadConfig(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
