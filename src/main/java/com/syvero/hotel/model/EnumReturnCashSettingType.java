/*
 * Cash-back setting kinds None, Reduction and Return, coded 0 to 2 and read through GetValue(),
 * which defers to $flashChange when it is set.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 领取后现场返现/在线返现
 */
public enum EnumReturnCashSettingType {
    None(0), Reduction(1), Return(2);
    public static transient volatile FlashChange $flashChange;
    private int value;

    private EnumReturnCashSettingType(int value) {
        this.value = value;
    }

    public int GetValue() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return ((Number) change._access$dispatch("GetValue.()I", this)).intValue();
        }

        return value;
    }
}
