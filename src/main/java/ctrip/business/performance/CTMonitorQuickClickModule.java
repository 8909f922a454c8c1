/*
 * Detects rapid repeated taps on one control. onClickEvent posts each click to the monitor
 * handler, where consecutive clicks with the same token and gaps below the configured interval
 * build up a run in mClickEvents. reportData sends the run as an abnormal-behavior metric once it
 * reaches the configured click count, optionally with a screenshot of the current activity. It
 * also sets the flag that getPageSummaryData reads and clears. Clicks are ignored until start is
 * called and after stop.
 */
package ctrip.business.performance;

import ctrip.android.service.upload.CTCurrentWindowImageManager;
import ctrip.android.service.upload.CTUploadFileImageModel;
import ctrip.business.performance.config.CTMonitorQuickClickConfig;
import ctrip.foundation.FoundationContextHolder;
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
 * 控件点击检测
 */


public class CTMonitorQuickClickModule implements CTMonitorModule, CTMonitorPageSummary {

    /**
     * Latest accepted click; each new click is compared only with this one, and a null value makes
     * the next click start a new run.
     */
    private ClickEvent mLastClickEvent = null;
    private final List<ClickEvent> mClickEvents = new ArrayList<>();

    private boolean enable = false;

    private boolean hasError = false;

    private final CTMonitorQuickClickConfig mConfig;

    public CTMonitorQuickClickModule(CTMonitorQuickClickConfig config) {
        this.mConfig = config;
    }

    @Override
    public void start() {
        enable = true;
    }

    @Override
    public void stop() {
        enable = false;
    }

    public void onClickEvent(long time, String token, String xpath, Map<String, String> extra) {
        if (!enable) return;

        CTMonitorContext.getMonitorHandler().post(() -> {
            // Clicks whose xpath contains "EditText" are skipped before any state changes, so they
            // neither break nor extend a run.
            if (xpath != null && xpath.contains("EditText")) {
                LogUtil.i("CTMonitor", "filter xpath: " + xpath);
                return;
            }
            ClickEvent event = new ClickEvent();
            event.time = time;
            event.token = token;
            event.xpath = xpath;
            event.extra = extra;
            ClickEvent lastEvent = mLastClickEvent;
            mLastClickEvent = event;
            if (lastEvent == null) {
                mClickEvents.add(event);
                return;
            }
            // Example with interval 500 and count 4: same-token clicks at 0, 200, 350 and 600
            // build a run of 4 and are reported. A fifth click then starts fresh, because
            // mLastClickEvent was reset.
            if (isSameViewQuickClick(lastEvent, event)) {
                mClickEvents.add(event);
                if (reportData()) {
                    mClickEvents.clear();
                    mLastClickEvent = null;
                }
            } else {
                // A click on another token or after a long pause ends the run; it is reported only
                // if it already reached the count, and the new click then starts a new run.
                reportData();
                mClickEvents.clear();
                mClickEvents.add(event);
            }
        });
    }

    @Override
    public String getPageSummaryData() {
        // Returns null when nothing was reported since the last call; otherwise the flag is
        // cleared, so each report appears in one summary only.
        if (!hasError) {
            return null;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("hasError", hasError ? "1" : "0");
        } catch (JSONException ignored) {
        }
        hasError = false;
        return obj.toString();
    }

    private static class ClickEvent {
        public long time;
        public String token;
        public String xpath;
        public Map<String, String> extra;
    }

    /**
     * Clicks are matched by token alone, and the gap must be strictly below the interval; xpath
     * and extra play no part.
     */
    private boolean isSameViewQuickClick(ClickEvent event1, ClickEvent event2) {
        if (StringUtil.equals(event1.token, event2.token)) {
            return (event2.time - event1.time) < mConfig.getClickInterval();
        }
        return false;
    }

    private boolean reportData() {
        int size = mClickEvents.size();
        int clickThreshold = mConfig.getClickCount();
        if (size >= clickThreshold) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("clickCount", String.valueOf(size));
            logMap.put("clickThreshold", String.valueOf(clickThreshold));
            logMap.put("intervalThreshold", String.valueOf(mConfig.getClickInterval()));
            JSONArray jsonArray = new JSONArray();
            for (ClickEvent event : mClickEvents) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("time", event.time);
                    jsonObject.put("token", event.token);
                    // Extra entries are written after time and token, so an extra key named "time"
                    // or "token" replaces those values.
                    if (event.extra != null) {
                        for (Map.Entry<String, String> entry : event.extra.entrySet()) {
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                    jsonArray.put(jsonObject);
                } catch (JSONException ignored) {
                }
            }
            // The run's xpath is taken from its first click; later clicks share its token, but
            // their xpaths are not compared.
            logMap.put("xpath", mClickEvents.get(0).xpath);
            logMap.put("details", jsonArray.toString());
            logMap.put("type", "quick_click");
            logMap.put("pageId", CTMonitorContext.getPageId());
            // When enabled, an upload of the current activity's window is started with no
            // callback, and the metric carries the generated file name.
            if (mConfig.isEnableScreenShot()) {
                String fileName = CTCurrentWindowImageManager.createFileNameWithTag("quick-click");
                CTUploadFileImageModel imageModel = new CTUploadFileImageModel();
                imageModel.filename = fileName;
                imageModel.channel = "bbz_baseframework";
                CTCurrentWindowImageManager.uploadCurrentWindowImage(FoundationContextHolder.getCurrentActivity()
                    , imageModel, null);
                logMap.put("screenShot", fileName);
            }
            UBTLogUtil.logMetric("o_abnormal_behavior", 1.0d, logMap);
            // Set only after the metric is sent; this path writes no local log line.
            hasError = true;
            return true;
        }
        return false;
    }
}
