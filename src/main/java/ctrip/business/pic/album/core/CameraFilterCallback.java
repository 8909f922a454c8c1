package ctrip.business.pic.album.core;

import ctrip.business.pic.album.model.TakePhotoResultInfo;

/** Receives the photo taken by the camera CameraStartManager opened; null when none was taken. Ignored unless overridden. */
public abstract class CameraFilterCallback {

    public void onResult(TakePhotoResultInfo takePhotoResultInfo) {
    }
}
