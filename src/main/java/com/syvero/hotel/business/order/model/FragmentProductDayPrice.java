package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** The price of an add-on product on one day (day as SyveRoApplication.dayFormat writes it), with its list price and stock. */
public class FragmentProductDayPrice implements Serializable {
    public String day;
    public float amount;
    public float originalAmount;
    public int inventory;

    /** Bookable that day: some stock left. */
    public boolean isAvailable() {
        return inventory > 0;
    }
}
