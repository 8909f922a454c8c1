/*
 * Result of a cancel-order check with deposit and overdue flags, the order id, the two amounts and
 * refund description lines. refundDesc stays null unless assigned.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CancelOrderCheckContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7280209772100216049L;
    public boolean isDeposit;
    public boolean isOverdueCacelLimit;
    public long orderID;
    public float preAmount;
    public float refundAmount;
    public List<String> refundDesc;
}
