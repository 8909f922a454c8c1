package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** A change of a booked order: dates and room count before and after, and the fine it cost. */
public class OrderChangeInfo implements Serializable {
    public String preCheckInDate;
    public String nowCheckInDate;
    public String preCheckOutDate;
    public String nowCheckOutDate;
    /** 0 when the change kept the count. */
    public int preBookingCount;
    public int nowBookingCount;
    public float fineAmount;
    public String warmHint;
}
