// Stand-in for the Baidu map SDK's line description (see Polyline).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int width = 5;
    private int color = 0xFF000000;
    private boolean dottedLine;
    private int zIndex;
    private Bundle extraInfo;
    private boolean visible = true;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    /** Per-segment textures: a rendering matter, nothing to keep here. */
    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        return this;
    }

    /**
     * The texture is ignored here, whereas the Baidu SDK stores it on the options and on the line
     * they create.
     */
    public PolylineOptions customTexture(BitmapDescriptor texture) {
        return this;
    }

    /**
     * The texture list is ignored here; the Baidu SDK keeps it for drawing the line.
     */
    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
        return this;
    }

    /**
     * The flag is ignored here, unlike the Baidu SDK, which records whether the line takes clicks.
     */
    public PolylineOptions clickable(boolean clickable) {
        return this;
    }

    /** Highlighting: a rendering matter, nothing to keep here. */
    public PolylineOptions focus(boolean focus) {
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline();
        line.points = points;
        line.width = width;
        line.color = color;
        line.dottedLine = dottedLine;
        line.zIndex = zIndex;
        line.extraInfo = extraInfo;
        line.visible = visible;
        return line;
    }
}
