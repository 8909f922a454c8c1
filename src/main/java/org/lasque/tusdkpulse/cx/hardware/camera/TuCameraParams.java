package org.lasque.tusdkpulse.cx.hardware.camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;

/**
 * The camera's general parameters (flash, white balance).
 */
public interface TuCameraParams {
    void configure(TuCameraBuilder builder);

    void changeStatus(CameraState status);
}
