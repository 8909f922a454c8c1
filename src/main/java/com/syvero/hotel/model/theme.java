package com.syvero.hotel.model;

import java.io.Serializable;

public class theme implements Serializable {
    public int id;
    public String name;

}
