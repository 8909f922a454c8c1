// Stand-in for the Baidu map SDK's set of marker animations (see Animation): ends with each one's end state.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();

    public void addAnimation(Animation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    /** 0: together, 1: one after another; either way only the end state is applied here. */
    public void setAnimatorSetMode(int mode) {
    }

    @Override
    void applyEnd(Marker marker) {
        for (Animation animation : animations) {
            animation.applyEnd(marker);
        }
    }
}
