/*
 * Links an order to one booked instance with the guest name, stay dates and a status code. The
 * constants give status 1 for booking, 2 for checked in and 3 for checked out.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PMSOrderUnitInstance {
    public long orderId;
    public long orderUnitInstanceId;
    public long instanceId;
    public String guestName;
    public String checkInDate;
    public String checkOutDate;
    public int status;

    /**
     * 预定中
     */
    public static final int STATUS_BOOKING = 1;
    public static final int STATUS_CHECK_IN = 2;
    public static final int STATUS_CHECK_OUT = 3;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6142107331329907510L;

}
