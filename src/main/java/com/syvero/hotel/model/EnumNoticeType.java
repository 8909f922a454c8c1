/*
 * Notice kinds with int codes 0, 1 and 2, read through GetValue. There is no lookup from a code
 * back to a constant.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumNoticeType
{
    None(0),
    OrderDetail(1),
    Comment(2);

    public static transient volatile FlashChange $flashChange;

    private int value;

    private EnumNoticeType(int v)
    {
        value=v;
    }

    public int GetValue()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return ((Number) change._access$dispatch("GetValue.()I", this)).intValue();
        }
        return value;
    }
}
