/*
 * House service kinds with int codes. ExtraBed is 4 while Others is 3, so declaration order does
 * not follow code order.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumHouseServiceType
{
    None(0),
    PickUp(1),
    TransferTo(2),
    ExtraBed(4),
    Others(3);

    public static transient volatile FlashChange $flashChange;

    private int value;

    private EnumHouseServiceType(int v)
    {
        value = v;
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

    /**
     * A linear scan for the exact code, falling back to Others. For example, 5 returns Others, and
     * so does 3, Others' own code.
     */
    public static EnumHouseServiceType valueOf(int value)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (EnumHouseServiceType) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumHouseServiceType;", new Integer(value));
        }
        for (EnumHouseServiceType type : values())
        {
            if (type.GetValue() == value)
            {
                return type;
            }
        }
        return Others;
    }
}
