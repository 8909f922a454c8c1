// Stand-in for the activityrouter library (not served by any registry): how a route's query
// parameters become extras (renamed through the transfer map, typed by the name lists).
package com.github.mzule.activityrouter.router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExtraTypes {
    private Map<String, String> transfer;
    private final Set<String> intExtra = new HashSet<>();
    private final Set<String> longExtra = new HashSet<>();
    private final Set<String> booleanExtra = new HashSet<>();
    private final Set<String> floatExtra = new HashSet<>();
    private final Set<String> doubleExtra = new HashSet<>();

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] names) {
        intExtra.addAll(Arrays.asList(names));
    }

    public void setLongExtra(String[] names) {
        longExtra.addAll(Arrays.asList(names));
    }

    public void setBooleanExtra(String[] names) {
        booleanExtra.addAll(Arrays.asList(names));
    }

    public void setFloatExtra(String[] names) {
        floatExtra.addAll(Arrays.asList(names));
    }

    public void setDoubleExtra(String[] names) {
        doubleExtra.addAll(Arrays.asList(names));
    }

    /** The extra's key for a query parameter. */
    String keyOf(String param) {
        String key = transfer == null ? null : transfer.get(param);
        return key == null ? param : key;
    }

    boolean isInt(String name) {
        return intExtra.contains(name);
    }

    boolean isLong(String name) {
        return longExtra.contains(name);
    }

    boolean isBoolean(String name) {
        return booleanExtra.contains(name);
    }

    boolean isFloat(String name) {
        return floatExtra.contains(name);
    }

    boolean isDouble(String name) {
        return doubleExtra.contains(name);
    }
}
