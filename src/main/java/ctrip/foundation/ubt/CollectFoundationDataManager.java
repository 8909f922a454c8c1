package ctrip.foundation.ubt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Collects what the framework saw (configs, cached responses, back presses) while a session is being recorded
 * for replay: each item goes to the trace log.
 */
public class CollectFoundationDataManager {

    public static final CollectFoundationDataManager INSTANCE = new CollectFoundationDataManager();

    private final Map<String, String> COLLECT_BACK_MAP;

    private CollectFoundationDataManager() {
        Map<String, String> back = new HashMap<>(1);
        back.put("type", "back");
        COLLECT_BACK_MAP = Collections.unmodifiableMap(back);
    }

    public Map<String, String> getCOLLECT_BACK_MAP() {
        return COLLECT_BACK_MAP;
    }

    public void accept(Map<String, ?> data) {
        if (data != null) {
            UBTLogUtil.logDevTrace("o_collect_foundation_data", new HashMap<>(data));
        }
    }
}
