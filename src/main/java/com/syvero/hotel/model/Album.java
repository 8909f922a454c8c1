package com.syvero.hotel.model;

import java.io.Serializable;

public class Album implements Serializable {
    public String name;

    public String getName() {
        return name;
    }


}
