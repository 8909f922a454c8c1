/*
 * Serializable navigation entry: target URL, name, subtitle, picture and video URLs, share
 * setting, type, ids and unit name. Getters cover only some of these fields. Only name, pictureUrl
 * and subTitle have setters, so those three can be replaced through methods, while type, unitName
 * and unitID are read as fields.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class MobileNavigationModel implements Serializable {
    public String navigateUrl;
    public String name;
    public String shareSetting;
    public String subTitle;
    public String pictureUrl;
    public String videoUrl;
    public int type;
    public String unitName;
    public int unitID;
    public int id;

    public String getNavigateUrl() {
        return navigateUrl;
    }

    public String getName() {
        return name;
    }

    public String getShareSetting() {
        return shareSetting;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

}
