/*
 * Reports a snapshot of the map view: the integer map type, the zoom, the visible bounds, the
 * center and a region-change reason code. Bounds nests the two-corner bounds object, so a full
 * reading needs both this and its corners.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterMapStatus {
    /**
     * mapType and zoom are primitives, so an unset status reads 0 for both rather than null.
     */
    private int mapType;
    private float zoom;
    private CAdapterMapBounds bounds;
    private CAdapterMapCoordinate center;
    /**
     * Starts at -1, which is what a status reports when setRegionChangeReason is never called.
     */
    private int regionChangeReason = -1;

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public CAdapterMapBounds getBounds() {
        return bounds;
    }

    public void setBounds(CAdapterMapBounds bounds) {
        this.bounds = bounds;
    }

    public CAdapterMapCoordinate getCenter() {
        return center;
    }

    public void setCenter(CAdapterMapCoordinate center) {
        this.center = center;
    }

    public int getRegionChangeReason() {
        return regionChangeReason;
    }

    public void setRegionChangeReason(int regionChangeReason) {
        this.regionChangeReason = regionChangeReason;
    }
}
