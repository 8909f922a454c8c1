/*
 * Integer codes for a listing's source: default (0), C2C (1) or HW (2).
 */
package com.syvero.hotel.business.order.model;

public class EnumHotelSourceType {
    public static final int DEFAULT = 0;
    public static final int C2C = 1;
    public static final int HW = 2;
    public static final long serialVersionUID = 1609864925312470057L;
}
