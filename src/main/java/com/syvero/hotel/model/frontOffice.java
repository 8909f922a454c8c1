package com.syvero.hotel.model;

import java.io.Serializable;

public class frontOffice implements Serializable {
    public double latitude;
    public double longitude;

}
