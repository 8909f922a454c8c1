/*
 * Image file helpers: one saves a Bitmap as a JPEG in the app's cache directory, and one turns a
 * decoded photo upright using its EXIF orientation. rotateBitmapByExif asks readExifRotation for
 * the angle stored in the source file, and when a rotation is needed it replaces the given bitmap
 * with a rotated copy.
 */
package app.fenvatra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.syvero.project.utils.StorageUtils;
import com.syvero.project.utils.UriFileUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    public static final long serialVersionUID = -4863434188294439375L;

    /**
     * 保存bitmap为文件
     *
     * @return
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        String cacheDir = StorageUtils.getDirectory(context, UriFileUtil.cacheDirName);
        File parent = new File(cacheDir);
        // Creates the cache directory on first use. The file is named after the current time in
        // milliseconds, such as 1700000000000.jpg, and written at JPEG quality 80.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(parent, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // Returns null both when compress reports failure and when opening or writing the
            // stream throws, so callers must check for null.
            return result ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把bitmap转正
     *
     * @param filePath
     * @param src
     * @return
     */
    public static Bitmap rotateBitmapByExif(String filePath, Bitmap src) {
        int degree = readExifRotation(filePath);
        Log.i("imgdebug", "degree=" + degree);
        // Only 90, 180 or 270 trigger a copy. In those cases the result is a new bitmap and src is
        // recycled, so callers must use the returned bitmap and stop using src. A 4000x3000 source
        // read as 90 degrees comes back as 3000x4000.
        if (degree > 0) {
            Bitmap newBitmap = null;
            Matrix m = new Matrix();
            m.postRotate(degree);
            newBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
            if (!src.isRecycled()) {
                src.recycle();
            }
            return newBitmap;
        }
        return src;
    }

    /**
     * 读取EXIF信息中的旋转角度
     */
    public static int readExifRotation(String filePath) {
        int degree = 0;
        try {
            // Below API 24 the orientation is not read and the result is always 0. Mirrored or
            // transposed orientations and any read error also give 0.
            if (Build.VERSION.SDK_INT >= 24) {
                ExifInterface exif = new ExifInterface(filePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }
}
