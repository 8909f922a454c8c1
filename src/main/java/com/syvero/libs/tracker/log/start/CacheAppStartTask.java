/*
 * Carries one Issuse onto the cache thread and appends it to the StorageAppStartCache there. The
 * cache is held weakly, and nothing happens if it has been collected or if the issue is null.
 */
package com.syvero.libs.tracker.log.start;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.log.Issuse;

import java.lang.ref.WeakReference;

public class CacheAppStartTask implements Runnable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3591523688570375392L;

    private Issuse mIssuse;
    private WeakReference<StorageAppStartCache> mStorageCacheWeak;

    public CacheAppStartTask(StorageAppStartCache cache, Issuse issuse) {
        mStorageCacheWeak = new WeakReference<>(cache);
        mIssuse = issuse;
    }

    @Override
    public void run() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("run.()V", this);
            return;
        }

        // append() is synchronized on the cache, so tasks posted from several callers still write
        // one at a time.
        if (mStorageCacheWeak != null && mIssuse != null) {
            StorageAppStartCache cache = mStorageCacheWeak.get();
            if (cache != null) {
                cache.append(mIssuse);
            }
        }
    }
}
