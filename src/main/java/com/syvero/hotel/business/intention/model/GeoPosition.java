/*
 * A serializable place made of a condition type, city id and name, place name, coordinates and a
 * label.
 */
package com.syvero.hotel.business.intention.model;

import java.io.Serializable;

public class GeoPosition implements Serializable{
    
    public int conditionType;
    public int cityId;
    public String cityName;

    public String placeName;

    public GeoPoint point;
    
    public String typeLable; // 描述
}
