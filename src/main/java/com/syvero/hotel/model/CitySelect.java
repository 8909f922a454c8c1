/*
 * Serializable holder of one city id, read through getCityid.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class CitySelect implements Serializable {
    public int cityid;

    public int getCityid() {
        return cityid;
    }

}
