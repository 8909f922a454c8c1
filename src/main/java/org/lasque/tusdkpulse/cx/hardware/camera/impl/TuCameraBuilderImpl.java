/*
 * Owns one android.hardware.Camera and a HandlerThread, started in the constructor, whose Handler
 * runs submitted work in order. open closes any held camera, then opens the first one of the
 * wanted facing. The other parts read the camera and its parameters through the getters, and a
 * STOP status change tears the camera down. While no camera is open, the forwarding methods do
 * nothing, return null, or return false.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraFacing;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;

import java.io.IOException;

/**
 * Opens the device camera of a facing and drives it on a thread of its own; STOP closes it.
 */
@SuppressWarnings("deprecation")
public class TuCameraBuilderImpl implements TuCameraBuilder {
    private final HandlerThread thread = new HandlerThread("TuCameraBuilder");
    private final Handler handler;
    private Camera camera;
    private CameraFacing facing;

    public TuCameraBuilderImpl() {
        thread.start();
        // getLooper returns null for a thread that is not alive, so the handler is built only
        // after start(); the call waits until the looper is prepared.
        handler = new Handler(thread.getLooper());
    }

    @Override
    public boolean open(CameraFacing wanted) {
        // Closing first releases a camera of either facing before a new one opens; if nothing
        // opens below, camera stays null and facing keeps its previous value.
        close();
        // Any facing other than Front, including null, maps to the back camera.
        int target = wanted == CameraFacing.Front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only the first camera id of that facing is tried; if opening it throws, false is
        // returned without trying later ids.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing != target) {
                continue;
            }
            try {
                camera = Camera.open(i);
                facing = wanted;
                return camera != null;
            } catch (RuntimeException e) {
                TLog.e("open camera %s failed: %s", i, e.getMessage());
                return false;
            }
        }
        return false;
    }

    private void close() {
        if (camera != null) {
            // The buffer callback is cleared before stopping so no more frames are handed to it,
            // and release frees the device for the next open.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public Camera getOrginCamera() {
        return camera;
    }

    @Override
    public Camera.Parameters getParameters() {
        // Each call builds a new Parameters object; changes to it reach the device only through
        // Camera.setParameters, as the focus and params parts do.
        return camera == null ? null : camera.getParameters();
    }

    @Override
    public CameraFacing getFacing() {
        return facing;
    }

    @Override
    public void changeStatus(CameraState status) {
        // Only STOP has an effect; other states leave the camera as it is.
        if (status == CameraState.STOP) {
            close();
        }
    }

    @Override
    public void submitAsync(Runnable r) {
        // Always queues, even from the camera thread, so r runs after work already posted.
        handler.post(r);
    }

    @Override
    public void execute(Runnable r) {
        // Comparing loopers tells whether the caller is already on the camera thread; there r runs
        // at once instead of after everything already queued.
        if (Looper.myLooper() == thread.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(callback);
        }
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        // Buffers serve the callback set through setPreviewCallbackWithBuffer; each frame uses up
        // one buffer, which must be added again to keep frames coming.
        if (camera != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        // A failure here is only logged, and the caller gets no result.
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            TLog.e("setPreviewTexture failed: %s", e.getMessage());
        }
    }

    @Override
    public boolean startPreview() {
        if (camera == null) {
            return false;
        }
        // A RuntimeException from the camera becomes false, the same answer as having no camera.
        try {
            camera.startPreview();
            return true;
        } catch (RuntimeException e) {
            TLog.e("startPreview failed: %s", e.getMessage());
            return false;
        }
    }
}
