package ctrip.android.view.h5v2.performance;

/** State of the hybrid memory monitor: NEED (never started), RUNNING, STOPED. */
public class H5MemMonitorState {
    public static final int NEED = 0;
    public static final int RUNNING = 1;
    public static final int STOPED = 2;

    private static volatile int state = NEED;

    public static int getState() {
        return state;
    }

    public static void setState(int newState) {
        state = newState;
    }
}
