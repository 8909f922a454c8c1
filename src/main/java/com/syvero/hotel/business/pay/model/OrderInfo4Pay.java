/*
 * Serializable data for paying an order: a cashier token, check-in and check-out date strings, a
 * long countdown, a house name and a float amount.
 */
package com.syvero.hotel.business.pay.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderInfo4Pay implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1992167624251004026L;
    public String cashierToken;
    public String checkInDate;
    public String checkOutDate;
    public long countdown;
    public String houseName;
    public float payAmount;
}
