/*
 * Holds a key, a value and a label string, filled through setters. Because it is Serializable, it
 * can travel in an Intent or Bundle extra.
 */
package com.dallanex.paysdk.meituan;

import java.io.Serializable;

public final class KeyValueLabel implements Serializable {

    private String key;
    private String label;
    private String value;

    public final void setKey(String item) {
        key = item;
    }

    public final void setValue(String item) {
        value = item;
    }

    public final void setLabel(String item) {
        label = item;
    }
}
