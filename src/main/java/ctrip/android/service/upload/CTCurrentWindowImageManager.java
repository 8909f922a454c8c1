package ctrip.android.service.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.device2.ImageUploader;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Screenshots of the current window for the monitors: the window is drawn into a JPEG in the cache
 * folder under the model's file name and uploaded to the model's channel in the background.
 */
public class CTCurrentWindowImageManager {

    public interface UploadCallback {
        /** url is the uploaded image's address, "" when the screenshot or the upload failed. */
        void onResult(String url);
    }

    /** A file name for a screenshot: the tag and the current time, e.g. "block_1700000000000.jpg". */
    public static String createFileNameWithTag(String tag) {
        return tag + "_" + System.currentTimeMillis() + ".jpg";
    }

    public static void uploadCurrentWindowImage(Activity activity, final CTUploadFileImageModel model, final UploadCallback callback) {
        final File file = activity == null || model == null ? null : capture(activity, model.filename);
        if (file == null) {
            if (callback != null) {
                callback.onResult("");
            }
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String url = ImageUploader.uploadImage(model.channel, "", file.getAbsolutePath());
                file.delete();
                if (callback != null) {
                    callback.onResult(url);
                }
            }
        });
    }

    private static File capture(Activity activity, String fileName) {
        View root = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
        root.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
