/*
 * Serializable record of a price, CNYRate, booking flag and vacancy count.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class unitInventory implements Serializable {
    public float CNYRate;

    public float price;
    public boolean allowBooking;
    public int vacantCount;

}
