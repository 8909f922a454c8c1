package tracker;

import com.syvero.base.stats.StatsReporter;
import com.syvero.libs.tracker.TJTracker;

/** Joins the performance tracker (TJTracker) to the stats: its cached logs go out when the stats do. */
public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    private StatsReporter.DataProvider dataProvider;

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        dataProvider = new StatsReporter.DataProvider() {
            @Override
            public void uploadPending() {
                TJTracker tracker = TJTracker.with();
                if (tracker != null) {
                    tracker.uploadAllData();
                }
            }
        };
    }

    /** Null before init. */
    public StatsReporter.DataProvider getDataProvider() {
        return dataProvider;
    }
}
