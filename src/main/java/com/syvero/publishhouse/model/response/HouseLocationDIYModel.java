package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * The texts and the city center of the "enter the address yourself" page.
 */
public class HouseLocationDIYModel implements Serializable {
    public String titleDesc;
    public String tips;
    public String houseNumberTips;
    public CityCenter cityCenter;

    public static class CityCenter implements Serializable {
        public double lat;
        public double lng;
    }
}
