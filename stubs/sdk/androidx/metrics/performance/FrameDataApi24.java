// Stand-in for androidx.metrics.performance.FrameDataApi24 (Google's repository only): a frame read from the window's
// FrameMetrics, with its CPU duration and the raw metrics.
package androidx.metrics.performance;

import android.view.FrameMetrics;

public class FrameDataApi24 extends FrameData {
    private final long frameDurationCpuNanos;
    private final FrameMetrics rawFrameMetrics;

    public FrameDataApi24(long frameStartNanos, long frameDurationUiNanos, long frameDurationCpuNanos,
                          FrameMetrics rawFrameMetrics) {
        super(frameStartNanos, frameDurationUiNanos);
        this.frameDurationCpuNanos = frameDurationCpuNanos;
        this.rawFrameMetrics = rawFrameMetrics;
    }

    public long getFrameDurationCpuNanos() {
        return frameDurationCpuNanos;
    }

    public FrameMetrics getRawFrameMetrics() {
        return rawFrameMetrics;
    }
}
