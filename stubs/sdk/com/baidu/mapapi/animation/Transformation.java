// Stand-in for the Baidu map SDK's marker move along points (see Animation): ends at the last point.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    void applyEnd(Marker marker) {
        if (points != null && points.length > 0) {
            marker.setPosition(points[points.length - 1]);
        }
    }
}
