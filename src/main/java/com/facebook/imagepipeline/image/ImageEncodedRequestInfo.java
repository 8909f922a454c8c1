/*
 * Immutable value holder that carries the rotation options, resize options and maximum bitmap size
 * for one encoded-image request; all three are fixed at construction and only read back through
 * the getters.
 */
package com.facebook.imagepipeline.image;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageEncodedRequestInfo {
  private final ResizeOptions mResizeOptions;
  private final RotationOptions mRotationOptions;
  private final int mMaxBitmapSize;

  /**
   * The arguments are taken rotation first, then resize, then size, which differs from the field
   * order, so callers must pass them in exactly this sequence.
   */
  public ImageEncodedRequestInfo(
      RotationOptions mRotationOptions, ResizeOptions mResizeOptions, int maxBitmapSize) {
    this.mRotationOptions = mRotationOptions;
    this.mResizeOptions = mResizeOptions;
    this.mMaxBitmapSize = maxBitmapSize;
  }

  public ResizeOptions getResizeOptions() {
    return this.mResizeOptions;
  }

  public RotationOptions getRotationOptions() {
    return this.mRotationOptions;
  }

  public int getMaxBitmapSize() {
    return this.mMaxBitmapSize;
  }
}
