package com.syvero.hotel.model;

import java.io.Serializable;

public class CityModel implements Serializable {
    public String name;
    public int id;
    public String pinyin;
    public int externalID;
    public double latitude;
    public double longitude;
    public boolean visible;
    public int gpsStatus;
    public String address;
    public String suggest;
    public String value;
    public String label;
    public boolean ww;
    public int conditionType;
    public boolean villaCity;
    public int sweetomeUnitCount;
    public boolean isVillaHotCity;
    public boolean indexInApp;

    public CityModel() {
    }

    /** A section of the city list (for example "gps", "history", "remen") keyed by its index text. */
    public CityModel(String pinyin) {
        this.pinyin = pinyin;
    }

    /** A row of the section {@code pinyin} in the given GPS state (for example the located-city row while locating). */
    public CityModel(String pinyin, int gpsStatus) {
        this.pinyin = pinyin;
        this.gpsStatus = gpsStatus;
    }

    /** The located-city row: GPS state, the city's name and the address found. */
    public CityModel(String pinyin, int gpsStatus, String name, String address) {
        this(pinyin, gpsStatus);
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public String getAddress() {
        return address;
    }

    public boolean isVillaCity() {
        return villaCity;
    }

    public boolean isIndexInApp() {
        return indexInApp;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSweetomeUnitCount(int sweetomeUnitCount) {
        this.sweetomeUnitCount = sweetomeUnitCount;
    }

}
