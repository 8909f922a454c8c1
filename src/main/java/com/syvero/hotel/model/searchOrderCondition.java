package com.syvero.hotel.model;

import java.io.Serializable;

/** The order search's filter: the customer order status (EnumCustomerOrderStatus value). */
public class searchOrderCondition implements Serializable {
    public int enumCustomerOrderStatus;
}
