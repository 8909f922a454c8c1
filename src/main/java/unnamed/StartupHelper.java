package unnamed;

import com.syvero.base.stats.StatsReporter;

/** Start-up work of the old launch screen: sends the pending launch statistics. */
public class StartupHelper {

    public static void init() {
        StatsReporter.report();
    }
}
