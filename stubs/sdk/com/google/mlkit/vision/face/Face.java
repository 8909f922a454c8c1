// Stand-in for ML Kit's detected face (none are detected here; see FaceDetection).
package com.google.mlkit.vision.face;

public class Face {
}
