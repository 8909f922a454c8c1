/*
 * Wraps an ML Kit FaceDetector, built from options that FaceDetectorOptionsFactory derives from
 * the context, and plugs it into VisionProcessorBase through the overridden hooks. detectInImage
 * hands an image to the detector. onSuccess forwards the face list together with the bitmap to the
 * DetectionListener. onFailure only logs the error.
 */
package com.lanvonix.mlkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

public class FaceDetectorProcessor extends VisionProcessorBase<List<Face>> {

    private DetectionListener listener;
    private Context context;
    private final FaceDetector faceDetector;

    public FaceDetectorProcessor(Context context, DetectionListener  listener) {
        super(context);
        this.context = context;
        FaceDetectorOptions options = FaceDetectorOptionsFactory.createOptions(this.context);
        Log.v("LogTagForTest", "Face detector options: " + options);
        // The detector is created once here and kept in a final field, so it lives as long as this
        // processor.
        faceDetector = FaceDetection.getClient(options);
        this.listener = listener;
    }

    @Override
    public void stop() {
        super.stop();
        // Closing the detector ends its use; nothing here creates a new one, so the processor
        // should not be used for detection after stop.
        faceDetector.close();
    }

    @Override
    protected Task<List<Face>> detectInImage(InputImage image) {
        return faceDetector.process(image);
    }

    @Override
    protected void onSuccess(@NonNull List<Face> faces, @NonNull GraphicOverlay graphicOverlay,Bitmap bmp) {
        // With a null listener the results are simply dropped.
        if (listener != null) {
            listener.onDetectionResult(bmp, faces);
        }
    }

    @Override
    protected void onFailure(@NonNull Exception e) {
        Log.e("FaceDetectorProcessor", "Face detection failed " + e);
    }

    interface DetectionListener {
        void onDetectionResult(Bitmap bmp, List<Face> faces);
    }
}
