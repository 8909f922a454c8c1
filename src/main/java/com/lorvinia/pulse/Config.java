package com.lorvinia.pulse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A filter's configuration as the engine takes it: named string settings (for example "name", the
 * filter kind).
 */
public class Config {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
