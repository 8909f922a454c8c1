/*
 * Measures the distance between two TjLatLng points by converting them to Baidu LatLng and calling
 * DistanceUtil.
 */
package com.syvero.mapsdk.mapapi.map.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

public class TjDistanceUtil {
    /**
     * 计算两点间的距离
     */
    public static double getDistance(TjLatLng tjLatLng1,TjLatLng tjLatLng2){
        // Null input returns 0, the same value as two identical points.
        if(tjLatLng1 == null || tjLatLng2 == null){
            return 0;
        }
        LatLng latLng1 = new LatLng(tjLatLng1.latitude,tjLatLng1.longitude);
        LatLng latLng2 = new LatLng(tjLatLng2.latitude,tjLatLng2.longitude);

        return DistanceUtil.getDistance(latLng1,latLng2);
    }
}
