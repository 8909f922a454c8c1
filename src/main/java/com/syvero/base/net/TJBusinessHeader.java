package com.syvero.base.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers a request gets when its builder was given none of its own.
 */
public class TJBusinessHeader {
    private static final TJBusinessHeader INSTANCE = new TJBusinessHeader();
    private final Map<String, String> businessHeader = new HashMap<String, String>();

    public static TJBusinessHeader getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getBusinessHeader() {
        return new HashMap<String, String>(businessHeader);
    }
}
