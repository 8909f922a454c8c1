/*
 * Measures cold-start time and boot health and reports them as metrics, keeping all state in
 * static fields. Timestamps come in a set order: setApplicationTimeInfo, onSplashCreate,
 * setSplashEnd, onHomeCreate, then recordBootTimeV2. That last call subtracts permission and
 * background waits, adds caller-supplied logs, and hands the result to a background thread that
 * adds memory and disk figures before reporting. Separately, initBootSuccessInfo uses a boot
 * timestamp kept in key-value storage to find an earlier launch that never finished reporting, and
 * checkBootSuccessInfo/logBootSuccess report once whether this launch reached home within a time
 * budget. Install status compares a build timestamp in manifest meta-data with the one saved in
 * shared preferences.
 */
package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;

import ctrip.business.malfunctioncenter.CTMalfunctionCenter;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBootUtil {
    /**
     * Key for a persistent counter of Application creations in the main process, stored under the
     * "CTBaseBootUtil" domain. recordApplicationCreate increments it, and its first-page callback
     * reads it and resets it.
     */
    private static final String APP_CREATE_COUNT = "appCreateCount";
    /**
     * A value of -1 means setApplicationTimeInfo has not run yet. The "> 0" checks in
     * onSplashCreate and onHomeCreate depend on this.
     */
    private static long applicationCostTs = -1;
    private static long applicationOnCreateEndTs = -1;
    /**
     * Starts equal to the application end time and is moved to the splash end by setSplashEnd.
     * Home gaps and homeCostTs are measured from whichever of the two was set last.
     */
    private static long splashFinishEndTs = -1;
    private static Map<String, String> taskCostTimeMap = new HashMap<>();
    /**
     * Merged into the v2 report after the computed entries, so a caller key with the same name
     * replaces the computed value. A "splashAD" entry here is used to derive timeWithoutAd.
     */
    private static Map<String, String> extraLogInfo = new HashMap<>();
    /**
     * Sent as a fastjson object under the "devInfo" key of the v2 report.
     */
    private static Map<String, String> devLogInfo = new HashMap<>();

    /**
     * Attached as "taskDetails" to the Application phase in getPhaseDetails, and only when it is
     * non-null.
     */
    private static JSONArray sTaskDetailsJson = null;

    public static void setTaskDetails(JSONArray json) {
        sTaskDetailsJson = json;
    }

    public static void addTaskCostTime(Map<String, String> map) {
        taskCostTimeMap.putAll(map);
    }

    /**
     * recordBootTimeV2 empties these maps once it has read them. The guard keeps later additions
     * out, because no second report will ever use them.
     */
    public static void addDevLog(String key, String value) {
        // only record time spent before v2_record
        if (v2_record) {
            return;
        }
        devLogInfo.put(key, value);
    }

    public static void addExtraLog(String key, String value) {
        // only record time spent before v2_record
        if (v2_record) {
            return;
        }
        extraLogInfo.put(key, value);
    }

    public static void addExtraLogs(Map<String, String> map) {
        // only record time spent before v2_record
        if (v2_record) {
            return;
        }
        extraLogInfo.putAll(map);
    }

    /**
     * Boot counts as complete as soon as recordBootTimeV2 has run once in this process.
     */
    public static boolean isBootComplete() {
        return v2_record;
    }

    /**
     * Each flag is a one-shot guard for this process. record guards recordBootTime, v2_record
     * guards recordBootTimeV2 and the add* methods, and recordForBoostStatus guards
     * setupBootInstallStatus.
     */
    public static boolean record = false;
    public static boolean v2_record = false;
    public static boolean recordForBoostStatus = false;
    public static boolean isNewInstall;
    /**
     * Both flags are set only by setupBootInstallStatus and stay false until it has run.
     */
    public static boolean isFirstBootForThisPackage;
    public static String currentBundleKey;

    /**
     * 初始化冷启初装状态
     */
    public static void setupBootInstallStatus(Context context) {
        if (recordForBoostStatus) {
            return;
        }
        recordForBoostStatus = true;
        SharedPreferences pres = context.getSharedPreferences("bundlecore_configs", Context.MODE_PRIVATE);
        // The empty default marks that updateBoostInstallStatus has never stored a key in this
        // app's preferences.
        String last_bundle_key = pres.getString("last_bundle_key", "");
        currentBundleKey = buildBundleKey(context);
        // The comparison below ignores case. Example: saved "" with current "A" makes both flags
        // true, while saved "A" with current "B" sets only isFirstBootForThisPackage.
        if (TextUtils.isEmpty(last_bundle_key)) {
            isNewInstall = true;
        }
        if (!StringUtil.equalsIgnoreCase(currentBundleKey, last_bundle_key)) {
            isFirstBootForThisPackage = true;
        }
    }

    /**
     * Call this only after setupBootInstallStatus, which sets currentBundleKey. Once the key is
     * saved, the next process with the same build reports neither a fresh install nor a first
     * boot. commit() writes synchronously.
     */
    public static void updateBoostInstallStatus(Context context) {
        SharedPreferences pres = context.getSharedPreferences("bundlecore_configs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pres.edit();
        editor.putString("last_bundle_key", currentBundleKey);
        editor.commit();
    }

    public static boolean isFirstBootForThisPackage() {
        return isFirstBootForThisPackage;
    }

    public static boolean isNewInstall() {
        return isNewInstall;
    }

    /**
     * Reads CTRIP_BUILD_TIMESTAMP from the manifest meta-data to identify the installed build. Any
     * exception during the lookup returns an empty string.
     */
    private static String buildBundleKey(Context context) {
        String fingerPrint = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            fingerPrint = ai.metaData.getString("CTRIP_BUILD_TIMESTAMP");
            if(TextUtils.isEmpty(fingerPrint)){
                // An empty value is only logged; it is still returned as is.
                LogUtil.e("bundleKey", "bundleKey is empty");
            }
        } catch (Exception e) {
            return "";
        }
        return fingerPrint;
    }

    /**
     * homeCostTs is set by recordBootTimeV2 and splashCostTs by setSplashEnd. Both are in
     * milliseconds.
     */
    public static long homeCostTs = 0;
    public static long splashCostTs = 0;

    /**
     * onCreateTime becomes the base for both the splash and home gap measurements, until
     * setSplashEnd moves splashFinishEndTs.
     */
    public static void setApplicationTimeInfo(long costTime, long onCreateTime) {
        LogUtil.d("o_app_boot_succ", "setApplicationTimeInfo");
        applicationCostTs = costTime;
        applicationOnCreateEndTs = onCreateTime;
        splashFinishEndTs = onCreateTime;
    }

    public static void onSplashCreate(long time) {
        LogUtil.d("o_app_boot_succ", "onSplashCreate");
        // Example: application ends at 1000 and splash is created at 1800, so 800 ms is stored and
        // later subtracted. The "> 0" test skips this while setApplicationTimeInfo has not been
        // called.
        if (time > applicationOnCreateEndTs && applicationOnCreateEndTs > 0) {
            // 当application拉起过程中，退入后台后，则从后台退入时间开始计算
            applicationBackgroundTime = time - applicationOnCreateEndTs;
        }
        // The phase is kept in storage so that, after an abnormal exit, addFatalError on the next
        // launch can report how far this one got.
        setBootPhase("Splash");
    }

    public static void onHomeCreate(long time) {
        LogUtil.d("o_app_boot_succ", "onHomeCreate");
        // Measures the gap from the splash end (or the application end if setSplashEnd was never
        // called) to home creation.
        if (time > splashFinishEndTs && splashFinishEndTs > 0) {
            splashBackgroundTime = time - splashFinishEndTs;
        }
        setBootPhase("Home");
    }

    private static long applicationBackgroundTime = 0; //在application启动过程中退入后台的时间(ms)
    private static long splashBackgroundTime = 0; //在splash启动过程中退入后台的时间(ms)

    // 获取App启动时间，排除后台时间
    public static long getBootForegroundTime(long totalCostTime) {
        // Subtracts the application background gap, the splash and home permission waits, and the
        // splash-to-home gap. Example: a total of 5000 minus 800 and 1200 gives 3000.
        long foregroundCostTime = totalCostTime;
        foregroundCostTime = foregroundCostTime - applicationBackgroundTime;
        if (sHomePermissionTime > 0) {
            foregroundCostTime = foregroundCostTime - sHomePermissionTime;
        }
        if (sHandlePermissionTime > 0) {
            foregroundCostTime = foregroundCostTime - sHandlePermissionTime;
        }
        if (splashBackgroundTime > 0) {
            foregroundCostTime = foregroundCostTime - splashBackgroundTime;
        }
        // If the deductions reach or exceed the total, the unadjusted total is returned instead of
        // zero or a negative value.
        return foregroundCostTime > 0 ? foregroundCostTime : totalCostTime;
    }

    public static void setSplashEnd(long time) {
        // Example: 3000 − 1000 (application end) − 500 (splash permission) = 1500 ms. This needs
        // setApplicationTimeInfo to have run first.
        splashCostTs = time - applicationOnCreateEndTs - sHandlePermissionTime;
        splashFinishEndTs = time;
    }

    /**
     * 获取程序可操作时间
     *
     * @param firstInit 是否为首次安装后启动
     */
    @Deprecated
    public static void recordBootTime(FromType fromType, long time, boolean firstInit, Map<String, String> extraInfo) {
        if (record) {
            return;
        }
        record = true;
        LogUtil.d("AppBootUtil_2", "sHandlePermissionTime>" + sHandlePermissionTime);
        LogUtil.d("AppBootUtil_2", "totalCostTime>" + time);
        long costTime = time - sHandlePermissionTime;
        // Splash cost uses the current clock, not the time argument, so it also includes any time
        // after the splash up to this call.
        long splashCost = System.currentTimeMillis() - applicationOnCreateEndTs - sHandlePermissionTime;
        Map<String, String> map = new HashMap<>();
        if (extraInfo != null) {
            map.putAll(extraInfo);
        }
        map.put("type", fromType.name());
        map.put("appGotoBackground", FoundationContextHolder.isAppOnForeground() ? "0" : "1");
        map.put("firstInstall", firstInit ? "1" : "0");
        map.put("fontSize", String.valueOf(getFontSize()));
        map.put("applicationCostTs", String.valueOf(applicationCostTs));
        map.put("splashCostTs", String.valueOf(splashCost));
        // Reported in seconds; for example, 4500 ms is sent as 4.5.
        UBTLogUtil.logMetric("o_app_boot_time", costTime / 1000f, map);
        LogUtil.d("AppBootUtil_", String.format("costTime:%d;applicationCostTs:%d;splashCost:%d;type:%s", costTime, applicationCostTs, splashCost, fromType.name()));
    }

    public static void recordBootTimeV2(FromType fromType, long time, boolean firstInit) {
        if (v2_record) {
            return;
        }
        v2_record = true;
        // A non-positive home permission wait is treated as 0, while the splash permission wait is
        // always subtracted. Example: 6000 − 1000 − 500 = 4500.
        long permission = sHomePermissionTime > 0 ? sHomePermissionTime : 0;
        long costTime = time - sHandlePermissionTime - permission;
        long now = System.currentTimeMillis();
        long splashCost = now - applicationOnCreateEndTs - sHandlePermissionTime - permission;
        // Home cost runs from the splash end to now, minus the home permission wait.
        homeCostTs = now - splashFinishEndTs - permission;
        Map<String, Object> map = new HashMap<>();
        map.put("type", fromType.name());
        if (!extraLogInfo.containsKey("appGotoBackground")) {
            // 当调用方有基于前后台做逻辑时，尽量使用调用方传进来的参数；App内部不应进行此判断
            map.put("appGotoBackground", FoundationContextHolder.isAppOnForeground() ? "0" : "1");
        }
        // 第一次安装包在机器上面启动 （一个用户在机器使用一段时间后有可能会发生升级操作）
        map.put("upgradeInstall", firstInit ? "1" : "0");
        // 机器上安装后第一次进行启动
        map.put("freshInstall", isNewInstall ? "1" : "0");
        // 1: 全新安装 2: 升级安装 3: 重启
        map.put("rebootStyle", isNewInstall ? "1" : firstInit ? "2" : "3");
        map.put("fontSize", String.valueOf(getFontSize()));
        map.put("bootDetails", getPhaseDetails());
        map.put("applicationCostTs", String.valueOf(applicationCostTs));
        map.put("splashActivityCostTs", String.valueOf(splashCostTs));
        map.put("homeCostTs", String.valueOf(homeCostTs));
        map.put("homeCostTsOld", String.valueOf(homeCostTs));
        map.put("splashPermissionCostTs", String.valueOf(sHandlePermissionTime));
        map.put("homePermissionCostTs", String.valueOf(sHomePermissionTime));
        map.put("splashCostTs", String.valueOf(splashCost));

        // devLogInfo is converted here, before the maps are cleared further down.
        map.put("devInfo", JSON.toJSON(devLogInfo));

        // Added last, so any caller entry with the same name replaces a computed field above.
        map.putAll(extraLogInfo);
        //手动计算
        try {
            // Produced only when extraLogInfo held "splashAD" as a numeric string of milliseconds.
            // Example: 4500 − "1200" gives "3300". A missing or non-numeric value throws, and the
            // key is simply left out.
            map.put("timeWithoutAd", String.valueOf(costTime - Long.parseLong((String) map.get("splashAD"))));
        } catch (Exception ignored) {
        }
        float seconds = costTime / 1000f;
        LogUtil.fmt("AppBootUtilForTest", "time: %s type: %s", String.valueOf(costTime), fromType.name());
        // The maps are cleared once the report map is built. Since v2_record is already true,
        // later add* calls are ignored.
        taskCostTimeMap.clear();
        extraLogInfo.clear();
        devLogInfo.clear();
        // Memory, disk and the actual reporting run on a background thread.
        logBootTime(seconds, map);
    }

    /**
     * Builds a JSON array of the Application, Splash and Home phases in that order, with costs as
     * second strings; for example, 1234 ms becomes "1.234". A JSONException leaves the array
     * holding only the phases added before it.
     */
    private static String getPhaseDetails() {
        JSONArray arr = new JSONArray();
        try {
            {
                JSONObject tmp = new JSONObject();
                tmp.put("costTime", applicationCostTs / 1000f + "");
                tmp.put("name", "Android_Application");
                if (sTaskDetailsJson != null) {
                    tmp.put("taskDetails", sTaskDetailsJson);
                }
                arr.put(tmp);
            }
            {
                JSONObject tmp = new JSONObject();
                tmp.put("costTime", splashCostTs / 1000f + "");
                tmp.put("name", "Android_Splash");
                arr.put(tmp);
            }
            {
                JSONObject tmp = new JSONObject();
                tmp.put("costTime", homeCostTs / 1000f + "");
                tmp.put("name", "Android_Home");
                arr.put(tmp);
            }
        } catch (Exception ignored) {
        }
        return arr.toString();
    }

    public static void logBootTime(final float time, final Map<String, Object> map) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                logBootTimeSync(time, map);
            }
        });
    }

    /**
     * Adds PSS memory and, on Android O and later, app disk usage. An exception in either lookup
     * skips the rest of that block, but the metric is still sent.
     */
    private static void logBootTimeSync(final float time, final Map<String, Object> map) {
        try {
            map.put("memory", getCurrentMemoryMB());
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    map.put("disk", getCurrentDiskMB());
                }
            }
        } catch (Exception ignored) {
        }
        UBTLogUtil.logMetric("o_app_boot_time_v2", time, map);
        LogUtil.obj("AppBootUtil_", String.valueOf(time), map);
        // Clearing the domain removes lastBootTime and fromUser. A later launch that finds
        // lastBootTime > 0 therefore knows this report was never reached.
        CTKVStorage.getInstance().removeAllKeysByDomain("CTBootMonitor");

        // The same figures also go to the malfunction center when it is enabled.
        if (CTMalfunctionCenter.INSTANCE.isEnable()) {
            CTMalfunctionCenter.INSTANCE.collect("o_app_boot_time_v2", time, "Boot",
                    Collections.<String, String>emptyMap(), map);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String getCurrentDiskMB() {
        String size = null;
        Context context = FoundationContextHolder.context;
        StorageStatsManager s = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        String packageName = context.getPackageName();

        // The path is built from the parent of the data dir plus the package name. If that path
        // does not exist, the method returns null and "disk" holds null.
        File dataDir = new File(context.getDataDir().getParent(), packageName);
        if (dataDir.exists()) {
            try {
                StorageStats storageStats = s.queryStatsForUid(storageManager.getUuidForPath(dataDir),
                        context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid);
                // bootup disk size contained cache size;
                long totalSize = storageStats.getAppBytes() + storageStats.getDataBytes() + storageStats.getCacheBytes();
                // Integer division truncates toward zero; 1,572,863 bytes gives "1".
                size = String.valueOf(totalSize / 1024 / 1024);
            } catch (IOException ignored) {
            } catch (PackageManager.NameNotFoundException ignored) {
            }

        }

        return size;
    }

    private static String getCurrentMemoryMB() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // getTotalPss is in kilobytes; dividing by 1024 gives whole megabytes, truncated.
        return String.valueOf(memoryInfo.getTotalPss() / 1024);
    }

    /**
     * A stored lastBootTime > 0 means the previous launch started but never reached
     * logBootTimeSync, which clears it. That launch is reported as a failed boot (value 0), and
     * the current time is then stored for the next launch to check.
     */
    public static void initBootSuccessInfo(long currentBootTime) {
        long lastBootTime = CTKVStorage.getInstance().getLong("CTBootMonitor", "lastBootTime", 0);
        if (lastBootTime > 0) {
            Map<String, String> map = new HashMap<>();
            String errMsg = "";
            String seconds = "";
            String exitReason = "";
            // The exit info API exists only from Android R. On older versions the message, alive
            // time and reason stay empty, and the source is "default".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ApplicationExitInfo info = AppInfoUtil.getLastExitInfo();
                if (info != null) {
                    errMsg = info.toString();
                    // Example: last boot at 10000 ms and exit at 25000 ms give "15.0" seconds
                    // alive.
                    seconds = String.valueOf((info.getTimestamp() - lastBootTime) / 1000f);
                }
                exitReason = AppInfoUtil.getExitReason(info);
            }
            // When no flag is stored, the previous launch counts as user-initiated.
            boolean fromUser = CTKVStorage.getInstance().getBoolean("CTBootMonitor", "fromUser", true);
            map.put("fromUser", String.valueOf(fromUser));
            String source;
            if ("crash".equals(exitReason)) {
                source = "crash";
            } else if ("user_kill".equals(exitReason)) {
                source = "user_kill";
            } else {
                source = "default";
            }
            // Only a user-initiated previous launch adds an entry to the persistent fatal-error
            // list.
            if (fromUser) {
                long errCount = addFatalError(lastBootTime, source, exitReason, errMsg, seconds);
                map.put("errorCount", String.valueOf(errCount));
            }
            map.put("source", source);
            map.put("currentUseTime", seconds);
            UBTLogUtil.logMetric("o_app_boot_succ", 0, map);
            LogUtil.obj("o_app_boot_succ", "value 0", map);
        }

        // Records whether this launch was user-initiated, for the next launch to read if this one
        // fails to report.
        if (AppInfoUtil.isAppBootForeground(FoundationContextHolder.context)) {
            // is app boot from user
            setBootIsFromUser(true);
        }
        // Written last, so the checks above still see the previous launch's value.
        CTKVStorage.getInstance().setLong("CTBootMonitor", "lastBootTime", currentBootTime);
    }

    /**
     * Appends {time, source, reason} to a JSON list kept under "AppBootUtil"/"bootErrorInfo", then
     * reports the list with the phase saved by setBootPhase. Blank or unparsable stored text
     * starts a new list.
     */
    private static long addFatalError(long lastBootTime, String source, String exitReason, String errMsg, String seconds) {
        String bootErrorInfo = CTKVStorage.getInstance().getString("AppBootUtil", "bootErrorInfo", "");
        String phase = CTKVStorage.getInstance().getString("AppBootUtil", "phase", "");
        JSONArray array;
        if (StringUtil.isBlank(bootErrorInfo)) {
            array = new JSONArray();
        } else {
            try {
                array = new JSONArray(bootErrorInfo);
            } catch (JSONException e) {
                array = new JSONArray();
            }
        }
        try {
            JSONObject object = new JSONObject();
            object.put("time", lastBootTime);
            object.put("source", source);
            object.put("reason", exitReason);
            array.put(object);
        } catch (JSONException ignored) {
        }
        String newErr = array.toString();
        CTKVStorage.getInstance().setString("AppBootUtil", "bootErrorInfo", newErr);
        // The count includes the new entry; two stored errors plus this one gives 3.
        long errorCount = array.length();
        {
            Map<String, String> map = new HashMap<>();
            map.put("errors", newErr);
            map.put("source", source);
            map.put("detail", errMsg);
            map.put("phase", phase);
            map.put("aliveTime", seconds);
            UBTLogUtil.logMetric("o_boot_fatal_error", errorCount, map);
            LogUtil.obj("o_boot_fatal_error", "msg", map);
        }
        // At 100 entries the stored list is deleted after reporting, so the next error starts at a
        // count of 1.
        if (errorCount >= 100) {
            clearFatalError();
        }
        return errorCount;
    }

    /**
     * Stored in key-value storage, so the value is still there after process death.
     */
    public static void setBootPhase(String phase) {
        CTKVStorage.getInstance().setString("AppBootUtil", "phase", phase);
    }

    /**
     * Also called by logBootSuccess, so a successful boot resets the error count.
     */
    private static void clearFatalError() {
        CTKVStorage.getInstance().remove("AppBootUtil", "bootErrorInfo");
    }

    public static void setBootIsFromUser(boolean value) {
        CTKVStorage.getInstance().setBoolean("CTBootMonitor", "fromUser", value);
    }

    /**
     * Permission wait times in milliseconds. They are subtracted from the splash, home and total
     * costs; only the home wait is checked for being > 0.
     */
    public static long sHandlePermissionTime = 0;
    public static long sHomePermissionTime = 0;

    /**
     * Example: budget 8000, real 3000, ad not ready, so a check is scheduled in 5000 ms. If the ad
     * is ready by then, success is reported. Otherwise the source is "home" when real > delay
     * (3000 > 5000 is false, so "ad").
     */
    public static void checkBootSuccessInfo(long currentRealBootTime, long totalCostTime, BootSuccessCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (currentRealBootTime > totalCostTime) {
            // home page real boot time is beyond the max time
            map.put("realCheckTime", String.valueOf(currentRealBootTime / 1000f));
            map.put("source", "home");
            logBootSuccess(false, map);
        } else {
            if (callback.isAdHasResult()) {
                map.put("realCheckTime", String.valueOf(currentRealBootTime / 1000f));
                logBootSuccess(true, map);
            } else {
                map.put("realCheckTime", String.valueOf(totalCostTime / 1000f));
                // Saved so that adPhasePass can report success before the delayed check runs. The
                // one-shot flag in logBootSuccess makes whichever comes first win.
                mBootSuccessMap = map;
                // The delay is the rest of the budget, so the deferred check runs when the budget
                // is used up.
                final long delayTime = totalCostTime - currentRealBootTime;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.isAdHasResult()) {
                            logBootSuccess(true, map);
                        } else {
                            if (currentRealBootTime > delayTime) {
                                map.put("source", "home");
                            } else {
                                map.put("source", "ad");
                            }
                            logBootSuccess(false, map);
                        }
                    }
                }, delayTime);
            }
        }
    }

    /**
     * Does nothing unless checkBootSuccessInfo deferred its result.
     */
    public static void adPhasePass() {
        if (mBootSuccessMap == null) {
            return;
        }
        logBootSuccess(true, mBootSuccessMap);
    }

    private static boolean mBootSuccessHasLog = false;
    private static Map<String, String> mBootSuccessMap = null;

    /**
     * Reports at most once per process. If the app is not in the foreground at this point, the
     * result is forced to failure with source "background". The fatal-error list is cleared either
     * way.
     */
    public static void logBootSuccess(boolean value, Map<String, String> map) {
        if (mBootSuccessHasLog) {
            return;
        }
        mBootSuccessHasLog = true;
        if (!FoundationContextHolder.isAppOnForeground()) {
            value = false;
            map.put("source", "background");
        }
        UBTLogUtil.logMetric("o_app_boot_succ", value ? 1 : 0, map);
        LogUtil.obj("o_app_boot_succ", "value " + (value ? 1 : 0), map);
        clearFatalError();
    }

    /**
     * Falls back to 1.0 if the configuration cannot be read.
     */
    private static float getFontSize() {
        float fontScale = 1.0f;
        try {
            fontScale = FoundationContextHolder.context.getResources().getConfiguration().fontScale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fontScale;
    }

    /**
     * Polled immediately, and again when the deferred check runs.
     */
    public interface BootSuccessCallback {
        boolean isAdHasResult();
    }

    /**
     * The constant's name is sent as the "type" field.
     */
    public enum FromType {
        WELCOME,
        HOME,
        AD;
    }

    /**
     * 耗时启动 埋点
     */
    @Deprecated
    public static void recordApplicationCreate(Application application) {
        // Each creation in the main process increments the stored counter. When the first page
        // appears, the callback reports the counter minus one and resets it. Example: stored 1
        // from a process that never showed a page, becoming 2 here, so bootCount is 1.
        final boolean isMainProcess = AppInfoUtil.isMainProcess(application);
        if (!isMainProcess) {
            return;
        }
        int appCreateCount = CTKVStorage.getInstance().getInt("CTBaseBootUtil", APP_CREATE_COUNT, 0);
        CTKVStorage.getInstance().setInt("CTBaseBootUtil", APP_CREATE_COUNT, appCreateCount + 1);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {

            // The first activity seen becomes the one tracked; events from every other activity
            // are ignored.
            int configActivityHashCode = -1;
            boolean alreadyRecord = false;

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (configActivityHashCode == -1) {
                    configActivityHashCode = activity.hashCode();
                }
                if (configActivityHashCode != activity.hashCode()) {
                    return;
                }
                // The resume report waits 1000 ms on the UI thread. If a pause comes first, it
                // reports "FromPaused", and alreadyRecord stops the delayed report.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String name = activity.getClass().getName();
                        recordFirstPageAppear(name, "FromResumed");
                    }
                }, 1000);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                if (configActivityHashCode == -1) {
                    configActivityHashCode = activity.hashCode();
                }
                if (configActivityHashCode != activity.hashCode()) {
                    return;
                }
                recordFirstPageAppear(activity.getClass().getName(), "FromPaused");
            }

            public void recordFirstPageAppear(String pageName, String from) {
                if (alreadyRecord) {
                    return;
                }
                alreadyRecord = true;
                int bootCount = CTKVStorage.getInstance().getInt("CTBaseBootUtil", APP_CREATE_COUNT, 0) - 1;
                CTKVStorage.getInstance().setInt("CTBaseBootUtil", APP_CREATE_COUNT, 0);
                Map<String, String> map = new HashMap<>();
                map.put("pageName", pageName);
                map.put("bootCount", bootCount + "");
                map.put("from", from);
                UBTLogUtil.logMetric("o_app_boot_monitor", bootCount, map);
            }
        });
    }
}
