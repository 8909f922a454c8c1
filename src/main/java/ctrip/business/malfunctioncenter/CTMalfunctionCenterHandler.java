package ctrip.business.malfunctioncenter;

import java.util.Map;

/** Where CTMalfunctionCenter sends what it collects; the app sets one with CTMalfunctionCenter.init. */
public interface CTMalfunctionCenterHandler {
    void collect(String ubtKey, Number value, String category, Map<String, String> extraInfo,
                 Map<String, ?> orgInfo, Throwable throwable);

    /** The app went to the background (a moment to flush what was collected). */
    void onBackground();
}
