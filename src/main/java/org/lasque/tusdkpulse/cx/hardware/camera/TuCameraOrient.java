package org.lasque.tusdkpulse.cx.hardware.camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;

/**
 * How the camera's frames and pictures are turned relative to the screen.
 */
public interface TuCameraOrient {
    void configure(TuCameraBuilder builder);

    void changeStatus(CameraState status);

    ImageOrientation previewOrientation();

    ImageOrientation captureOrientation();
}
