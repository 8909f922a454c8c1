/*
 * Groups analytics events into sessions and writes each event as a JSON row in the stats database.
 * init must run first: it loads the stored session id and opens the "stats_session" preferences,
 * which hold session times, the last resumed page, network, location and user. onAppStart, also
 * run by onPageResume, starts a new session when none exists or when 30 seconds or more have
 * passed since the stored end time, and otherwise extends the current one. trackEvent merges
 * event, page and caller fields into one map and hands its JSON to
 * StatsDatabaseHelper.insertEvent. When $flashChange is set, each method forwards to it instead.
 */
package com.syvero.base.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.syvero.base.core.BaseActivity;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.UUID;

/**
 * 应用页面间跳转追踪器
 */
public class SessionTracker {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4071818137540629295L;
    private static SessionTracker instance;
    /**
     * Empty until init reads "uv_usid" or startNewSession makes a UUID; an empty value makes the
     * next onAppStart begin a session.
     */
    private String sessionId;
    private SharedPreferences prefs;
    private StatsDatabaseHelper database;
    private Context context;

    public static SessionTracker getInstance() {
        if (null != $flashChange) {
            return (SessionTracker) $flashChange._access$dispatch("a.()Lcom/syvero/base/stats/g;");
        }

        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void init(@NonNull Context context) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        this.context = context;
        // trackEvent writes through this helper, so it relies on init having run.
        database = StatsDatabaseHelper.getInstance(context);
        prefs = context.getSharedPreferences("stats_session", Context.MODE_PRIVATE);
        // A session id saved by an earlier process is reused, so a restart within the timeout
        // continues the same session.
        sessionId = prefs.getString("uv_usid", "");

    }

