/*
 * Sets the open camera's focus mode to continuous picture when the camera lists it, else to auto,
 * and writes the parameters back. It reads the camera and its parameters from the builder alone.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.hardware.Camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraFocus;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraOrient;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraSize;

import java.util.List;

/**
 * Continuous picture focus where the camera has it, else auto focus.
 */
@SuppressWarnings("deprecation")
public class TuCameraFocusImpl implements TuCameraFocus {
    @Override
    public void configure(TuCameraBuilder builder, TuCameraOrient orient, TuCameraSize size) {
        Camera camera = builder.getOrginCamera();
        Camera.Parameters p = builder.getParameters();
        // With no camera open the builder gives null for both, and nothing changes.
        if (camera == null || p == null) {
            return;
        }
        List<String> modes = p.getSupportedFocusModes();
        // A null list leaves the focus mode and the device untouched.
        if (modes == null) {
            return;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // When neither mode is listed, the parameters are still written back unchanged.
        camera.setParameters(p);
    }

    @Override
    public void changeStatus(CameraState status) {
    }
}
