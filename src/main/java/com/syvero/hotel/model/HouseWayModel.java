package com.syvero.hotel.model;

import java.io.Serializable;

public class HouseWayModel implements Serializable {
    public String wayName;
    public String wayCoverUrl;
    public double latitude;
    public double longitude;
    public String houseWayNodes;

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

    public String getHouseWayNodes() {
        return houseWayNodes;
    }

}
