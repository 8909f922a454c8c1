/*
 * Persists the app's run status in key-value storage under the "app_status" domain so a later
 * launch can see how the previous run went. Stored values are a status code, a run-state JSON with
 * recent block, memory and ANR events, the last background memory event, the last low-memory time,
 * background-entry times and the foreground alive time. start() wipes the domain, marks status "0"
 * and creates the AppStatus recorder, which rewrites the whole run-state JSON after every event.
 * The static add*Event methods do nothing before start(), and readers such as getLastStatus or
 * getLastRunState return the previous run's data only if they are called before start() clears it.
 * The background-entry times are cached in static fields, which hold the value found on the first
 * read in the process.
 */
package ctrip.foundation.util;

import android.app.ActivityManager;
import android.content.Context;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.storage.CTKVStorage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppStatusUtils {
    private static final String DOMAIN = "app_status";

    private static final String KEY_STATUS = "status";
    private static final String KEY_RUN_STATE = "run_state";

    private static final String KEY_LOW_MEMORY_TIME = "low_memory_time";
    private static final String KEY_BACKGROUND_TIME = "background_time";
    private static final String KEY_BACKGROUND_TIME_NEW = "background_time_new";
    private static final String KEY_FOREGROUND_ALIVE_TIME = "foreground_alive_time";

    private static final String KEY_ENTER_BACKGROUND_PSS = "enter_background_pss";
    private static final String KEY_BACKGROUND_EVENT = "background_event";

    private static final String KEY_BRITH_TIME = "brith_time";

    private static final String EVENT_MEMORY = "memory";

    // -3 表示尚未从存储中读取
    private static long sLastEnterbackgroundTime = -3;

    /**
     * Same "-3 means not yet read" rule as sLastEnterbackgroundTime, but for the separate "new"
     * background-time key.
     */
    private static long sLastEnterbackgroundTimeNew = -3;

    public static final String Status_Default = "0";
    public static final String Status_OSVersionChange = "1";
    public static final String Status_APPVersionChange = "2";
    public static final String Status_OSReboot = "3";

    public static final String Status_NormalCrash = "4";
    public static final String Status_QuitByExit = "5";
    public static final String Status_QuitByUser = "6";
    public static final String Status_AppSuspendOOM = "7";
    public static final String Status_AppBackgroundOOM = "8";
    public static final String Status_AppForegroundOOM = "9";

    public static final String Status_OtherReason = "10";
    public static final String Status_AppBlock = "11";
    public static final String Status_AppAnr = "12";
    public static final String Status_UserCrash = "13";

    public static String getLastStatusDesc(String type) {
        // Switching on a null String throws NullPointerException, so type must be non-null;
        // unlisted codes give "unknown".
        switch (type) {
            case Status_Default:
                return "Default";
            case Status_OSVersionChange:
                return "OSVersionChange";
            case Status_APPVersionChange:
                return "APPVersionChange";
            case Status_OSReboot:
                return "OSReboot";
            case Status_NormalCrash:
                return "NormalCrash";
            case Status_QuitByExit:
                return "QuitByExit";
            case Status_QuitByUser:
                return "QuitByUser";
            case Status_AppSuspendOOM:
                return "AppSuspendOOM";
            case Status_AppBackgroundOOM:
                return "AppBackgroundOOM";
            case Status_AppForegroundOOM:
                return "AppForegroundOOM";
            case Status_OtherReason:
                return "OtherReason";
            case Status_AppBlock:
                return "AppBlock";
            case Status_AppAnr:
                return "AppAnr";
            case Status_UserCrash:
                return "UserCrash";
        }

        return "unknown";
    }

    public static void markStatus(String status) {
        CTKVStorage.getInstance().setString(DOMAIN, KEY_STATUS, status);
    }

    /**
     * 返回上次应用的退出状态
     *
     * @return 状态值，取值见 Status_* 常量
     */
    public static String getLastStatus() {
        // Empty string when nothing is stored; after start() it is "0" until markStatus is called
        // again.
        return CTKVStorage.getInstance().getString(DOMAIN, KEY_STATUS, "");
    }

    public static boolean isCrash(String status) {
        // Only the normal crash and the two OOM codes count; user crash, ANR and block codes
        // return false.
        return Status_NormalCrash.equals(status) || Status_AppBackgroundOOM.equals(status) || Status_AppForegroundOOM.equals(status);
    }

    public static void start() {
        //先重置状态
        CTKVStorage.getInstance().removeAllKeysByDomain(DOMAIN);
        markStatus(Status_Default);
        // Assigning the recorder here is what enables the static add*Event methods, which check it
        // for null.
        appStatus = new AppStatus();
        appStatus.sync();
    }

    /**
     * Keeps the three most recent events of each kind plus sticky flags that are set to true once
     * a kind is seen and are never reset.
     */
    private static class AppStatus {
        private final Queue<Map<String, String>> memoryEvents = new LinkedList<>();
        private final Queue<Map<String, String>> blockEvents = new LinkedList<>();
        private final Queue<Map<String, String>> anrEvents = new LinkedList<>();

        private boolean hasMemoryWarning = false;
        private boolean hasBlock = false;
        private boolean hasANR = false;

        public void addBlockEvent(Map<String, String> map) {
            hasBlock = true;
            blockEvents.add(map);
            // After adding, the oldest entry is polled once the queue exceeds 3, so at most three
            // are kept; e.g. the fourth block event evicts the first.
            if (blockEvents.size() > 3) {
                blockEvents.poll();
            }

            sync();
        }

        public void addMemoryEvent(Map<String, String> map) {
            hasMemoryWarning = true;
            memoryEvents.add(map);
            if (memoryEvents.size() > 3) {
                memoryEvents.poll();
            }

            sync();
        }

        public void addAnrEvent(Map<String, String> map) {
            hasANR = true;
            anrEvents.add(map);
            if (anrEvents.size() > 3) {
                anrEvents.poll();
            }

            sync();
        }

        public void sync() {
            // Rebuilds the full JSON on every call instead of updating it, so storage always holds
            // a complete snapshot of the flags and queues.
            JSONObject appStatus = new JSONObject();

            try {
                appStatus.put("hasMemoryWarning", hasMemoryWarning);
                appStatus.put("hasBlock", hasBlock);
                appStatus.put("hasANR", hasANR);

                JSONArray eventList = new JSONArray();

                // The event list is ordered memory, then block, then ANR, each oldest first within
                // its kind.
                addEvent(eventList, memoryEvents);
                addEvent(eventList, blockEvents);
                addEvent(eventList, anrEvents);

                appStatus.put("eventList", eventList);
            } catch (JSONException e) {
                //ignore
            }

            // Written even after a JSONException, in which case the stored object holds only the
            // fields put before the failure.
            CTKVStorage.getInstance().setString(DOMAIN, KEY_RUN_STATE, appStatus.toString());
        }

        /**
         * Copies each event map into its own JSONObject so each event is stored as a nested object
         * in the array.
         */
        private static void addEvent(JSONArray array, Queue<Map<String, String>> queue) throws JSONException {
            for (Map<String, String> e : queue) {
                JSONObject temp = new JSONObject();
                for (Map.Entry<String, String> event : e.entrySet()) {
                    temp.put(event.getKey(), event.getValue());
                }

                array.put(temp);
            }
        }
    }

    /**
     * Null until start() runs; every static add*Event method checks it first.
     */
    private static AppStatus appStatus;

    public static synchronized void addBlockEvent(Map<String, String> map) {
        // Block events reported while the app is in the background are dropped.
        if (appStatus != null && FoundationContextHolder.isAppOnForeground()) {
            appStatus.addBlockEvent(createEventMap(map));
        }
    }

    public static synchronized void addMemoryEvent(String type) {
        if (appStatus != null) {
            // In the foreground a memory warning joins the run-state queue; in the background it
            // is stored as the single background event instead, with a snapshot of system memory.
            if (FoundationContextHolder.isAppOnForeground()) {
                Map<String, String> eventInfo = new HashMap<>();
                eventInfo.put("type", EVENT_MEMORY);
                eventInfo.put("subType", type);

                appStatus.addMemoryEvent(createEventMap(eventInfo));

            } else {
                // Memory figures are converted from bytes to whole megabytes; lowMemory is stored
                // as "true" or "false".
                ActivityManager activityManager = (ActivityManager) FoundationContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                Map<String, String> eventInfo = new HashMap<>();
                eventInfo.put("subType", type);
                eventInfo.put("availMem", convertByteToMB(memoryInfo.availMem));
                eventInfo.put("threshold", convertByteToMB(memoryInfo.threshold));
                eventInfo.put("lowMemory", String.valueOf(memoryInfo.lowMemory));
                eventInfo.put("totalMem", convertByteToMB(memoryInfo.totalMem));

                // Each background memory event overwrites the previous one, because only one
                // background event key exists.
                setBackgroundEvent(EVENT_MEMORY, eventInfo);
            }
        }
    }

    public static void onLowMemory(long nowTIme) {
        CTKVStorage.getInstance().setLong(DOMAIN, KEY_LOW_MEMORY_TIME, nowTIme);
    }

    public static long getLastLowMemoryTime() {
        return CTKVStorage.getInstance().getLong(DOMAIN, KEY_LOW_MEMORY_TIME, -1);
    }

    public static synchronized void addAnrEvent(Map<String, String> map) {
        if (appStatus != null && FoundationContextHolder.isAppOnForeground()) {
            appStatus.addAnrEvent(createEventMap(map));
        }
    }

    private static void setBackgroundEvent(String type, Map<String, String> eventInfo) {
        JSONObject eventJsonObj = new JSONObject();
        try {
            // Type and time are put first, so keys named "type" or "time" in eventInfo overwrite
            // them. Time is stored here as a number, while createEventMap stores it as text.
            eventJsonObj.put("type", type);
            eventJsonObj.put("time", System.currentTimeMillis());
            if (eventInfo != null) {
                for (Map.Entry<String, String> e : eventInfo.entrySet()) {
                    eventJsonObj.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException e) {
            //ignore
        }

        CTKVStorage.getInstance().setString(DOMAIN, KEY_BACKGROUND_EVENT, eventJsonObj.toString());
    }

    public static String getBackgroundEventInfo() {
        return CTKVStorage.getInstance().getString(DOMAIN, KEY_BACKGROUND_EVENT, "");
    }

    public static String getLastRunState() {
        return CTKVStorage.getInstance().getString(DOMAIN, KEY_RUN_STATE, "");
    }

    public static synchronized void setEnterBackgroundTime(long nowTime) {
        // The stored value is loaded into the cache before being overwritten, so the cache keeps
        // the previous run's time; e.g. stored 1000, then a call with 2000 leaves the cache at
        // 1000 and storage at 2000.
        if (sLastEnterbackgroundTime == -3) {
            sLastEnterbackgroundTime = getEnterBackgroundTimeInner();
        }
        CTKVStorage.getInstance().setLong(DOMAIN, KEY_BACKGROUND_TIME, nowTime);
    }

    public static void setEnterBackgroundTimeNew(long nowTime) {
        // Same load-then-write order as setEnterBackgroundTime, using the "new" key.
        if (sLastEnterbackgroundTimeNew == -3) {
            sLastEnterbackgroundTimeNew = getEnterBackgroundTimeInnerNew();
        }
        CTKVStorage.getInstance().setLong(DOMAIN, KEY_BACKGROUND_TIME_NEW, nowTime);
    }

    /**
     * Returns the cached value, which is the previous run's time if it was read before the first
     * setEnterBackgroundTimeNew, or -1 when nothing was stored.
     */
    public static long getEnterBackgroundTimeNew() {
        if (sLastEnterbackgroundTimeNew == -3) {
            sLastEnterbackgroundTimeNew = getEnterBackgroundTimeInnerNew();
        }
        return sLastEnterbackgroundTimeNew;
    }

    private static long getEnterBackgroundTimeInnerNew() {
        return CTKVStorage.getInstance().getLong(DOMAIN, KEY_BACKGROUND_TIME_NEW, -1L);
    }

    /**
     * 上次程序activity活着的总时间
     *
     * @param foregroundAliveTime
     */
    public static void setForegroundAliveTime(long foregroundAliveTime) {
        // Overwrites the stored total; getForegroundAliveTime reads 0 when nothing is stored.
        CTKVStorage.getInstance().setLong(DOMAIN, KEY_FOREGROUND_ALIVE_TIME, foregroundAliveTime);
    }

    public static long getForegroundAliveTime() {
        return CTKVStorage.getInstance().getLong(DOMAIN, KEY_FOREGROUND_ALIVE_TIME, 0L);
    }

    public static synchronized long getEnterBackgroundTime() {
        // Once loaded, the cache is never refreshed, so later calls to setEnterBackgroundTime do
        // not change what this returns.
        if (sLastEnterbackgroundTime == -3) {
            sLastEnterbackgroundTime = getEnterBackgroundTimeInner();
        }
        return sLastEnterbackgroundTime;
    }

    private static long getEnterBackgroundTimeInner() {
        // A missing value reads as -2, which is distinct from the -3 "not yet read" marker in the
        // cache.
        return CTKVStorage.getInstance().getLong(DOMAIN, KEY_BACKGROUND_TIME, -2);
    }

    private static Map<String, String> createEventMap(Map<String, String> map) {
        Map<String, String> result;
        if (map == null) {
            result = new HashMap<>();

        } else {
            // Copies the caller's map so adding the time never alters it; a null map gives an
            // event that holds only the time.
            result = new HashMap<>(map);
        }

        // Any "time" already in the caller's map is replaced with the current epoch milliseconds
        // as text.
        result.put("time", String.valueOf(System.currentTimeMillis()));

        return result;
    }

    /**
     * kb 转为MB，结果经过四舍五入
     *
     * @param kb
     * @return
     */
    public static String convertKBToMB(double kb) {
        // Divides by 1024 and rounds half up to a whole number; e.g. 1536 KB is 1.5, which becomes
        // "2".
        return String.valueOf(Math.round(kb / 1024));
    }

    /**
     * Byte 转为MB，结果经过四舍五入
     *
     * @param b
     * @return
     */
    public static String convertByteToMB(double b) {
        // Two divisions by 1024 then rounding; e.g. 1572864 bytes is 1.5 MB, which becomes "2".
        return String.valueOf(Math.round((b / 1024) / 1024));
    }
}
