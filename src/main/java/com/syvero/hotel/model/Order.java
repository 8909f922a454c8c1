/*
 * Serializable record of one order: its number, unit name, stay dates as text, status text and
 * amount due.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class Order implements Serializable {
    public long orderID;
    public String orderNumber;
    public String unitName;
    public String checkInDate;
    public String checkOutDate;
    public String enumOrderStatusDesc;
    public float needPayAmount;
}
