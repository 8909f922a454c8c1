package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/**
 * An insurance a product offers with the order: its id (which policy holders name), name, short
 * description and detail text.
 */
public class Insurance implements Serializable {
    public int ID;
    public String insuranceName;
    public String description;
    public String detail;
}
