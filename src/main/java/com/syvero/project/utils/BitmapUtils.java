/*
 * Saves, loads with rotation, downsamples, scales and Base64-encodes bitmaps. decodeSampledBytes,
 * decodeSampledUri and scaleBitmap size their output through calculateTargetSize, called twice
 * with the width and height arguments swapped to get each side. The two decoders then read bounds
 * only, decode with a power-of-two sample size from calculateSampleSize, and rescale to the exact
 * target when the decoded image is still larger. Requests of 0 for both sides skip resizing, and
 * saveBitmap, decodeSampledUri and toBase64 print caught exceptions instead of throwing them.
 */
package com.syvero.project.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import com.syvero.base.core.BaseApplication;
import com.syvero.flash.core.runtime.FlashChange;

import app.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap工具类
 */

public class BitmapUtils {
  /**
   * flashChange
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * serialVersionUID
   */
  public static final long serialVersionUID = 5687783551007065497L;

  /**
   * 保存裁剪后的图像
   *
   * @param tmpFile
   * @param bmp
   */
  public static void saveBitmap(File tmpFile, Bitmap bmp) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/io/File;Landroid/graphics/Bitmap;)V", tmpFile, bmp);
      return;
    }
    try {
      FileOutputStream out = new FileOutputStream(tmpFile);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The whole image is compressed to JPEG at quality 90 in memory, then written to tmpFile in
      // one call.
      bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
      byte[] bytes = baos.toByteArray();
      out.write(bytes, 0, bytes.length);
      out.flush();
      IoUtils.closeQuietly(out);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 读取图片文件，并设置旋转角度
   *
   * @param sourceFile
   * @param degree
   * @return
   */
  public static Bitmap loadRotatedBitmap(File sourceFile, float degree) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Bitmap) change._access$dispatch("a.(Ljava/io/File;F)Landroid/graphics/Bitmap;", sourceFile, new Float(degree)));
    }
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // RGB_565 uses two bytes per pixel and keeps no alpha channel.
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    opts.inPurgeable = true;
    opts.inInputShareable = true;
    Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.toString(), opts);
    // A missing or undecodable file gives null.
    if (bitmap == null) {
      return null;
    }
    Matrix mat = new Matrix();
    mat.postRotate(degree);
    // Bitmap.createBitmap may hand back the source itself when nothing changes, such as a rotation
    // of 0, so the source is recycled only if a new bitmap was made.
    Bitmap retBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
    if (retBitmap != bitmap && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    return retBitmap;
  }

  /**
   * 根据指定的大小从图片数据解码缩略图。
   * 宽高都为0时直接解码；否则先只读取原始尺寸，按比例计算目标尺寸和采样率后再解码，
   * 解码结果超出目标尺寸时再缩放到目标尺寸。
   *
   * @param imageData   要读取的图片
   * @param width     指定输出图像的宽度
   * @param height    指定输出图像的高度
   * @return 生成的缩略图
   */
  public static Bitmap decodeSampledBytes(final byte[] imageData, int width, int height) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Bitmap) change._access$dispatch("a.([BII)Landroid/graphics/Bitmap;", imageData, new Integer(width), new Integer(height)));
    }
    Bitmap result = null;
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // Both sizes 0 means a full-size decode; in this method only this branch asks for RGB_565.
    if (width == 0 && height == 0) {
      //直接解码
      opts.inPreferredConfig = Bitmap.Config.RGB_565;
      result = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
    } else {
      //不占用内存，只读尺寸
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
      final int originalWidth = opts.outWidth;
      final int originalHeight = opts.outHeight;
      //缩放到什么尺寸
      int targetWidth = calculateTargetSize(width, height, originalWidth, originalHeight);
      int targetHeight = calculateTargetSize(height, width, originalHeight, originalWidth);
      //重新读入图片
      opts.inJustDecodeBounds = false;
      //计算缩放比
      opts.inSampleSize = calculateSampleSize(originalWidth, originalHeight, targetWidth, targetHeight);
      result = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
      if (result != null && (result.getWidth() > targetWidth || result.getHeight() > targetHeight)) {
        //缩放到指定尺寸
        Bitmap tmp = Bitmap.createScaledBitmap(result, targetWidth, targetHeight, true);
        result.recycle();
        result = tmp;
      }
    }
    return result;
  }


  /**
   * Works like decodeSampledBytes for a content Uri opened through the application's
   * ContentResolver, but asks for RGB_565 in both branches; the stream is opened anew for each
   * pass because a decode consumes it.
   */
  public static Bitmap decodeSampledUri(Uri uri, int width, int height) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Bitmap) change._access$dispatch("a.(Landroid/net/Uri;II)Landroid/graphics/Bitmap;", uri, new Integer(width), new Integer(height)));
    }
    Bitmap result = null;
    BitmapFactory.Options opts = new BitmapFactory.Options();
    Bitmap.Config inPreferredConfig = Bitmap.Config.RGB_565;//设置颜色范围
    InputStream in = null;//图片输入流
    try {
      if (width == 0 && height == 0) {
        //直接解码
        opts.inPreferredConfig = inPreferredConfig;
        in = BaseApplication.getContext().getContentResolver().openInputStream(uri);
        result = BitmapFactory.decodeStream(in, null, opts);
        in.close();
      } else {
        //不占用内存，只读尺寸
        opts.inJustDecodeBounds = true;//设置不读入内存，只读宽高
        opts.inPreferredConfig = inPreferredConfig;
        in = BaseApplication.getContext().getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, opts);
        in.close();
        final int originalWidth = opts.outWidth;
        final int originalHeight = opts.outHeight;
        //缩放到什么尺寸
        int targetWidth = calculateTargetSize(width, height, originalWidth, originalHeight);
        int targetHeight = calculateTargetSize(height, width, originalHeight, originalWidth);
        //重新读入图片
        opts.inJustDecodeBounds = false;
        //计算缩放比
        opts.inSampleSize = calculateSampleSize(originalWidth, originalHeight, targetWidth, targetHeight);
        opts.inPreferredConfig = inPreferredConfig;
        in = BaseApplication.getContext().getContentResolver().openInputStream(uri);
        result = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        if (result != null && (result.getWidth() > targetWidth || result.getHeight() > targetHeight)) {
          //缩放到指定尺寸
          Bitmap tmp = Bitmap.createScaledBitmap(result, targetWidth, targetHeight, true);
          result.recycle();
          result = tmp;
        }
      }
    } catch (IOException e) {
      // An IOException from opening or closing a stream is printed and whatever result was set so
      // far is returned.
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 图片缩放
   *
   * @param bitmap 对象
   * @param w      要缩放的宽度
   * @param h      要缩放的高度
   * @return 新的bitmap对象
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Bitmap) change._access$dispatch("a.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", bitmap, new Integer(w), new Integer(h)));
    }
    Bitmap newBitmap = bitmap;
    // Both 0 returns the same bitmap unchanged.
    if (w == 0 && h == 0) {
      return newBitmap;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Example: 1200x800 with w 0 and h 300 gives newWidth 450 and newHeight 300.
    int newWidth = calculateTargetSize(w, h, width, height);
    int newHeight = calculateTargetSize(h, w, height, width);
    newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    return newBitmap;
  }

  public static String toBase64(Bitmap bitmap) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((String) change._access$dispatch("a.(Landroid/graphics/Bitmap;)Ljava/lang/String;", bitmap));
    }
    // Uses the highest JPEG quality, 100.
    return toBase64(bitmap, 100);
  }

  /**
   * @param bitmap  bitmap对象
   * @param quality 压缩质量
   * @return Base64字符串，bitmap为空或出错时返回null
   */
  public static String toBase64(Bitmap bitmap, int quality) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((String) change._access$dispatch("a.(Landroid/graphics/Bitmap;I)Ljava/lang/String;", bitmap, new Integer(quality)));
    }
    String result = null;
    ByteArrayOutputStream baos = null;
    try {
      // A null bitmap returns null without encoding.
      if (bitmap != null) {
        baos = new ByteArrayOutputStream();

        // JPEG keeps no transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        baos.flush();
        baos.close();
        byte[] imageByte = baos.toByteArray();
        // Base64.DEFAULT wraps lines and pads the output.
        result = Base64.encodeToString(imageByte, Base64.DEFAULT);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (baos != null) {
          baos.flush();
          baos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * 计算压缩比
   *
   * @param targetWidth  要缩放到指定的宽度
   * @param targetHeight 要缩放到指定的高度
   * @param width  原始尺寸宽度
   * @param height 原始尺寸高度
   * @return 压缩比
   */
  private static int calculateSampleSize(int width, int height, int targetWidth, int targetHeight) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("b.(IIII)I", new Integer(width), new Integer(height), new Integer(targetWidth), new Integer(targetHeight))).intValue();
    }
    // Takes the smaller of the two shrink ratios and returns the largest power of two not above
    // it, so the sampled image stays at least as large as the target on both sides, up to decoder
    // rounding; a ratio under 2 gives 1.
    double ratio = Math.min((double) width / targetWidth, (double) height / targetHeight);
    float n = 1.0f;
    while (n * 2 <= ratio) {
      n *= 2;
    }
    return (int) n;
  }

  /**
   * 计算目标尺寸
   *
   * @param targetWidth  要缩放到指定的宽度
   * @param targetHeight 要缩放到指定的高度
   * @param width  原始尺寸宽度
   * @param height 原始尺寸高度
   * @return 新的尺寸
   */
  private static int calculateTargetSize(int targetWidth, int targetHeight, int width, int height) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("a.(IIII)I", new Integer(targetWidth), new Integer(targetHeight), new Integer(width), new Integer(height))).intValue();
    }
    // Returns one side of the output size; callers pass the height arguments in the width slots to
    // get the other side. Both requested 0 keeps the source side.
    if(0 == targetWidth && 0 == targetHeight) {
      return width;
    }
    if (0 == targetWidth) {
      // Only the other side requested: this side scales by the same factor, e.g. source 1200 by
      // 800 with requested height 300 gives 450.
      return (int) (width * ((double) targetHeight / height));
    }
    if(0 == targetHeight) {
      // Only this side requested: it is used as is.
      return targetWidth;
    }
    double nR = (double) height / width;
    // Both requested: if matching the requested width would overshoot the requested height, height
    // limits and this side shrinks to keep the aspect ratio; e.g. 400x400 for a 1000-wide,
    // 2000-high image gives 200.
    if ((targetWidth * nR) > targetHeight) {
      return (int) (targetHeight / nR);
    }
    return targetWidth;
  }
}
