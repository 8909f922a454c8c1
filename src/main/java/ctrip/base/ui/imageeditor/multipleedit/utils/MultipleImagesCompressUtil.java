/*
 * Loads an image file into a bitmap kept under a pixel budget so it is ready for editing, and logs
 * how it went. getBitmap samples the file down while decoding, rotates it by its EXIF orientation,
 * scales it exactly to the budget, can center-crop it to a clamped aspect ratio, and puts PNGs on
 * a white background. The budget comes from remote mobile config, using a separate key for devices
 * with under 4.1 GB of memory, and falls back to 4,000,000 pixels. A PicCompConfig record collects
 * sizes, timing and error text along the way and is logged once per call.
 */
package ctrip.base.ui.imageeditor.multipleedit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.imageeditor.externalapi.ImageEditorLogApiProvider;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MultipleImagesCompressUtil {

    /**
     * Each step may replace the bitmap and recycle the previous one, so only the returned instance
     * may be used. On any exception, the bitmap reached so far (possibly null) is returned after
     * the error text is recorded.
     */
    public static Bitmap getBitmap(String imagePath, float minRatio, float maxRatio) {
        PicCompConfig picCompConfig = null;
        Bitmap bitmap = null;
        try {
            long startTime = System.currentTimeMillis();
            int MAX_PIC_RESOLUTION = getMaxPicResolutionFromMCD();
            picCompConfig = new PicCompConfig();
            picCompConfig.originalImagePath = imagePath;
            picCompConfig.startTime = startTime;
            picCompConfig.maxResolution = MAX_PIC_RESOLUTION;

            // A missing path or missing file is raised as an exception so that it reaches the same
            // errorMsg and logging path as decode failures.
            if (TextUtils.isEmpty(imagePath)) {
                throw new Exception("imagePath isEmpty");
            }

            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                throw new Exception("file is not exists");
            }

            // decodeFile records errors instead of throwing. A failed decode leaves bitmap null,
            // the next two steps pass null through, and the getWidth call below then throws into
            // the catch.
            decodeFile(MAX_PIC_RESOLUTION, imagePath, picCompConfig);
            bitmap = picCompConfig.bitmap;

            bitmap = redressRotate(bitmap, imagePath);

            bitmap = scaleImageBitmap(MAX_PIC_RESOLUTION, bitmap);

            float currentRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            // Example: a 3000x4000 image has ratio 0.75; with bounds 1.0 to 2.0 it is clamped to
            // 1.0 and cropped to a square.
            Float displayRatio = getDisplayRatio(currentRatio, minRatio, maxRatio);
            if (displayRatio != null) {
                bitmap = resizeAndCropCenter(bitmap, displayRatio);
            }

            // Uses the MIME type recorded by the bounds-only decode pass.
            bitmap = createWhiteBGBitmapIfPNG(bitmap, picCompConfig.outMimeType);
            picCompConfig.resultWidth = bitmap.getWidth();
            picCompConfig.resultHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            picCompConfig.errorMsg = picCompConfig.errorMsg + "," + e.toString();
        }

        // Runs on both success and failure, so every call produces one trace.
        compressLog(picCompConfig);

        return bitmap;
    }

    /**
     * Bounds of 0 disable the aspect clamp, so no cropping happens.
     */
    public static Bitmap getBitmap(String imagePath) {
        return getBitmap(imagePath, 0, 0);
    }

    /**
     * Returns a target ratio only when both bounds are positive, max is at least min, and the
     * current ratio falls outside them. A null result means no crop is needed.
     */
    public static Float getDisplayRatio(float currentRatio, float minRatio, float maxRatio) {
        if (minRatio > 0 && maxRatio > 0 && maxRatio >= minRatio) {
            if (currentRatio < minRatio) {
                return minRatio;
            } else if (currentRatio > maxRatio) {
                return maxRatio;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Decodes in two passes: the first reads only size and MIME type, and the second decodes the
     * pixels with an inSampleSize derived from the budget.
     */
    private static void decodeFile(int MAX_PIC_RESOLUTION, String imagePath, PicCompConfig picCompConfig) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            final int originalWidth = options.outWidth;
            final int originalHeight = options.outHeight;
            picCompConfig.originalWidth = originalWidth;
            picCompConfig.originalHeight = originalHeight;
            picCompConfig.outMimeType = options.outMimeType;
            LogUtil.d("getBitmaptime original  bitmapsize " + originalWidth + "X" + originalHeight);
            // Example with a budget of 4,000,000: a 4000x3000 image gives 1.73, which truncates to
            // 1, so there is no sampling. An 8000x6000 image gives 3.46, so the sample size is 3,
            // which the decoder may round down to a power of two.
            Double imageScaleRatio = getImageScaleRatio(MAX_PIC_RESOLUTION, originalWidth, originalHeight);
            int scale = 1;
            // Ratios below 2 truncate to 1, so images under about four times the budget decode at
            // full size and are left to scaleImageBitmap.
            if (imageScaleRatio != null && imageScaleRatio > 1) {
                scale = imageScaleRatio.intValue();
            }

            // A fresh Options object keeps no state from the bounds-only pass.
            options = new BitmapFactory.Options();
            int SDK_INT = Build.VERSION.SDK_INT;
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            picCompConfig.bitmap = bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Overwrites errorMsg rather than appending; getBitmap later appends to this text.
            picCompConfig.errorMsg = ex.toString();
        }
    }

    /**
     * Returns the linear factor by which the height must shrink for width times height to fit the
     * budget at the same aspect ratio. Returns null when the image already fits or the budget is
     * not positive.
     */
    private static Double getImageScaleRatio(int MAX_PIC_RESOLUTION, int width, int height) {
        if (MAX_PIC_RESOLUTION > 0 && width * height > MAX_PIC_RESOLUTION) {
            double ideaRatio = width / (double) height;
            double resultHeight = Math.sqrt(MAX_PIC_RESOLUTION / ideaRatio);
            return height / resultHeight;
        }
        return null;
    }

    /**
     * For aspect ratios up to 2:1, returns the factor that brings the longer side to 2000 px; for
     * example, 4000x3000 gives 2.0. For more elongated images with both sides over 2000, it
     * returns the factor that brings the shorter side to 2000. Otherwise it returns 1.
     */
    private static double getImageScaleRatio2(int mImgHeight, int mImgWidth) {
        final int INDEX_MAX_PIXEL = getBestLength();
        if (mImgWidth <= INDEX_MAX_PIXEL && mImgHeight <= INDEX_MAX_PIXEL) {
            return 1;
        }
        if (((float) mImgWidth / mImgHeight) <= 2 && ((float) mImgHeight / mImgWidth) <= 2) {
            return mImgWidth > mImgHeight ? (mImgWidth * 1.0) / INDEX_MAX_PIXEL
                    : (mImgHeight * 1.0) / INDEX_MAX_PIXEL;
        } else if (mImgWidth > INDEX_MAX_PIXEL && mImgHeight > INDEX_MAX_PIXEL
                && (((float) mImgWidth / mImgHeight) > 2 || ((float) mImgHeight / mImgWidth) > 2)) {
            return mImgWidth > mImgHeight ? (mImgHeight * 1.0) / INDEX_MAX_PIXEL
                    : (mImgWidth * 1.0) / INDEX_MAX_PIXEL;
        } else if ((mImgWidth <= INDEX_MAX_PIXEL && mImgHeight <= INDEX_MAX_PIXEL)
                && (((float) mImgWidth / mImgHeight) > 2 || ((float) mImgHeight / mImgWidth) > 2)) {
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * The original bitmap is recycled only when createBitmap returned a different instance,
     * because it can return the source itself.
     */
    private static Bitmap redressRotate(Bitmap bitmap, String fullFileName) {

        if (bitmap == null)
            return null;

        int degree = getOrientationInDegree(fullFileName);
        if (degree != 0) {
            Matrix m = new Matrix();
            m.preRotate(degree);
            Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            if (dstbmp != null && bitmap != dstbmp) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = dstbmp;
            }
        }
        return bitmap;
    }

    private static int getOrientationInDegree(String fullFileName) {
        LogUtil.e("ImagePicker", "getOrientationInDegree==" + fullFileName);
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(fullFileName);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            // Only the three pure rotations are mapped. Mirrored or transposed orientations, a
            // missing tag and unreadable EXIF all leave the degree at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Scales the bitmap exactly to the budget after the coarse sampled decode. Example with a
     * budget of 4,000,000 and a 4000x3000 bitmap: the height becomes (int) sqrt(3,000,000) = 1732
     * and the width (int) (1732 × 1.333) = 2309, which is 3,999,188 pixels.
     */
    private static Bitmap scaleImageBitmap(int MAX_PIC_RESOLUTION, Bitmap sourceBitmap) {
        if (sourceBitmap == null)
            return null;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        if (MAX_PIC_RESOLUTION > 0 && width * height > MAX_PIC_RESOLUTION) {
            float ideaRatio = (float) width / height;
            int resultHeight = (int) Math.sqrt((float) MAX_PIC_RESOLUTION / ideaRatio);

            Bitmap dstbmp = Bitmap.createScaledBitmap(sourceBitmap, (int) (resultHeight * ideaRatio), resultHeight, true);
            if (dstbmp != null && sourceBitmap != dstbmp) {
                if (!sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                }

                sourceBitmap = dstbmp;
            }
        }

        return sourceBitmap;
    }

    /**
     * Crops symmetrically to idealRatio. Example: 3000x4000 with ideal 1.0 gives paddingVert =
     * (4000 − 3000) / 2 = 500, so a 3000x3000 region at y = 500 is kept. Returns the source if
     * cropping throws, and null if the guarded size check fails.
     */
    private static Bitmap resizeAndCropCenter(Bitmap sourceBitmap, float idealRatio) {
        if (sourceBitmap == null)
            return null;

        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        float paddingHori = 0;
        float paddingVert = 0;

        float currentRatio = width / height;
        if (idealRatio >= currentRatio) { // 填充上下
            paddingVert = (height - (width / idealRatio)) / 2; // 上下填充部分的高度
        } else {
            paddingHori = (width - (idealRatio * height)) / 2; // 左右填充部分的宽度
        }

        Bitmap dstbmp = null;
        try {
            if (width - paddingHori > 0 && height - paddingVert > 0) {
                if (sourceBitmap != null) {
                    dstbmp = Bitmap.createBitmap(sourceBitmap, (int) Math.abs(paddingHori), (int) Math.abs(paddingVert),
                            (int) Math.abs(width - paddingHori * 2), (int) Math.abs(height - paddingVert * 2), null, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return sourceBitmap;
        }

        return dstbmp;
    }

    /**
     * Copies the bitmap into a mutable ARGB_8888 bitmap, fills it white, then draws the original
     * over it so transparent pixels turn white. Any exception returns the input unchanged.
     */
    private static Bitmap createWhiteBGBitmapIfPNG(Bitmap bitmap, String outMimeType) {
        try {
            if (outMimeType != null && outMimeType.toLowerCase().contains("image/png")) {
                Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(outBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                if (outBitmap != null && bitmap != outBitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = outBitmap;
                }
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Reads the image-edit config category. A missing key, zero or negative value, or any parse
     * failure keeps the default budget.
     */
    public static int getMaxPicResolutionFromMCD() {
        int pixel = getDefaultPixel();
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("imagesdit");
            if (model != null) {
                JSONObject jsonObject = JSONObject.parseObject(model.configContent);
                int configPixel = isLowDevice() ? jsonObject.getIntValue("lowClipPixelAndroid") : jsonObject.getIntValue("clipPixelAndroid");
                if (configPixel > 0) {
                    pixel = configPixel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixel;
    }

    /**
     * Cached result: null until the first call, then fixed to true or false.
     */
    private static Boolean isLowDevice;

    private static boolean isLowDevice() {
        if (isLowDevice == null) {
            try {
                // Converts total memory from bytes to GB. Only positive values below 4.1 count as
                // low memory, and a failed read ends up cached as false.
                float memory = DeviceUtil.getTotalMemorySize() / 1024.0F / 1024.0F / 1024.0F;
                if (memory > 0 && memory < 4.1) {
                    isLowDevice = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (isLowDevice == null) {
            isLowDevice = false;
        }
        return isLowDevice;
    }

    /**
     * Limit on the longest side used by getImageScaleRatio2.
     */
    private static int getBestLength() {
        return 2000;
    }

    /**
     * Default pixel budget when config gives no positive value.
     */
    private static int getDefaultPixel() {
        return 4000000;
    }

    /**
     * Sends a dev trace with original and result sizes, elapsed seconds, budget, path, error text
     * and file size. An error log is added when no bitmap was decoded, the file length is 0 (as
     * for a missing file), or any error text exists.
     */
    private static void compressLog(PicCompConfig picCompConfig) {
        float originalImageSize = 0;
        String param = "picCompConfig == null";
        if (picCompConfig != null) {
            Map map = new HashMap();
            map.put("originalWidth", picCompConfig.originalWidth);
            map.put("originalHeight", picCompConfig.originalHeight);
            map.put("width", picCompConfig.resultWidth);
            map.put("height", picCompConfig.resultHeight);
            map.put("pixel", picCompConfig.resultWidth * picCompConfig.resultHeight);
            map.put("taketime", (System.currentTimeMillis() - picCompConfig.startTime) / 1000f);
            map.put("maxResolution", picCompConfig.maxResolution);
            map.put("originalImagePath", picCompConfig.originalImagePath);
            map.put("errorMsg", picCompConfig.errorMsg);
            try {
                originalImageSize = new File(picCompConfig.originalImagePath).length();
            } catch (Exception e) {
            }
            map.put("originalImageSize", originalImageSize);
            param = map.toString();
            ImageEditorLogApiProvider.logDevTrace("o_bbz_clip_image_pixel", map);
        }

        // The bitmap field holds the first decoded bitmap, which later steps may have recycled, so
        // this check only shows whether decoding produced one.
        if (picCompConfig == null || picCompConfig.bitmap == null || originalImageSize == 0 || !TextUtils.isEmpty(picCompConfig.errorMsg)) {
            MultipleImagesEditLogUtil.errorImageLog2("DecodeCompressFile", param);
        }
    }

    /**
     * Mutable record created fresh for each getBitmap call and filled in step by step.
     */
    static class PicCompConfig {
        String originalImagePath;
        String outMimeType;
        Bitmap bitmap;
        String errorMsg;
        long startTime;
        int maxResolution;
        int resultWidth;
        int resultHeight;
        int originalWidth;
        int originalHeight;
    }
}
