package ctrip.business.pic.edit;

import java.util.HashMap;
import java.util.Map;

/** Hands the editor config to CTImageEditActivity by key (the intent's "tag"), since it is not sent in the intent. */
class CTImageEditDataHolder {
    private static final Map<String, CTImageEditConfig> CONFIGS = new HashMap<>();

    static synchronized void put(String key, CTImageEditConfig config) {
        CONFIGS.put(key, config);
    }

    static synchronized CTImageEditConfig get(String key) {
        return key == null ? null : CONFIGS.get(key);
    }

    static synchronized void clear() {
        CONFIGS.clear();
    }
}
