/*
 * Plain int constants for hotel outsource sources, with 0 meaning none. The class has no instances
 * or methods.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class EnumHotelOutSource
{
    public static transient volatile FlashChange $flashChange;

    public static final int None = 0;
    public static final int MaYi = 1;
    public static final int AiTaiFeng = 2;
    public static final int HanNiWan = 3;
    public static final long serialVersionUID = 785628781006811812L;
}
