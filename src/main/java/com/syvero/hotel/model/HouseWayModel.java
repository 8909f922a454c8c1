/*
 * Serializable description of one way to a house: its name, cover image URL, latitude and
 * longitude, and a list of HouseWayNode entries. Each field is read by a getter.
 */
package com.syvero.hotel.model;

import com.syvero.house.publish.path.m.model.HouseWayNode;

import java.io.Serializable;
import java.util.List;

public class HouseWayModel implements Serializable {
    public String wayName;
    public String wayCoverUrl;
    public double latitude;
    public double longitude;
    public List<HouseWayNode> houseWayNodes;

    public String getWayName() {
        return wayName;
    }

    public String getWayCoverUrl() {
        return wayCoverUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this model.
     */
    public List<HouseWayNode> getHouseWayNodes() {
        return houseWayNodes;
    }

}
