package com.syvero.project.utils.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one image file to a JPEG of at most maxSize KB, off the main thread. Files already
 * within the limit are handed back unchanged. The JPEG quality starts at 100 and is lowered by the
 * quality step until the output fits; pictures that still do not fit at the lowest quality are
 * halved in size and tried again.
 */
public class ImageCompressor {
    private static final int MIN_QUALITY = 10;

    private final Context context;
    private File source;
    private int maxSizeKb = 1024;
    private int qualityStep = 5;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        this.source = file;
        return this;
    }

    /** Largest size of the result in KB. */
    public ImageCompressor maxSize(int kb) {
        this.maxSizeKb = kb;
        return this;
    }

    /** How far the JPEG quality is lowered on each pass. */
    public ImageCompressor quality(int step) {
        this.qualityStep = Math.max(1, step);
        return this;
    }

    public ImageCompressor listener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        run("ImageCompressor", this::compress, listener);
    }

    /**
     * The compressors' one dispatch: tells the listener it starts, runs the work on a thread of that name and hands
     * its file, or what it threw, to the listener on the main thread.
     */
    static void run(String threadName, final java.util.concurrent.Callable<File> work, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = work.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(e);
                        }
                    });
                }
            }
        }, threadName).start();
    }

    private File compress() throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("no image file to compress");
        }
        long limit = maxSizeKb * 1024L;
        if (source.length() <= limit) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source.getPath());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int quality = 100;
            do {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= qualityStep;
            } while (out.size() > limit && quality >= MIN_QUALITY);
            if (out.size() <= limit || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bitmap.recycle();
            bitmap = smaller;
        }
        bitmap.recycle();
        File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}
