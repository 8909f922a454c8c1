/*
 * Gives an instance the status Opened (1) or Closed (2), and getValue returns the code unless the
 * FlashChange hook answers instead.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumInstanceStatus {
    Opened(1), Closed(2);
    public static transient volatile FlashChange $flashChange;
    private int value;

    EnumInstanceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }
        return value;
    }
}
