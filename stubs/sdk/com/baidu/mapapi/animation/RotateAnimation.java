// Stand-in for the Baidu map SDK's marker rotation (see Animation): ends at the last angle.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public class RotateAnimation extends Animation {
    private final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees) {
        this.toDegrees = toDegrees;
    }

    @Override
    void applyEnd(Marker marker) {
        marker.setRotate(toDegrees);
    }
}
