/*
 * Sub-kinds of house service, each with an int code and a display name. Apart from None at 0, each
 * code is a distinct single bit: 1, 2, 4, 16, 32, 64 or 256. valueOf(int) maps exactly one code
 * back to its constant.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumSubHouseServiceType
{
    None(0, ""),
    PickUpAir(1, "\u63A5\u673A"),
    PickUpTrain(2, "\u63A5\u706B\u8F66\u7AD9"),
    PickUpBus(4, "\u63A5\u957F\u9014\u7AD9"),
    TransferToAir(16, "\u9001\u673A"),
    TransferToTrain(32, "\u9001\u7AD9"),
    TransferToBus(64, "\u9001\u957F\u9014\u7AD9"),
    ExtraBed(256, "\u52A0\u5E8A");

    public static transient volatile FlashChange $flashChange;

    private EnumSubHouseServiceType(int value, String name)
    {
        // Both values are set through the private setters, which check the hook like every other
        // method here.
        setName(name);
        setValue(value);
    }

    private String name;

    public String getName()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    private void setName(String name)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            return;
        }
        this.name = name;
    }

    private int value;

    public int getValue()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }
        return value;
    }

    private void setValue(int value)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("setValue.(I)V", this, new Integer(value));
            return;
        }
        this.value = value;
    }

    /**
     * Matches only an exact code and returns null when none matches, unlike EnumHouseServiceType,
     * which falls back. For example, 16 gives TransferToAir, but 3, the bits of 1 and 2 combined,
     * gives null.
     */
    public static EnumSubHouseServiceType valueOf(int value)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (EnumSubHouseServiceType) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumSubHouseServiceType;", new Integer(value));
        }
        for (EnumSubHouseServiceType type : values())
        {
            if (type.getValue() == value)
            {
                return type;
            }
        }
        return null;
    }
}
