/*
 * Prepares an image file for upload. compressImage returns the input path as it is when the file
 * is at most 500 KB. Otherwise it decodes the image with a sample size that brings it near 6
 * million pixels, optionally rotates it to match the EXIF orientation, and re-encodes it, as PNG
 * when it has alpha or came from a PNG and as JPEG otherwise. The quality is lowered to meet a
 * byte limit or chosen by encoded size, the bytes are written to outputPath, and selected EXIF
 * tags are optionally copied over. Empty paths or any failure give null.
 */
package ctrip.business.pic.picupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import ctrip.foundation.ProguardKeep;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@ProguardKeep
public class ImageHandleUtil {
    /**
     * 500 × 1024 = 512000 bytes, compared with the file's length on disk.
     */
    private static long NO_COMPRESSION_MAX_SIZE = 500 * 1024;

    /**
     * 直接保存在传入的outputPath中
     *
     * @param inputPath
     * @param outputPath
     * @param maxSizeLimit  是否要压缩到限制以内
     * @param isKeepEXIFData
     * @return
     */
    public static String compressImage(String inputPath, String outputPath, long maxSizeLimit,
                                       boolean isKeepEXIFData, boolean isRotation) {
        // Returns before any file access when either path is empty.
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            return null;
        }

        File file = new File(inputPath);
        // 小于500k就当作原图返回
        if (file.exists() && file.length() <= NO_COMPRESSION_MAX_SIZE) {
            // Small files come back by their input path: outputPath is not written, and the
            // rotation and EXIF flags have no effect.
            return inputPath;
        }

