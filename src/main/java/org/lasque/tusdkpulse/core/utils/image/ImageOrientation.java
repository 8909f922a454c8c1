package org.lasque.tusdkpulse.core.utils.image;

/**
 * How an image is turned relative to how it is to be shown.
 */
public enum ImageOrientation {
    Up, Down, Left, Right, UpMirrored, DownMirrored, LeftMirrored, RightMirrored
}
