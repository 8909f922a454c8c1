/*
 * Serializable order counters: the total, plus the orders waiting for payment or check-in, each
 * split into inner and outside.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class OrderSummaryInfo implements Serializable {
    public int innerOrderWaitPayCount;
    public int outSideOrderWaitPayCount;
    public int totalOrderCount;
    public int innerOrderWaitCheckInCount;
    public int outSideOrderWaitCheckInCount;

}
