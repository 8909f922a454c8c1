/*
 * Mutable snapshot of a map view, holding a center point, zoom level, visible bounds and a screen
 * radius. The four-argument constructor fills all of them at once, or setters fill them one at a
 * time. No field is derived from another, so callers must keep them consistent.
 */
package ctrip.android.map.model;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;

/**
 * 地图属性集合类
 */
public class CMapProperty {
    private CtripMapLatLng centerLatLng;
    private double zoomLevel;
    private CtripMapLatLngBounds visibleBound;
    /**
     * Stored unchanged; it is 0.0 after the no-argument constructor.
     */
    private double screenRadius;

    public CMapProperty(){

    }

    public CMapProperty(CtripMapLatLng centerLatLng,double zoomLevel,CtripMapLatLngBounds visibleBound,double screenRadius){
        this.centerLatLng=centerLatLng;
        this.zoomLevel=zoomLevel;
        this.visibleBound=visibleBound;
        this.screenRadius=screenRadius;
    }

    public CtripMapLatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(CtripMapLatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public CtripMapLatLngBounds getVisibleBound() {
        return visibleBound;
    }

    public void setVisibleBound(CtripMapLatLngBounds visibleBound) {
        this.visibleBound = visibleBound;
    }

    public double getScreenRadius() {
        return screenRadius;
    }

    public void setScreenRadius(double screenRadius) {
        this.screenRadius = screenRadius;
    }
}
