/*
 * Compresses the bitmap once to JPEG in memory and reuses those bytes three times: as Base64 text,
 * as a file in the app's cache, and, when asked, as a MediaStore image. All of this work blocks
 * the calling thread. A failure to open or write a stream leaves the method as a thrown exception;
 * only a cache folder that cannot be made is passed over quietly.
 */
package ctrip.android.reactnative.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import ctrip.foundation.FoundationContextHolder;

/**
 * A page screenshot as Base64 JPEG plus a saved file: in the app's cache folder, and also in the
 * photo album when asked.
 */
public class ScreenShotUtils {

    public static class ScreenShotData {
        public String bitmapBase64;
        public String imageFilePath;
    }

    /** Null for a null bitmap; the file path stays null when the file cannot be written. */
    public static ScreenShotData decodeBitmap2Base64Data(Bitmap bitmap, boolean saveToMedia) throws Exception {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG quality 90 out of 100; the same buffer feeds every output below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        ScreenShotData data = new ScreenShotData();
        // NO_WRAP keeps the Base64 text on one line, with no line breaks every 76 characters.
        data.bitmapBase64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        File dir = new File(FoundationContextHolder.getContext().getCacheDir(), "crn_screenshot");
        if (dir.isDirectory() || dir.mkdirs()) {
            File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // writeTo copies the same compressed bytes, so the file and the Base64 text hold
                // identical JPEG data.
                bytes.writeTo(out);
            }
            data.imageFilePath = file.getAbsolutePath();
        }
        if (saveToMedia) {
            ContentValues values = new ContentValues();
            // A second currentTimeMillis call, so the album entry's name can differ from the cache
            // file's name by a few milliseconds.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "screenshot_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = FoundationContextHolder.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If insert returns null, nothing goes to the album and no error is raised; the result
            // still carries the Base64 text and the cache path.
            if (uri != null) {
                try (OutputStream out = FoundationContextHolder.getContext().getContentResolver().openOutputStream(uri)) {
                    if (out != null) {
                        bytes.writeTo(out);
                    }
                }
            }
        }
        return data;
    }
}
