package ctrip.business.performance;

import java.util.Map;

/** Told of each event a monitoring module reports, with its values. */
public interface CTMonitorEventListener {
    void onEvent(String eventName, Map eventValue);
}
