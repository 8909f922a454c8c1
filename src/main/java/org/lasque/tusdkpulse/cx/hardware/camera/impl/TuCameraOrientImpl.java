/*
 * Turns the sensor's mounting angle for the current facing into one ImageOrientation, shared by
 * preview and capture, and marks it mirrored for the front camera. configure reads the facing from
 * the builder, so it belongs after open; if the builder holds no facing, the camera is treated as
 * a back camera.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.hardware.Camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraFacing;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraOrient;

/**
 * The sensor's mounting angle (portrait screen) as the turn of preview frames and pictures; the front
 * camera's are mirrored.
 */
@SuppressWarnings("deprecation")
public class TuCameraOrientImpl implements TuCameraOrient {
    /**
     * Kept when no camera of the facing is found; 90 maps to Right.
     */
    private int sensorDegrees = 90;
    private boolean front;

    @Override
    public void configure(TuCameraBuilder builder) {
        front = builder.getFacing() == CameraFacing.Front;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int target = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Like the builder, takes the first camera id of that facing, so both look at the same
        // sensor.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == target) {
                sensorDegrees = info.orientation;
                break;
            }
        }
    }

    @Override
    public void changeStatus(CameraState status) {
    }

    private ImageOrientation of(int degrees, boolean mirrored) {
        // Normalises any int to 0..359 before matching: -90 gives (-90 % 360 + 360) % 360 = 270,
        // Left, and 450 gives 90, Right; angles that are not a multiple of 90 fall to Up.
        switch ((degrees % 360 + 360) % 360) {
            case 90: return mirrored ? ImageOrientation.RightMirrored : ImageOrientation.Right;
            case 180: return mirrored ? ImageOrientation.DownMirrored : ImageOrientation.Down;
            case 270: return mirrored ? ImageOrientation.LeftMirrored : ImageOrientation.Left;
            default: return mirrored ? ImageOrientation.UpMirrored : ImageOrientation.Up;
        }
    }

    @Override
    public ImageOrientation previewOrientation() {
        return of(sensorDegrees, front);
    }

    @Override
    public ImageOrientation captureOrientation() {
        // Same as preview: both use the one sensor angle and mirroring.
        return of(sensorDegrees, front);
    }
}
