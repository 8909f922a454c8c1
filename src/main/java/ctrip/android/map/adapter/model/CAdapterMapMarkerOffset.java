package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/** How far a marker is moved from its anchor point, in dp (x right, y down). */
@ProguardKeep
public class CAdapterMapMarkerOffset {

    private double x;
    private double y;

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