    /**
     * 应用启动
     */
    public synchronized void onAppStart(Context context, HashMap<String, Object> extras) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/util/HashMap;)V", this, context, extras);
            return;
        }
        // A blank id means no session exists yet, so one starts at once and appOnStart is logged
        // without a timeout check.
        if (TextUtils.isEmpty(sessionId) // 未初始化
                ) {
            startNewSession();
            trackEvent(context, "app", "appOnStart", extras);
        } else {
            // Both times are whole seconds. With a stored end time of 1000, now 1029 gives 29 and
            // only refreshes the end time, while now 1030 gives 30 and starts a new session.
            Long now = System.currentTimeMillis() / 1000;
            Long endTime = prefs.getLong("uv_end_time", 0);
            if (now - endTime >= 30L) {//session超时
                StatsReporter.onSessionTimeout();
                startNewSession();
                trackEvent(context, "app", "appOnStart", extras);
            } else {
                //未超时，刷新结束时间
                prefs.edit().putLong("uv_end_time", System.currentTimeMillis() / 1000).apply();
            }

        }

    }

    /**
     * 启动一个新session，具有新的sessionId
     */
    private synchronized void startNewSession() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        sessionId = UUID.randomUUID().toString();
        // The recorded page keys pv_name and pv_id are dropped, so they are empty for the new
        // session until the next resume; uv_net, uv_latlon, uv_location_info and uv_user are kept.
        prefs.edit().remove("pv_name").remove("pv_id").apply();

        // Start and end are stamped with the same second, so the 30-second window for the next
        // onAppStart counts from this moment.
        prefs.edit().putString("uv_usid", sessionId).apply();
        prefs.edit().putLong("uv_start_time", System.currentTimeMillis() / 1000).apply();
        prefs.edit().putLong("uv_end_time", System.currentTimeMillis() / 1000).apply();
        LogUtil2.log("TJBaseStats", "new session " + sessionId);
    }

    /**
     * 重新回到前台
     */
    public synchronized void onPageResume(Context context, HashMap<String, Object> extras) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.(Landroid/content/Context;Ljava/util/HashMap;)V", this, context, extras);
            return;
        }

        //判断session是否应该重新生成
        onAppStart(context, extras);

        // The session check above runs first, so the page stored here belongs to the current
        // session; these keys are what buildErrorInfo reports as the error page.
        if (context instanceof BaseActivity) {
            prefs.edit().putString("pv_name", ((BaseActivity) context)._pageName).apply();
            prefs.edit().putString("pv_id", ((BaseActivity) context)._pageId).apply();
        } else {//非baseActivity，直接用类名作为pageName
            // With a null context no page is recorded, though the resume event is still tracked.
            if (null != context) {
                prefs.edit().putString("pv_name", context.getClass().getName()).apply();
                prefs.edit().putString("pv_id", "").apply();
            }
        }

        trackEvent(context, "page", "resume", extras);

    }

    /**
     * Logs a loadComplete page event without the session check, so it lands in whatever session is
     * current.
     */
    public synchronized void onPageLoadComplete(Context context, HashMap<String, Object> extras) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("c.(Landroid/content/Context;Ljava/util/HashMap;)V", this, context, extras);
            return;
        }

        trackEvent(context, "page", "loadComplete", extras);
    }

    public synchronized void trackEvent(Context context, String eventType, String eventName, HashMap<String, Object> extras) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", this, context, eventType, eventName, extras);
            return;
        }

        // Order matters: page fields overwrite same-named event fields, and non-empty extras
        // overwrite both, because HashMap.putAll replaces existing keys. For example, an extras
        // entry "evtName" replaces the eventName argument.
        HashMap<String, Object> params = buildEventParams(eventType, eventName);

        params.putAll(buildPageParams(context));

        if (null != extras
                && extras.size() > 0) {
            params.putAll(extras);
        }


        // One database row per event; the JSON string becomes the row content later collected by
        // buildUploadPack.
        database.insertEvent(JsonUtils2.toJson(params));
    }


    /**
     * These setters only update preferences; the values appear in events tracked afterwards, not
     * in rows already stored.
     */
    public void setNetworkType(String type) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, type);
            return;
        }

        prefs.edit().putString("uv_net", type).apply();
    }

    public void setLatLon(String latlon) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, latlon);
            return;
        }
        prefs.edit().putString("uv_latlon", latlon).apply();
    }

    public void setLocationInfo(String locationInfo) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("c.(Ljava/lang/String;)V", this, locationInfo);
            return;
        }

        prefs.edit().putString("uv_location_info", locationInfo).apply();
    }

    public String getLatLon() {

        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("b.()Ljava/lang/String;", this);
        }
        return prefs.getString("uv_latlon", null);
    }

    public String getPlace() { //获取地理位置

        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("c.()Ljava/lang/String;", this);
        }
        String place = getLatLon();
        // The location is Base64-encoded without line breaks, so "1,2" becomes "MSwy"; null or
        // empty values are returned unchanged.
        if (StringUtils2.isNotEmpty(place)) {
            place = Base64.encodeToString(place.getBytes(), Base64.NO_WRAP);
        }
        return place;
    }

    public String getLocationInfo() {

        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("d.()Ljava/lang/String;", this);
        }

        return prefs.getString("uv_location_info", null);
    }

    public void setUserId(String userId) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("d.(Ljava/lang/String;)V", this, userId);
            return;
        }
        prefs.edit().putString("uv_user", userId).apply();
    }

    /**
     * Fields shared by every event; evtTime is in milliseconds, while the session times in
     * preferences are in seconds.
     */
    private HashMap<String, Object> buildEventParams(String eventType, String eventName) {

        if (null != $flashChange) {
            return (HashMap) $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/HashMap;", this, eventType, eventName);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionID", sessionId);
        params.put("evtTime", System.currentTimeMillis());
        params.put("evtName", eventName);
        params.put("evtType", eventType);
        params.put("net", prefs.getString("uv_net", null));
        params.put("evtPlace", getPlace());
        params.put("userId", prefs.getString("uv_user", null));

        return params;
    }


    /**
     * Builds context for an error report from the current session and the last page recorded by
     * onPageResume. The page fields are null if no page has been resumed since the session
     * started, because startNewSession removes them. Location goes under "place" here, not
     * "evtPlace".
     */
    public HashMap<String, Object> buildErrorInfo() {
        if (null != $flashChange) {
            return (HashMap<String, Object>) $flashChange._access$dispatch("e.()Ljava/util/HashMap;", this);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionID", sessionId);
        params.put("net", prefs.getString("uv_net", null));
        params.put("place", getPlace());
        params.put("userId", prefs.getString("uv_user", null));
        params.put("errorPageID", prefs.getString("pv_id", null));
        params.put("errorPageTechName", prefs.getString("pv_name", null));


        return params;
    }

    /**
     * For a BaseActivity, the page and the referring page each get an id, a tech name and a
     * display name; the display name is the alias when non-empty, otherwise
     * StatsReporter.resolvePageName of the tech name. Other contexts get their class name for both
     * names and no ids, and a null context yields an empty map.
     */
    public HashMap<String, Object> buildPageParams(Context context) {

        if (null != $flashChange) {
            return (HashMap<String, Object>) $flashChange._access$dispatch("b.(Landroid/content/Context;)Ljava/util/HashMap;", this, context);
        }

        HashMap<String, Object> params = new HashMap<>();

        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            params.put("pageID", baseActivity._pageId);
            params.put(
                    "pageName",
                    !TextUtils.isEmpty(baseActivity._pageAlias) ? baseActivity._pageAlias : StatsReporter.resolvePageName(baseActivity._pageName));
            params.put("pageTechName", baseActivity._pageName);
            params.put("refPageID", baseActivity._refPageId);
            params.put(
                    "refPageName",
                    !TextUtils.isEmpty(baseActivity._refPageAlias) ? baseActivity._refPageAlias : StatsReporter.resolvePageName(baseActivity._refPageName));
            params.put("refPageTechName", baseActivity._refPageName);
        } else {//非父类的activity，直接用类名
            if (null != context) {
                params.put("pageTechName", context.getClass().getName());
                params.put("pageName", context.getClass().getName());
            }
        }
        return params;
    }

}
