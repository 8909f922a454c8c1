/*
 * Holds one map logo position as a plain string, with six named constants for the expected values;
 * the class stores whatever string it is given and never checks it against those constants.
 */
package ctrip.android.map.model;

import ctrip.foundation.ProguardKeep;

/**
 * 百度地图logo位置
 */
@ProguardKeep
public class CMapLogoPosition {
    public static final String POSITION_LEFTBOTTOM="leftBottom";
    public static final String POSITION_LEFTTOP = "leftTop";
    public static final String POSITION_RIGHTBOTTOM = "rightBottom";
    public static final String POSITION_RIGHTTOP = "rightTop";
    public static final String POSITION_CENTERTOP = "centerTop";
    public static final String POSITION_CENTERBOTTOM = "centerBottom";
    /**
     * Null after the no-argument constructor until setPosition runs; any string is accepted.
     */
    private String position;

    public CMapLogoPosition() {
    }

    public CMapLogoPosition(String position){
        this.position=position;
    }

    /**
     * Map的logo位置
     * @return
     */
    public String getPosition() {
        return position;
    }

    /**
     * 设置Map的logo位置
     * @param position
     */
    public void setPosition(String position) {
        this.position = position;
    }
}
