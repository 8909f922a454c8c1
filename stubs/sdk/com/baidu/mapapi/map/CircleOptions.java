// Stand-in for the Baidu map SDK's circle description: a circle overlay keeps its options. Nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;
    private boolean dottedStroke;
    private CircleDottedStrokeType dottedStrokeType;
    private int zIndex;
    private Bundle extraInfo;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public CircleOptions dottedStroke(boolean dottedStroke) {
        this.dottedStroke = dottedStroke;
        return this;
    }

    public CircleOptions dottedStrokeType(CircleDottedStrokeType type) {
        this.dottedStrokeType = type;
        return this;
    }

    /** Circles take no taps in this stand-in, so the flag changes nothing. */
    public CircleOptions setClickable(boolean clickable) {
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CircleOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Builds a bare Overlay that keeps only the z-index and extra info and drops the centre,
     * radius, fill, stroke and dotted settings, unlike the SDK, which adds a Circle that holds
     * them.
     */
    @Override
    Overlay createOverlay() {
        Overlay circle = new Overlay() {
        };
        circle.zIndex = zIndex;
        circle.extraInfo = extraInfo;
        return circle;
    }
}
