/*
 * Keeps one shared set of video preload tasks, keyed by raw video URL, and runs them one at a time
 * on a single background thread. startPreload gathers the requested URLs and starts cover image
 * loads. loadOrCancelTask then cancels and drops every tracked task whose URL is no longer
 * requested, leaves already tracked ones alone, and creates the rest through addPreloadTask, which
 * sizes each task with getPreloadLengthWithLevel. A finished task removes itself through
 * removeTask, and callers can stop work early with cancelAllPreload or cancelOneTask. All methods
 * that change the task map are synchronized on the instance.
 */
package ctrip.base.ui.videoplayer.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import com.syvero.hotel.common.videocache.HttpProxyCacheServer;
import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.base.ui.videoplayer.player.core.exo.ExoMediaSourceHelper;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerMCDConfig;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 预加载管理器
 */
public class CTVideoPreloadManager {
    /**
     * 200 × 4096 = 819,200 bytes.
     */
    public static final int PRELOAD_LENGTH = 200 * 4096;
    /**
     * Core size 0 and maximum 1 with an unbounded queue means at most one worker thread exists,
     * tasks run in submission order, and the thread ends after 10 idle seconds, so preloads never
     * download in parallel.
     */
    private final ExecutorService mExecutorService = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "CTVideoPreloadManager");
        }
    });

    //key为播放地址
    private final ConcurrentHashMap<String, CTVideoPreloadTask> mPreloadTasks = new ConcurrentHashMap<>();
    /**
     * When false, addPreloadTask still tracks new tasks but does not submit them.
     */
    private volatile boolean mIsStartPreload = true;
    private final HttpProxyCacheServer mHttpProxyCacheServer;
    private static volatile CTVideoPreloadManager mPreloadManager;

    private CTVideoPreloadManager() {
        // The cache proxy is fetched once here and handed to every task, so all preloads fill the
        // same cache.
        mHttpProxyCacheServer = CTVideoCacheManager.getInstance().getCacheServerProxy();
    }

    /**
     * The second null check inside the lock, together with the volatile field, keeps racing first
     * callers from creating two instances.
     */
    public static CTVideoPreloadManager getInstance() {
        if (mPreloadManager == null) {
            synchronized (CTVideoPreloadManager.class) {
                if (mPreloadManager == null) {
                    mPreloadManager = new CTVideoPreloadManager();
                }
            }
        }
        return mPreloadManager;
    }

    /**
     * Reached only from loadOrCancelTask with the lock held; put replaces any task already stored
     * under the same URL.
     */
    private synchronized void addPreloadTask(CTVideoPreloadResources resources) {
        if (resources == null || TextUtils.isEmpty(resources.videoUrl)) {
            return;
        }
        String videoUrl = resources.videoUrl;
        //流媒体不支持预加载，只有普通文件类型（3）才预加载
        int type = ExoMediaSourceHelper.inferContentType(videoUrl);
        if (type != 3) {
            return;
        }
        CTVideoPreloadTask task = new CTVideoPreloadTask();
        task.mRawUrl = videoUrl;
        task.mBiztype = resources.biztype;
        // The byte budget decides when the task stops reading the stream.
        task.mVideoPreloadLength = getPreloadLengthWithLevel(resources.videoPreloadLevel, videoUrl);
        task.videoPreloadLevel = CTVideoPlayerUtil.getVideoLevelType(resources.videoPreloadLevel, videoUrl);
        task.mCacheServer = mHttpProxyCacheServer;
        mPreloadTasks.put(videoUrl, task);
        // The task is stored before submission, so cancelOneTask or cancelAllPreload can reach it
        // while it is still queued.
        if (mIsStartPreload) {
            task.executeOn(mExecutorService);
        }
    }


    private static final float DEFAULT_PRELOAD_SIZE = 0.6f;
    private static final float LOW_PRELOAD_SIZE = 0.3f;

    /**
     * Resolves a size in megabytes, then converts it to bytes. The order is: the first configured
     * key contained in the URL, then 0.3 for level 1, then the remote config value, then 0.6.
     * Example: no key matches, level 2 and config 0 give 0.6, so (int)(1048576 × 0.6) = 629,145
     * bytes; level 1 gives 314,572 bytes.
     */
    static int getPreloadLengthWithLevel(int preloadLevel, String url) {
        float preloadSize = 0;
        //配置中
        JSONObject array = CTVideoPlayerUtil.getPreloadSizeHDMapWithDefault();
        if (array != null) {
            for (String path : array.keySet()) {
                if (url != null && url.contains(path)) {
                    try {
                        preloadSize = Float.parseFloat(array.getString(path));
                    } catch (Exception ignore) {
                    }
                    // The search stops at the first matching key even if its value fails to parse,
                    // which leaves 0 and falls through to the defaults below.
                    break;
                }
            }
        }
        // 低画质（等级1）或者配置不存在的
        if (preloadSize <= 0 && preloadLevel == 1) {
            preloadSize = LOW_PRELOAD_SIZE;
        }
        if (preloadSize <= 0) {
            preloadSize = CTVideoPlayerMCDConfig.getPreloadSize();
        }
        if (preloadSize <= 0) {
            preloadSize = DEFAULT_PRELOAD_SIZE;
        }
        return (int) (1024 * 1024 * preloadSize);
    }

    /**
     * 开始预加载，传入一组预加载资源
     */
    public void startPreload(List<CTVideoPreloadResources> resourcesList) {
        // A null or empty list returns before any reconciliation, so tasks that are already
        // tracked are neither cancelled nor restarted.
        if (resourcesList == null || resourcesList.size() == 0) {
            return;
        }
        long time = System.currentTimeMillis();
        Map<String, CTVideoPreloadResources> allPreloadTasks = new HashMap<>();
        // If a URL appears twice, the later entry wins. Cover images are requested for every entry
        // with a non-empty cover URL, even when its video URL is empty.
        for (int i = 0; i < resourcesList.size(); i++) {
            String videoUrl = resourcesList.get(i).videoUrl;
            String coverImageUrl = resourcesList.get(i).coverImageUrl;
            if (!TextUtils.isEmpty(videoUrl)) {
                allPreloadTasks.put(videoUrl, resourcesList.get(i));
            }
            if (!TextUtils.isEmpty(coverImageUrl)) {
                CtripImageLoader.getInstance().loadBitmap(coverImageUrl, null);
            }
        }
        // The map is consumed here, since loadOrCancelTask removes URLs that are already tracked.
        loadOrCancelTask(allPreloadTasks);
        LogUtil.d("startPreload_time " + (System.currentTimeMillis() - time));

    }

    /**
     * Makes the tracked set match the requested set. Example: tracked {A, B} and requested {B, C}
     * cancel and remove A, keep B running untouched, and add C.
     */
    private synchronized void loadOrCancelTask(Map<String, CTVideoPreloadResources> allPreloadTasks) {
        Iterator<Map.Entry<String, CTVideoPreloadTask>> iterator = mPreloadTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            CTVideoPreloadTask next = iterator.next().getValue();
            if (allPreloadTasks.containsKey(next.mRawUrl)) {
                //重复任务不再下载
                allPreloadTasks.remove(next.mRawUrl);
            } else {
                next.cancel();
                // Removing through the iterator is allowed on a ConcurrentHashMap and leaves the
                // rest of the iteration unaffected.
                iterator.remove();
            }
        }
        for (String url : allPreloadTasks.keySet()) {
            addPreloadTask(allPreloadTasks.get(url));
        }
    }

    /**
     * 停止预加载所有
     */
    public synchronized void cancelAllPreload() {
        // Cancelling only sets a flag. A queued task then skips its work, and a running one stops
        // after its next read.
        Iterator<Map.Entry<String, CTVideoPreloadTask>> iterator = mPreloadTasks.entrySet().iterator();

        while (iterator.hasNext()) {
            CTVideoPreloadTask next = iterator.next().getValue();
            if (next != null) {
                next.cancel();
            }
            iterator.remove();
        }
    }

    /**
     * A URL that is not tracked, or null, is ignored.
     */
    public synchronized void cancelOneTask(String url) {
        if (url == null) {
            return;
        }
        CTVideoPreloadTask task = mPreloadTasks.get(url);
        if (task != null) {
            mPreloadTasks.remove(url);
            task.cancel();
        }
    }

    /**
     * Called from a task's finally block, so a later request for the same URL creates a fresh
     * task.
     */
    synchronized void removeTask(String url) {
        if (url != null) {
            mPreloadTasks.remove(url);
        }
    }

}
