/*
 * Fetches an image over HTTP, saves it as a JPEG in an app storage directory, adds it to
 * MediaStore and asks the media scanner to index it. saveImageToAlbum passes the model's url to
 * saveDownloadedImage, which calls downloadImage, and then turns the outcome into a plugin
 * response. Failures travel in errorMsg rather than as exceptions. When $flashChange is set, each
 * method returns what its _access$dispatch returns instead.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.ImageToAbumResult;
import com.syvero.webbridge.jsHandler.SaveImageToAlbumModel;
import com.syvero.hy.browser.oldplugin.general.SaveImageToAlbumPlugin;
import com.syvero.project.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageAlbumSaver {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3022566565002432893L;

    public static Object saveImageToAlbum(Context context, SaveImageToAlbumModel params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hy/browser/model/SaveImageToAlbumModel;)Ljava/lang/Object;", context, params);
        }

        // A null params object is treated like an empty url and comes back as an error result.
        final ImageToAbumResult savedResult = saveDownloadedImage(context, params != null ? params.url : null);
        SaveImageToAlbumPlugin.SaveImageToAlbumResponse result = new SaveImageToAlbumPlugin.SaveImageToAlbumResponse();
        if (savedResult != null) {
            // Success rests only on downloadURL, which is set only after the file has been
            // written.
            result.success = !TextUtils.isEmpty(savedResult.downloadURL);
            result.message = savedResult.errorMsg;
        } else {
            result.success = false;
            result.message = "发生未知错误";
        }

        return result;
    }

    private static ImageToAbumResult saveDownloadedImage(Context context, String imageUrl) {
        ImageToAbumResult resultObj;
        String ext = null;
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageToAbumResult) change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Lcom/syvero/hy/browser/model/ImageToAbumResult;", context, imageUrl);
        }
        resultObj = new ImageToAbumResult();
        if (TextUtils.isEmpty(imageUrl)) {
            resultObj.errorMsg = "url为空";
            return resultObj;
        }
        resultObj = downloadImage(imageUrl);
        // A failed download leaves bitmap null, and any error text from downloadImage is returned
        // unchanged.
        if (resultObj.bitmap == null) {
            return resultObj;
        }
        if (!TextUtils.isEmpty(resultObj.errorMsg)) {
            return resultObj;
        }
        File parentFile = new File(StorageUtils.getDirectory(context, "pic_syvero"));
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        // Names come from the current milliseconds, so two saves in the same millisecond would
        // write to the same file.
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(parentFile, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 requests the least lossy JPEG, and the file is JPEG whatever format was
            // downloaded.
            resultObj.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Throwable e) {
            e.printStackTrace();
            resultObj.errorMsg = e.getMessage();
            return resultObj;
        } finally {
            // Flush and close each log their own IOException, so a failure there does not mark the
            // save as failed.
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            // insertImage returns the new gallery entry's location as a string, or null; an
            // exception here is only logged, and the local file is then kept.
            ext = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Once the gallery holds the image, the local copy is dropped in favour of the returned location
        if (!TextUtils.isEmpty(ext)) {
            file.delete();
            file = new File(ext);
        }
        // The scan broadcast is sent whether or not the MediaStore insert worked.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        resultObj.downloadURL = file.getAbsolutePath();
        // Both fields carry the path, so saveImageToAlbum reports it as the message on success.
        resultObj.errorMsg = file.getAbsolutePath();
        return resultObj;
    }

    public static final ImageToAbumResult downloadImage(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageToAbumResult) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hy/browser/model/ImageToAbumResult;", url);
        }
        ImageToAbumResult result = new ImageToAbumResult();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            // Errors while connecting, reading or decoding are caught and their message is stored;
            // data that decodeStream cannot decode gives a null bitmap with no message.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable th) {
            th.printStackTrace();
            result.errorMsg = th.getMessage();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        result.bitmap = bitmap;
        return result;
    }
}
