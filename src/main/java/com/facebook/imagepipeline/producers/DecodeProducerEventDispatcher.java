/*
 * Lets host code plug in one process-wide listener for decode failures. A subclass instance is
 * stored through the static setter, and the decode path reports each failure through the
 * package-private static method, which forwards it to that instance.
 */
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.image.EncodedImage;

public class DecodeProducerEventDispatcher {
  private static DecodeProducerEventDispatcher mDispatcher = null;

  public static void setDecodeProducerEventDispatcher(DecodeProducerEventDispatcher dispatcher) {
    mDispatcher = dispatcher;
  }

  /**
   * Does nothing until a dispatcher has been set. Any exception while reading the format name,
   * including one from a null image, leaves the format null, so the original throwable is still
   * reported.
   */
  static void logDoDecodeThrowableInternal(Throwable throwable, EncodedImage encodedImage) {
    if (mDispatcher != null) {
      String format = null;
      try {
        format = encodedImage.getImageFormat().getName();
      } catch (Exception ignored) {
        format = null;
      }
      mDispatcher.logDecodeErrorImp(throwable, format, "DecodeProducer_doDecode");
    }
  }

  public void logDecodeErrorImp(Throwable throwable, String imageFormat, String tag) {
    // Do nothing, subclass should implement this method.
  }
}
