/*
 * Caches HTTP responses in two tiers: a size-bounded timed cache in memory, backed by serialized
 * copies on disk. Lookups try memory first and, on a miss, read the disk tier and put any hit back
 * into memory. Stores with a non-empty key always go to memory, and also go to disk when the cache
 * config asks for memory plus disk. The disk tier is either a plain directory with one file per
 * key or a size-capped DiskLruCache, chosen on every call by CacheKeyProvider.openDiskCacheLru().
 * Both disk readers drop and delete entries whose age has reached their expireTime, and lookups
 * may report a cache hit to the foundation data collector.
 */
package ctrip.android.httpv2.cache;

import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.http.HttpConfig;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.cache.TimedCache;
import ctrip.foundation.filestorage.lrucache.DiskLruCache;
import ctrip.foundation.ubt.CollectFoundationDataManager;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class DefaultCTHTTPCachePolicy implements ICTHTTPCachePolicy {
    private final static String tag = "DefaultCTHTTPCachePolicy";
    /**
     * The two-argument constructor replaces both values and hands them to the memory cache as its
     * size limit and default lifetime.
     */
    private long defaultCacheExpire = 10000;
    private int maxSize = 20;
    private TimedCache<String, CTHTTPClient.CacheResponse> responseTimedCache;
    private DiskCache diskLruCache;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; used unless HttpConfig supplies a positive size.
     */
    private static long defaultDiskLruCacheSize = 100 * 1024 * 1024;

    /**
     * Stays null if opening fails; the save, read and remove helpers each retry the open before
     * using it.
     */
    private DiskLruCache realDiskLruCache;

    /**
     * A separate directory from the plain DiskCache's "httpCaches", so the two disk stores keep
     * their files apart. It is computed at construction, so FoundationContextHolder must already
     * hold a context.
     */
    private final String LruDiskCacheDirName = FoundationContextHolder.getContext().getCacheDir().getAbsolutePath() + "/httpLruCaches";

    public DefaultCTHTTPCachePolicy(long defaultCacheExpire, int maxSize) {
        this.defaultCacheExpire = defaultCacheExpire;
        this.maxSize = maxSize;
        this.responseTimedCache = new TimedCache<>(maxSize, defaultCacheExpire);
        this.diskLruCache = new DiskCache();
        // Both disk stores are set up here, whichever one the flag later selects.
        realDiskLruCacheInit();
    }

    public DefaultCTHTTPCachePolicy() {
        this(20, 10000);
    }

    /**
     * Reports a cache hit only when the replay extras hold a trace id, a sequence id and a URL
     * that SOAHTTPUtil can split into a service code and name. Any exception is swallowed, so
     * reporting problems don't reach the lookup.
     */
    private void acceptCacheNetwork(String cacheKey, CTHTTPClient.CacheResponse response) {
        try {
            if (cacheKey == null || response == null || response.replayExtras == null) {
                return;
            }
            String networkId = response.replayExtras.get("replayCacheTraceId");
            String seqId = response.replayExtras.get("replayCacheSeqTraceId");
            String url = response.replayExtras.get("replayCacheUrl");
            Pair pair = SOAHTTPUtil.parseSOACode(url);
            if (networkId == null || seqId == null || pair == null) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("type", "network");
            map.put("from", "crn_cache_response");
            map.put("fromCache", "1");
            map.put("serviceCode", pair.first);
            map.put("serviceName", pair.second);
            map.put("seq", SOAHTTPUtil.getRequestRelativeSeq(seqId));
            map.put("status", true);
            map.put("networkId", networkId);
            CollectFoundationDataManager.INSTANCE.accept(map);
        } catch (Exception e) {

        }
    }

    @Override
    public CTHTTPClient.CacheResponse getCacheResponse(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            CTHTTPClient.CacheResponse response = getCacheResponseInner(cacheKey);
            if (response != null) {
                // cachedTime is the entry's age in milliseconds; an entry saved at 1,000 and read
                // at 4,500 gives 3,500.
                response.cachedTime = System.currentTimeMillis() - response.saveCacheTime;
                response.cacheKey = cacheKey;
            }
            // Called on a miss as well; a null response returns early inside.
            acceptCacheNetwork(cacheKey, response);
            return response;
        } else {
            return null;
        }

    }

    private CTHTTPClient.CacheResponse getCacheResponseInner(String cacheKey) {
        CTHTTPClient.CacheResponse response = responseTimedCache.get(cacheKey);
        // The flag is read on each lookup, so an entry written to one disk store is found only
        // while the flag still selects that store.
        if (CacheKeyProvider.openDiskCacheLru()) {
            if (response == null) {
                //realDiskCache
                response = readRealDiskLruCache(cacheKey);
                if (response != null) {
                    // A disk hit is copied back into memory with its own expireTime, so the next
                    // lookup skips disk.
                    responseTimedCache.put(cacheKey, response, response.expireTime);
                }
            }
        } else {
            if (response == null && diskLruCache != null) {
                //diskCache
                response = diskLruCache.load(cacheKey);
                if (response != null) {
                    responseTimedCache.put(cacheKey, response, response.expireTime);
                }
            }
        }
        return response;
    }

    @Override
    public boolean cacheResponse(String cacheKey, CTHTTPClient.CacheConfig cacheConfig, CTHTTPClient.CacheResponse response) {
        if (!TextUtils.isEmpty(cacheKey)) {
            // The config's expireTime is stamped onto the response itself, so disk copies carry it
            // and the readers can judge expiry later without the config.
            response.expireTime = cacheConfig.expireTime;
            response.cacheKey = cacheKey;
            if (cacheKey != null) {
                responseTimedCache.put(cacheKey, response, response.expireTime);
                // Only MEN_DISK also writes to disk; other locations stay in memory only. The disk
                // write's outcome is not checked, and true is returned for any non-empty key.
                if (cacheConfig.cacheLocation == CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK) {
                    //保存到Disk 缓存
                    if (CacheKeyProvider.openDiskCacheLru()) {
                        saveRealDiskLruCache(response);
                    } else {
                        diskLruCache.save(response);
                    }
                }
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void removeCache(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        if (!TextUtils.isEmpty(cacheKey)) {
            responseTimedCache.remove(cacheKey);
            // Removal clears the memory entry and only the disk store the flag currently selects.
            if (CacheKeyProvider.openDiskCacheLru()) {
                removeRealDiskLruCache(cacheKey);
            } else {
                diskLruCache.remove(cacheKey);
            }
        }
    }


    /**
     * Keeps one serialized file per key in "httpCaches", using the key unchanged as the file name,
     * so keys must be valid file names.
     */
    private static class DiskCache {
        final String dirName = FoundationContextHolder.getContext().getCacheDir().getAbsolutePath() + "/httpCaches";

        public DiskCache() {
            File dir = new File(dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        /**
         * Relies on response.cacheKey, which cacheResponse sets before calling. Failures are
         * logged and swallowed, and the caller gets no result.
         */
        public void save(CTHTTPClient.CacheResponse response) {
            ObjectOutputStream objectOutputStream = null;
            try {
                File file = new File(dirName + "/" + response.cacheKey);
                if (file.exists()) {
                    file.delete();
                }
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                objectOutputStream.writeObject(response);
            } catch (Exception e) {
                LogUtil.e("error when save cacheResponse", e);
            } finally {
                try {
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                } catch (Exception ignore) {

                }
            }
        }


        public void remove(String cacheKey) {
            File file = getFile(cacheKey);
            if (file != null) {
                file.delete();
            }
        }

        private File getFile(String cacheKey) {
            return new File(dirName + "/" + cacheKey);
        }

        public CTHTTPClient.CacheResponse load(String cacheKey) {
            CTHTTPClient.CacheResponse cacheResponse = null;
            File file = getFile(cacheKey);
            ObjectInputStream objectInputStream = null;
            try {
                if (!file.exists()) {
                    return null;
                }
                objectInputStream = new ObjectInputStream(new FileInputStream(file));
                cacheResponse = (CTHTTPClient.CacheResponse) objectInputStream.readObject();
                if (cacheResponse != null) {
                    cacheResponse.fromDisk = true;
                    // An entry expires when its age reaches expireTime. For example, saved at
                    // 1,000 with expireTime 5,000, a load at 6,000 sees 5,000 >= 5,000, returns
                    // null and deletes the file.
                    if (System.currentTimeMillis() - cacheResponse.saveCacheTime >= cacheResponse.expireTime) {
                        cacheResponse = null;
                        file.delete();
                    }
                }
            } catch (Exception e) {
                LogUtil.e("error when load cacheResponse", e);
            } finally {
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (Exception ignore) {

                }
            }
            return cacheResponse;
        }
    }

    /**
     * Opens the DiskLruCache with app version 1 and one value per entry, so each key maps to value
     * index 0. On failure the field stays null and later helpers call this again.
     */
    private void realDiskLruCacheInit() {
        long maxSize = defaultDiskLruCacheSize;

        long configSize = HttpConfig.getDiskCacheMaxSizeConfig();
        if (configSize > 0) { //配置值大于0时覆盖默认大小
            maxSize = configSize;
        }

        try {
            realDiskLruCache = DiskLruCache.open(new File(LruDiskCacheDirName), 1, 1, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean saveRealDiskLruCache(CTHTTPClient.CacheResponse response) {
        if (realDiskLruCache == null) {
            realDiskLruCacheInit();
        }
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        ObjectOutputStream objectOutputStream = null;
        boolean saveSuccess = false;
        try {
            // edit returns null while another edit of the same key is still open, and in that case
            // the save reports false.
            editor = realDiskLruCache.edit(response.cacheKey);
            if (editor == null) {
                return saveSuccess;
            }
            outputStream = editor.newOutputStream(0);
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(response);
            // Commit publishes the value at index 0, and flush writes the journal so the store
            // records the new entry.
            editor.commit();
            realDiskLruCache.flush();
            saveSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(tag, "saveRealDiskLruCache exceptions", e);
            // A failed edit is given back, so that a later save of this key can edit it again.
            if (editor != null) {
                editor.abort();
            }
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (Exception ignore) {

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignore) {

            }
        }
        return saveSuccess;
    }

    public CTHTTPClient.CacheResponse readRealDiskLruCache(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        if (realDiskLruCache == null) {
            realDiskLruCacheInit();
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            // If this lookup throws, snapshot stays null and the read below fails inside its own
            // try, which logs and returns null.
            snapshot = realDiskLruCache.get(cacheKey);
            if (snapshot == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream inputStream = null;
        ObjectInputStream objectInputStream = null;
        CTHTTPClient.CacheResponse response = null;
        try {
            inputStream = snapshot.getInputStream(0);
            objectInputStream = new ObjectInputStream(inputStream);
            response = (CTHTTPClient.CacheResponse) objectInputStream.readObject();
            if (response != null) {
                response.fromDisk = true;
                // Uses the same expiry rule as DiskCache.load, and an expired entry is removed
                // from the LRU store.
                if (System.currentTimeMillis() - response.saveCacheTime >= response.expireTime) {
                    response = null;
                    removeRealDiskLruCache(cacheKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(tag, "readRealDiskLruCache exceptions", e);
            return null;
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Exception ignore) {

            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignore) {

            }
        }

        return response;
    }

    /**
     * Failures, including a store that still can't be opened, are printed and swallowed.
     */
    public void removeRealDiskLruCache(String cacheKey) {
        if (realDiskLruCache == null) {
            realDiskLruCacheInit();
        }
        try {
            realDiskLruCache.remove(cacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
