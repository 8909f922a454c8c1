// Stand-in for ML Kit's face detector settings.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    FaceDetectorOptions() {
    }

    public static class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
