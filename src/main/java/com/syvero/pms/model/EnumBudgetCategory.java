/*
 * Names the budget categories Default, Deposit and RoomCharge with codes 0, 1 and 2, which
 * getValue unboxes for callers.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumBudgetCategory {
    Default(0), Deposit(1), RoomCharge(2);

    public static transient volatile FlashChange $flashChange;
    private Integer value;

    EnumBudgetCategory(Integer value) {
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
