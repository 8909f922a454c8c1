/*
 * Process-wide cache of the normal and selected Baidu marker icons held in static fields. Getters
 * return null until the matching setter runs or after destroy; a setter replaces the stored
 * descriptor without recycling the old one.
 */
package ctrip.android.map;

import com.baidu.mapapi.map.BitmapDescriptor;

/**
 *
 * holder for HotelSmallIconMarker bitmap
 *
 * */
public class HotelSmallIconMarkerHolder {

    private static BitmapDescriptor iconBitmapNormal;
    private static BitmapDescriptor iconBitmapSelected;

    public static BitmapDescriptor getIconBitmapNormal() {
        return iconBitmapNormal;
    }

    public static BitmapDescriptor getIconBitmapSelected() {
        return iconBitmapSelected;
    }

    public static void setIconBitmapNormal(BitmapDescriptor iconBitmapNormal) {
        HotelSmallIconMarkerHolder.iconBitmapNormal = iconBitmapNormal;
    }

    public static void setIconBitmapSelected(BitmapDescriptor iconBitmapSelected) {
        HotelSmallIconMarkerHolder.iconBitmapSelected = iconBitmapSelected;
    }

    /**
     * Recycles each held bitmap and nulls its field, so repeated calls do nothing.
     */
    public static void destroy() {
        if (iconBitmapNormal != null) {
            iconBitmapNormal.recycle();
            iconBitmapNormal = null;
        }
        if (iconBitmapSelected != null) {
            iconBitmapSelected.recycle();
            iconBitmapSelected = null;
        }
    }
}
