// Stand-in for ML Kit's face detector settings.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    FaceDetectorOptions() {
    }

    public static class Builder {
        /**
         * The mode is ignored here, unlike ML Kit, which keeps it in the built options.
         */
        public Builder setLandmarkMode(int landmarkMode) {
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
