package ctrip.business.pic.album.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;
import ctrip.business.pic.album.model.CoordinateInfo;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditPicExifUtil;
import ctrip.business.pic.picupload.ImagePickerUtil;

/** File work on picked pictures: scaling down to a byte limit, thumbnails, EXIF place, names. */
public class AIbumImageUtils {

    private static final int THUMBNAIL_SIZE = 100;
    private static final int MAX_EDGE = 1920;

    /**
     * Writes an upright JPEG of the picture to targetPath, its longer edge at most 1920 pixels and
     * its quality lowered until it fits maxFileSize bytes (when maxFileSize is above 0). Returns
     * targetPath, or the original path when the picture cannot be read or written.
     */
    public static String compressImageIfFailReturnOriginImage(String originPath, String targetPath, long maxFileSize) {
        if (originPath == null || targetPath == null) {
            return originPath;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originPath, bounds);
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            if (longer <= 0) {
                return originPath;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= MAX_EDGE) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(originPath, options);
            if (bitmap == null) {
                return originPath;
            }
            int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedLonger > MAX_EDGE) {
                float scale = (float) MAX_EDGE / decodedLonger;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            bitmap = ImagePickerUtil.redressRotate(bitmap, originPath);
            int quality = 90;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (maxFileSize > 0 && bytes.size() > maxFileSize && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File file = new File(targetPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
            return targetPath;
        } catch (Throwable e) {
            e.printStackTrace();
            return originPath;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /** A small upright thumbnail of the picture at thumbnailPath; null when it cannot be made. */
    public static String createThumbnail(String imagePath, String thumbnailPath) {
        return ImagePickerUtil.createThumbnail(imagePath, thumbnailPath, THUMBNAIL_SIZE);
    }

    /** The place stored in the picture's EXIF GPS tags; null when it has none. */
    public static CoordinateInfo getCoordinateFromExif(String imagePath) {
        if (imagePath == null) {
            return null;
        }
        Coordinate coordinate = ImageEditPicExifUtil.getPhotoLocation(imagePath);
        if (coordinate == null) {
            return null;
        }
        return new CoordinateInfo(coordinate.getLatitude(), coordinate.getLongitude());
    }

    /** The file name (without folders) of a path; null for null. */
    public static String getOriginalFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getName();
    }

    /** The last known place of the device, for a photo just taken; null when none is known. */
    public static CoordinateInfo getCurrentLocationCoordinateInfo() {
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        if (coordinate == null) {
            return null;
        }
        return new CoordinateInfo(coordinate.latitude, coordinate.longitude);
    }

    /** Copies what the uri holds into the temp media folder under fileName; returns the file, or null on failure. */
    public static String copyUriToTempFile(Context context, Uri uri, String fileName) {
        File file = new File(CCFileStorageManagerUtil.getTempMediaPath(), fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
