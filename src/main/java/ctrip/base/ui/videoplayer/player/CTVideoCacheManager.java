package ctrip.base.ui.videoplayer.player;

import com.syvero.hotel.common.videocache.HttpProxyCacheServer;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/** The video player's disk cache: one cache server for the app, and where a video's cached files are. */
public class CTVideoCacheManager {

    private static final CTVideoCacheManager INSTANCE = new CTVideoCacheManager();

    private HttpProxyCacheServer cacheServer;

    public static CTVideoCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized HttpProxyCacheServer getCacheServerProxy() {
        if (cacheServer == null) {
            cacheServer = new HttpProxyCacheServer(FoundationContextHolder.getContext().getApplicationContext());
        }
        return cacheServer;
    }

    /** The complete cached copy of a video (it may not exist yet). */
    public File getCompleteFile(String url) {
        return url == null ? null : getCacheServerProxy().getCacheFile(url);
    }

    public String getCompleteFilePath(String url) {
        File file = getCompleteFile(url);
        return file == null ? null : file.getAbsolutePath();
    }

    /** The part of a video fetched so far, before it becomes the complete copy (it may not exist). */
    public File getTempCacheFile(String url) {
        File complete = getCompleteFile(url);
        return complete == null ? null : new File(complete.getPath() + ".download");
    }
}
