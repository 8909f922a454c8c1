/*
 * Codes the lock password action as None (0), View (1) or Send (2), read back through getValue,
 * which defers to the FlashChange hook when one is set.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumLockPasswordOperate {
    None(0), View(1), Send(2);
    public static transient volatile FlashChange $flashChange;
    private int value;

    EnumLockPasswordOperate(int value) {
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
