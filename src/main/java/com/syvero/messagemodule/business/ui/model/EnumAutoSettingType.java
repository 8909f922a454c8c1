/*
 * Lists four setting types, each bound to a fixed int, 1 to 4 in declaration order.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumAutoSettingType {
    FullTime(1),
    CustomTime(2),
    StoreTime(3),
    Close(4);

    public static transient volatile FlashChange $flashChange;
    private int value;

    EnumAutoSettingType(int value) {
        this.value = value;
    }

    /**
     * Returns the bound number, not ordinal(): CustomTime gives 2 while its ordinal is 1.
     */
    public int getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            Object result = change._access$dispatch("getValue.()I", this);
            return ((java.lang.Number) result).intValue();
        } else {
            return value;
        }
    }
}
