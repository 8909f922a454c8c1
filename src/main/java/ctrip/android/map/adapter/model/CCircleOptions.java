/*
 * A mutable bean that adds the circle's own settings to those it inherits from COverlayOptions.
 * The fields are stored as given, with no checks of range or consistency. Reading strokeStyle and
 * the colours is left to whoever draws the circle.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/**
 * A circle overlay: centre, radius in metres, colours, and a stroke width in dp; strokeStyle "dashed" draws a dotted edge.
 */
@ProguardKeep
public class CCircleOptions extends COverlayOptions {
    /**
     * Null until set. Its own coordinateType says which coordinate system lat and lng are in, so
     * the centre carries no fixed system of its own.
     */
    private CAdapterMapCoordinate point;
    private double radius;
    /**
     * Both colours are Android colour ints (ARGB). Left unset they are 0, which is fully
     * transparent.
     */
    private int fillColor;
    private int strokeColor;
    private double strokeWeight;
    /**
     * Null when never set.
     */
    private String strokeStyle;

    public CAdapterMapCoordinate getPoint() {
        return point;
    }

    public void setPoint(CAdapterMapCoordinate point) {
        this.point = point;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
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
}
