// Stand-in for the Baidu map SDK's marker scaling (see Animation; the marker keeps no scale here).
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float... scales) {
    }

    @Override
    void applyEnd(Marker marker) {
    }
}
