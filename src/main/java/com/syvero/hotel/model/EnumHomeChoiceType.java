/*
 * Home choice layouts, each tied to an int code from 0 to 3 and read through GetValue. There is no
 * lookup from a code back to a constant.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumHomeChoiceType
{
    None(0),
    Tile(1),
    List(2),
    Unit(3);

    public static transient volatile FlashChange $flashChange;

    private int value;

    private EnumHomeChoiceType(int v)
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
