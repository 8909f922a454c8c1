/*
 * Request for the flightforcarservice type, carrying a flight number, start, check-in and
 * check-out dates as strings, a guest count and a fast-booking flag. getEnumType returns the fixed
 * type unless the $flashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class FlightForCarServiceParameter extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5196723616456724295L;
    public Parameter parameter = new Parameter();

    public FlightForCarServiceParameter() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.flightforcarservice;
    }

    /**
     * Until assigned, the strings are null, guestCnt is 0 and fastBooking is false; no date format
     * is checked here.
     */
    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9000287316894156343L;
        public String checkInDate;
        public String checkOutDate;
        public boolean fastBooking;
        public String flightNumber;
        public int guestCnt;
        public String startDate;

        public Parameter() {
        }
    }
}
