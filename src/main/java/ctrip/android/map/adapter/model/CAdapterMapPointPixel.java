package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/**
 * A point on the map view, in dp from its top-left corner.
 */
@ProguardKeep
public class CAdapterMapPointPixel {
    private double x;
    private double y;

    public CAdapterMapPointPixel() {
    }

    public CAdapterMapPointPixel(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
