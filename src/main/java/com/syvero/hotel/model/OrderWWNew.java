package com.syvero.hotel.model;

import java.io.Serializable;

public class OrderWWNew implements Serializable {
    public int orderID;


}
