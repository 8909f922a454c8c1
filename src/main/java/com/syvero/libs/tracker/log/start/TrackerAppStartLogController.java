/*
 * Coordinates caching and uploading of start-up performance logs across three threads. writeLog()
 * posts a CacheAppStartTask to a dedicated cache thread, which stores the entry in
 * StorageAppStartCache. uploadLatestLog() asks the cache for its last entry, which the cache
 * passes back into uploadData(). uploadData() wraps the events with device fields from CParam and
 * posts to the looper of the thread that built the controller; from there AppStartUploadManager
 * queues the HTTP request on its own upload thread. The remove and count methods call the cache
 * directly on the caller's thread.
 */
package com.syvero.libs.tracker.log.start;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.util.NetworkUtil;
import com.syvero.libs.tracker.util.TrackerHandlerThread;
import com.syvero.libs.tracker.util.TrackerLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerAppStartLogController {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -729005420883472130L;

    public static final String TAG = "Tracker.TrackerAppStartLogController";

    private CParam mCParam;

    private HandlerThread mCacheHandlerThread;
    private Handler mCacheHandler;
    private Handler mMainHandler;

    private Context mContext;
    private StorageAppStartCache mStorageCache;

    private AppStartUploadManager mUploadManager;

    private boolean debug = false;

    public TrackerAppStartLogController(Context context, CParam param, boolean debug) {
        mContext = context;
        this.debug = debug;
        // The cache gets a reference back to this controller so that tryUploadData() can call
        // uploadData().
        mStorageCache = new StorageAppStartCache(context, this);
        mCParam = param;
        mCacheHandlerThread = TrackerHandlerThread.getNewHandlerThread("TrackerAppStartLogCache");
        if (mCacheHandlerThread != null) {
            if (!mCacheHandlerThread.isAlive()) {
                mCacheHandlerThread.start();
            }
            mCacheHandler = new Handler(mCacheHandlerThread.getLooper());
        }
        // Binds to the looper of the constructing thread, so the upload() calls posted below run
        // on that thread.
        mMainHandler = new Handler(Looper.myLooper());
        mUploadManager = new AppStartUploadManager(context);
        // The same debug flag picks the beta or release endpoint in the upload manager.
        mUploadManager.setDebug(debug);
    }

    /**
     * 写入日志
     *
     * @param issuse 日志数据
     */
    public synchronized void writeLog(Issuse issuse) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("writeLog.(Lcom/syvero/libs/tracker/log/Issuse;)V", this, issuse);
            return;
        }

        // Without a cache thread the issue is dropped silently; otherwise the call returns at once
        // and the append happens later on that thread.
        if (mCacheHandlerThread != null && mCacheHandler != null) {
            mCacheHandler.post(new CacheAppStartTask(mStorageCache, issuse));
        }
    }

    public void removeLastLog() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("removeLastLog.()V", this);
            return;
        }

        // Removes the lexicographically greatest stored entry, which need not be the one written
        // most recently.
        mStorageCache.removeLastCacheData();
    }

    public void removeCacheLog() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("removeCacheLog.()V", this);
            return;
        }

        mStorageCache.removeCacheLog();
    }

    public void uploadLatestLog() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("uploadLatestLog.()V", this);
            return;
        }

        mStorageCache.tryUploadData();
    }

    public boolean uploadData(final JSONArray array) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (Boolean) localFlashChange._access$dispatch("uploadData.(Lorg/json/JSONArray;)Z", this, array);
        }

        // A null or empty array, no network or a JSON error each returns false without posting
        // anything.
        if (array == null) {
            return false;
        }
        if (array.length() <= 0) {
            return false;
        }
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // The request body has the shape {"cParam": {device fields}, "events": array}.
            final JSONObject jsonObject = new JSONObject();
            JSONObject cParamJson = new JSONObject();
            try {
                cParamJson.put("uid", mCParam.getUid());
                cParamJson.put("model", mCParam.getModel());
                cParamJson.put("cid", mCParam.getCid());
                cParamJson.put("osVersion", mCParam.getOsVersion());
                cParamJson.put("appVersion", mCParam.getAppVersion());
                cParamJson.put("BUILD_TAG", mCParam.getBUILD_TAG());
                cParamJson.put("UserDeviceTypeEnum", mCParam.getUserDeviceTypeEnum());
                cParamJson.put("pid", mCParam.getPid());
                cParamJson.put("brand", mCParam.getBrand());
                cParamJson.put("apiLevel", mCParam.getApiLevel());

                jsonObject.put("cParam", cParamJson);
                jsonObject.put("events", array);

                // jsonObject is final so the posted Runnable can read it; toString() runs only
                // when the Runnable executes.
                mMainHandler.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1049573889241294687L;

                    @Override
                    public void run() {
                        FlashChange localFlashChange = $flashChange;
                        if (localFlashChange != null) {
                            localFlashChange._access$dispatch("run.()V", this);
                            return;
                        }

                        mUploadManager.upload(jsonObject.toString());
                    }
                });

                // True only means the upload was posted; the later HTTP result reaches the
                // manager's listener, not this method.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                TrackerLog.e(TAG, "uploadData Error : " + e.getMessage());
            }
            return false;
        } else {
            TrackerLog.e(TAG, "无网络");
            return false;
        }
    }

    public int getLogCount() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return ((Number) localFlashChange._access$dispatch("getLogCount.()I", this)).intValue();
        }

        // This is the cache's running counter, not a fresh count of the stored set.
        return mStorageCache.getLogCount();
    }

    public JSONArray getLatestTrackLogJson() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (JSONArray) localFlashChange._access$dispatch("getLatestTrackLogJson.()Lorg/json/JSONArray;", this);
        }

        // Despite its name, this returns every cached entry, or null when none are stored.
        return mStorageCache.getCacheDataAll();
    }
}
