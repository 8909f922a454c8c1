// Stand-in for the Baidu map SDK's marker: position, icon, anchor and the other options it was
// added with. Nothing is drawn; a tap on its icon's area of the map view reaches the marker
// click listeners (see MapView).
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private static int nextId;

    private final String id = "marker_" + (++nextId);
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    float rotate;
    int xOffset;
    int yOffset;
    boolean clickable = true;
    private Animation animation;

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /** Puts the marker above the other overlays of its map. */
    public void setToTop() {
        if (map != null) {
            zIndex = map.topZIndex() + 1;
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** No frames are drawn here: the animation runs to its end at once (its listener is told). */
    public void startAnimation() {
        if (animation != null) {
            animation.runOn(this);
        }
    }
}
