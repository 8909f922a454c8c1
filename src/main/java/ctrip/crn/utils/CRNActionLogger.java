package ctrip.crn.utils;

import java.util.Map;

/**
 * Where the CRN runtime sends its metrics and traces: the app installs the implementation
 * (CRNConfig.init).
 */
public class CRNActionLogger {

    private static volatile CRNActionLoggerImpl sImpl;

    public static void setCrnActionLoggerImpl(CRNActionLoggerImpl impl) {
        sImpl = impl;
    }

    public interface CRNActionLoggerImpl {
        void logMetrics(String key, Map<String, Object> map);

        void logDevTrace(String key, Map<String, Object> map);

        void logNumberMetrics(String key, double val, Map<String, Object> map);

        Map<String, String> getUBTPageInfo();
    }
}
