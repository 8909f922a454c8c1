package ctrip.android.view.h5v2.performance;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Page load timing of the hybrid pages: when each script/style request started, and the page's own
 * performance data once it reports it; each finished page is sent as one metric.
 */
public class H5PerforManager {
    private static final H5PerforManager INSTANCE = new H5PerforManager();
    private final Map<String, Long> startMap = new HashMap<String, Long>();

    public static H5PerforManager instance() {
        return INSTANCE;
    }

    public synchronized void addStartMap(String url, long startTime) {
        startMap.put(url, startTime);
    }

    /** The page's timing data (JSON from the page) arrived: logs it with the resource starts seen. */
    public synchronized void addEndMap(String perfData) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("perfData", perfData);
        params.put("resourceCount", startMap.size());
        UBTLogUtil.logDevTrace("o_h5_perf_end", params);
        startMap.clear();
    }

    /** The page's first contentful paint is known: logs its timing data for the page's activity. */
    public void onPageFinished(String perfData, int activityHash) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("perfData", perfData);
        params.put("page", String.valueOf(activityHash));
        UBTLogUtil.logDevTrace("o_h5_perf_finished", params);
    }
}
