package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** The car and driver of a pick-up service bought with an order. */
public class CarInfoVo implements Serializable {
    public String carName;
    public String carNumber;
    public String driverName;
    public String driverMobile;
    public int guestCount;
    public int baggageCount;
}
