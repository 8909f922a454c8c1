/*
 * There are only setters and no getters, so the four values are read through the fields
 * themselves, as a field-based json serializer does; any field left unset stays 0 or false.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** Hotline lookup pattern handed to the ant170 page as json. */
public class RealTimeServiceHotlinePattern implements Serializable {
    private int hotelType;
    private long identifier;
    private boolean newHotel;
    private long unitId;

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    public void setNewHotel(boolean newHotel) {
        this.newHotel = newHotel;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }
}
