// Stand-in for ML Kit face detection. The detection model (a native engine with downloaded
// weights) can't run here: every detection task fails with "model not available".
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                return Tasks.forException(new IllegalStateException("face detection model not available"));
            }

            @Override
            public void close() {
            }
        };
    }
}
