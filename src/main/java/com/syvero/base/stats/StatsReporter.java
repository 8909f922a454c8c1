package com.syvero.base.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports app events by category and action, and is the static face of the
 * page/session statistics: SessionTracker records page events into StatsDatabaseHelper, whose
 * pending events are sent to the upload URL with the common parameters.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private static final Map<String, String> commonParams = new ConcurrentHashMap<>();
    private static volatile boolean enabled;
    private static volatile String uploadUrl;
    private static volatile Context appContext;
    private static volatile HttpURLConnection connection;
    private static final List<DataProvider> dataProviders = new CopyOnWriteArrayList<>();

    /** Another store of pending data (user actions, tracker logs) that is sent whenever the stats are. */
    public interface DataProvider {
        void uploadPending();
    }

    public static void addDataProvider(DataProvider provider) {
        if (provider != null) {
            dataProviders.add(provider);
        }
    }

    /** The last location, "latitude,longitude", that reports carry. */
    private static volatile String cachedLocation;

    public static void reportLatLon(String latLon) {
        cachedLocation = latLon;
    }

    public static String getCachedLocation() {
        return cachedLocation;
    }

    /** Records one event of a category and action, as the page events are, for the next upload. */
    public static void report(Context context, String category, String action, Map<String, Object> params) {
        if (enabled && appContext != null) {
            SessionTracker.getInstance().trackEvent(context, category, action, params == null ? null : new HashMap<>(params));
        }
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /** Starts the session tracker; the device id goes with every upload. */
    public StatsReporter init(Context context, String deviceId) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        putCommonParam("deviceId", deviceId);
        SessionTracker.getInstance().init(appContext);
        return this;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static void putCommonParam(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            commonParams.remove(key);
        } else {
            commonParams.put(key, value);
        }
    }

    public static void put(String key, String value) {
        putCommonParam(key, value);
    }

    public static void setUserId(String userId) {
        putCommonParam("userId", userId);
        if (appContext != null) {
            SessionTracker.getInstance().setUserId(userId);
        }
    }

    public static void setNetType(String netType) {
        putCommonParam("net", netType);
        if (appContext != null) {
            SessionTracker.getInstance().setNetworkType(netType);
        }
    }

    /** The address last located, as the session keeps it; null before init. */
    public static String getCachedAddress() {
        return appContext != null ? SessionTracker.getInstance().getLocationInfo() : null;
    }

    public static void onPageResume(Context context, HashMap<String, Object> extras) {
        if (enabled && appContext != null) {
            SessionTracker.getInstance().onPageResume(context, extras);
        }
    }

    public static void onPageLoadComplete(Context context, HashMap<String, Object> extras) {
        if (enabled && appContext != null) {
            SessionTracker.getInstance().onPageLoadComplete(context, extras);
        }
    }

    public static void reportPageLoad(Context context, HashMap<String, Object> extras) {
        onPageLoadComplete(context, extras);
    }

    /** The session ended: what it recorded is sent now. */
    public static void onSessionTimeout() {
        report();
    }

    /** The page name of a class name: its simple name ("com.a.HomeActivity" gives "HomeActivity"). */
    public static String formatPageName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return "";
        }
        return pageName.substring(pageName.lastIndexOf('.') + 1);
    }

    public static String resolvePageName(String pageName) {
        return formatPageName(pageName);
    }

    /** Records one event given as JSON. */
    public static void report(String json) {
        if (enabled && appContext != null && json != null) {
            StatsDatabaseHelper.getInstance(appContext).insertEvent(json);
        }
    }

    /** Records one event object (a user action) as its JSON. */
    public static void report(Object event) {
        if (event != null) {
            report(new Gson().toJson(event));
        }
    }

    /** Sends the pending events, off the caller's thread. */
    public static void report() {
        if (!enabled || appContext == null) {
            return;
        }
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                StatsDatabaseHelper.getInstance(appContext).uploadPendingEvents();
                for (DataProvider provider : dataProviders) {
                    provider.uploadPending();
                }
            }
        });
    }

    /**
     * Posts one pack of events to the upload URL, tagged with the trace id and the common
     * parameters as headers; true when the server took it (HTTP 2xx).
     */
    public static boolean report(String traceId, String json) {
        if (!enabled || TextUtils.isEmpty(uploadUrl) || json == null) {
            return false;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection = conn;
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("X-Trace-Id", traceId + System.currentTimeMillis());
            for (Map.Entry<String, String> e : commonParams.entrySet()) {
                conn.setRequestProperty("X-Stats-" + e.getKey(), e.getValue());
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Log.w("stats", "upload failed: " + e.getMessage());
            return false;
        }
    }

    /** Lets go of the last upload's connection. */
    public static void release() {
        HttpURLConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
