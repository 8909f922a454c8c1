/*
 * Setters fill the fields and return this, so a caller chains them after with() and ends with
 * launch(). launch() passes compress to ImageCompressor.run, which calls the listener's onStart on
 * the calling thread, runs compress on a thread named thumbnail, and posts the written file or the
 * thrown error to the main thread. compress decodes the bounds to pick a power-of-two sample size,
 * decodes at that size, then scales exactly to fit and writes to the cache directory.
 */
package com.syvero.project.utils.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a small JPEG of a picture, off the main thread: scaled down (aspect kept) to fit
 * maxWidth x maxHeight, written at the given quality. A file of at most ignoreSize KB is handed
 * back as it is.
 */
public class OnMapStatusChangeListener2 {
    private final Context context;
    private String path;
    private int maxWidth;
    private int maxHeight;
    private int quality = 80;
    /**
     * Defaults to 0, so unless set only an empty file is handed back unchanged.
     */
    private int ignoreSizeKb;
    private KeywordSearchRequester listener;

    private OnMapStatusChangeListener2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static OnMapStatusChangeListener2 with(Context context) {
        return new OnMapStatusChangeListener2(context);
    }

    public OnMapStatusChangeListener2 load(String path) {
        this.path = path;
        return this;
    }

    public OnMapStatusChangeListener2 setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public OnMapStatusChangeListener2 setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public OnMapStatusChangeListener2 setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public OnMapStatusChangeListener2 setIgnoreSize(int kb) {
        this.ignoreSizeKb = kb;
        return this;
    }

    public OnMapStatusChangeListener2 setListener(KeywordSearchRequester listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        ImageCompressor.run("thumbnail", this::compress, listener);
    }

    private File compress() throws IOException {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            throw new IOException("no picture at " + path);
        }
        // Multiplying by 1024L makes the product long, so large KB values cannot overflow int.
        if (source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still leaves both sides at or above the
        // limits. For example, 4000x3000 into 800x600 gives 4 (1000x750), because 8 would give
        // 500x375. With either limit zero, no subsampling happens.
        while (maxWidth > 0 && maxHeight > 0 && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            // Never above 1, so a picture smaller than the box is not enlarged; 1000x750 into
            // 800x600 gives 0.8, which yields 800x600.
            scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        }
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // The .jpg follows the source name, so photo.png becomes thumb_<ms>_photo.png.jpg.
        File target = new File(context.getCacheDir(), "thumb_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Runs whether or not the write succeeded, freeing the pixels before the file or error
            // goes back.
            bitmap.recycle();
        }
        return target;
    }
}
