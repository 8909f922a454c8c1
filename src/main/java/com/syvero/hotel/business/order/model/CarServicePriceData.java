package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** The price the server quotes for a pick-up car service, with its car type and price mark. */
public class CarServicePriceData implements Serializable {
    public float amount;
    public String priceMark;
    public int carType;
}
