/*
 * Reads the first selected picture from the shared ImagePickerConfig instance, then crops, scales
 * and writes it on a background thread named "image-crop" before posting the result back to the UI
 * thread. decode reads the picture from its file path or, failing that, its content uri. crop
 * centres the frame, scales and compresses the picture, returning null at any failure, and
 * onCreate turns that null into RESULT_CANCELED. The crop and output sizes are read from the
 * config once, when the thread starts.
 */
package com.syvero.libs.view.component.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.libs.view.component.imagepicker.ImagePickerConfig;
import com.syvero.libs.view.component.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Crops the first picked picture of ImagePickerConfig to the frame's ratio (cropWidth:cropHeight,
 * around its centre), scales it to outputWidth x outputHeight and writes it as a JPEG. The result
 * (RESULT_IMAGE_ITEMS) lists the written picture under EXTRA_RESULT_ITEMS; a picture that can't be
 * read ends the screen with RESULT_CANCELED.
 */
public class ImageCropActivity extends Activity {
    public static final int RESULT_IMAGE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePickerConfig config = ImagePickerConfig.getInstance();
        // With nothing selected the screen finishes without setting a result, so the caller gets
        // the activity's default RESULT_CANCELED.
        if (config.getSelectedImages().isEmpty()) {
            finish();
            return;
        }
        final ImageItem source = config.getSelectedImages().get(0);
        // Decoding and compressing stay off the UI thread; setResult and finish are posted back
        // through runOnUiThread.
        new Thread(() -> {
            final File cropped = crop(source, config.getCropWidth(), config.getCropHeight(), config.getOutputWidth(), config.getOutputHeight());
            runOnUiThread(() -> {
                if (cropped != null) {
                    ImageItem item = new ImageItem();
                    item.path = cropped.getAbsolutePath();
                    item.uriStr = Uri.fromFile(cropped).toString();
                    ArrayList<ImageItem> items = new ArrayList<>();
                    items.add(item);
                    setResult(RESULT_IMAGE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            });
        }, "image-crop").start();
    }

    private File crop(ImageItem source, int cropWidth, int cropHeight, int outputWidth, int outputHeight) {
        Bitmap bitmap = decode(source);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // the largest centred part of the picture with the frame's ratio
        if (cropWidth > 0 && cropHeight > 0) {
            // Long products keep large sizes from overflowing int. Example: a 4000x3000 picture
            // with a 1:1 frame gives 4000 > 3000, so width becomes 3000 and height stays 3000; the
            // x offset below is (4000-3000)/2 = 500 and the y offset is 0.
            if ((long) width * cropHeight > (long) height * cropWidth) {
                width = (int) ((long) height * cropWidth / cropHeight);
            } else {
                height = (int) ((long) width * cropHeight / cropWidth);
            }
        }
        // Math.max(1, ...) keeps createBitmap from getting a zero side when a very thin picture
        // rounds a side down to 0; without crop sizes the part is the whole picture.
        Bitmap part = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        // When either output side is zero or below, the cropped part is written at its own size.
        Bitmap out = outputWidth > 0 && outputHeight > 0 ? Bitmap.createScaledBitmap(part, outputWidth, outputHeight, true) : part;
        // Named by the current time in milliseconds, inside the app's cache directory.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // JPEG at quality 90; a failure to open or write the file is printed and yields null.
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(ImageItem source) {
        // The file path wins when that file can be read; otherwise the uri is opened through the
        // ContentResolver. Null comes back when neither works or the decoder cannot read the data.
        if (source.path != null && new File(source.path).canRead()) {
            return BitmapFactory.decodeFile(source.path);
        }
        if (source.uriStr != null) {
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(source.uriStr))) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
