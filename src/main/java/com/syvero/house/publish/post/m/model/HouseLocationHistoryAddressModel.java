package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * A house address saved earlier, offered again on the location page.
 */
public class HouseLocationHistoryAddressModel implements Serializable {
    public String uid;
    public String address;
    public String addressStr;
    public String doorplate;
    public String residentialQuarterName;
    public int cityId;
    public String originalCityName;
    public double latitude;
    public double longitude;
    public String geoCoordSysType;
}
