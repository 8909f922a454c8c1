package ctrip.business.performance.data;

import java.util.UUID;

/**
 * Names the last main-thread block the block module reported, so that a frozen frame reported after it can refer to
 * it; cleared once a frozen frame has used it.
 */
public class CTMonitorBlockToken {
    private static volatile String sActiveToken;

    public static String create() {
        sActiveToken = UUID.randomUUID().toString();
        return sActiveToken;
    }

    public static String getActiveToken() {
        return sActiveToken;
    }

    public static void clear() {
        sActiveToken = null;
    }
}
