/*
 * Keeps the builder given by configure and takes a JPEG through Camera.takePicture, passing the
 * bytes, or null when there is no camera, to the listener. processData then decodes
 * result.imageData, rotates it by result.imageOrientation, and mirrors it for the Mirrored
 * orientations. When result.outputRect fits inside the image, it crops to it, and then sets
 * result.image. The auto-release flag is only stored and reported.
 */
package org.lasque.tusdkpulse.cx.hardware.camera.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.hardware.CameraConfigs.CameraState;
import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraBuilder;
import org.lasque.tusdkpulse.cx.hardware.camera.TuCameraShot;

/**
 * Takes a JPEG picture and decodes it into the result's image, turned upright and cut to the output
 * rectangle when there is one.
 */
@SuppressWarnings("deprecation")
public class TuCameraShotImpl implements TuCameraShot {
    private TuCameraBuilder builder;
    private boolean autoReleaseAfterCaptured;

    @Override
    public void configure(TuCameraBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void changeStatus(CameraState status) {
    }

    public void setAutoReleaseAfterCaptured(boolean autoRelease) {
        autoReleaseAfterCaptured = autoRelease;
    }

    @Override
    public boolean isAutoReleaseAfterCaptured() {
        return autoReleaseAfterCaptured;
    }

    @Override
    public void takeJpegPicture(TuSdkResult result, final TuCameraShotResultListener listener) {
        // configure must have run first; with no builder or no open camera, the listener gets null
        // at once, on the calling thread.
        Camera camera = builder == null ? null : builder.getOrginCamera();
        if (camera == null) {
            listener.onShotResult(null);
            return;
        }
        // Only the JPEG callback is given, with shutter and raw null, so the bytes reach the
        // listener later from the camera's callback.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                listener.onShotResult(data);
            }
        });
    }

    @Override
    public void processData(TuSdkResult result) {
        // Missing data, or data BitmapFactory cannot decode, leaves result.image as it was.
        if (result.imageData == null) {
            return;
        }
        Bitmap image = BitmapFactory.decodeByteArray(result.imageData, 0, result.imageData.length);
        if (image == null) {
            return;
        }
        Matrix m = new Matrix();
        // A null orientation counts as Up: no turn and no mirror.
        ImageOrientation o = result.imageOrientation == null ? ImageOrientation.Up : result.imageOrientation;
        // Turns are clockwise: Right 90, Down 180, Left 270 degrees.
        switch (o) {
            case Right: case RightMirrored: m.postRotate(90); break;
            case Down: case DownMirrored: m.postRotate(180); break;
            case Left: case LeftMirrored: m.postRotate(270); break;
            default: break;
        }
        // The flip comes after the turn, so the turned image is mirrored left to right; each
        // mirrored constant is caught by its name ending in Mirrored.
        if (o.name().endsWith("Mirrored")) {
            m.postScale(-1, 1);
        }
        // createBitmap moves the transformed bounds back to the origin, so turns and the -1 scale
        // still give a full image; a 4000x3000 JPEG with Right becomes 3000x4000.
        Bitmap turned = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
        // Crops only when the rectangle is non-empty and ends within the turned image: on
        // 3000x4000, outputRect (0,500,3000,3500) gives 3000x3000, while a bottom of 4001 skips
        // the crop and keeps the whole image.
        if (result.outputRect != null && !result.outputRect.isEmpty()
                && result.outputRect.right <= turned.getWidth() && result.outputRect.bottom <= turned.getHeight()) {
            turned = Bitmap.createBitmap(turned, result.outputRect.left, result.outputRect.top,
                    result.outputRect.width(), result.outputRect.height());
        }
        result.image = turned;
    }
}
