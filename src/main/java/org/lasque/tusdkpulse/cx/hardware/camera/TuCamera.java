/*
 * Declares a camera assembled from six swappable parts: builder, params, orient, focus, size and
 * shot, each with a getter and setter. It previews into a TuSurfaceTextureHolder or a preview
 * callback, takes photos, and reports state changes to one TuCameraListener. Each part takes
 * CameraState changes through its own changeStatus, and the focus part is configured with the
 * orient and size parts, so the parts depend on one another.
 */
package org.lasque.tusdkpulse.cx.hardware.camera;

import android.hardware.Camera;

import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraFacing;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.cx.seles.extend.TuSurfaceTextureHolder;

/**
 * A camera made of parts (builder, parameters, orientation, focus, size, shot) that previews into a
 * surface holder and takes pictures.
 */
@SuppressWarnings("deprecation")
public interface TuCamera {
    /**
     * Told of each state change together with the camera it came from.
     */
    interface TuCameraListener {
        void onStatusChanged(CameraState status, TuCamera camera);
    }

    TuCameraBuilder cameraBuilder();

    void setCameraBuilder(TuCameraBuilder cameraBuilder);

    TuCameraParams cameraParams();

    void setCameraParams(TuCameraParams cameraParams);

    TuCameraOrient cameraOrient();

    void setCameraOrient(TuCameraOrient cameraOrient);

    TuCameraFocus cameraFocus();

    void setCameraFocus(TuCameraFocus cameraFocus);

    TuCameraSize cameraSize();

    void setCameraSize(TuCameraSize cameraSize);

    TuCameraShot cameraShot();

    void setCameraShot(TuCameraShot cameraShot);

    void setSurfaceHolder(TuSurfaceTextureHolder surfaceHolder);

    void setPreviewCallback(Camera.PreviewCallback previewCallback);

    CameraFacing getFacing();

    CameraState getStatus();

    void setCameraListener(TuCameraListener listener);

    void setFullFrame(boolean fullFrame);

    boolean prepare();

    boolean startPreview();

    /**
     * Starts preview with an explicit facing instead of the current one.
     */
    boolean startPreview(CameraFacing facing);

    boolean rotateCamera();

    void stopPreview();

    boolean pausePreview();

    boolean resumePreview();

    boolean shotPhoto();

    void release();
}
