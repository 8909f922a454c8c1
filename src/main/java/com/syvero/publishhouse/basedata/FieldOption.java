package com.syvero.publishhouse.basedata;

import java.io.Serializable;

/**
 * One choice of an enumerated field: its value and the text shown for it.
 */
public class FieldOption implements Serializable {
    public String value;
    public String display;

    public FieldOption() {
    }

    public FieldOption(String value) {
        this.value = value;
    }
}
