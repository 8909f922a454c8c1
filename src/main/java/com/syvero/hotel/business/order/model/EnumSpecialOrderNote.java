/*
 * Bit-flag codes for special order notes; values 1, 2 and 4 can be OR-ed together, e.g. 3 marks
 * full prepay with a prepaid card.
 */
package com.syvero.hotel.business.order.model;

public class EnumSpecialOrderNote {
    public static final int None = 0;
    public static final int FullPrepay = 1;
    public static final int ContainPrePayCard= 2;
    public static final int WithOutElectricMeter= 4;
    public static final long serialVersionUID = -3373095935831955375L;
}
