/*
 * Text style levels, each tied to an int code from -1 to 3. valueOf(int) maps a code back to its
 * constant.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumFontSize
{
    TITLE_NOTE(-1),
    TITLE_TEXT_STYLE(0),
    TITLE_ONE_STYLE(1),
    TITLE_TWO_STYLE(2),
    FOREWORD_STYLE(3);

    public static transient volatile FlashChange $flashChange;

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

    private EnumFontSize(int value)
    {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String). It scans values() comparing getValue(), and an
     * unmatched code falls back to TITLE_NOTE. For example, 7 and -1 both return TITLE_NOTE.
     */
    public static EnumFontSize valueOf(int value)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (EnumFontSize) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumFontSize;", new Integer(value));
        }
        for (EnumFontSize type : values())
        {
            if (type.getValue() == value)
            {
                return type;
            }
        }
        return TITLE_NOTE;
    }
}
