/*
 * Measures how long a page takes to close after a back press and reports it as a metric. The
 * handler given to the back-event monitor keeps the latest back press as a pending event. When a
 * page finish follows, it stamps the finish time and reports on the UI thread, but only if the
 * finished activity is the one backed out of. A new back press replaces the pending event, and
 * cancel discards it.
 */
package ctrip.business.performance;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.business.performance.config.CTMonitorBackEventConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CTMonitorBackEventModule implements CTMonitorModule {
    private final CTMonitorBackEventConfig mConfig;

    public CTMonitorBackEventModule(CTMonitorBackEventConfig config) {
        this.mConfig = config;
    }

    @Override
    public void start() {
        CTBackEventMonitor.INSTANCE.init(new CTBackEventHandlerImpl());
    }

    @Override
    public void stop() {
        // do nothing
    }

    static class CTBackEventHandlerImpl implements CTBackEventHandler {
        private BackEvent mBackEvent;

        @Override
        public void onBackPressed(@NonNull Activity activity, @NonNull String finishFrom, @Nullable Map<String, String> ext) {
            // Copies the caller's map before adding pageId and the activity class name, so the
            // caller's map is left unchanged. The finishFrom string is stored as the event's
            // pageType.
            Map<String, String> newExt = ext == null ? new HashMap<>() : new HashMap<>(ext);
            newExt.put("pageId", CTMonitorContext.getPageId());
            newExt.put("activity", activity.getClass().getName());
            mBackEvent = new BackEvent(activity, finishFrom, newExt);
        }

        @Override
        public void onPageFinish(@NonNull Activity activity, @NonNull String from) {
            // Read into a local so the posted runnable keeps this event after the field is cleared
            // below or replaced by a later back press.
            BackEvent backEvent = mBackEvent;
            if (backEvent == null) {
                LogUtil.d("CTMonitorBackEvent", "onPageFinish: backEvent is null");
                return;
            }
            // finishDuration is fixed here, before the thread hop, while duration is taken when
            // the runnable runs. For example, back at 1000 ms, finish at 1200 and report at 1250
            // give finishDuration 200 and duration 250.
            backEvent.recordFinishTime();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportBackEvent(backEvent, activity, from);
                }
            });
            mBackEvent = null;
        }

        private void reportBackEvent(@NonNull BackEvent backEvent, @NonNull Activity activity, @NonNull String from) {
            Activity backActivity = backEvent.activityRef.get();
            // Also returns when the weakly held activity was already collected, since null never
            // equals the finishing activity.
            if (backActivity != activity) {
                LogUtil.d("CTMonitorBackEvent", "onPageFinish: backActivity is not equal");
                return;
            }
            long now = System.currentTimeMillis();
            Map<String, String> tags = new HashMap<>();
            if (backEvent.ext != null) {
                tags.putAll(backEvent.ext);
            }
            tags.put("from", from);
            tags.put("duration", String.valueOf(now - backEvent.time));
            tags.put("finishDuration", String.valueOf(backEvent.getFinishDuration()));
            tags.put("pageType", backEvent.pageType);
            UBTLogUtil.logMetric("o_back_page_check", 1f, tags);
            LogUtil.obj("CTMonitorBackEvent", "onPageFinish: report", tags);
        }

        @Override
        public void cancel() {
            mBackEvent = null;
        }
    }

    static class BackEvent {
        /**
         * Held weakly so a pending event does not keep a destroyed activity in memory.
         */
        private final WeakReference<Activity> activityRef;
        private final String pageType;
        private final Map<String, String> ext;
        private final long time;
        private long finishDuration;

        public BackEvent(Activity activity, String pageType, Map<String, String> ext) {
            this.time = System.currentTimeMillis();
            this.activityRef = new WeakReference<>(activity);
            this.pageType = pageType;
            this.ext = ext;
        }

        @Nullable
        public Activity getActivity() {
            return activityRef.get();
        }

        public String getPageType() {
            return pageType;
        }

        public Map<String, String> getExt() {
            return ext;
        }

        public long getTime() {
            return time;
        }

        public void recordFinishTime() {
            finishDuration = System.currentTimeMillis() - time;
        }

        public long getFinishDuration() {
            return finishDuration;
        }
    }
}
