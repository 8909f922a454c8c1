/*
 * Loads an image file into a Bitmap bounded by a configurable pixel budget and, optionally,
 * center-crops it into an aspect-ratio range. getBitmap runs the steps in order: decodeFile reads
 * the bounds and decodes with a sample size, redressRotate applies the file's orientation, and
 * scaleImageBitmap shrinks the image to the budget. Then getDisplayRatio picks a target ratio and
 * resizeAndCropCenter crops to it. The pixel budget comes from getImagesEditMobileConfigClipPixel,
 * and a PicCompConfig carries sizes and timing from decoding to the compressLog trace.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.os.Build;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class MultipleImagesCompressUtil {

    public static Bitmap getBitmap(String path) {
        // Zero bounds make getDisplayRatio return null, so the image is only decoded, rotated and
        // scaled, never cropped.
        return getBitmap(path, 0, 0);
    }

    //先压缩，再按 aspectRatioFrom aspectRatioTo 居中裁剪
    public static Bitmap getBitmap(String path, float aspectRatioFrom, float aspectRatioTo) {
        long startTime = System.currentTimeMillis();
        Bitmap bitmap = null;
        // Any failure is caught and the bitmap from the last finished step is returned; a failed
        // decode leaves it null, so bitmap.getWidth() throws and null is returned.
        try {
            PicCompConfig config = decodeFile(path);
            config.startTime = startTime;
            bitmap = config.bitmap;
            bitmap = redressRotate(bitmap, path);
            bitmap = scaleImageBitmap(bitmap);
            Float displayRatio = getDisplayRatio((float) bitmap.getWidth() / (float) bitmap.getHeight(), aspectRatioFrom, aspectRatioTo);
            if (displayRatio != null) {
                bitmap = resizeAndCropCenter(bitmap, displayRatio);
            }
            config.resultWidth = bitmap.getWidth();
            config.resultHeight = bitmap.getHeight();
            compressLog(config);
            LogUtil.d("getBitmaptime result " + (System.currentTimeMillis() - startTime) + " bitmapsize " + bitmap.getWidth() + "X" + bitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("getBitmaptime erro " + e.toString());
        }
        return bitmap;
    }

    /**
     * The first argument is a width/height ratio. Returns the nearer bound when the ratio falls
     * outside [aspectRatioFrom, aspectRatioTo], and null when it falls inside or when the bounds
     * are non-positive or reversed; e.g. bounds 0.75 to 1.333 map 2.0 to 1.333 and 1.0 to null.
     */
    public static Float getDisplayRatio(float cheight, float aspectRatioFrom, float aspectRatioTo) {
        if (aspectRatioFrom > 0 && aspectRatioTo > 0 && aspectRatioTo >= aspectRatioFrom) {
            if ((cheight) < aspectRatioFrom) {
                return aspectRatioFrom;
            } else if ((cheight) > aspectRatioTo) {
                return aspectRatioTo;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, reads only the dimensions for the
     * log and the sample size, and the second decodes the pixels. On an exception the config is
     * returned with a null bitmap.
     */
    private static PicCompConfig decodeFile(String path) {
        PicCompConfig config = new PicCompConfig();
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            int width = o.outWidth;
            int height = o.outHeight;
            config.originalWidth = width;
            config.originalHeight = height;
            LogUtil.d("getBitmaptime original  bitmapsize " + width + "X" + height);
            int inSampleSize = 1;
            Double imageScaleRatio = getImageScaleRatio(width, height);
            // The ratio is truncated to an int sample size and applied only above 1; e.g.
            // 8000x6000 with the default 4,000,000 budget gives 6000 / sqrt(3,000,000) ≈ 3.46, so
            // inSampleSize is 3, while 4000x3000 gives ≈1.73 and stays at 1. scaleImageBitmap
            // trims whatever excess remains.
            if (imageScaleRatio != null && imageScaleRatio > 1) {
                inSampleSize = imageScaleRatio.intValue();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inPreferredColorSpace exists only from API 26; older releases decode with the
            // default color space.
            if (Build.VERSION.SDK_INT >= 26) {
                opts.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
            config.bitmap = BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private static double getImageScaleRatio2(int width, int height) {
        int bestLength = getBestLength();
        //切小图---不压缩
        if (height <= bestLength && width <= bestLength) {
            return 1.0;
        }
        //长宽比不超过2的--按长边比例缩放
        if (height > width && (height / (float) width <= 2) && (height / (float) width) >= 0.5) {
            return height * 1.0 / bestLength;
        } else if ((width / (float) height) <= 2 && (width / (float) height) >= 0.5) {
            return width * 1.0 / bestLength;
        }
        //宽和高都大于2000像素，且长宽比大于2的--以短边缩放
        if (height > bestLength && width > bestLength && ((height / (float) width) > 2 || (width / (float) height) > 2)) {
            if ((height / (float) width) > 2) {
                return width * 1.0 / bestLength;
            } else {
                return height * 1.0 / bestLength;
            }
        } else {
            //其余情况不压缩
            if (height <= bestLength && width <= bestLength) {
                //不压缩
            } else if ((height / (float) width) > 2 || (width / (float) height) > 2) {// 无限长图不压缩
                return 1.0;
            } else {
                return 1.0;
            }
        }
        return 1.0;
    }

    /**
     * Returns how many times taller the image is than an image of the same aspect at exactly the
     * pixel budget would be, or null when width*height is within the budget.
     */
    private static Double getImageScaleRatio(int width, int height) {
        int maxPicResolution = getMaxPicResolution();
        double pccurRatio = width * height;
        if (pccurRatio > maxPicResolution) {
            double aspect = width / (double) height;
            return height / Math.sqrt(maxPicResolution / aspect);
        }
        return null;
    }


    //旋转图片
    private static Bitmap redressRotate(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        Bitmap newbitmap;
        int degree = ImagePickerUtil.getOrientationInDegree(path);
        if (degree != 0) {
            Matrix m = new Matrix();
            m.preRotate(degree);
            newbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (newbitmap != null && bitmap != newbitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return newbitmap;
            }
        }
        return bitmap;
    }

    /**
     * Scales down so that width*height fits the budget at the same aspect: 4000x3000 under
     * 4,000,000 gives height (int) sqrt(4,000,000 / 1.3333) = 1732 and width (int)(1732 * 1.3333)
     * = 2309. The source is recycled when it is replaced.
     */
    private static Bitmap scaleImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap newbitmap;
        int maxPicResolution = getMaxPicResolution();
        double pccurRatio = bitmap.getWidth() * bitmap.getHeight();
        if (pccurRatio > maxPicResolution) {
            float aspect = bitmap.getWidth() / (float) bitmap.getHeight();
            int t_pic_h = (int) Math.sqrt(maxPicResolution / aspect);
            newbitmap = Bitmap.createScaledBitmap(bitmap, (int) (t_pic_h * aspect), t_pic_h, true);
            if (newbitmap != null && bitmap != newbitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return newbitmap;
            }
        }
        return bitmap;
    }

    //缩放并居中裁剪
    private static Bitmap resizeAndCropCenter(Bitmap bitmap, float aspectRatio) {
        Bitmap newbitmap = null;
        if (bitmap == null) {
            return null;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float x = 0;
        float y = 0;
        if (aspectRatio >= bitmapWidth / bitmapHeight) {//缩小bitmapHeight
            y = (bitmapHeight - (bitmapWidth / aspectRatio)) / 2;
            x = 0;
        } else {//缩小bitmapWidth
            x = (bitmapWidth - aspectRatio * bitmapHeight) / 2;
            y = 0;
        }
        try {
            if ((bitmapWidth - x) > 0 && (bitmapHeight - y) > 0 && bitmap != null) {
                newbitmap = Bitmap.createBitmap(bitmap, (int) Math.abs(x), (int) Math.abs(y), (int) Math.abs(bitmapWidth - (2 * x)), (int) Math.abs(bitmapHeight - (2 * y)), null, true);
            }
        }catch (Exception e){
            e.printStackTrace();
            return bitmap;
        }
        return newbitmap;
    }

    private static int getBestLength() {
        return 2000;
    }

    private static int getMaxPicResolution() {
        return getImagesEditMobileConfigClipPixel();
    }

    /**
     * Reads clipPixelAndroid from the "imagesdit" mobile config; a missing key, a missing config,
     * a parse error or a non-positive value leaves the 4,000,000 pixel default.
     */
    public static int getImagesEditMobileConfigClipPixel() {
        int clipPixel = 4000000;
        try {
            clipPixel = JSONObject.parseObject(CtripMobileConfigManager.getMobileConfigModelByCategory("imagesdit").configContent).getInteger("clipPixelAndroid");
            if (clipPixel <= 0) {
                clipPixel = 4000000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipPixel;
    }

    /**
     * Collects the original and final sizes, the start time and the decoded bitmap so that
     * decodeFile's data reaches compressLog.
     */
    static class PicCompConfig {
        int originalHeight;
        int originalWidth;
        int resultWidth;
        int resultHeight;
        long startTime;
        Bitmap bitmap;
    }

    private static void compressLog(PicCompConfig config) {
        Map map = new HashMap();
        map.put("originalWidth", config.originalWidth);
        map.put("originalHeight", config.originalHeight);
        map.put("width", config.resultWidth);
        map.put("height", config.resultHeight);
        map.put("pixel", config.resultWidth * config.resultHeight);
        map.put("taketime", (System.currentTimeMillis() - config.startTime) / 1000f);
        CCLogUtil.logDevTrace("o_bbz_clip_image_pixel", map);
    }

}
