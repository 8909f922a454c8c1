/*
 * Keeps each tracked event as a JSON string in a private SharedPreferences string set and flushes
 * the whole set through TrackerLogController once enough entries build up. append turns an Issuse
 * into JSON by its type, and saveCacheData adds it to the set and bumps mLogCount. Past the
 * controller's thresholds, tryUploadData reads every entry back through getCacheDataAll, hands the
 * array to uploadData and removes the set only when that call returns true. mLogCount tracks the
 * set size, so the threshold check need not reread preferences.
 */
package com.syvero.libs.tracker.log.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.FPSTrackerModel;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.bean.PageInteractiveTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;
import com.syvero.libs.tracker.bean.StuckTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.log.TrackerLogController;
import com.syvero.libs.tracker.util.AssembleUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存日志
 */
public class StorageCache {
    private static final String TRACKER_DATA = "tracker_data";
    private static final String DATA_NAME = "tracker_data_cache";
    private final AtomicInteger sNextGeneratedStorageId = new AtomicInteger(0);
    private Context mContext;//上下文，用于提供本地存储
    private SharedPreferences mSharedPreferences;//日志的本地缓存
    /**
     * Set from the stored set's size in the constructor, raised by one per save and reset to 0
     * after a flush.
     */
    private int mLogCount = -1;//本地日志个数
    private TrackerLogController mTrackerLogController;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StorageCache(Context context, TrackerLogController trackerLogController) {
        this.mContext = context;
        this.mTrackerLogController = trackerLogController;
        this.mSharedPreferences = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        // Entries left over from an earlier run count toward the next upload threshold.
        Set<String> dataCache = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>());
        this.mLogCount = dataCache.size();
    }

    /**
     * Synchronized and normally run on the cache thread through CacheTask. Null input or a missing
     * model is ignored.
     */
    public synchronized void append(Issuse issuse) {
        if (issuse == null) {
            return;
        } else if (issuse.getTrackerModel() == null) {
            return;
        }
        TrackerModel trackerModel = issuse.getTrackerModel();
        JSONObject jsonObject = null;
        // The type code must equal one case exactly. Any other value, APP_START included, leaves
        // jsonObject null and nothing is saved.
        switch (issuse.getCurretIssuse()) {
            case Issuse.API_ISSUSE: {
                final ApiTrackerModel apiTrackerModel = trackerModel.apiPerf;
                jsonObject = AssembleUtil.assembleApiPerfParam(AssembleUtil.assembleCommonParam(trackerModel), apiTrackerModel);
                break;
            }
            case Issuse.IMG_ISSUSE: {
                final ImgTrackerModel imgTrackerModel = trackerModel.imgPerf;
                jsonObject = AssembleUtil.assembleImgPerfParam(AssembleUtil.assembleCommonParam(trackerModel), imgTrackerModel);
                break;
            }
            case Issuse.HYBRID_ISSUSE: {
                final HybridTrackerModel hybridTrackerModel = trackerModel.hybridPref;
                jsonObject = AssembleUtil.assembleHybridPerfParam(AssembleUtil.assembleCommonParam(trackerModel), hybridTrackerModel);
                break;
            }
            case Issuse.PAGE_ISSUSE: {
                final PageTrackerModel pageTrackerModel = trackerModel.pagePerf;
                JSONObject commonParam = AssembleUtil.assembleCommonParam(trackerModel);
                try {
                    // Pages whose name starts with "flutter/", or one specific activity name, are
                    // tagged as flutter; every other page, including one with a null name, is
                    // tagged as native.
                    if (trackerModel.pageName != null && (trackerModel.pageName.startsWith("flutter/") || trackerModel.pageName.equalsIgnoreCase("FlutterBVipCenterFlutterActivity"))) {//兼容本地flutter跳转
                        commonParam.put("Platform","flutter");
                    }else{
                        commonParam.put("Platform","native");
                    }
                }catch (Exception e){}
                jsonObject = AssembleUtil.assemblePagePerfParam(commonParam, pageTrackerModel);
                break;
            }
            case Issuse.APP_ISSUSE: {
                final AppTrackerModel appTrackerModel = trackerModel.appPerf;
                jsonObject = AssembleUtil.assembleAppPerfParam(AssembleUtil.assembleCommonParam(trackerModel), appTrackerModel);
                break;
            }
            case Issuse.STUCK_ISSUSE: {
                final StuckTrackerModel stuckTrackerModel = trackerModel.stuckPerf;
                jsonObject = AssembleUtil.assembleStuckPerfParam(AssembleUtil.assembleCommonParam(trackerModel), stuckTrackerModel);
                break;
            }
            case Issuse.FPS_ISSUSE: {
                final FPSTrackerModel fpsTrackerModel = trackerModel.fpsPerf;
                jsonObject = AssembleUtil.assembleFPSPerfParam(AssembleUtil.assembleCommonParam(trackerModel), fpsTrackerModel);
                break;
            }
            case Issuse.FLUTTER_ISSUSE: {
                final FlutterTrackerModel fpsTrackerModel = trackerModel.flutterPerf;
                jsonObject = AssembleUtil.assembleFlutterPerfParam(AssembleUtil.assembleCommonParam(trackerModel), fpsTrackerModel);
                break;
            }
            case Issuse.PAGE_INTERACTIVE_ISSUSE: {
                final PageInteractiveTrackerModel fpsTrackerModel = trackerModel.interactivePerf;
                jsonObject = AssembleUtil.assembleInteractivePerfParam(AssembleUtil.assembleCommonParam(trackerModel), fpsTrackerModel);
                break;
            }
        }
        if (jsonObject != null) {//确保上传的数据不是空的上传字符串
            saveCacheData(jsonObject);
        }
    }


    /***
     * 缓存汇总日志
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void saveCacheData(JSONObject LogData) {
        // Entries are kept as strings in a set, so two events with identical JSON become one
        // stored entry while mLogCount still grows by one.
        String logData = LogData.toString();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        Set<String> dataCache = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>());
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // written back.
        ConcurrentSkipListSet<String> cacheDaily = new ConcurrentSkipListSet<>(dataCache);
        cacheDaily.add(logData);
        editor.putStringSet(TRACKER_DATA, cacheDaily);
        editor.apply();
        mLogCount = mLogCount + 1;

        // With min 10 and max 50, the save that raises the count from 10 to 11 passes 11 > 10 and
        // starts a flush. When min is not above max, the second test adds nothing.
        if (getLogCount() > mTrackerLogController.getMinUploadCount() || getLogCount() > mTrackerLogController.getMaxUploadCount()) {//批量请求
            tryUploadData();
        }
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void tryUploadData() {
        // A null result means the set is empty, so there is nothing to send.
        JSONArray logJSONArray = getCacheDataAll();
        if (logJSONArray != null) {
            // Only a true return, meaning the upload was queued, removes the stored set. On false
            // every entry stays for the next try.
            if (mTrackerLogController.uploadData(logJSONArray)) {//当真正上传的时候才需要清理所有的缓存
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.remove(TRACKER_DATA);
                editor.apply();
                mLogCount = 0;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public JSONArray getCacheDataAll() {
        Set<String> dataCache = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>());
        ConcurrentSkipListSet<String> cacheDaily = new ConcurrentSkipListSet<>(dataCache);
        // Returns null rather than an empty array when nothing is stored.
        if (!dataCache.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (String cacheData : cacheDaily) {
                try {
                    JSONObject jsonObject = new JSONObject(cacheData);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonArray;
        }
        return null;
    }

    /**
     * Synchronized, so a count written under append's lock is read consistently.
     */
    public synchronized int getLogCount() {
        return mLogCount;
    }


}
