/*
 * Declares the size part: it is configured with the builder and the orient part. It exposes the
 * picture and preview sizes grouped by aspect ratio, the output rectangle and scale, the preview
 * buffer length and the chosen preview sizes. Setters take an aspect ratio, a performance scale
 * and picture and preview sizes.
 */
package org.lasque.tusdkpulse.cx.hardware.camera;

import android.graphics.Rect;

import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs;
import org.lasque.tusdkpulse.cx.hardware.utils.TuCameraAspectRatio;
import org.lasque.tusdkpulse.cx.hardware.utils.TuCameraSizeMap;

/**
 * The camera's preview and picture sizes.
 */
public interface TuCameraSize {
    void changeStatus(CameraConfigs.CameraState status);

    void configure(TuCameraBuilder builder, TuCameraOrient cameraOrient);

    void prepareSize(TuCameraBuilder builder);

    /**
     * The map groups sizes by reduced ratio, smallest first within each ratio.
     */
    TuCameraSizeMap getPictureSizeMap();

    TuCameraSizeMap getPreviewSizeMap();

    Rect outputRect();

    float outputScale();

    int previewBufferLength();

    TuSdkSize previewOptimizeSize();

    TuSdkSize previewSize();

    void setAspectRatio(TuCameraAspectRatio ratio);

    void setPerformceScale(float scale);

    void setPictureSize(TuSdkSize pictureSize);

    void setPreviewSize(TuSdkSize previewSize);
}
