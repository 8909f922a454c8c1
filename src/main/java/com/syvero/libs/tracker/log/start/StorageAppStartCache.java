/*
 * Keeps start-up performance entries as JSON strings in a string set inside a private
 * SharedPreferences file and tracks how many were written. append() filters issues, builds the
 * JSON with AssembleUtil and stores it through saveCacheData(). tryUploadData() picks one entry
 * and hands it to the controller's uploadData(), while the remove methods drop one entry or the
 * whole set. Because the set is a ConcurrentSkipListSet, entries are ordered by String comparison,
 * so "last" means lexicographic order, not insertion order.
 */
package com.syvero.libs.tracker.log.start;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.util.AssembleUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动性能数据缓存
 */
public class StorageAppStartCache {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8122308833949846257L;

    private static final String DATA_NAME = "app_start_tracker_data_cache";
    private static final String TRACKER_DATA = "app_start_tracker_data";

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private TrackerAppStartLogController mTrackerLogController;
    /**
     * Starts as the number of strings stored when the cache is created, then moves by one with
     * each save or single removal.
     */
    private int mLogCount = -1;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StorageAppStartCache(Context context, TrackerAppStartLogController controller) {
        mContext = context;
        mTrackerLogController = controller;
        mSharedPreferences = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        // With nothing stored, the empty default set gives a starting count of zero.
        mLogCount = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>()).size();
    }

    public synchronized void append(Issuse issuse) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("append.(Lcom/syvero/libs/tracker/log/Issuse;)V", this, issuse);
            return;
        }

        if (issuse != null && issuse.getTrackerModel() != null) {
            TrackerModel trackerModel = issuse.getTrackerModel();
            // 只缓存启动性能类型的日志
            if (issuse.getCurretIssuse() != 16384) {
                return;
            }
            AppStartTrackerModel appStartPerf = trackerModel.perf;
            JSONObject jsonPerfParam = AssembleUtil.assembleCommonParam(trackerModel);
            jsonPerfParam = AssembleUtil.assembleAppStartPerfParam(jsonPerfParam, appStartPerf);

            // If assembly yields null, nothing is written and the count stays as it was.
            if (jsonPerfParam != null) {
                saveCacheData(jsonPerfParam);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void saveCacheData(JSONObject json) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("saveCacheData.(Lorg/json/JSONObject;)V", this, json);
            return;
        }

        Log.i("AppStartUploader", "AppStartUploadLogUploader saveCacheData ==> " + json.toString());

        String s = json.toString();
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        // The set returned by getStringSet must not be modified in place, so it is copied into a
        // new set before adding, and the copy then replaces the stored value.
        Set<String> cacheSet = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>());
        ConcurrentSkipListSet<String> cacheSetNew = new ConcurrentSkipListSet<>(cacheSet);
        // Being a set, a JSON string identical to one already stored is not added a second time.
        cacheSetNew.add(s);

        editor.putStringSet(TRACKER_DATA, cacheSetNew);
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a following read on this object already sees the new set.
        editor.apply();

        mLogCount ++;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void removeLastCacheData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("removeLastCacheData.()V", this);
            return;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        Set<String> cacheSet = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>());
        ConcurrentSkipListSet<String> cacheSetNew = new ConcurrentSkipListSet<>(cacheSet);

        // last() returns the lexicographically greatest string and throws NoSuchElementException
        // when the set is empty.
        Log.i("AppStartUploader", "AppStartUploadLogUploader remove ==> " + cacheSetNew.last().toString());

        cacheSetNew.remove(cacheSetNew.last());

        editor.putStringSet(TRACKER_DATA, cacheSetNew);
        editor.apply();

        mLogCount --;
    }

    /**
     * 只上传缓存中的最后一条数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void tryUploadData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("tryUploadData.()V", this);
            return;
        }

        JSONArray cacheAllJsonArray = getCacheDataAll();
        if (cacheAllJsonArray != null && cacheAllJsonArray.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                // Only the final element in getCacheDataAll()'s order is sent, wrapped in a
                // one-element array; for example, with three cached entries the array passed to
                // uploadData() has length 1. A JSONException here is swallowed and nothing is
                // uploaded.
                jsonArray.put(cacheAllJsonArray.get((cacheAllJsonArray.length() - 1)));
                mTrackerLogController.uploadData(jsonArray);
            } catch (JSONException e) {

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public JSONArray getCacheDataAll() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (JSONArray) localFlashChange._access$dispatch("getCacheDataAll.()Lorg/json/JSONArray;", this);
        }

        Set<String> cacheSet = mSharedPreferences.getStringSet(TRACKER_DATA, new ConcurrentSkipListSet<String>());
        ConcurrentSkipListSet<String> cacheSetNew = new ConcurrentSkipListSet<>(cacheSet);

        JSONArray resultJsonArray = null;

        // Returns null, not an empty array, when nothing is stored; strings that fail to parse are
        // skipped, so the array can be shorter than the set.
        if (!cacheSet.isEmpty()) {
            resultJsonArray = new JSONArray();
            for (String string : cacheSetNew) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    resultJsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return resultJsonArray;
    }

    public void removeCacheLog() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("removeCacheLog.()V", this);
            return;
        }

        Log.i("AppStartUploader", "AppStartUploadLogUploader removeAllCacheLog");

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        // Deletes the whole stored set in one edit.
        editor.remove(TRACKER_DATA);
        editor.apply();
    }

    public synchronized int getLogCount() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return ((Number) localFlashChange._access$dispatch("getLogCount.()I", this)).intValue();
        }

        return mLogCount;
    }
}
