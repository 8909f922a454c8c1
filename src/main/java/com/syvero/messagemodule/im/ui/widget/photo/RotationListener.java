package com.syvero.messagemodule.im.ui.widget.photo;

/**
 * Receives the rotation change in degrees since the previous move, plus the midpoint of the two
 * fingers.
 */
public interface RotationListener {

    /**
     * 手势旋转回调
     *
     * @param angle 旋转角度
     * @param cx 旋转中心x
     * @param cy 旋转中心Y
     */
    void onRotate(float angle, float cx, float cy);
}
