/*
 * Records the stages of one app launch as tracker logs, caches them through a
 * TrackerAppStartLogController, and uploads or clears them when the launch ends. initTrackLog must
 * run first: it fixes the process-wide start timestamp appStartId, builds the controller and loads
 * or creates the persisted launch id. writeLog then appends a stage item to the cached record
 * whose startTs equals appStartId, or starts a new record. This goes on until removeLog marks the
 * launch finished, drops the cache and uploads a single LaunchSuccess record. The static logCount,
 * startHomeFinish and appStartId are shared by all calls.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.PrefUtils;
import app.util.SystemInfoUtils;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import unnamed.GsonProvider;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.libs.tracker.bean.AppStartTrackerModel.AppStartLogItem;
import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.log.start.TrackerAppStartLogController;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description app 启动日志
 */
public class AppStartLogManager {
    /**
     * When non-null, each method here except the constructor passes its call and arguments to this
     * object's _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7756893019376672497L;

    private Context mContext;
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile AppStartLogManager instance;
    private TrackerAppStartLogController mTrackerLogController = null;
    /**
     * Re-synced to the stored record count on each write, bumped by buildAppStartTrackModel, and
     * zeroed by removeLog and writeSuccessLog; uploadLog uploads when it is positive.
     */
    private volatile static int logCount; //当前应用启动日志的条数
    /**
     * Only initTrackLog sets it back to false.
     */
    private volatile static boolean startHomeFinish; // 启动流程是否结束，结束后不再写启动日志
    /**
     * Set only while still 0, so a second initTrackLog in the same process keeps the first value;
     * writeLogReal matches stored records against it through their startTs.
     */
    private volatile static long appStartId; // 应用启动时间戳，作为本次启动标识
    /**
     * Stays empty until initTrackLog fills it, so getLaunchId returns an empty string before then.
     */
    private String mLaunchId = "";
    private TaskQueue mTaskQueue;


