/*
 * Sits between event producers and the upload layer. writeLog queues each Issuse on a dedicated
 * cache thread, where CacheTask hands it to StorageCache; StorageCache calls back into uploadData
 * once its thresholds are passed. uploadData wraps the cached events with the common parameters
 * from mCParam and posts the network upload to the handler of the thread that built this
 * controller. The min and max counts are read by StorageCache to decide when to flush.
 */
package com.syvero.libs.tracker.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.log.cache.CacheTask;
import com.syvero.libs.tracker.log.cache.StorageCache;
import com.syvero.libs.tracker.report.UploadManager;
import com.syvero.libs.tracker.util.NetworkUtil;
import com.syvero.libs.tracker.util.TrackerHandlerThread;
import com.syvero.libs.tracker.util.TrackerLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.负责数据缓存
 * 2.负责数据构建
 */
public class TrackerLogController {
    public static final String TAG = "Tracker.TrackerLogController";
    private StorageCache mStorageCache;
    private Context mContext;
    private int mMinUploadCount;
    private int mMaxUploadCount;
    private CParam mCParam;
    private HandlerThread mCacheHandlerThread;
    private Handler mCacheHandler;
    private Handler mMainHandler;
    private UploadManager mUploadManager;

    /**
     * Looper.myLooper() is null on a thread without a looper, so build this object on a thread
     * that has one, such as the main thread. Uploads will later run on that thread.
     */
    public TrackerLogController(Context context, CParam cParam, int minUploadCount, int maxUploadCount) {
        this.mContext = context;
        this.mStorageCache = new StorageCache(context, this);
        this.mMinUploadCount = minUploadCount;
        this.mMaxUploadCount = maxUploadCount;
        this.mCParam = cParam;
        //日志缓存在独立的线程中处理
        this.mCacheHandlerThread = TrackerHandlerThread.getNewHandlerThread("TrackerLogCache");
        // If no handler thread is returned, mCacheHandler stays null and writeLog drops every
        // event.
        if (mCacheHandlerThread != null) {
            // A thread that is already running is reused as is. getLooper only gives a looper once
            // the thread has started.
            if (!mCacheHandlerThread.isAlive()) {
                mCacheHandlerThread.start();
            }
            this.mCacheHandler = new Handler(mCacheHandlerThread.getLooper());
        }
        this.mMainHandler = new Handler(Looper.myLooper());
        this.mUploadManager = new UploadManager(context);
    }

    /**
     * 写日志
     */
    public synchronized void writeLog(Issuse issuse) {
        if (mCacheHandlerThread == null || mCacheHandler == null) {
            return;
        }
        // In privacy mode nothing is queued, so events raised during that time are lost rather
        // than held back.
        if (TJTracker.with().IS_PRIVACY_MODE) {
            return;
        }
        // Caching runs off the caller's thread. The task holds StorageCache weakly.
        mCacheHandler.post(new CacheTask(mStorageCache, issuse));
    }

    /**
     * Retries earlier failed uploads first, then flushes the local cache. The flush runs on the
     * caller's thread, not on the cache thread.
     */
    public void uploadAllData() {
        mUploadManager.uploadFailureData();
        mStorageCache.tryUploadData();
    }

    /**
     * 将缓存的事件连同公参一起上传
     */
    public boolean uploadData(JSONArray events) {
        // A false return on null, empty input or no network makes tryUploadData keep the cache for
        // a later attempt.
        if (events == null) {
            return false;
        } else if (events.length() <= 0) {
            return false;
        } else if (!NetworkUtil.isNetworkConnected(mContext)) {
            TrackerLog.e(TAG, "无网络");
            return false;
        }
        // Payload shape is {"cParam": {uid, model, cid, ...}, "events": [...]}.
        final JSONObject jsonObject = new JSONObject();
        JSONObject cParam = new JSONObject();
        try {
            cParam.put("uid", mCParam.getUid());
            cParam.put("model", mCParam.getModel());
            cParam.put("cid", mCParam.getCid());
            cParam.put("osVersion", mCParam.getOsVersion());
            cParam.put("appVersion", mCParam.getAppVersion());
            cParam.put("BUILD_TAG", mCParam.getBUILD_TAG());
            cParam.put("UserDeviceTypeEnum", mCParam.getUserDeviceTypeEnum());
            cParam.put("pid", mCParam.getPid());
            cParam.put("brand", mCParam.getBrand());
            cParam.put("apiLevel", mCParam.getApiLevel());

            jsonObject.put("cParam", cParam);
            jsonObject.put("events", events);
        } catch (JSONException e) {
            e.printStackTrace();
            TrackerLog.e(TAG, "uploadData Error : " + e.getMessage());
            return false;
        }
        // The upload is only queued here, and true is returned straight away. The caller clears
        // its cache on true without knowing whether the request later succeeds.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mUploadManager.upload(jsonObject.toString());
            }
        });
        return true;
    }


    /**
     * Only payloads built after this call carry the new values.
     */
    public void updateCParam(CParam cParam) {
        this.mCParam = cParam;
    }

    public int getMinUploadCount() {
        return mMinUploadCount;
    }

    public int getMaxUploadCount() {
        return mMaxUploadCount;
    }
}
