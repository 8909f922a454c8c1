package com.syvero.hotel.model;

import java.io.Serializable;

public class CitySelect implements Serializable {
    public String cityid;

    public String getCityid() {
        return cityid;
    }

}
