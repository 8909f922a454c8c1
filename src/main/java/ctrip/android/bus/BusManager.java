package ctrip.android.bus;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the BusObject of a host. The app hands over its provider once at start; each host's
 * object is asked for once and then kept.
 */
public class BusManager {

    /** Supplies the module object for a host, or null when the app has no such module. */
    public interface BusObjectProvider {
        BusObject findBusObject(String host);
    }

    private static BusObjectProvider sProvider;
    private static final Map<String, BusObject> sObjects = new HashMap<>();

    public static void init(BusObjectProvider provider) {
        sProvider = provider;
    }

    static synchronized BusObject findBusObject(String host) {
        BusObject object = sObjects.get(host);
        if (object == null && sProvider != null) {
            object = sProvider.findBusObject(host);
            if (object != null) {
                sObjects.put(host, object);
            }
        }
        return object;
    }
}
