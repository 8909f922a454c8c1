package com.lanvonix.mlkit;

import android.content.Context;

import com.google.mlkit.vision.face.FaceDetectorOptions;

/** The face detector settings the liveness check uses. */
final class FaceDetectorOptionsFactory {

    private FaceDetectorOptionsFactory() {
    }

    static FaceDetectorOptions createOptions(Context context) {
        return new FaceDetectorOptions.Builder()
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .build();
    }
}
