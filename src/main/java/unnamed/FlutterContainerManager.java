package unnamed;

import java.lang.ref.WeakReference;

/** Knows which native Flutter screen is in front (set when it resumes), so calls from the shared engine reach it. */
public class FlutterContainerManager {
    private static final FlutterContainerManager INSTANCE = new FlutterContainerManager();
    private WeakReference<FlutterPageContainer> current = new WeakReference<>(null);

    public static FlutterContainerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrent(FlutterPageContainer container) {
        current = new WeakReference<>(container);
    }

    /** The screen last set, or null when none was set or it has been collected. */
    public FlutterPageContainer getCurrent() {
        return current.get();
    }
}
