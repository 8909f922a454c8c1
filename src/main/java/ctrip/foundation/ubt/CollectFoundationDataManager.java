package ctrip.foundation.ubt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.foundation.util.LogUtil;

/**
 * Collects what the framework saw (configs, cached responses, back presses) while a session is being recorded
 * for replay; the recording is read back with {@link #getCollected()}.
 */
public class CollectFoundationDataManager {

    public static final CollectFoundationDataManager INSTANCE = new CollectFoundationDataManager();

    private final Map<String, String> COLLECT_BACK_MAP;
    private final List<Map<String, String>> collected = Collections.synchronizedList(new ArrayList<>());

    private CollectFoundationDataManager() {
        Map<String, String> back = new HashMap<>(1);
        back.put("type", "back");
        COLLECT_BACK_MAP = Collections.unmodifiableMap(back);
    }

    public Map<String, String> getCOLLECT_BACK_MAP() {
        return COLLECT_BACK_MAP;
    }

    public void accept(Map<String, String> data) {
        if (data == null) {
            return;
        }
        collected.add(new HashMap<>(data));
        LogUtil.d("CollectFoundationData", data.toString());
    }

    public List<Map<String, String>> getCollected() {
        synchronized (collected) {
            return new ArrayList<>(collected);
        }
    }
}
