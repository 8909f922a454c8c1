/*
 * Three keyword-search scopes with int codes 1 to 3. value is a public, non-final field that is
 * read directly, with no getter or lookup.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumKeyWordSearchSource {
    /**
     * 国内
     */
    Domestic(1),

    /**
     * 海外
     */
    Overseas(2),

    /**
     * 全部
     */
    All(3);

    public static transient volatile FlashChange $flashChange;

    public int value;

    EnumKeyWordSearchSource(int value) {
        this.value = value;
    }
}
