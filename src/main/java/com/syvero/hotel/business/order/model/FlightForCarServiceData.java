package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.unitDetail;

import java.io.Serializable;
import java.util.Date;

/**
 * A flight found for a pick-up car service: the server fills the flight part, the booking screen
 * adds the flight date, the guest count and the house it drives to.
 */
public class FlightForCarServiceData implements Serializable {
    public String airlineName;
    public String flightNo;
    public String startTime;
    public String endTime;
    public String startTerminal;
    public String endTerminal;
    public double endTerminalLat;
    public double endTerminalLng;
    public long productId;
    public Date date;
    public int guestCnt;
    public long unitId;
    public String houseAddress;
    public double houseLat;
    public double houseLon;

    /** The airline and the flight number, as the present screen shows them. */
    public String getFlightInfo() {
        if (airlineName == null || airlineName.isEmpty()) {
            return flightNo;
        }
        return flightNo == null ? airlineName : airlineName + " " + flightNo;
    }

    /** The house the car drives to, from the unit being booked. */
    public void setLocalData(unitDetail detail, long unitId) {
        this.unitId = unitId;
        if (detail != null) {
            this.houseAddress = detail.address;
            this.houseLat = detail.latitude;
            this.houseLon = detail.longitude;
        }
    }
}
