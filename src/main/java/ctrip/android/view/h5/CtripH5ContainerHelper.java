/*
 * Keeps a lazily created, process-wide LRU cache of H5 fragments keyed by container id, and picks
 * status bar styling for H5 pages from markers in their URL. When the cache is over capacity, the
 * least recently used fragment is evicted and its web view released, which bounds how many web
 * views stay alive. The status bar methods are meant for the UI thread, and they ignore empty
 * URLs, destroyed or finishing activities, and styling errors.
 */
package ctrip.android.view.h5;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.UiThread;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class CtripH5ContainerHelper {

    private static final String TAG = "CtripH5ContainerHelper";
    private static CtripH5ContainerHelper instance = null;
    private LruCache<Integer, H5Fragment> mCache = null;
    /**
     * Capacity counts entries, since sizeOf is not overridden. It is read only when the cache is
     * first built, so later changes do not resize an existing cache.
     */
    private int mCacheSize = 8;

    private CtripH5ContainerHelper() {
    }

    public static CtripH5ContainerHelper getInstance() {
        if (instance == null) {
            instance = new CtripH5ContainerHelper();
        }
        return instance;
    }

    /**
     * 添加到LRUCache
     *
     * @param fragment
     */
    public void addToCache(int containerId, H5Fragment fragment) {
        // One specific device model gets a capacity of 3 instead of 8.
        if("R7Plusm".equalsIgnoreCase(DeviceUtil.getDeviceModel())) {
            mCacheSize = 3;
        }
        if (mCache == null) {
            mCache = new LruCache<Integer, H5Fragment>(mCacheSize) {
                @Override
                protected void entryRemoved(boolean evicted, Integer key, H5Fragment oldValue, H5Fragment newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    // Only capacity evictions release the web view. Explicit removal through
                    // removeFromCache, or put replacing the same key, passes evicted as false and
                    // leaves the fragment's web view in place.
                    if (evicted && oldValue != null) {
                        oldValue.removeWebView();
                        LogUtil.e(TAG, "entryRemoved------");
                    }
                }
            };
        }
        mCache.put(containerId, fragment);
    }

    /**
     * LRU remove
     *
     * @param containerId
     */
    public void removeFromCache(int containerId) {
        if (mCache != null) {
            mCache.remove(containerId);
        }
    }

    @ProguardKeep
    @UiThread
    public void updateH5ContainerStatusBar(String url, CtripBaseActivity activity) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            // The black-text marker is checked first, so a URL with both statusbarstyle=2 and
            // statusbarstyle=1 gets the white-title-bar styling with light mode on. A URL with
            // neither marker leaves the status bar unchanged.
            if (isH5ContainerBlackStatusBarText(url)) {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar(activity);
                CtripStatusBarUtil.setStatusBarLightMode(activity, true);
            } else if (isH5ContainerWhiteStatusBarText(url)) {
                CtripStatusBarUtil.setDefaultStatusBarColor(activity);
                CtripStatusBarUtil.setStatusBarLightMode(activity, false);
            }
        } catch (Throwable e) {
            // status bar styling failures are ignored
        }
    }
    @ProguardKeep
    @UiThread
    public boolean isH5ContainerWhiteStatusBarText(String url) {
        // Matching runs on the lowercased URL, so a marker in any letter case anywhere in the URL
        // counts.
        return RNUtils.toLowerCase(url).contains("statusbarstyle=1");

    }
    @ProguardKeep
    @UiThread
    public boolean isH5ContainerBlackStatusBarText(String url) {
        return RNUtils.toLowerCase(url).contains("statusbarstyle=2");
    }
}
