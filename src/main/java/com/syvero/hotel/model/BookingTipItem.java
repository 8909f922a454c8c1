/*
 * Plain data for one booking tip: text, a numeric tip type, a picture URL and a color string.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class BookingTipItem {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7375802198491598836L;
    public String text;
    public int tipType;
    public String picUrl;
    public String color;
}
