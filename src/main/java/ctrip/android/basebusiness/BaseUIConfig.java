package ctrip.android.basebusiness;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Settings of the framework's shared UI: the app's constant codes (source ids) and where UI
 * events are logged.
 */
public class BaseUIConfig {

    public static class BaseUIBusinessConfig {
        private final Map<String, Object> constantCode = new HashMap<>();

        /** The app's constant codes by name; empty unless the app fills it. */
        public Map<String, Object> getConstantCode() {
            return constantCode;
        }
    }

    public static class BaseUILogConfig {
        public void logTrace(String key, Map<String, ?> data) {
            UBTLogUtil.logTrace(key, data);
        }
    }

    private static final BaseUIBusinessConfig sBusinessConfig = new BaseUIBusinessConfig();
    private static final BaseUILogConfig sLogConfig = new BaseUILogConfig();

    public static BaseUIBusinessConfig getBaseUIBusinessConfig() {
        return sBusinessConfig;
    }

    public static BaseUILogConfig getBaseUILogConfig() {
        return sLogConfig;
    }
}
