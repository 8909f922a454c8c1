/*
 * Acts as a Fresco cache event listener that logs cache events and forwards write success and read
 * or write exceptions to callbacks registered per URI string of the event's cache key. Callers
 * register with addCacheKeyCallbacks using a key equal to CacheKey.getUriString() and later remove
 * the callback; a key whose list empties is dropped. Callbacks live in a ConcurrentHashMap of
 * CopyOnWriteArrayList, so a list can be iterated while callbacks are added or removed. Exceptions
 * thrown while notifying are caught and logged.
 */
package ctrip.business.imageloader.listener;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;

import ctrip.foundation.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripCacheEventListenerWrapper implements CacheEventListener {
    /**
     * Maps a cache key URI string to the callbacks waiting on it.
     */
    private Map<String, List<DiskCacheCallback> > cacheKeyCallbacks;

    /**
     * Success fires only on a disk write success; failure fires on a read or write exception.
     */
    public interface DiskCacheCallback{
        void onCacheSuccess(CacheEvent cacheEvent);
        void onCacheFail(CacheEvent cacheEvent, Exception exception);
    }

    public CtripCacheEventListenerWrapper(){
        cacheKeyCallbacks = new ConcurrentHashMap<>();
    }

    public void addCacheKeyCallbacks(String cacheKey, DiskCacheCallback diskCacheCallback){
        // Appends to an existing list, otherwise creates one; adding the same callback twice
        // stores it twice, so it is notified twice.
        if (cacheKeyCallbacks.containsKey(cacheKey) && cacheKeyCallbacks.get(cacheKey) != null) {
            cacheKeyCallbacks.get(cacheKey).add(diskCacheCallback);
        } else {
            List<DiskCacheCallback> diskCacheCallbackList = new CopyOnWriteArrayList<>();
            diskCacheCallbackList.add(diskCacheCallback);
            cacheKeyCallbacks.put(cacheKey, diskCacheCallbackList);
        }
    }

    /**
     * Removes one occurrence and deletes the key when its list becomes empty.
     */
    public void removeCacheKeyCallback(String cacheKey, DiskCacheCallback diskCacheCallback){
        if (cacheKeyCallbacks.containsKey(cacheKey)) {
            List<DiskCacheCallback> diskCacheCallbackList = cacheKeyCallbacks.get(cacheKey);
            diskCacheCallbackList.remove(diskCacheCallback);
            if(diskCacheCallbackList.isEmpty()){
                cacheKeyCallbacks.remove(cacheKey);
            }
        }
    }

    /**
     * Events with no cache key are skipped. A callback that throws ends the loop, so later
     * callbacks for that event are not notified.
     */
    private void notifyOnCacheSuccess(CacheEvent cacheEvent){
        try {
            if(cacheEvent.getCacheKey() == null){
                return;
            }
            String cacheUrlKey = cacheEvent.getCacheKey().getUriString();
            if(cacheKeyCallbacks.containsKey(cacheUrlKey)){
                List<DiskCacheCallback> diskCacheCallbackList = cacheKeyCallbacks.get(cacheUrlKey);
                if(diskCacheCallbackList != null && !diskCacheCallbackList.isEmpty()){
                    for (DiskCacheCallback callback : diskCacheCallbackList) {
                        callback.onCacheSuccess(cacheEvent);
                    }
                }
            }
        }catch (Exception ignore){
            LogUtil.eWithUBT(ignore.toString(), ignore);
        }
    }

    /**
     * Same lookup as notifyOnCacheSuccess, but passes the exception on to each callback's failure
     * method.
     */
    private void notifyOnFailSuccess(CacheEvent cacheEvent, Exception exception){
        try {
            if(cacheEvent.getCacheKey() == null){
                return;
            }
            String cacheUrlKey = cacheEvent.getCacheKey().getUriString();
            if(cacheKeyCallbacks.containsKey(cacheUrlKey)){
                List<DiskCacheCallback> diskCacheCallbackList = cacheKeyCallbacks.get(cacheUrlKey);
                if(diskCacheCallbackList != null && !diskCacheCallbackList.isEmpty()){
                    for (DiskCacheCallback callback : diskCacheCallbackList) {
                        callback.onCacheFail(cacheEvent, exception);
                    }
                }
            }
        }catch (Exception ignore){
            LogUtil.eWithUBT(ignore.toString(), ignore);
        }
    }
    @Override
    public void onHit(CacheEvent cacheEvent) {
        // Hit, miss and write attempt are only logged; no callback is notified.
        LogUtil.e("CtripImageLoader-onHit", cacheEvent.getCacheKey().getUriString());
    }

    @Override
    public void onMiss(CacheEvent cacheEvent) {
        LogUtil.e("CtripImageLoader-onMiss", cacheEvent.getCacheKey().getUriString());
    }

    @Override
    public void onWriteAttempt(CacheEvent cacheEvent) {
        LogUtil.e("CtripImageLoader-onWriteAttempt", cacheEvent.getCacheKey().getUriString());
    }

    /**
     * Eviction and clearing notify nothing, so registered callbacks stay in the map.
     */
    @Override
    public void onEviction(CacheEvent cacheEvent) {

    }

    @Override
    public void onWriteSuccess(CacheEvent cacheEvent) {
        // Callbacks are notified before the write is logged.
        notifyOnCacheSuccess(cacheEvent);
        LogUtil.e("CtripImageLoader-onWriteSuccess", cacheEvent.getCacheKey().getUriString());
    }

    @Override
    public void onReadException(CacheEvent cacheEvent) {
        LogUtil.e("CtripImageLoader-onReadException", cacheEvent.getCacheKey().getUriString());
        // An IllegalStateException naming the event stands in when the event carries no exception,
        // so callbacks always receive a non-null exception.
        notifyOnFailSuccess(cacheEvent, cacheEvent.getException() == null ? new IllegalStateException("onReadException") : cacheEvent.getException());
    }

    @Override
    public void onWriteException(CacheEvent cacheEvent) {
        LogUtil.e("CtripImageLoader-onWriteException", cacheEvent.getCacheKey().getUriString());
        notifyOnFailSuccess(cacheEvent, cacheEvent.getException() == null ? new IllegalStateException("onWriteException") : cacheEvent.getException());
    }

    @Override
    public void onCleared() {
    }
}
