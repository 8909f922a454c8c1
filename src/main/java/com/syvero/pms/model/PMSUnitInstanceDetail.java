/*
 * Describes one booked room in an order: instance and type ids and names, stay times, rate,
 * check-in and check-out flags, first guest, product, status, lock state and guests. The
 * constructor fills a new booking from a RoomStatusChooseInfo selection.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class PMSUnitInstanceDetail implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public String orderUnitInstanceId = "0";
    public String pmsOrderID;
    public String pmsUnitInstanceID;
    public String pmsUnitInstanceName;
    public String pmsUnitTypeID;
    public String pmsUnitTypeName;
    //入住时间
    public String checkInDate;
    //离店时间
    public String checkOutDate;
    //房价
    public double unitRate;
    public boolean isCheckIn;
    public boolean isCheckOut;
    public String firstGuestPhone;
    public String firstGuestName;
    public String productID;
    public String productName;
    public int status;

    public int lockOperatorStatus;
    public String lockSmsMessage;
    public List<PMSGuest> guestList;

    public PMSUnitInstanceDetail(RoomStatusChooseInfo info) {
        this.pmsUnitInstanceID = info.roomId;
        this.pmsUnitInstanceName = info.roomName;
        this.pmsUnitTypeID = info.roomTypeId;
        this.pmsUnitTypeName = info.roomTypeName;
        // Appends fixed times to the chosen dates, so a check-in date D becomes "D 14:00" and a
        // check-out date D becomes "D 12:00".
        this.checkInDate = info.checkInDate + " 14:00";
        this.checkOutDate = info.checkOutDate + " 12:00";
        this.unitRate = info.roomRate;
        this.isCheckIn = false;
        this.isCheckOut = false;
        // A new booking is priced as a custom product with id "0". orderUnitInstanceId keeps its
        // "0" default and guestList stays null.
        this.productID = "0";
        this.productName = "自定义价";

    }

    public static final long serialVersionUID = -6600532189266962387L;
}
