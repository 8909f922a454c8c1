/*
 * Plain holder of zoom, bounds and center with only the default constructor, so every field starts
 * unset (zoom 0, bounds and center null) until its setter runs.
 */
package ctrip.android.map.model;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;

/**
 * 记录地图状态，是进行地图移动或缩放的参数集合
 */
public class CMapStatus {
    /**
     * 缩放级别
     */
    private float zoom;
    /**
     * 地理区域范围
     */
    private CtripMapLatLngBounds bounds;
    /**
     * 地图中心点
     */
    private CtripMapLatLng center;

    /**
     * A float here, unlike the double zoom level kept by CMapProperty.
     */
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public CtripMapLatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(CtripMapLatLngBounds bounds) {
        this.bounds = bounds;
    }

    public CtripMapLatLng getCenter() {
        return center;
    }

    public void setCenter(CtripMapLatLng center) {
        this.center = center;
    }
}
