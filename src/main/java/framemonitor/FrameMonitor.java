package framemonitor;

import android.view.Choreographer;

import com.syvero.libs.tracker.bean.FPSTrackerModel;

/**
 * Counts the frames the main thread draws while started (one Choreographer callback a frame) and
 * the time lost to frames over the 60 fps budget. Start, stop and sample on the main thread.
 */
public class FrameMonitor implements Choreographer.FrameCallback {
    private static final FrameMonitor INSTANCE = new FrameMonitor();
    private static final long FRAME_NANOS = 1000000000L / 60;

    private boolean running;
    private long firstFrameNanos;
    private long lastFrameNanos;
    private int frames;
    private long droppedNanos;

    public static FrameMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        takeSample();
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (lastFrameNanos == 0) {
            firstFrameNanos = frameTimeNanos;
        } else {
            frames++;
            long cost = frameTimeNanos - lastFrameNanos;
            if (cost > FRAME_NANOS) {
                droppedNanos += cost - FRAME_NANOS;
            }
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * The frames per second and the dropped time (ms) since the last sample, then counts afresh.
     * Null when fewer than two frames were drawn.
     */
    public FPSTrackerModel takeSample() {
        FPSTrackerModel model = null;
        long span = lastFrameNanos - firstFrameNanos;
        if (frames > 0 && span > 0) {
            model = new FPSTrackerModel();
            model.fps = (int) Math.min(60, Math.round(frames * 1000000000.0 / span));
            model.dropSumCost = droppedNanos / 1000000L;
        }
        firstFrameNanos = 0;
        lastFrameNanos = 0;
        frames = 0;
        droppedNanos = 0;
        return model;
    }
}
