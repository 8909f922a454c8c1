// Stand-in for androidx.metrics.performance.FrameData (Google's repository only): one frame's UI-thread duration.
package androidx.metrics.performance;

/**
 * Lacks the library's isJank flag and states list.
 */
public class FrameData {
    private final long frameStartNanos;
    private final long frameDurationUiNanos;

    public FrameData(long frameStartNanos, long frameDurationUiNanos) {
        this.frameStartNanos = frameStartNanos;
        this.frameDurationUiNanos = frameDurationUiNanos;
    }

    public long getFrameStartNanos() {
        return frameStartNanos;
    }

    public long getFrameDurationUiNanos() {
        return frameDurationUiNanos;
    }
}
