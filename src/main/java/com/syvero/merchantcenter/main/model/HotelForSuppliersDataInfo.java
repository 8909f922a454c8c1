package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/** The merchant's hotel as PMS gethotel returns it. */
public class HotelForSuppliersDataInfo implements Serializable {
    private int hotelId;

    public int getHotelId() {
        return hotelId;
    }
}
