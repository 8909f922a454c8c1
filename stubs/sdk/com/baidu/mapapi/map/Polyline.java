// Stand-in for the Baidu map SDK's line overlay: its points and style. Nothing is drawn here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int width;
    int color;
    boolean dottedLine;

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public int getWidth() {
        return width;
    }

    /** Highlighting: a rendering matter, nothing to keep here. */
    public void setFocus(boolean focus) {
    }

    public int getColor() {
        return color;
    }
}
