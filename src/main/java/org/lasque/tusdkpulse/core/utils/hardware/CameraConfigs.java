package org.lasque.tusdkpulse.core.utils.hardware;

/**
 * Camera facings and the camera's states.
 */
public final class CameraConfigs {
    public enum CameraFacing { Back, Front }

    public enum CameraState { START, START_PREVIEW, PAUSE_PREVIEW, PREPARE_SHOT, SHOTED, STOP }

    private CameraConfigs() {
    }
}
