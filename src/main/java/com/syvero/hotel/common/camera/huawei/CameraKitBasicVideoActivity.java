package com.syvero.hotel.common.camera.huawei;

import com.syvero.hotel.common.camera.CameraHorizonActivity;

/**
 * The recording screen opened when Huawei's camera kit is present (CameraHorizonActivity.startMe decides). Without
 * the kit's own capture session it records as {@link CameraHorizonActivity} does, from the same "KEY_CAMERA_BUNDLE".
 */
public class CameraKitBasicVideoActivity extends CameraHorizonActivity {

    /** Told the new zoom of a pinch on the preview (AutoFitTextureView). */
    public interface ZoomCallBack {
        void onZoomChanged(float zoom);
    }
}
