/*
 * Re-encodes a bitmap with the ImageSpec's format at quality 100, reads the encoded image's
 * bounds, picks a sample size from the spec's width and height, then decodes it again with the
 * spec's config. When the spec asks for grayscale, the result is redrawn desaturated onto a canvas
 * of exactly the spec's size. calculateInSampleSize supplies the sample size from the bounds pass,
 * and running out of memory in the final stage gives null.
 */
package com.syvero.project.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

  /**
   * flashChange
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * serialVersionUID
   */
  public static final long serialVersionUID = 8820743183167190286L;

  public static Bitmap compressBitmap(Bitmap bitmap, ImageSpec imageSpec) {
    // When the static $flashChange is set, the call and its arguments go to its _access$dispatch
    // and the body below is skipped; the same check opens the other method.
    FlashChange change = $flashChange;
    if (change != null) {
      return (Bitmap) change._access$dispatch("a.(Landroid/graphics/Bitmap;Lcom/syvero/project/utils/d;)Landroid/graphics/Bitmap;", bitmap, imageSpec);
    }
    //先按指定格式压缩，再按指定的Bitmap.Config解码
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(imageSpec.getFormat(), 100, out);
    ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());

    //解码
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = imageSpec.getConfig();
    // This bounds-only pass fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(is, null, options);
    options.inSampleSize = calculateInSampleSize(options, imageSpec.getWidth(), imageSpec.getHeight());
    options.inMutable = true;
    try {
      // Offers a full-size mutable bitmap for the decoder to reuse; if it cannot be allocated,
      // decoding goes ahead without one.
      Bitmap inBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, imageSpec.getConfig());
      if (inBitmap != null) {
        options.inBitmap = inBitmap;
      }
    } catch (OutOfMemoryError e) {
      options.inBitmap = null;
      System.gc();
    }

    options.inJustDecodeBounds = false;
    // Rewinds the in-memory stream to its start so the second decode reads the whole image again.
    is.reset();
    try {
      bitmap = BitmapFactory.decodeStream(is, null, options);
      if (imageSpec.isGrayscale()) {
        // The gray copy is sized to the spec, not to the decoded image, which is drawn at the
        // origin.
        Bitmap grayBitmap = Bitmap.createBitmap(imageSpec.getWidth(), imageSpec.getHeight(), imageSpec.getConfig());
        Canvas c = new Canvas(grayBitmap);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(cmcf);
        c.drawBitmap(bitmap, 0, 0, paint);
        bitmap = grayBitmap;
      }

    } catch (OutOfMemoryError e) {
      bitmap = null;
      System.gc();
    }

    return bitmap;
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("a.(Landroid/graphics/BitmapFactory$Options;II)I", options, new Integer(reqWidth), new Integer(reqHeight))).intValue();
    }
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    if (height > reqHeight || width > reqWidth) {

      // Calculate ratios of height and width to requested height and width
      final int heightRatio = Math.round((float) height / (float) reqHeight);
      final int widthRatio = Math.round((float) width / (float) reqWidth);
      // Choose the smallest ratio as inSampleSize value
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    return inSampleSize;
  }
}
