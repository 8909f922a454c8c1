/*
 * Serializable display data for a house's cancellation text. It matches HouseCancelRulesModel
 * field for field and getter for getter, but it is a separate type, so neither can stand in for
 * the other without copying. Colors are kept as unparsed strings.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.HyperLinkViewMode;

import java.io.Serializable;

public class HouseCancelTextModel implements Serializable {
    public String tip;
    public String tipColor;
    public String backColor;
    public String introduction;
    public String strDate;
    public String strTime;
    public String title;
    public String icon;
    public HyperLinkViewMode link;
    public String color;
    public boolean loginFlag;
    public boolean isDeleted;

    public String getTip() {
        return tip;
    }

    public String getTipColor() {
        return tipColor;
    }

    public String getBackColor() {
        return backColor;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrTime() {
        return strTime;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public HyperLinkViewMode getLink() {
        return link;
    }

    public String getColor() {
        return color;
    }

    /**
     * isLoginFlag here and getIsDeleted below return their flags, which stay false until set.
     */
    public boolean isLoginFlag() {
        return loginFlag;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

}
