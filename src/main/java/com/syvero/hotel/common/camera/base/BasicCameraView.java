package com.syvero.hotel.common.camera.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * What the camera preview views (CameraSurfaceView, AutoFitTextureView) share with their
 * activity: the touch listener they forward preview touches to.
 */
public class BasicCameraView {

    public interface CameraTouchListener {
        void onTouch(View v, MotionEvent event);
    }
}
