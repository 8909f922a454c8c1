/*
 * Describes a camera move to a center point at a zoom level, animated unless animate is set false.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterMapCenterZoomOptions {
    private CAdapterMapCoordinate center;
    /**
     * Stays -1 if setZoom is never called, alongside a null center and animate true.
     */
    private float zoom = -1;
    private boolean animate = true;

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public CAdapterMapCoordinate getCenter() {
        return center;
    }

    public void setCenter(CAdapterMapCoordinate center) {
        this.center = center;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
