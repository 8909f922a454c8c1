/*
 * Start and stop are synchronized and share the task field. A second start while a task is
 * scheduled does nothing. Stop cancels the task but keeps the executor for the next start. Each
 * call also records RUNNING or STOPED in H5MemMonitorState.
 */
package ctrip.android.view.h5v2.performance;

import android.os.Debug;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ctrip.foundation.util.UBTLogUtil;

/** Samples the app's memory every 30 seconds while hybrid pages are open, as a metric. */
public class H5MemoryMonitor {
    private static ScheduledExecutorService executor;
    private static ScheduledFuture<?> task;

    public static synchronized void startMemoryProcess() {
        if (task != null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // The initial delay of 0 takes the first sample at once, then one every 30 seconds;
        // totalPss is in kilobytes.
        task = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Debug.MemoryInfo info = new Debug.MemoryInfo();
                Debug.getMemoryInfo(info);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("totalPss", info.getTotalPss());
                UBTLogUtil.logMetric("o_h5_memory", info.getTotalPss(), params);
            }
        }, 0, 30, TimeUnit.SECONDS);
        H5MemMonitorState.setState(H5MemMonitorState.RUNNING);
    }

    public static synchronized void stopMemoryProcess() {
        if (task != null) {
            // Passing false lets a sample already running finish rather than interrupting it.
            task.cancel(false);
            task = null;
        }
        H5MemMonitorState.setState(H5MemMonitorState.STOPED);
    }
}
