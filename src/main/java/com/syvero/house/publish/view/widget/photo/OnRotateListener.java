/*
 * Receives a rotation step in degrees and the two fingers' midpoint.
 */
package com.syvero.house.publish.view.widget.photo;

/**
 * 旋转回调，由 {@link com.syvero.house.publish.view.widget.photo.RotateGestureDetector} 触发
 */
public interface OnRotateListener {
    void onRotate(float deltaAngle, float focusX, float focusY);
}
