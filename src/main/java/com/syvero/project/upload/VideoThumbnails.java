/*
 * Static helpers that produce a video thumbnail bitmap and save a bitmap as a JPEG.
 * createVideoThumbnail reads from a file path, and loadVideoThumbnail asks the content resolver
 * about a content Uri on API 29 and later. saveThumbnail writes its result under the directory
 * StorageUtils returns for "TJThumb" and gives back the absolute path.
 */
package com.syvero.project.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Size;

import androidx.annotation.RequiresApi;

import com.syvero.project.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbnails {
    public static final long serialVersionUID = 9095665705674926748L;

    //获取视频缩略图
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // When both sizes are positive, the MINI_KIND thumbnail is replaced by the sync frame
        // closest to time 0. Width and height are not used for anything else here.
        if (width > 0 && height > 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                try {
                    // The release call sits in finally, so the retriever is freed even when
                    // setDataSource or getFrameAtTime throws.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    //获取视频缩略图,Api>=29
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Bitmap loadVideoThumbnail(Context context, Uri uri, int width, int height) {
        Bitmap bitmap = null;
        // A non-positive size skips the query and returns null. An IOException from the resolver
        // also leaves the result null.
        if (width > 0 && height > 0) {
            try {
                bitmap = context.getContentResolver().loadThumbnail(uri, new Size(width, height), new CancellationSignal());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String saveThumbnail(Context context, Bitmap bitmap) {
        String rootUri = StorageUtils.getDirectory(context, "TJThumb");
        File file = new File(rootUri);
        if (!file.exists()) {
            file.mkdirs();
        }

        String savePath = "";
        // The file name carries the current millisecond time, so two saves in the same millisecond
        // use the same path.
        String filePath = file + "thumb" + System.currentTimeMillis() + ".jpg";
        File filePic = new File(filePath);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);
            // Quality 100 is the highest JPEG quality, which trades file size for fidelity.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            savePath = filePic.getAbsolutePath();
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when something in the try threw. A null bitmap, for instance, fails at
        // compress and ends up here.
        return null;
    }
}
