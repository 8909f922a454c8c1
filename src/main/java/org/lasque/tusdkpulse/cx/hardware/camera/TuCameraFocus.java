/*
 * Declares the focus part, which, unlike the others, is configured with the orient and size parts
 * as well as the builder.
 */
package org.lasque.tusdkpulse.cx.hardware.camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;

/**
 * The camera's focus mode.
 */
public interface TuCameraFocus {
    void configure(TuCameraBuilder builder, TuCameraOrient orient, TuCameraSize size);

    void changeStatus(CameraState status);
}
