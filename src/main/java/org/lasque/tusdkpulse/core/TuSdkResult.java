package org.lasque.tusdkpulse.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;

/**
 * The result of a capture: the JPEG data, its orientation, the part of the frame to keep and its scale,
 * and the decoded image once processed.
 */
public class TuSdkResult {
    public byte[] imageData;
    public ImageOrientation imageOrientation;
    public Rect outputRect;
    public float outputScale;
    public Bitmap image;
}
