/*
 * Fetches the opening bytes of one video through the local caching proxy so that the proxy stores
 * them in its cache. Reading stops once the byte budget is reached or cancel() is called. The
 * manager fills the public fields and calls executeOn. run skips the download if the task was
 * cancelled first, then resets both flags. Whatever happens, start removes the task from the
 * manager and logs the download length when it ends.
 */
package ctrip.base.ui.videoplayer.preload;

import com.syvero.hotel.common.videocache.HttpProxyCacheServer;
import ctrip.base.ui.videoplayer.cache.HttpUrlSource;
import ctrip.base.ui.videoplayer.cache.log.VideoDownloadLengthLog;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.foundation.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class CTVideoPreloadTask implements Runnable {
    /**
     * Set by executeOn and cleared at the end of run; cancel consults it, so cancelling before
     * submission has no effect.
     */
    private boolean mIsExecuted;
    public String mRawUrl;
    public String mBiztype;
    public int videoPreloadLevel;
    public int mVideoPreloadLength;
    public HttpProxyCacheServer mCacheServer;
    private boolean mIsCanceled;
    /**
     * Request header that marks the connection as a preload to the proxy server.
     */
    public static String REQUEST_TYPE_PROLOAD_TAG = "request-type-proload";

    @Override
    public void run() {
        if (!mIsCanceled) {
            start();
        }
        // Clearing both flags lets the same object be submitted again later.
        mIsExecuted = false;
        mIsCanceled = false;
    }

    private void start() {
        HttpURLConnection mConnection = null;
        try {
            //1 区分使用缓存协议还是raw协议
            String newPlayUrl = mCacheServer.getProxyUrl(mRawUrl);
            //2 判断已经缓存到本地了，并且已经大于预加载长度了
            if (mRawUrl.equals(newPlayUrl)) {
                return;
            }
            if (isPreloaded(mRawUrl, mVideoPreloadLength)) {
                return;
            }
            if (mCacheServer.hasProxyCache(mRawUrl)) {
                //2.1 判断是否有缓存
                return;
            }
            // Temp file size before the download, later subtracted to get the bytes this run
            // added.
            long fileLength = getCurrentFileLength(mRawUrl);
            LogUtil.d("开始预加载：" + mRawUrl);
            VideoPlayerLogApiProvider.logDevTrace("c_bbz_itb_video_preload_start", getBaseMap());
            //3 创建连接
            mConnection = (HttpURLConnection) new URL(newPlayUrl).openConnection();
            // Both timeouts are 5 seconds; a timeout ends in the catch block, and the finally
            // cleanup still runs.
            mConnection.setConnectTimeout(5000);
            mConnection.setReadTimeout(5000);
            //直接向server说，我是预加载
            mConnection.setRequestProperty(REQUEST_TYPE_PROLOAD_TAG, "true");
            InputStream inputStream = new BufferedInputStream(mConnection.getInputStream());
            //4 读取网络字节流，读取到预加载长度后就不再读取了
            byte arr[] = new byte[8192];
            int len = -1;
            // Starting at -1 marks "nothing read", but every later total is one below the true
            // byte count, e.g. a single 8192-byte read gives 8191.
            int totalSize = -1;
            while ((len = inputStream.read(arr)) != -1) {
                totalSize += len;
                if (mIsCanceled || totalSize >= mVideoPreloadLength) {
                    //退出网络流读取块
                    LogUtil.d("结束预加载0：" + mRawUrl);
                    break;
                }
            }
            // No bytes arrived, so the proxy's cache file for this URL is deleted.
            if (totalSize == -1) {
                LogUtil.d("结束预加载-1：" + mRawUrl);
                File cacheFile = mCacheServer.getCacheFile(mRawUrl);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            } else {
                // Can be zero or negative when the temp file already held as much, and
                // logCacheSize then logs nothing.
                long downLength = totalSize - fileLength;
                logCacheSize(downLength, totalSize, mIsCanceled);
            }
        } catch (Exception e) {
            LogUtil.d("结束预加载-2: " + mRawUrl);
        } finally {
            //5 退出连接
            if (mConnection != null) {
                try {
                    mConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Runs on every exit, including the early returns above, so the manager never
                // keeps a finished task.
                CTVideoPreloadManager.getInstance().removeTask(mRawUrl);
                VideoDownloadLengthLog.logVideoDownloadLength(mRawUrl, getBaseMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag keeps the task from being queued twice before run finishes.
     */
    public void executeOn(ExecutorService executorService) {
        if (mIsExecuted) {
            return;
        }
        mIsExecuted = true;
        executorService.submit(this);
    }

    /**
     * Once the task is queued, this makes run skip start or makes the read loop break at its next
     * check.
     */
    public void cancel() {
        if (mIsExecuted) {
            mIsCanceled = true;
        }
    }

    /**
     * Counts as preloaded when the temp file reaches the budget or a complete file is at least
     * 1024 bytes. A complete file below 1024 bytes is deleted and counts as not preloaded.
     */
    private boolean isPreloaded(String url, int length) {
        File tempCacheFile = CTVideoCacheManager.getInstance().getTempCacheFile(url);
        if (tempCacheFile != null) {
            if (tempCacheFile.exists() && tempCacheFile.length() >= length) {
                return true;
            }
        }
        File tempCompleteFile = CTVideoCacheManager.getInstance().getCompleteFile(url);
        if (tempCompleteFile != null) {
            if (tempCompleteFile.exists()) {
                if (tempCompleteFile.length() >= 1024) {
                    return true;
                } else {
                    tempCompleteFile.delete();
                }
            }
        }
        return false;
    }

    //获取当前文件的长度
    private long getCurrentFileLength(String url) {
        File tempCacheFile = CTVideoCacheManager.getInstance().getTempCacheFile(url);
        if (tempCacheFile != null) {
            if (tempCacheFile.exists()) {
                return tempCacheFile.length();
            }
        }
        return 0;
    }


    //预加载打点计算数据
    private void logCacheSize(long downLength, long totalSize, boolean isCancel) {
        // Logs only when new bytes were read and the full length is recorded in videoLengthMap.
        // Progress is totalSize / length with up to six decimals and no grouping, e.g. 524288 /
        // 2097152 gives "0.25".
        try {
            if (downLength > 0 && totalSize > 0) {
                Long length = HttpUrlSource.videoLengthMap.get(mRawUrl);
                if (length != null && length > 0) {
                    Map<String, Object> baseMap = getBaseMap();
                    baseMap.put("length", downLength);
                    baseMap.put("from", isCancel ? "cancel" : "");
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setGroupingUsed(false);
                    nf.setMaximumFractionDigits(6);
                    String ss = nf.format((totalSize / ((double) length)));
                    //保留6位小数
                    baseMap.put("progress", ss);
                    VideoPlayerLogApiProvider.logMetric("o_platform_video_cache_pre_length", 0, baseMap);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new map on each call so callers can add keys safely; the level is written under
     * both level keys.
     */
    private Map<String, Object> getBaseMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("url", mRawUrl);
        map.put("videoPreloadLevel", videoPreloadLevel);
        map.put("videoEncodeLevel", videoPreloadLevel);
        map.put("preloadSize", mVideoPreloadLength);
        map.put("biztype", mBiztype);
        return map;
    }
}
