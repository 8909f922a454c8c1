package ctrip.business.pic.picupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Orientation and thumbnail helpers for picked images. */
public class ImagePickerUtil {

    /** The clockwise rotation (0, 90, 180, 270) the image file's EXIF orientation asks for. */
    public static int getOrientationInDegree(String path) {
        return ImageHandleUtil.getOrientationInDegree(path);
    }

    /** The bitmap turned upright by the file's EXIF orientation (the input is recycled when replaced). */
    public static Bitmap redressRotate(Bitmap bitmap, String path) {
        return ImageHandleUtil.redressRotate(bitmap, path);
    }

    /**
     * Writes an upright JPEG thumbnail of the image whose shorter edge is about size pixels (never
     * enlarged) to thumbnailPath; returns that path, or null when the image cannot be read or written.
     */
    public static String createThumbnail(String imagePath, String thumbnailPath, int size) {
        if (imagePath == null || thumbnailPath == null || size <= 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        int shorter = Math.min(bounds.outWidth, bounds.outHeight);
        if (shorter <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (shorter / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        int decodedShorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (decodedShorter > size) {
            float scale = (float) size / decodedShorter;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        bitmap = redressRotate(bitmap, imagePath);
        File file = new File(thumbnailPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return thumbnailPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