    public static AppStartLogManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AppStartLogManager) change._access$dispatch("getInstance.()Lcom/syvero/hotel/task/AppStartLogManager;");
        }

        if (instance == null) {
            synchronized (AppStartLogManager.class) {
                if (instance == null) {
                    instance = new AppStartLogManager();
                }
            }
        }
        return instance;
    }

    private AppStartLogManager() {
    }

    /**
     * Until this sets mTrackerLogController, writeLogReal, uploadLog, removeLog and
     * writeSuccessLog return early; calling it again replaces the context and controller and
     * re-enables writing, but keeps appStartId.
     */
    public AppStartLogManager initTrackLog(Context context) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (AppStartLogManager) change._access$dispatch("initTrackLog.(Landroid/content/Context;)Lcom/syvero/hotel/task/AppStartLogManager;", this, context);
        }

        mContext = context;

        mTaskQueue = new TaskQueue();
        // Re-arms writing after an earlier removeLog.
        startHomeFinish = false;

        if (appStartId == 0) {
            appStartId = System.currentTimeMillis();
        }
        // The device id slot is left empty when AppEnvUtils.shouldHideDeviceId() is true;
        // SyveRoApplication.PID must parse as an int, or Integer.parseInt throws
        // NumberFormatException out of this method.
        CParam cParam = new CParam(AppEnvUtils.shouldHideDeviceId() ? "" : AppInsntance.getInstance().getDeviceID(), android.os.Build.MODEL, AppInsntance.getInstance().getChannelCode(), android.os.Build.VERSION.RELEASE,
                "9.31.2",
                "rtag-20261126-171009-builduser",
                Integer.parseInt(SyveRoApplication.PID),
                "456");
        mTrackerLogController = new TrackerAppStartLogController(context, cParam, false);
        // Unlike appStartId, the launch id comes from SharedPreferences when one was saved before,
        // so it stays the same across process restarts.
        mLaunchId = initLaunchId();
        AppInsntance.getInstance().setLaunchId(mLaunchId);
        return this;
    }

    /**
     * @description 构建应用启动日志模型
     * @return AppStartTrackerModel
     */
    public AppStartTrackerModel buildAppStartTrackModel() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (AppStartTrackerModel) change._access$dispatch("buildAppStartTrackModel.()Lcom/syvero/libs/tracker/bean/AppStartTrackerModel;", this);
        }

        AppStartTrackerModel appStartTrackModel = new AppStartTrackerModel();
        // Each built model takes the next count; for example, with 2 stored records from older
        // launches writeLogReal sets logCount to 2, so the new record gets count 3.
        logCount++;
        appStartTrackModel.count = logCount;
        // Install time goes from milliseconds to whole seconds, e.g. 1,700,000,000,123 ms becomes
        // 1,700,000,000; a null mContext (initTrackLog not yet called) throws NullPointerException
        // here.
        appStartTrackModel.installTime = SystemInfoUtils.getFirstInstallTime(mContext, mContext.getPackageName()) / 1000;
        appStartTrackModel.launchId = AppStartLogManager.getInstance().getLaunchId();
        return appStartTrackModel;
    }

    /**
     * 读取或生成 app 启动Id
     *
     * @return 启动Id
     */
    private String initLaunchId() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("initLaunchId.()Ljava/lang/String;", this);
        }

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SyveRo_App_Start_Launch_Id_NAME", Context.MODE_PRIVATE);
        // A new id is made only when the key is missing or holds an empty string; otherwise the
        // saved one is reused.
        String launchId = sharedPreferences.getString("SyveRo_App_Start_Launch_Id_KEY", "");
        if (!TextUtils.isEmpty(launchId)) {
            return launchId;
        }

        // Format is a random UUID, a dash, then the current epoch time in seconds.
        launchId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis() / 1000;

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("SyveRo_App_Start_Launch_Id_KEY", launchId);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the id is returned without waiting for the disk write.
        edit.apply();

        return launchId;
    }

    /**
     * 获取应用启动ID
     *
     * @return String 应用启动ID
     */
    public String getLaunchId() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLaunchId.()Ljava/lang/String;", this);
        }

        return mLaunchId;
    }

    /**
     * synchronized so the read, merge, remove and rewrite of the cached record in writeLogReal
     * never interleaves between two writeLog calls.
     */
    public synchronized void writeLog(AppStartLogItem item) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("writeLog.(Lcom/syvero/libs/tracker/bean/AppStartTrackerModel$AppStartLogItem;)V", this, item);
            return;
        }

        //只在主进程写启动日志
        if (!SyveRoApplication.isRunInMainProcess(SyveRoApplication.getInstance().getApplicationContext())) {
            // Calls made in any other process are dropped.
            return;
        }

        // Once removeLog has marked the launch finished, items are ignored until initTrackLog runs
        // again.
        if (startHomeFinish) return;

        final AppStartLogItem finalItem = item;
        writeLogReal(finalItem);
    }

    /**
     * 写日志
     */

    private void writeLogReal(AppStartLogItem item) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("writeLogReal.(Lcom/syvero/libs/tracker/bean/AppStartTrackerModel$AppStartLogItem;)V", this, item);
            return;
        }

        // Fixes the start id on first use if initTrackLog has not set it yet.
        if (appStartId == 0) {
            appStartId = System.currentTimeMillis();
        }

        TrackerAppStartLogController trackerLogController = mTrackerLogController;
        // Without a controller there is nowhere to write, so the item is dropped.
        if (trackerLogController == null) {
            return;
        }
        if (item == null) {
            return;
        }
        JSONArray latestLogs = trackerLogController.getLatestTrackLogJson();

        // With no cached records, counting starts over and the item opens a fresh record.
        if (latestLogs == null || latestLogs.length() == 0) {
            logCount = 0;
            writeOneNewLog(item);
            return;
        }

        try {
            JSONObject latestJSONObj;
            // The count is re-synced to the number of stored records before any new record is
            // built.
            logCount = latestLogs.length();

            // The record with the largest startTs counts as the latest, e.g. startTs values 100,
            // 300, 200 give index 1; if no entry has startTs, the last entry is used.
            int startIndex = getMaxStartTsIndex(latestLogs);
            int lastIndex = startIndex == -1 ? latestLogs.length() - 1 : startIndex; //获取最近的一次
            latestJSONObj = (JSONObject) latestLogs.get(lastIndex);
            TrackerModel trackerModel = GsonProvider.getGson().fromJson(latestJSONObj.toString(), TrackerModel.class);

            if (trackerModel == null) {
                writeOneNewLog(item);
                return;
            }

            // A record from another launch is left as it is, and the item opens a new record for
            // this launch.
            if (trackerModel.startTs != appStartId) {
                writeOneNewLog(item);
                return;
            }

            // getJSONObject throws when "perf" is missing; the catch then writes a new record.
            JSONObject perf = latestJSONObj.getJSONObject("perf");
            AppStartTrackerModel appStartTrackerModel = GsonProvider.getGson().fromJson(perf.toString(), AppStartTrackerModel.class);
            if (appStartTrackerModel == null) {
                // An unreadable perf block drops the last stored record and replaces it with a new
                // one holding only this item.
                mTrackerLogController.removeLastLog();
                writeOneNewLog(item);
                return;
            }

            // The item is appended after the stages already stored, so the stages stay in call
            // order.
            if (appStartTrackerModel.logs == null || appStartTrackerModel.logs.isEmpty()) {
                appStartTrackerModel.logs = new ArrayList<>();
                appStartTrackerModel.logs.add(item);
            } else {
                appStartTrackerModel.logs.add(item);
            }
            //如果这里不删除重新add，json会在后面重复多一项
            mTrackerLogController.removeLastLog();
            // The record keeps its parsed header fields such as sessionId, deviceTime and startTs;
            // only perf is replaced, and it is written back with the same issue code 16384 that
            // writeOneNewLog uses.
            trackerModel.perf = appStartTrackerModel;
            Issuse issuse = new Issuse();
            issuse.setTrackerModel(trackerModel);
            issuse.setCurretIssuse(16384);
            mTrackerLogController.writeLog(issuse);

        } catch (Exception e) {
            //如果抛出异常，新写入latestModel
            writeOneNewLog(item);
        }
    }

    //获取最大startTs的Index，取不到返回-1
    public int getMaxStartTsIndex(JSONArray latestLogs) {

        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMaxStartTsIndex.(Lorg/json/JSONArray;)I", this, latestLogs)).intValue();
        }

        int index = -1;
        // Starting at Long.MIN_VALUE lets any stored timestamp win the first comparison; the
        // strict > keeps the earliest index when two entries tie.
        long maxStartTs = Long.MIN_VALUE;
        try {
            for (int i = 0; i < latestLogs.length(); i++) {
                JSONObject temp = latestLogs.getJSONObject(i);
                // Entries without startTs are skipped instead of failing the search.
                if (!temp.has("startTs")) {
                    continue;
                }
                long startTs = temp.getLong("startTs");

                if (startTs > maxStartTs) {
                    index = i;
                    maxStartTs = startTs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any bad entry, such as a non-object element or a non-numeric startTs, throws away
            // the partial result, so the caller falls back to the last entry.
            index = -1;
        }
        return index;
    }


    //写入一条新的日志
    private void writeOneNewLog(AppStartLogItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("writeOneNewLog.(Lcom/syvero/libs/tracker/bean/AppStartTrackerModel$AppStartLogItem;)V", this, item);
            return;
        }
        // Everything is inside the try, so a failure such as a null controller only loses this one
        // item.
        try {
            // Building the model bumps logCount, so this record's count is one past the stored
            // record count.
            AppStartTrackerModel appStartLog = buildAppStartTrackModel();
            if (appStartLog == null) {
                return;
            }
            List<AppStartLogItem> logs = new ArrayList<>();
            logs.add(item);
            appStartLog.logs = logs;
            Issuse issuse = new Issuse();

            TrackerModel latestModel = new TrackerModel();
            latestModel.perf = appStartLog;
            latestModel.sessionId = SyveRoApplication.getInstance().getSessionId();
            // Header fields match the ones writeSuccessLog puts on its JSON record: type 20,
            // session id, device time, build tag, appStartId as startTs, and the user_status_type
            // preference with default 0.
            latestModel.type = 20;
            latestModel.deviceTime = System.currentTimeMillis();
            latestModel.current_build_tag = AppInsntance.getInstance().getBuildTag();
            latestModel.startTs = appStartId;
            latestModel.appType = PrefUtils.getInt2("config_common_type", "user_status_type", 0);
            issuse.setTrackerModel(latestModel);
            issuse.setCurretIssuse(16384);
            mTrackerLogController.writeLog(issuse);
        } catch (Exception e) {

        }

    }

    /**
     * 异步上传缓存的启动日志
     */
    public void uploadLog() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("uploadLog.()V", this);
            return;
        }

        // Before initTrackLog there is nothing to upload.
        if (mTrackerLogController == null) {
            return;
        }

        // Runs on the shared TaskExecutor pool, so the upload does not hold the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9045122968581927120L;

            @Override
            public void run() {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }

                try {
                    // Uploads when this process has counted records, or when the controller still
                    // holds stored ones that logCount does not reflect; any failure is dropped.
                    if (getLogCount() > 0 || (mTrackerLogController.getLatestTrackLogJson() != null && mTrackerLogController.getLatestTrackLogJson().length() > 0))
                        mTrackerLogController.uploadLatestLog();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 结束启动流程，清除缓存日志并上报启动成功日志
     */
    public void removeLog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeLog.()V", this);
            return;
        }

        try {
            if (mTrackerLogController == null) {
                return;
            }

            // The flag is set before the cache is cleared, so later writeLog calls cannot rebuild
            // a cached record for this launch.
            startHomeFinish = true;
            logCount = 0;
            mTrackerLogController.removeCacheLog();
            // The success record is uploaded directly and never enters the cache that was just
            // cleared.
            writeSuccessLog();
        } catch (Exception e) {
        }
    }

    /**
     * 上报启动成功日志
     */
    public void writeSuccessLog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("writeSuccessLog.()V", this);
            return;
        }

        if (mTrackerLogController == null) {
            return;
        }

        try {
            AppStartLogItem item = new AppStartLogItem();
            // A single LaunchSuccess stage, stamped with the current time.
            item.stage = "LaunchSuccess";
            item.ts = System.currentTimeMillis();

            // This bumps logCount; the reset after the try runs whether or not the upload
            // succeeds, leaving the count at 0.
            AppStartTrackerModel appStartLog = buildAppStartTrackModel();
            if (appStartLog == null) {
                return;
            }
            List<AppStartLogItem> logs = new ArrayList<>();
            logs.add(item);
            appStartLog.logs = logs;

            //组装log
            JSONObject latestJSONObj;

            // The model goes through Gson and back into a JSONObject so it can sit as the perf
            // field of a hand-built record.
            String appStartLogStr = GsonProvider.getGson().toJson(appStartLog);
            JSONObject appStartLogJSON = new JSONObject(appStartLogStr);

            latestJSONObj = new JSONObject();
            latestJSONObj.put("perf", appStartLogJSON);
            latestJSONObj.put("type", 20);
            latestJSONObj.put("sessionId", SyveRoApplication.getInstance().getSessionId());
            latestJSONObj.put("deviceTime", System.currentTimeMillis());
            latestJSONObj.put("current_build_tag", AppInsntance.getInstance().getBuildTag());
            latestJSONObj.put("startTs", appStartId); //毫秒为单位的时间戳
            latestJSONObj.put("appType", PrefUtils.getInt2("config_common_type",
                    "user_status_type", 0));

            JSONArray mLogsJSONArray = new JSONArray();
            mLogsJSONArray.put(latestJSONObj);

            // Sent straight through uploadData as a one-element array, bypassing the cache that
            // writeLog uses.
            mTrackerLogController.uploadData(mLogsJSONArray);
        } catch (Exception e) {

        }

        //清空日志计数
        logCount = 0;
    }


    /**
     * @return int 返回缓存AppStart log数量
     * @description 获取缓存AppStart log数量
     */
    public int getLogCount() {

        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getLogCount.()I", this)).intValue();
        }

        return logCount;
    }

    /**
     * @description 清除缓存的AppStart log
     */
    public static void cleanCacheLog() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cleanCacheLog.()V");
            return;
        }

        // Static shortcut for getInstance().removeLog(), including the success upload.
        getInstance().removeLog();
    }


}
