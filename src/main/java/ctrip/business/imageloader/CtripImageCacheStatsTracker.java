/*
 * Logs Fresco cache events for the bitmap cache, the memory cache and the disk cache to logcat.
 * Each of these callbacks passes the cache key and the event name to logCat. The remaining
 * callbacks and the two cache-registration hooks do nothing. No log line is written while
 * openLogCat is false.
 */
package ctrip.business.imageloader;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;
import com.facebook.imagepipeline.cache.MemoryCache;

import ctrip.foundation.ProguardKeep;

/**
 * Fresco日志打印
 */
@ProguardKeep
public class CtripImageCacheStatsTracker implements ImageCacheStatsTracker {
    /**
     * This is the only gate on logging. logCat checks it first, so while it is false no message
     * string is built and the key is never read.
     */
    private boolean openLogCat = false;
    private String TAG = "Fresco_ImageLoader";

    @Override
    public void onBitmapCachePut(CacheKey cacheKey) {
        logCat(cacheKey, "onBitmapCachePut", null);
    }

    @Override
    public void onBitmapCacheHit(CacheKey cacheKey) {
        logCat(cacheKey, "onBitmapCacheHit", null);
    }

    @Override
    public void onBitmapCacheMiss(CacheKey cacheKey) {
        logCat(cacheKey, "onBitmapCacheMiss", null);
    }

    @Override
    public void onMemoryCachePut(CacheKey cacheKey) {
        logCat(cacheKey, "onMemoryCachePut", null);
    }

    @Override
    public void onMemoryCacheHit(CacheKey cacheKey) {
        logCat(cacheKey, "onMemoryCacheHit", null);
    }

    @Override
    public void onMemoryCacheMiss(CacheKey cacheKey) {
        logCat(cacheKey, "onMemoryCacheMiss", null);
    }

    @Override
    public void onDiskCacheHit(CacheKey cacheKey) {
        logCat(cacheKey, "onDiskCacheHit", null);
    }

    @Override
    public void onDiskCacheMiss(CacheKey cacheKey) {
        logCat(cacheKey, "onDiskCacheMiss", null);
    }

    @Override
    public void onDiskCachePut(CacheKey cacheKey) {
        logCat(cacheKey, "onDiskCachePut", null);
    }


    /**
     * These callbacks and both register methods are empty bodies, so these events are neither
     * logged nor counted.
     */
    @Override
    public void onDiskCacheGetFail(CacheKey cacheKey) {

    }

    @Override
    public void onStagingAreaHit(CacheKey cacheKey) {

    }

    @Override
    public void onStagingAreaMiss(CacheKey cacheKey) {

    }

    @Override
    public void registerBitmapMemoryCache(MemoryCache<?, ?> memoryCache) {

    }

    @Override
    public void registerEncodedMemoryCache(MemoryCache<?, ?> memoryCache) {

    }

    /**
     * The tag is TAG alone when biztype is null or empty, and TAG + "_" + biztype otherwise; for
     * example, "hotel" gives "Fresco_ImageLoader_hotel". Every caller in this class passes null,
     * so the tag here is always "Fresco_ImageLoader".
     */
    private void logCat(CacheKey cacheKey, String method, String biztype) {
        if (!openLogCat) return;
        String TAG_BIZ = TextUtils.isEmpty(biztype) ? TAG : TAG + "_" + biztype;
        // A null key logs an empty url instead of throwing.
        Log.d(TAG_BIZ, method + ";url:" + (cacheKey == null ? "" : cacheKey.getUriString()));
    }

}
