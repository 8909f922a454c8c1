package com.syvero.libs.tracker.log.cache;

import com.syvero.libs.tracker.log.Issuse;

import java.lang.ref.WeakReference;

public class CacheTask implements Runnable {
  /**
   * Holds the cache weakly, so a queued task does not keep it alive. If it has been collected, the
   * issue is silently discarded.
   */
  private WeakReference<StorageCache> mStorageCacheWeak;
  private Issuse mIssuse;

  public CacheTask(StorageCache storageCache, Issuse issuse) {
    mStorageCacheWeak = new WeakReference<>(storageCache);
    this.mIssuse = issuse;
  }

  @Override
  public void run() {
    // A null issue or a collected cache makes the task a no-op.
    if (mStorageCacheWeak != null && mIssuse != null) {
      StorageCache storageCache = mStorageCacheWeak.get();
      if (storageCache != null) {
        storageCache.append(mIssuse);
      }
    }
  }
}
