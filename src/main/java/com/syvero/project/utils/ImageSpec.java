/*
 * Carries the options BitmapCompressor reads: compression format, decode config, target width and
 * height, and a grayscale flag. Width and height are fixed at construction, while format and
 * config can be changed through their setters.
 */
package com.syvero.project.utils;

import android.graphics.Bitmap;

import com.syvero.flash.core.runtime.FlashChange;

import org.jetbrains.annotations.NotNull;

public class ImageSpec {
  /**
   * flashChange
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * serialVersionUID
   */
  public static final long serialVersionUID = 3074856370444653462L;

  /**
   * Passed to Bitmap.compress for the intermediate encoding; the JPEG default loses any
   * transparency before the image is decoded again.
   */
  private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  private int quality = 100;
  /**
   * ALPHA_8 stores only an alpha channel, one byte per pixel, so unless setConfig is called the
   * compressor asks for alpha-only bitmaps.
   */
  private Bitmap.Config config = Bitmap.Config.ALPHA_8;
  private int sampleSize = 1;
  private boolean grayscale = false;
  private int width;
  private int height;


  /**
   * These set both the sample-size target and the exact size of the grayscale canvas in
   * BitmapCompressor.
   */
  public ImageSpec(@NotNull int width, @NotNull int height) {
    this.width = width;
    this.height = height;
  }

  public Bitmap.CompressFormat getFormat() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Bitmap.CompressFormat) change._access$dispatch("a.()Landroid/graphics/Bitmap$CompressFormat;", this);
    }
    return format;
  }

  public void setFormat(Bitmap.CompressFormat format) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/graphics/Bitmap$CompressFormat;)V", this, format);
      return;
    }
    this.format = format;
  }

  public Bitmap.Config getConfig() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Bitmap.Config) change._access$dispatch("b.()Landroid/graphics/Bitmap$Config;", this);
    }
    return config;
  }

  public void setConfig(Bitmap.Config config) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/graphics/Bitmap$Config;)V", this, config);
      return;
    }
    this.config = config;
  }

  public int getWidth() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("c.()I", this)).intValue();
    }
    return width;
  }

  public int getHeight() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("d.()I", this)).intValue();
    }
    return height;
  }

  public boolean isGrayscale() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("e.()Z", this);
    }
    return grayscale;
  }
}
