/*
 * Holds a map's visible bounds, zoom level and center as Google-model values. It converts them to
 * a CMapStatus when both bounds and center are set, and compares two statuses by zoom and the four
 * bound edges, leaving center out of the comparison.
 */
package ctrip.android.map.google.model;

import ctrip.android.map.model.CMapStatus;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CGoogleMapStatus implements Serializable {

    /**
     * 地图可视区域的边界
     */
    public CGoogleMapBounds bounds;

    /**
     * 当前级别
     */
    public float zoom;

    /**
     * 中心点
     */
    public CGoogleSimpleCoordinate center;

    public CGoogleMapStatus() {
    }

    /**
     * 转为CMapStatus，bounds或center为空时返回null
     */
    public CMapStatus convertCMapStatus() {
        if (bounds == null || center == null) {
            return null;
        }
        CMapStatus cMapStatus = new CMapStatus();
        cMapStatus.setZoom(zoom);
        cMapStatus.setBounds(bounds.toCMapLatLngBounds());
        cMapStatus.setCenter(center.toCtripMapLatLng());
        return cMapStatus;
    }

    /**
     * 级别和边界值相同返回true
     */
    public static boolean isValueEquals(CGoogleMapStatus a, CGoogleMapStatus b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.bounds == null || b.bounds == null) {
            return false;
        }
        // Zoom and all four edges are compared with exact ==, so any small drift in one value
        // makes the statuses unequal; a null status or null bounds on either side also gives
        // false.
        if (a.zoom == b.zoom
                && a.bounds.south == b.bounds.south
                && a.bounds.west == b.bounds.west
                && a.bounds.north == b.bounds.north
                && a.bounds.east == b.bounds.east) {
            return true;
        }
        return false;
    }
}
