/*
 * Lists the channel categories None, Default and SyveroDefault, and each constant keeps its code
 * of 0, 1 or 2 in value.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumChannelCategory {
    None(0), Default(1), SyveroDefault(2);
    public static transient volatile FlashChange $flashChange;
    private Integer value;

    EnumChannelCategory(Integer value) {
        this.value = value;
    }
}
