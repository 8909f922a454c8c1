// Stand-in for the Baidu map SDK's marker description (see Marker).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private int zIndex;
    private Bundle extraInfo;
    private boolean clickable = true;
    private float rotate;
    private int xOffset;
    private int yOffset;
    private boolean visible = true;
    private boolean perspective;
    private String title;
    private MarkerAnimateType animateType = MarkerAnimateType.none;

    public enum MarkerAnimateType {
        none, grow
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /** Whether the marker is drawn in perspective (smaller further away) when the map is tilted. */
    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public MarkerOptions xOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Whether the marker hides map labels under it: a rendering matter, nothing to do here. */
    public MarkerOptions poiCollided(boolean poiCollided) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    /**
     * The built Marker gets no title, perspective or animate type, which stay only in these
     * options, unlike the SDK's Marker, which keeps its title and plays the grow animation when
     * added.
     */
    @Override
    Overlay createOverlay() {
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.zIndex = zIndex;
        marker.extraInfo = extraInfo;
        marker.clickable = clickable;
        marker.rotate = rotate;
        marker.xOffset = xOffset;
        marker.yOffset = yOffset;
        marker.visible = visible;
        return marker;
    }
}
