// Stand-in for the Baidu map SDK's marker fade (see Animation; the marker keeps no alpha here).
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

public class AlphaAnimation extends Animation {
    public AlphaAnimation(float... alphas) {
    }

    @Override
    void applyEnd(Marker marker) {
    }
}
