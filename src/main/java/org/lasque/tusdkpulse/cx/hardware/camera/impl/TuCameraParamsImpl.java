/*
 * Sets flash off and white balance to auto on the open camera, each only when the camera lists
 * that value, then writes both back in one setParameters call.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.hardware.Camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraParams;

import java.util.List;

/**
 * General parameters: flash off and automatic white balance where the camera has them.
 */
@SuppressWarnings("deprecation")
public class TuCameraParamsImpl implements TuCameraParams {
    @Override
    public void configure(TuCameraBuilder builder) {
        Camera camera = builder.getOrginCamera();
        Camera.Parameters p = builder.getParameters();
        // With no camera open, the builder gives null for both, and nothing is set.
        if (camera == null || p == null) {
            return;
        }
        List<String> flash = p.getSupportedFlashModes();
        // getSupportedFlashModes returns null on cameras without flash, so the list is checked
        // before use.
        if (flash != null && flash.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        List<String> wb = p.getSupportedWhiteBalance();
        if (wb != null && wb.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
            p.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }
        // Written back even when neither value was set.
        camera.setParameters(p);
    }

    @Override
    public void changeStatus(CameraState status) {
    }
}
