/*
 * Installs a Printer on the main looper that pairs each dispatch-start line with the next finish
 * line and measures the time between them. Any message over the configured threshold goes to
 * onBlock, which creates the block token at once and posts the metric and the listener calls to
 * the monitor handler. start installs the printer and stop removes it.
 */
package ctrip.business.performance;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import ctrip.business.performance.config.CTMonitorBlockConfig;
import ctrip.business.performance.data.CTMonitorBlockToken;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.PerformanceUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.List;
import java.util.Map;

/**
 * 主线程阻塞检测: times each message the main looper dispatches and reports those that keep it busy longer than the
 * configured block time, each under a new block token that a frozen frame report can refer to.
 */
public class CTMonitorBlockModule implements CTMonitorModule {

    private final CTMonitorBlockConfig mConfig;
    /**
     * Uptime of the dispatch in progress, or -1 when none is open, so a finish line seen without
     * its start line (e.g. right after start) is ignored.
     */
    private long mDispatchStart = -1;

    private final Printer mPrinter = new Printer() {
        @Override
        public void println(String x) {
            if (x.startsWith(">>>>> Dispatching")) {
                mDispatchStart = SystemClock.uptimeMillis();
            } else if (x.startsWith("<<<<< Finished") && mDispatchStart >= 0) {
                long cost = SystemClock.uptimeMillis() - mDispatchStart;
                mDispatchStart = -1;
                // Strictly longer than the threshold: with blockTime 200, a dispatch from 1000 to
                // 1350 ms costs 350 and is reported; one of exactly 200 is not.
                if (cost > mConfig.getBlockTime()) {
                    onBlock(cost, x);
                }
            }
        }
    };

    public CTMonitorBlockModule(CTMonitorBlockConfig config) {
        this.mConfig = config;
    }

    @Override
    public void start() {
        Looper.getMainLooper().setMessageLogging(mPrinter);
    }

    @Override
    public void stop() {
        // Resetting the start keeps a half-measured dispatch from being paired with a finish line
        // after the next start.
        Looper.getMainLooper().setMessageLogging(null);
        mDispatchStart = -1;
    }

    private void onBlock(long cost, String message) {
        String token = CTMonitorBlockToken.create();
        Map<String, Object> map = CTMonitorContext.createExtMap();
        map.put("blockToken", token);
        map.put("costTime", cost);
        map.put("timeThreshold", mConfig.getBlockTime());
        map.put("thransactionID", PerformanceUtil.thransactionID);
        map.put("message", message);
        CTMonitorContext.getMonitorHandler().post(() -> {
            // The page id is read when the posted task runs, not when the block was measured.
            map.put("pageId", CTMonitorContext.getPageId());
            UBTLogUtil.logMetric("o_main_block", cost, map);
            LogUtil.d("CTMonitor", "main thread block " + map);
            List<CTMonitorEventListener> listeners = CTMonitorContext.getEventListeners();
            if (listeners != null) {
                for (CTMonitorEventListener listener : listeners) {
                    listener.onEvent("o_main_block", map);
                }
            }
        });
    }
}
