package ctrip.business.pic.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File work of the image editor: its internal copies, saving edited bitmaps, decode sampling. */
public class CTImageEditUtils {

    /** Whether a path already lies in the editor's internal directory. */
    public static boolean isEditInternal(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(MultipleImagesEditConstants.IMAGES_EDIT_FILE_DIR);
    }

    /** Copies a file into the editor's internal directory; the copy's path, or null when it fails. */
    public static String copyFileToInternalSDCard(String fromPath) {
        if (TextUtils.isEmpty(fromPath) || !new File(fromPath).isFile()) {
            return null;
        }
        File to = newInternalFile(fromPath.substring(fromPath.lastIndexOf('/') + 1));
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return to.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves a bitmap as a JPEG in the editor's internal directory; its path, or null when it fails. */
    public static String saveBitmapToInternalSDCard(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File to = newInternalFile("edit.jpg");
        return saveBitmapToSDCard(bitmap, to.getAbsolutePath(), false) ? to.getAbsolutePath() : null;
    }

    /** Saves a bitmap at a path: as PNG when its transparency is kept, else as JPEG. */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, String path, boolean keepAlpha) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A decode sample size as the decoder takes it: the largest power of two not above the given one (at least 1). */
    public static int inSampleSize(int sampleSize) {
        return sampleSize <= 1 ? 1 : Integer.highestOneBit(sampleSize);
    }

    private static File newInternalFile(String name) {
        File dir = new File(MultipleImagesEditConstants.IMAGES_EDIT_FILE_DIR);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + name);
    }
}
