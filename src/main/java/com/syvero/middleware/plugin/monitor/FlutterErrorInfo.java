package com.syvero.middleware.plugin.monitor;

import java.util.List;
import java.util.Map;

/**
 * Holds the fields unpacked from the Flutter error call's argument map.
 */
public class FlutterErrorInfo {
    public String cause;
    public String message;
    public boolean forceCrash;
    public List<Map<String, Object>> trace;
}
