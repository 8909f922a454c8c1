/*
 * Names three kinds of house description, each with a fixed integer code from 1 to 3; getValue
 * returns that code unless the static $flashChange field redirects the call.
 */
package com.syvero.publishhouse.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumDescType {
    Feature(1),
    Location(2),
    Surround(3);
    public static transient volatile FlashChange $flashChange;
    public int value;

    EnumDescType(int value) {
        this.value = value;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }
        return this.value;
    }
}
