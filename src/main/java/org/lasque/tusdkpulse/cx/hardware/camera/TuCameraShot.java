/*
 * Declares the picture part: the picture's bytes reach the caller through a listener rather than a
 * return value, and processData works on a TuSdkResult.
 */
package org.lasque.tusdkpulse.cx.hardware.camera;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;

/**
 * Takes pictures and turns their data into the result's image.
 */
public interface TuCameraShot {
    interface TuCameraShotResultListener {
        /**
         * Gets the picture bytes; TuCameraShotImpl passes null when no camera is open.
         */
        void onShotResult(byte[] data);
    }

    void configure(TuCameraBuilder builder);

    void changeStatus(CameraState status);

    void takeJpegPicture(TuSdkResult result, TuCameraShotResultListener listener);

    void processData(TuSdkResult result);

    boolean isAutoReleaseAfterCaptured();
}
