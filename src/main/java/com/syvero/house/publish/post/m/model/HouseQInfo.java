/*
 * Every field is private and read through a getter. Only the address has a setter, so it is the
 * one value callers can change on an existing instance. Being Serializable, an instance can travel
 * whole in an Intent extra or a Bundle.
 */
package com.syvero.house.publish.post.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * One qualification (certificate) of a house: its type, name, address, expiry, the rooms it
 * covers and its pictures.
 */
public class HouseQInfo implements Serializable {
    private int qualificationType;
    private String qualificationName;
    private String qualificationAddress;
    private String expirationDate;
    /**
     * The getters for roomInfoList and qualificationPictures return the held lists themselves, so
     * changes a caller makes to them show up in this object.
     */
    private List<HouseQRoomInfo> roomInfoList;
    private List<HouseQImage> qualificationPictures;

    public int getQualificationType() {
        return qualificationType;
    }

    public String getQualificationName() {
        return qualificationName;
    }

    public String getQualificationAddress() {
        return qualificationAddress;
    }

    public void setQualificationAddress(String qualificationAddress) {
        this.qualificationAddress = qualificationAddress;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public List<HouseQRoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public List<HouseQImage> getQualificationPictures() {
        return qualificationPictures;
    }
}
