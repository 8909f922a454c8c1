package com.syvero.hotel.model;

import java.io.Serializable;

public class valueRange implements Serializable {
    public String min;
    public int max;

}
