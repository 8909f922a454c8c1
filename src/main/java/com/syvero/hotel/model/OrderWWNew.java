/*
 * Serializable order summary row: number, unit, stay dates as Date, booking count, fee and status
 * text, and whether the order can be cancelled or needs payment.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;

public class OrderWWNew implements Serializable {
    public int orderID;
    public String orderNumber;
    public String unitName;
    public Date checkInDate;
    public Date checkOutDate;
    public int bookingCount;
    public String totalFeeDesc;
    public String orderStatusLabel;
    public boolean canCancel;
    public boolean needPay;
}
