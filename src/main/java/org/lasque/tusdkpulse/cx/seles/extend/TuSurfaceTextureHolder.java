package org.lasque.tusdkpulse.cx.seles.extend;

import android.graphics.SurfaceTexture;

import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;

/**
 * What receives the camera's frames: it gives the camera a SurfaceTexture (null when it cannot), is told
 * of each frame, and of the frames' rotation and size.
 */
public interface TuSurfaceTextureHolder {
    SurfaceTexture requestSurfaceTexture();

    void onFrameAvailable(SurfaceTexture surfaceTexture);

    void setInputRotation(ImageOrientation orientation);

    void setInputSize(TuSdkSize size);
}
