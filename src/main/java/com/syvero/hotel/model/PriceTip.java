/*
 * Serializable price tip: text above and below the price, the lower tip's colour, and flags for a
 * red package and for a rectangle or round shape. Each getter returns its field unchanged.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class PriceTip implements Serializable {
    public String downTip;
    public String downTipColour;
    public boolean redPackage;

    public String getDownTip() {
        return downTip;
    }

    public String getDownTipColour() {
        return downTipColour;
    }

    public boolean isRedPackage() {
        return redPackage;
    }

    public boolean rectangle;
    public boolean round;
    public String upTip;

    public boolean isRectangle() {
        return rectangle;
    }

    public boolean isRound() {
        return round;
    }

    public String getUpTip() {
        return upTip;
    }

}
