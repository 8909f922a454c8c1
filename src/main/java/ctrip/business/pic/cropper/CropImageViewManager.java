package ctrip.business.pic.cropper;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Crops a picked picture to the album's cut config. There is no interactive crop page in this
 * build: the picture is cut around its centre to the configured frame ratio (a free frame keeps
 * the whole picture) and written to the temp media folder.
 */
public class CropImageViewManager {

    public interface CropImageViewCallback {
        /** The cropped file, or "" when the picture could not be cropped. */
        void onResult(String imagePath);

        /** The user asked to take the photo again (from a photo just taken). */
        void onClickReCamera();
    }

    public static void openCropImage(Activity activity, final String imagePath, boolean fromCamera, AlbumConfig config, final CropImageViewCallback callback) {
        if (callback == null) {
            return;
        }
        AlbumCutConfig cutConfig = config == null ? null : config.getCutConfig();
        final Float ratio = cutConfig == null ? null : cutConfig.getAspectRatio();
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final String result = crop(imagePath, ratio);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    static String crop(String imagePath, Float ratio) {
        if (imagePath == null || !new File(imagePath).exists()) {
            return "";
        }
        float r = ratio == null ? 0 : ratio;
        Bitmap bitmap = MultipleImagesCompressUtil.getBitmap(imagePath, r, r);
        if (bitmap == null) {
            return "";
        }
        File file = new File(CCFileStorageManagerUtil.getTempMediaPath(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
