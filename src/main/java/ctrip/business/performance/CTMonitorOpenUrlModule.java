/*
 * Watches URL opens and reports two cases: an open that fails, and the same URL opened again and
 * again with short gaps. onOpenUrlEvent hands each event to the monitor handler. There,
 * consecutive quick opens of one URL are collected as a run in mEvents. reportData logs the run
 * once it reaches the configured count. logData sends every report and sets the flag that
 * getPageSummaryData reads and clears. Events are recorded only between start and stop.
 */
package ctrip.business.performance;

import ctrip.business.performance.config.CTMonitorOpenUrlConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相同URL打开校验
 */

public class CTMonitorOpenUrlModule implements CTMonitorModule, CTMonitorPageSummary {

    /**
     * Most recent successful, non-whitelisted open; each new event is compared only with this one,
     * not with the whole run.
     */
    private volatile OpenUrlEvent mLastEvent = null;
    /**
     * Current run of quick opens of one URL; it is read and changed only inside tasks posted to
     * the monitor handler.
     */
    private final List<OpenUrlEvent> mEvents = new ArrayList<>();

    private boolean enable = false;

    private boolean hasOpenUrlError = false;

    private final CTMonitorOpenUrlConfig mConfig;

    public CTMonitorOpenUrlModule(CTMonitorOpenUrlConfig config) {
        mConfig = config;
    }

    @Override
    public void start() {
        enable = true;
    }

    @Override
    public void stop() {
        enable = false;
    }

    public void onOpenUrlEvent(long time, String url, boolean ret) {
        if (!enable) {
            return;
        }
        CTMonitorContext.getMonitorHandler().post(() -> {
            // A whitelisted URL is dropped before any state changes, so it neither breaks nor
            // extends the current run.
            if (StringUtil.isNotEmpty(url) && mConfig.getWhiteList().contains(url)) {
                LogUtil.fmt("CTMonitor", "open-url: white list url=%s", url);
                return;
            }
            // A failed open is reported at once and discards the run, so opens before and after a
            // failure are never counted together.
            if (!ret) {
                Map<String, String> logMap = getLogMap();
                logMap.put("url", url);
                logMap.put("errorType", "open_failed");
                logData(logMap);
                mEvents.clear();
                mLastEvent = null;
                return;
            }
            OpenUrlEvent event = new OpenUrlEvent();
            event.time = time;
            event.url = url;
            OpenUrlEvent lastEvent = mLastEvent;
            mLastEvent = event;
            if (lastEvent == null) {
                mEvents.add(event);
                return;
            }
            // Example with interval 1000 and count 3: opens of one URL at 0, 400 and 900 give runs
            // of 1, 2 and 3, so the third open reports and the run restarts empty.
            if (isSameUrlQuickOpen(lastEvent, event)) {
                mEvents.add(event);
                if (reportData(url)) {
                    mEvents.clear();
                    mLastEvent = null;
                }
            } else {
                // A different URL or a slow reopen ends the run; it is reported only if it already
                // reached the count, and the new event then starts the next run.
                reportData(url);
                mEvents.clear();
                mEvents.add(event);
            }
        });
    }

    @Override
    public String getPageSummaryData() {
        // Returns null when nothing was reported since the last call; otherwise the flag is
        // cleared, so each report shows in one page summary only.
        if (!hasOpenUrlError) {
            return null;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("hasError", hasOpenUrlError ? "1" : "0");
        } catch (JSONException ignored) {
        }

        hasOpenUrlError = false;

        return obj.toString();
    }

    private static class OpenUrlEvent {
        public long time;
        public String url;
        public boolean ret;
    }

    private Map<String, String> getLogMap() {
        Map<String, String> logMap = new HashMap<>();
        logMap.put("type", "open_url");
        return logMap;
    }

    private boolean isSameUrlQuickOpen(OpenUrlEvent event1, OpenUrlEvent event2) {
        if (StringUtil.equals(event1.url, event2.url)) {
            // The gap must be strictly below the interval: with interval 1000, a gap of 999 counts
            // and a gap of 1000 does not.
            return (event2.time - event1.time) < mConfig.getInterval();
        }
        return false;
    }

    private boolean reportData(String url) {
        int size = mEvents.size();
        int openThreshold = mConfig.getCount();
        if (size >= openThreshold) {
            Map<String, String> logMap = getLogMap();
            logMap.put("errorType", "open_repeat");
            logMap.put("openCount", String.valueOf(size));
            logMap.put("openThreshold", String.valueOf(openThreshold));
            logMap.put("intervalThreshold", String.valueOf(mConfig.getInterval()));
            JSONArray jsonArray = new JSONArray();
            for (OpenUrlEvent event : mEvents) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("time", event.time);
                    jsonArray.put(jsonObject);
                } catch (JSONException ignored) {
                }
            }
            logMap.put("details", jsonArray.toString());
            logMap.put("url", url);
            logData(logMap);
            return true;
        }
        return false;
    }

    /**
     * Every report, failed or repeated, sets the error flag and carries the current page id.
     */
    private void logData(Map<String, String> logMap) {
        hasOpenUrlError = true;
        logMap.put("pageId", CTMonitorContext.getPageId());
        LogUtil.obj("CTMonitor", "open-url", logMap);
        UBTLogUtil.logMetric("o_abnormal_behavior", 1.0d, logMap);
    }
}
