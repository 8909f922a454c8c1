package com.lorvinia.pulse;

/**
 * A filter property as the engine takes it: its text, JSON when json is true (the property builders
 * write JSON objects); toString gives the text back.
 */
public class Property {
    private final String value;
    private final boolean json;

    public Property(String value, boolean json) {
        this.value = value;
        this.json = json;
    }

    public boolean isJson() {
        return json;
    }

    @Override
    public String toString() {
        return value;
    }
}