        try {
            // A failed decode leads to a null bitmap or null info; the NullPointerException that
            // follows is caught below and the method returns null.
            ImageInfo imageInfo = decodeAndScaleFile(inputPath);
            Bitmap bitmap = imageInfo.bitmap;
            // Alpha is decided from the bitmap as decoded and before rotation.
            boolean isNeedkeepAlpha = isNeedkeepAlpha(bitmap, imageInfo.mimeType);
            if (isRotation) {
                // Rotation may return a new bitmap and recycle the decoded one, so only the
                // returned reference is used afterwards.
                bitmap = redressRotate(bitmap, inputPath);
            }
            String compressImagePath = compressAndSaveFile(bitmap, outputPath, maxSizeLimit, isNeedkeepAlpha);
            if (isKeepEXIFData) {
                // EXIF is copied after the output file exists because ExifInterface opens that
                // file. When the pixels were rotated, the orientation tag is not copied, so
                // viewers do not rotate the image a second time.
                saveExif(inputPath, compressImagePath, isRotation);
            }
            return compressImagePath;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the bitmap into memory, writes those bytes to outputPath and returns its absolute
     * path if the file exists. The bitmap is recycled in the finally block in every case, so the
     * caller must not use it afterwards.
     */
    private static String compressAndSaveFile(Bitmap inputBitmap, String outputPath, long maxSizeLimit, boolean isNeedKeepAlpha) {
        File file = new File(outputPath);
        BufferedOutputStream outputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;


        File outputFolder = new File(file.getParent());
        // Missing parent folders are created before the stream is opened.
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        try {
            byteArrayOutputStream = getByteArrayOutputStream(inputBitmap, maxSizeLimit, isNeedKeepAlpha);
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            outputStream.write(byteArrayOutputStream.toByteArray());

            if (file.exists()) {
                return file.getAbsolutePath();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Each cleanup step has its own try so one failure does not skip the rest; a stream
            // still null after an earlier exception is absorbed by these catches.
            try {
                outputStream.flush();
            } catch (Exception e) {
            }

            try {
                outputStream.close();
            } catch (Exception e) {
            }

            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }

            try {
                inputBitmap.recycle();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Keeps the decoded bitmap together with the MIME type reported by the same decode.
     */
    private static class ImageInfo {
        Bitmap bitmap;
        String mimeType;
    }

    private static ImageInfo decodeAndScaleFile(String pathName) {
        ImageInfo returnInfo = null;
        try {
            returnInfo = new ImageInfo();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);

            Double ratio = getImageScaleRatio(options.outWidth, options.outHeight);
            int sampleSize = 1;
            if (ratio != null && ratio > 1) {
                // intValue truncates the ratio. Example: 8000 × 6000 = 48 M pixels; whRatio ≈
                // 1.333, newHeight = √(6 M / 1.333) ≈ 2121, ratio = 6000 / 2121 ≈ 2.83, so the
                // sample size is 2. A ratio below 2 gives sample size 1 and a full-size decode.
                sampleSize = ratio.intValue();
            }

            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;

            returnInfo.bitmap = BitmapFactory.decodeFile(pathName, options);
            // outMimeType is read from the options of the real decode.
            returnInfo.mimeType = options.outMimeType;

            return returnInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Double getImageScaleRatio(int outWidth, int outHeight) {
        // Cap of 6,000,000 pixels used to pick the decode sample size.
        int maxPixelCount = 6000 * 1000;
        if (outWidth * outHeight > maxPixelCount) {
            double whRatio = outWidth * 1.0 / outHeight;
            double newHeight = Math.sqrt(maxPixelCount / whRatio);
            // Per-side shrink factor: dividing both sides by it keeps the aspect ratio and leaves
            // an area equal to maxPixelCount.
            return outHeight / newHeight;
        }
        // Null means the image is within the cap and needs no sampling.
        return null;
    }

    static Bitmap redressRotate(Bitmap inputBitmap, String pathName) {
        // Returns the same bitmap when the orientation is 0 or unreadable; returns null for a null
        // input.
        if (inputBitmap == null) {
            return null;
        }
        int rotationInDegree = getOrientationInDegree(pathName);
        if (rotationInDegree != 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate(rotationInDegree);
            Bitmap rotatedBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(),
                    inputBitmap.getHeight(), matrix, true);
            // createBitmap can return its input unchanged, so the source is recycled only when a
            // different bitmap came back.
            if (rotatedBitmap != null && inputBitmap != rotatedBitmap) {
                if (!inputBitmap.isRecycled()) {
                    inputBitmap.recycle();
                }
                inputBitmap = rotatedBitmap;
            }
        }
        return inputBitmap;
    }

    /**
     * Maps only the 90, 180 and 270 rotation tags to degrees; mirrored orientations, missing tags
     * and read errors all give 0.
     */
    static int getOrientationInDegree(String pathName) {
        int rotateDegree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(pathName);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotateDegree;
    }

    /**
     * Copies selected GPS, time and exposure tags from the source file into the output file and
     * rewrites it with saveAttributes. Errors are printed and ignored, so compressImage still
     * returns the path.
     */
    private static void saveExif(String inputPath, String outputPath, boolean isRedressedImage) {
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            return;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(inputPath);
            ExifInterface outExifInterface = new ExifInterface(outputPath);
            // These five copies use the same null check as setExifAttribute.
            if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
                outExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
                        exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }
            if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
                outExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
                        exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            }
            if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
                outExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
                        exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            }
            if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null) {
                outExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
                        exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            }
            if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME) != null) {
                outExifInterface.setAttribute(ExifInterface.TAG_DATETIME,
                        exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
            }

            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_GPS_TIMESTAMP);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_GPS_DATESTAMP);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_GPS_AREA_INFORMATION);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_GPS_ALTITUDE);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_GPS_ALTITUDE_REF);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_EXPOSURE_TIME);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_SUBSEC_TIME);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_SUBSEC_TIME_DIG);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_SUBSEC_TIME_ORIG);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_DATETIME_ORIGINAL);
            setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_DATETIME_DIGITIZED);

            if (!isRedressedImage) {
                // set rotation mode with orientation
                setExifAttribute(exifInterface, outExifInterface, ExifInterface.TAG_ORIENTATION);
            }

            outExifInterface.saveAttributes();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only when the source has the tag, so a tag missing from the source is never cleared
     * in the output.
     */
    private static void setExifAttribute(ExifInterface exifInterface, ExifInterface outExifInterface, String tag) {
        String attribute = exifInterface.getAttribute(tag);
        if (attribute != null) {
            outExifInterface.setAttribute(tag, attribute);
        }
    }


    /**
     * Size tiers used when no byte limit is given: 1 MB and 4 MB of encoded output at quality 100.
     */
    private static long NO_COMPRESSION_MAX_QUALITY_SIZE = 1024 * 1024;
    private static long NORMAL_MAX_QUALITY_SIZE = 4 * 1024 * 1024;

    /**
     * 1. 保证输出的图片尺寸不变
     * 2. 在需要压缩时，针对图片大小，使用不同的压缩率
     *
     * @param originBitmap
     * @param maxSizeLimit      最大的尺寸限制
     * @param isWithAlphaLayer
     * @return
     */
    private static ByteArrayOutputStream getByteArrayOutputStream(Bitmap originBitmap, long maxSizeLimit, boolean isWithAlphaLayer) {
        // Compression format is chosen from the alpha flag: PNG if the flag is set, otherwise
        // JPEG.
        Bitmap.CompressFormat format = isWithAlphaLayer ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // First encoding at full quality, used to measure the size.
        originBitmap.compress(format, quality, baos);
        long originSize = baos.size();

        if (maxSizeLimit > 0) {
            // 如果需要限制最大值
            if (originSize > maxSizeLimit) {
                // 质量压缩方法，这里100表示不压缩
                boolean isNeedDecrease = true;
                // Quality steps 95, 90, … down to 50, at most 10 re-encodes. The loop stops at the
                // first size within the limit or at quality 50, so the result can still be over
                // the limit. For PNG the quality value does not change the size, so the loop runs
                // down to 50.
                while (isNeedDecrease) {
                    baos.reset(); // 清除baos
                    quality -= 5; // 每次都减少5
                    originBitmap.compress(format, quality, baos);
                    if (baos.size() <= maxSizeLimit || quality <= 50) {
                        isNeedDecrease = false;
                    }
                }
            }
        } else {
            // 不限制最大值时，按原始大小选择压缩质量：1M以内不压缩，4M以内用80，否则用60
            if (originSize <= NO_COMPRESSION_MAX_QUALITY_SIZE) {
                quality = 100;
            } else if (originSize > NO_COMPRESSION_MAX_QUALITY_SIZE && originSize <= NORMAL_MAX_QUALITY_SIZE) {
                quality = 80;
            } else {
                quality = 60;
            }
            // At quality 100 the first encoding is kept, saving a second encode. Example: a 2.5 MB
            // first encoding falls in the middle tier and is re-encoded at 80.
            if (quality < 100) {
                baos.reset();// 清除baos
                originBitmap.compress(format, quality, baos);
            }
        }

        return baos;
    }

    /**
     * True when the bitmap has an alpha channel or the MIME type names PNG, so a PNG without
     * transparency is still encoded as PNG.
     */
    static boolean isNeedkeepAlpha(Bitmap bitmap, String mimeType) {

        boolean isNeedkeepAlpha = bitmap != null && bitmap.hasAlpha();
        boolean isPNG = mimeType != null && mimeType.toLowerCase().contains("image/png");
        return isNeedkeepAlpha || isPNG;
    }

    /**
     * Copies the bitmap into a mutable ARGB_8888 bitmap, paints it white and draws the original on
     * top, so transparent areas turn white. The original is recycled when the copy is a different
     * bitmap. Any exception, including a null input, returns whatever bitmap reference is held at
     * that point.
     */
    static Bitmap createWhiteBGBitmapIfAlpha(Bitmap bitmap) {
        try {
            if (bitmap.hasAlpha()) {
                Bitmap bitmapWithWhiteBg = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmapWithWhiteBg);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                if (bitmapWithWhiteBg != null && bitmap != bitmapWithWhiteBg) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = bitmapWithWhiteBg;
                }
            }
        } catch (Exception e) {

        }
        return bitmap;
    }

}
