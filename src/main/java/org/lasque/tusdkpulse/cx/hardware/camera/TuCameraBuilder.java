package org.lasque.tusdkpulse.cx.hardware.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraFacing;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;

/**
 * Opens and drives the device camera on its own thread.
 */
@SuppressWarnings("deprecation")
public interface TuCameraBuilder {
    /** Opens the camera of that facing; false when there is none or it cannot be opened. */
    boolean open(CameraFacing facing);

    Camera getOrginCamera();

    Camera.Parameters getParameters();

    CameraFacing getFacing();

    void changeStatus(CameraState status);

    /** Runs r on the camera thread, later. */
    void submitAsync(Runnable r);

    /** Runs r on the camera thread, now if this is it. */
    void execute(Runnable r);

    void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback);

    void addCallbackBuffer(byte[] buffer);

    void setPreviewTexture(SurfaceTexture texture);

    boolean startPreview();
}
