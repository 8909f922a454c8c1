/*
 * Marks a payment as income (1) or outgoing (2), and PMSAccount uses InCome's code as its default
 * direction.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumPaymentDirection {
    InCome(1),
    OutCome(2);

    public static transient volatile FlashChange $flashChange;
    private int value;

    EnumPaymentDirection(int value) {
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
