/*
 * Holds a polygon's settings as plain fields with getters and setters and no validation, next to
 * whatever it inherits from COverlayOptions. Each corner point carries its own coordinate type, so
 * one list may mix systems.
 */
package ctrip.android.map.adapter.model;

import java.util.List;

import ctrip.foundation.ProguardKeep;

/**
 * A polygon overlay: its corner points, colours, and a stroke width in dp.
 */
@ProguardKeep
public class CPolygonOptions extends COverlayOptions {
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show here. It is null until set.
     */
    private List<CAdapterMapCoordinate> points;
    private int fillColor;
    private int strokeColor;
    private double strokeWeight;
    /**
     * Kept as a free string beside the width. The class comment does not say which values count.
     */
    private String strokeStyle;

    public List<CAdapterMapCoordinate> getPoints() {
        return points;
    }

    public void setPoints(List<CAdapterMapCoordinate> points) {
        this.points = points;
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
