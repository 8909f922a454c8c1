// Stand-in for androidx.metrics.performance.FrameDataApi31 (Google's repository only): adds the frame's overrun past
// its deadline (negative when the frame was on time).
package androidx.metrics.performance;

import android.view.FrameMetrics;

public class FrameDataApi31 extends FrameDataApi24 {
    private final long frameOverrunNanos;

    public FrameDataApi31(long frameStartNanos, long frameDurationUiNanos, long frameDurationCpuNanos,
                          long frameOverrunNanos, FrameMetrics rawFrameMetrics) {
        super(frameStartNanos, frameDurationUiNanos, frameDurationCpuNanos, rawFrameMetrics);
        this.frameOverrunNanos = frameOverrunNanos;
    }

    public long getFrameOverrunNanos() {
        return frameOverrunNanos;
    }
}
