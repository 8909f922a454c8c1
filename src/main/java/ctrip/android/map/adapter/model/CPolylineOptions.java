/*
 * Describes a polyline overlay: its points, stroke color, width and style, optional texture lists
 * and a default texture icon, and an optional thinning flag. It inherits zIndex and identify from
 * the base options, and every setter stores its value or reference unchecked.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

import java.util.List;

@ProguardKeep
public class CPolylineOptions extends COverlayOptions {

    /**
     * Stored by reference and null until set; nothing here checks how many points a line has.
     */
    private List<CAdapterMapCoordinate> points;
    private int strokeColor;
    private double strokeWeight;
    private String strokeStyle;
    /**
     * Both texture lists stay null until set, and neither setter checks the other list's length.
     */
    private List<Integer> textureIndexList;
    private List<String> textureIconList;
    private String textureIconNormal;
    /**
     * Boxed so that null can mean "not given"; unboxing getIsThined into a boolean throws
     * NullPointerException when it was never set.
     */
    private Boolean isThined; // 可选参数

    public List<CAdapterMapCoordinate> getPoints() {
        return points;
    }

    public void setPoints(List<CAdapterMapCoordinate> points) {
        this.points = points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public double getStrokeWeight() {
        return strokeWeight;
    }

    public void setStrokeWeight(double strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    public String getStrokeStyle() {
        return strokeStyle;
    }

    public void setStrokeStyle(String strokeStyle) {
        this.strokeStyle = strokeStyle;
    }

    public List<Integer> getTextureIndexList() {
        return textureIndexList;
    }

    public void setTextureIndexList(List<Integer> textureIndexList) {
        this.textureIndexList = textureIndexList;
    }

    public List<String> getTextureIconList() {
        return textureIconList;
    }

    public void setTextureIconList(List<String> textureIconList) {
        this.textureIconList = textureIconList;
    }

    public String getTextureIconNormal() {
        return textureIconNormal;
    }

    public void setTextureIconNormal(String textureIconNormal) {
        this.textureIconNormal = textureIconNormal;
    }

    public Boolean getIsThined() {
        return isThined;
    }

    public void setIsThined(Boolean isThined) {
        this.isThined = isThined;
    }
}
