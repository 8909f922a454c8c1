package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A house of the landlord that has at least one route. */
public class HaveWaysHouse implements Serializable {
    private long houseId;
    private String houseName;
    private String houseAddress;
    private String housePictureUrl;

    public long getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHousePictureUrl() {
        return housePictureUrl;
    }
}
