/*
 * Integer constants that tell the fast-booking tip from the benefit tip.
 */
package com.syvero.hotel.model;

/**
 * 快速预约type类型
 *
 */
public class BookingTipType {
    public static final int FAST_BOOKING = 1;
    public static final int BENIFIT = 2;

}
