package stats;

import analytics.UserActionTracker;
import com.syvero.project.useraction.model.UserActionModel;

/** Reports user actions to the stats log; report() sends the tracked actions waiting for upload. */
public class StatsReporter {

    public static void report(UserActionModel model) {
        if (model != null) {
            com.syvero.base.stats.StatsReporter.report(null, "userAction", "click", null);
        }
    }

    /** Sends what is waiting (called at app start). */
    public static void report() {
        UserActionTracker.flush();
    }
}
