/*
 * Sums up one booked room of an order. It holds order and instance status codes, unit and instance
 * names, channel and guest names. It also holds nights, stay dates, total and remaining amounts,
 * and lock, check-in and delete flags.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class PMSOrderBriefDetailInfo implements Serializable {
    public long pmsOrderId;
    public int orderStatus;
    public String unitName;
    public String instanceName;
    public long orderUnitInstanceId;
    public int orderUnitInstanceStatus;
    public String channelName;
    public List<String> guestNames;
    public int nights;
    public String checkIn;
    public String checkOut;
    public float amount;
    public float remainedAmount;
    public boolean isInstanceCheckIn;
    public boolean hasLock;
    public boolean canDelete;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5848969666165829183L;
    /**
     * These are plain int status codes. orderStatus and orderUnitInstanceStatus are ints too, and
     * nothing in this class restricts them to these values.
     */
    public static final int Pending = 1;
    public static final int WaitingPay = 2;
    public static final int Booked = 3;
    public static final int CheckedIn = 3;
    public static final int CheckedOut = 5;
    public static final int Cancelled = 4;
    public static final int Cancel = 6;
    /**
     * 下单中
     */
    public static final int Booking = 7;
    public static final int Assigned = 2;
    public static final int CheckIn = 4;

    /**
     * 已离住
     **/
    public static final int CheckOut = 5;

}
