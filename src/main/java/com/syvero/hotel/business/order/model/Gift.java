package com.syvero.hotel.business.order.model;

/** A gift of the older product model (beside Ticket): id, name, price and the least count per order. */
public class Gift {
    public int ProductID;
    public String Name;
    public float Amount;
    public int MinAvailableQuantityPerOrder;
}
