package com.syvero.order.merchantorder.model;

import java.io.Serializable;

/** A service the house gives with the booking (pick-up, breakfast ...), free or paid. */
public class ServiceGift implements Serializable {
    public String name;
    public boolean free;
    public String content;
    public String desc;
}
