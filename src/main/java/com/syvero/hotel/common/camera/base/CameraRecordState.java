package com.syvero.hotel.common.camera.base;

/**
 * Video recording state of a camera preview: ready, recording, stopped.
 */
public enum CameraRecordState {
    RECORD_PREPARE,
    RECORD_ON,
    RECORD_OFF
}
