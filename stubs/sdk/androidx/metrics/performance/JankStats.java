// Stand-in for androidx.metrics.performance.JankStats (Google's repository only): reads each frame of a window
// through Window.OnFrameMetricsAvailableListener and hands it to the listener on the given executor while tracking
// is enabled. Where no renderer reports frames (a JVM test), the listener is simply never called.
package androidx.metrics.performance;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import java.util.concurrent.Executor;

public class JankStats {

    public interface OnFrameListener {
        void onFrame(FrameData volatileFrameData);
    }

    private final Window window;
    private final Executor executor;
    private final OnFrameListener frameListener;
    private volatile boolean trackingEnabled;
    private Window.OnFrameMetricsAvailableListener metricsListener;

    private JankStats(Window window, Executor executor, OnFrameListener frameListener) {
        this.window = window;
        this.executor = executor;
        this.frameListener = frameListener;
    }

    public static JankStats createAndTrack(Window window, Executor executor, OnFrameListener frameListener) {
        JankStats stats = new JankStats(window, executor, frameListener);
        stats.setTrackingEnabled(true);
        return stats;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
        // Below Android N this stub tracks nothing, so no frames are ever reported; the library
        // falls back to a Choreographer-based path there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (enabled && metricsListener == null) {
            metricsListener = (w, frameMetrics, dropCount) -> {
                if (trackingEnabled) {
                    // Builds a new FrameData for each frame with no jank verdict; the library
                    // reuses one object, so listeners must not keep it.
                    FrameData data = toFrameData(new FrameMetrics(frameMetrics));
                    executor.execute(() -> frameListener.onFrame(data));
                }
            };
            window.addOnFrameMetricsAvailableListener(metricsListener, new Handler(Looper.getMainLooper()));
        } else if (!enabled && metricsListener != null) {
            window.removeOnFrameMetricsAvailableListener(metricsListener);
            metricsListener = null;
        }
    }

    private static FrameData toFrameData(FrameMetrics m) {
        long start = m.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP);
        long ui = m.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) + m.getMetric(FrameMetrics.INPUT_HANDLING_DURATION)
                + m.getMetric(FrameMetrics.ANIMATION_DURATION) + m.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)
                + m.getMetric(FrameMetrics.DRAW_DURATION) + m.getMetric(FrameMetrics.SYNC_DURATION);
        long cpu = ui + m.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) + m.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            long overrun = m.getMetric(FrameMetrics.TOTAL_DURATION) - m.getMetric(FrameMetrics.DEADLINE);
            return new FrameDataApi31(start, ui, cpu, overrun, m);
        }
        return new FrameDataApi24(start, ui, cpu, m);
    }
}
