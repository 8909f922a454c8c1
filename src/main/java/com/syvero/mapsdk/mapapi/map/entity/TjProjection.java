/*
 * Converts screen points to this SDK's TjLatLng through a wrapped Baidu Projection; construction
 * is package-private.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import android.graphics.Point;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

public class TjProjection {
    private Projection projection;

    TjProjection(Projection projection){
        this.projection = projection;
    }

    public TjLatLng toLatLng(Point point){
        // Null is returned for a null projection, a null point, or when Baidu yields no
        // coordinate.
        if(projection == null || point == null){
            return null;
        }
        LatLng latLng = projection.fromScreenLocation(point);
        projection.fromScreenLocation(point);

        if(latLng != null){
            return new TjLatLng(latLng.latitude,latLng.longitude);
        }
        return null;
    }
}
