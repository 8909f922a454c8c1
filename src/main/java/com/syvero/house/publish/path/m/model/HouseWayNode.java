package com.syvero.house.publish.path.m.model;

import java.io.Serializable;

/** One node of a check-in route: a picture, its description and where it was taken. */
public class HouseWayNode implements Serializable {
    public String pictureUrl;
    public String originalPictureUrl;
    public String description;
    public double latitude;
    public double longitude;
    /** Local state while editing: the picture picked on the device, and whether the node is filled in. */
    public String localImagePath;
    public boolean localIsDraftComplete;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getOriginalPictureUrl() {
        return originalPictureUrl;
    }

    public void setOriginalPictureUrl(String originalPictureUrl) {
        this.originalPictureUrl = originalPictureUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
