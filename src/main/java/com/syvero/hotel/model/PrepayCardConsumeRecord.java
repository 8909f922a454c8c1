/*
 * Serializable record of one prepaid-card charge: order number, order total, amount paid and
 * status code.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class PrepayCardConsumeRecord implements Serializable {
    public String orderNumber;
    public float totalAmount;
    public float payAmount;
    public int orderStatus;


}
