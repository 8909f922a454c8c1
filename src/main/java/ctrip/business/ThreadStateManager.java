/*
 * A concurrent map lets request threads and the cancelling caller read and write states at once;
 * null tokens or states are skipped because the map would reject them.
 */
package ctrip.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state of each running business request, by its token. */
public class ThreadStateManager {

    private static final Map<String, ThreadStateEnum> sStates = new ConcurrentHashMap<>();

    public static void setThreadState(String token, ThreadStateEnum state) {
        if (token != null && state != null) {
            sStates.put(token, state);
        }
    }

    public static void removeThreadState(String token) {
        if (token != null) {
            sStates.remove(token);
        }
    }
}
