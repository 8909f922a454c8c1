/*
 * Bridges web-page calls to native image features: choosing photos from the camera or an album,
 * previewing a list of image URLs, and saving an image given as base64 data or a URL. receiveJs
 * sets the shared context and currentCall fields and dispatches on the method name. For
 * image.choose it registers a ChooseHandler, whose constructor parses the options, stores the
 * identifier prefix in the web view info and calls chooseImage. chooseImage leads to showChooser,
 * then to the camera or album activity, and the result returns through
 * ChooseHandler.onActivityResult. Results are file paths prefixed with that stored identifier.
 */
package hy.image;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvero.base.util.CollectionUtils;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.plugin.photo.view.ImgPreviewActivity;
import com.syvero.hy.plugin.photo.view.MultiPhotoChooserActivity;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.ImageUtils;
import com.syvero.hy.utils.PermissionUtils2;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.utils.StorageHelper;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.PageStatusListener;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;

import app.utils.AndroidUtils2;
import gallery.GalleryListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片相关的js插件
 */
@SuppressWarnings("all")
public class ImagePlugin extends JsPlugin implements GalleryListener {
    /**
     * Request codes are taken once, when the class is initialised; the permission and
     * activity-result callbacks below compare against these exact values to route results back
     * here.
     */
    private static final int cameraPermissionCode = ImageUtils.generateRequestCode();
    public static final int cameraRequestCode = ImageUtils.generateRequestCode();
    public static final int albumRequestCode = ImageUtils.generateRequestCode();

    /**
     * Paths carried over from the caller's localIds, shared between chooseImage, openAlbum (as
     * preselection) and the camera result, which appends the new photo before building the reply.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Set by startCameraIntent and reused by rotateImage for its output file; both this and
     * thumbnailDir are remembered so onDestory can delete them.
     */
    private File photoDir;
    private File thumbnailDir;

    /**
     * MediaStore entry created before the camera launches; onActivityResult reads the photo path
     * from it, or deletes it when the user cancels.
     */
    private Uri cameraUri;

    private GalleryListFragment galleryFragment;
    private Context context;
    private PluginCallContext currentCall;
    /**
     * Bound to the main looper so listener removal and cancel replies run on the UI thread even
     * when triggered from other threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    @Override
    @JsApi(value = "image.choose | image.preview | image.save")
    public void receiveJs(final PluginCallContext call, JSONObject params, String method) throws JSONException {
        // context and currentCall are overwritten on every call, so later callbacks such as
        // onGalleryImageSelected answer the most recent call, not necessarily the one that opened
        // the gallery.
        context = call.webView.getContext();
        currentCall = call;
        if ("image.choose".equals(method)) {
            // The handler's constructor starts the choose flow itself; registering it as a page
            // status listener lets it receive the activity results that follow.
            call.webView.addHyPageStatus(new ChooseHandler(call));
        } else if ("image.preview".equals(method)) {
            previewImages(call);
        } else if ("image.save".equals(method)) {
            saveImage(call);
        }
    }

    /**
     * 保存图片到手机，流程如下：<p/>
     * 1、检测参数是否为空。
     * 若为空则返回错误到H5。<p/>
     * 2、解析base64Data和imgUrl <p/>
     * 3、若base64Data不为空，则进行本地base64保存。<p/>
     * 4、若imgUrl不为空，则下载到本地后保存，Android 6.0 至 9 需要检测存储权限。
     */
    private void saveImage(PluginCallContext call) {
        // base64 data takes priority: imgUrl is only looked at when base64DataString is empty or
        // the literal text "null", which optString can yield for a JSON null.
        if (call == null) return;
        try {
            JSONObject params = call.params;
            String base64DataString = params.optString("base64DataString");
            String imgUrl = params.optString("imgUrl");
            if (!TextUtils.isEmpty(base64DataString) && !"null".equals(base64DataString)) {

                new SaveImageTask(this, base64DataString, call).execute();
            } else if (!TextUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
                // Only API 23 to 28 check the legacy write permission; on 29 and up the copy
                // starts without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // 验证是否许可权限
                    if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        // When permission is missing the request is made with code 10001 and the
                        // method returns, so no copy is started and nothing is sent to the page
                        // from this call.
                        ActivityCompat.requestPermissions((Activity) context, permissions, 10001);
                        return;
                    }
                }
                new CopyImageTask(this, imgUrl, call).execute();
            } else {
                error(call, StatusCode.ERROR_PARAMS_NULL);
            }
        } catch (Exception e) {
            error(call, StatusCode.ERROR_EXCEPTION);
            HyLog.logThrowable(e);
        }
    }


    public void previewImages(PluginCallContext call) {
        if (call == null) return;
        try {
            JSONObject params = call.params;
            // Both keys must be present; a missing one is reported as a null-parameter error
            // before anything is parsed.
            if (!params.has("current") || !params.has("urls")) {
                error(call, StatusCode.ERROR_PARAMS_NULL);
                return;
            }
            String current = params.getString("current");
            JSONArray ja = params.getJSONArray("urls");
            ArrayList<String> urls = new ArrayList<>(9);
            // Copies the JSON array into an ArrayList because the Bundle only accepts a Java
            // string list; the initial capacity of 9 just sizes the list.
            for (int i = 0; i < ja.length(); i++) {
                urls.add(ja.getString(i));
            }

            Intent intent = new Intent(context, ImgPreviewActivity.class);
            Bundle data = new Bundle();
            data.putString("current", current);
            data.putStringArrayList("urls", urls);
            intent.putExtras(data);
            context.startActivity(intent);
            // Success is sent right after the preview screen is started, not when the user closes
            // it.
            success(call, null);

        } catch (Exception e) {
            // Any failure, including a non-array urls value or a failed activity start, is
            // reported with code 20509.
            error(call, 20509, "预览图片失败", null);
            HyLog.logThrowable(e);
        }
    }

    @Override
    public void onDestory() {
        // Removes the camera folder and the thumbnail folder created during this plugin's life;
        // thumbnailDir is only set once a thumbnail has been written.
        if (photoDir != null && photoDir.exists()) {
            BitmapUtils.deleteRecursively(photoDir);
        }

        if (thumbnailDir != null) {
            BitmapUtils.deleteRecursively(thumbnailDir);
        }
    }

    @Override
    public void onCallback(PluginCallContext call, String action, Object cookie) {
    }

    private void dismissLoading() {
        // The gallery fragment is a UI component, so its dismissal is posted to the main thread
        // regardless of which thread reports the selection.
        AndroidUtils2.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (galleryFragment != null) {
                    galleryFragment.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        dismissLoading();
        // Returning false after closing the loader; the meaning of the flag belongs to
        // GalleryListener.
        return false;
    }


    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> list) {
        dismissLoading();
        // An empty or null selection only dismisses the loader and sends no reply.
        if (CollectionUtils.isNotEmpty(list)) {
            List<String> selectFileList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                ImageAdapter adapter = list.get(i);
                selectFileList.add(adapter.getFile());
            }

            try {
                // Gallery picks get plain localIds with no thumbnails; a JSON failure is only
                // printed and the page gets no answer.
                JSONObject res = buildLocalIds(currentCall, selectFileList);
                success(currentCall, res);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the reply for the choose flow: each path becomes prefix + path in localIds, for
     * example "hylocalresource:" and "/sdcard/a.jpg" give "hylocalresource:/sdcard/a.jpg". When
     * thumbnail is set, a parallel thumbnails array is filled in the same order by
     * createThumbnail. This can decode and write images, so callers run it on a background thread.
     */
    private JSONObject buildResult(PluginCallContext call, List<String> paths, boolean thumbnail, int maxPixel, int quality) throws JSONException {
        String prefix = getIdentifierPrefix(call);

        JSONObject json;
        json = new JSONObject();

        JSONArray localIds = new JSONArray();
        JSONArray thumbImages = null;
        if (thumbnail) {
            thumbImages = new JSONArray();
        }

        for (String path : paths) {
            localIds.put(prefix + path);
            if (thumbnail) {
                String thumb = createThumbnail(context, path, maxPixel, quality);
                thumbImages.put(prefix + thumb);
            }
        }
        json.put("localIds", localIds);
        if (thumbnail)
            json.put("thumbnails", thumbImages);
        return json;
    }

    /**
     * Same prefixing as buildResult but without thumbnails; used for selections coming from the
     * gallery fragment.
     */
    private JSONObject buildLocalIds(PluginCallContext call, List<String> paths) throws JSONException {
        String prefix = getIdentifierPrefix(call);

        JSONObject json;
        json = new JSONObject();

        JSONArray localIds = new JSONArray();

        for (String path : paths) {
            localIds.put(prefix + path);
        }

        json.put("localIds", localIds);


        return json;
    }

    /**
     * Returns a path to a scaled JPEG copy, or the original path when the shorter side is not
     * above maxPixel or anything fails. Example: a 4000x3000 image with maxPixel 1080 has shorter
     * side 3000, so it is scaled; an 800x600 image is returned unchanged.
     */
    private String createThumbnail(Context context, String image, int maxPixel, int quality) {
        File file = new File(image);
        // Reads only the dimensions first so small images are never fully decoded.
        BitmapFactory.Options options = BitmapUtils.readImageBounds(image);
        if (Math.min(options.outHeight, options.outWidth) > maxPixel) {
            Bitmap bitmap = null;
            FileOutputStream fos = null;

            try {
                // maxPixel of -1 passes the size test for any image and decodes it at full size,
                // so the file is only recompressed with the given quality.
                if (maxPixel == -1) {
                    bitmap = BitmapFactory.decodeFile(image);
                } else {
                    bitmap = BitmapUtils.loadScaledBitmap(file, maxPixel);
                }
                String state = Environment.getExternalStorageState();
                // Without mounted external storage a toast is shown and null is returned, which
                // buildResult then appends to the prefix.
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(context, "请插入SD卡", Toast.LENGTH_LONG).show();
                    return null;
                } else {
                    thumbnailDir = new File(StorageHelper.getInstance().getHyDirectory(), "hy_chooseimg_thumbnail");
                    String name = file.getName();
                    // The base name without extension plus the current time names the thumbnail,
                    // e.g. "IMG_1.jpg" becomes "IMG_1" followed by the milliseconds and ".jpg", so
                    // repeated calls for the same source do not collide.
                    String num = name.lastIndexOf(".") != -1 ? name.substring(0, name.lastIndexOf(".")) : name;
                    num = num + System.currentTimeMillis();
                    File targetImg = new File(thumbnailDir, num + ".jpg");
                    if (!thumbnailDir.exists()) {
                        thumbnailDir.mkdirs();
                    }

                    if (targetImg.exists()) {
                        targetImg.delete();
                    }
                    fos = new FileOutputStream(targetImg);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                    return targetImg.getAbsolutePath();
                }
            } catch (Exception e) {
                // Any failure while scaling or writing falls back to the original image path, so
                // the reply still has one thumbnail per localId.
                return image;
            } finally {
                // The finally block always closes the stream and frees the decoded bitmap,
                // including on the early null return.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } else {
            return image;
        }
    }

    /**
     * Reads the EXIF rotation and, if it is non-zero, writes an upright copy into photoDir at JPEG
     * quality 95 and returns its path; otherwise the source path is returned unchanged. photoDir
     * must already be set, which startCameraIntent does before the camera result arrives.
     */
    private String rotateImage(String sourceImage) throws Exception {
        int orientation = 0;
        ExifHelper exifHelper = new ExifHelper();
        try {
            exifHelper.load(sourceImage);
            exifHelper.readAttributes();
            orientation = exifHelper.getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (orientation == 0) {
            return sourceImage;
        } else {
            Bitmap origin = BitmapFactory.decodeFile(sourceImage);
            Bitmap targetBitmap = rotateBitmap(orientation, origin, exifHelper);
            File targetImg = new File(photoDir, System.currentTimeMillis() + "_rotation.jpg");
            if (targetImg.exists()) {
                targetImg.delete();
            }

            targetImg.createNewFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(targetImg);
                targetBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            return targetImg.getAbsolutePath();
        }
    }

    /**
     * Builds the rotated bitmap through a matrix; 180 degrees rotates about the origin and other
     * angles about the centre. createBitmap with a matrix re-fits the result into its own bounds.
     */
    private Bitmap rotateBitmap(int orientation, Bitmap bitmap, ExifHelper exif) {
        Matrix matrix = new Matrix();
        if (orientation == 180) {
            matrix.setRotate((float) orientation);
        } else {
            matrix.setRotate((float) orientation, (float) bitmap.getWidth() / 2.0F, (float) bitmap.getHeight() / 2.0F);
        }

        try {
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Orientation in the helper is reset only after a successful rotation, so it matches
            // the new pixels.
            exif.resetOrientation();
            return bmRotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * 选择图片
     */
    private void chooseImage(final PluginCallContext call, final PageStatusListener listener) {
        // Defaults are a limit of 9 images and letting the user pick between camera and album.
        try {
            int count = 9;
            String sourceType = "all";
            ArrayList<String> paths = new ArrayList<>();
            if (!TextUtils.isEmpty(call.params.toString())) {
                JSONObject params = call.params;
                if (params.has("localIds")) {
                    JSONArray jsonArray = params.getJSONArray("localIds");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getString(i);
                            if (url != null) {
                                // Incoming localIds are turned back into file paths; ids whose
                                // files no longer exist are silently dropped.
                                String path = toLocalPath(call, url);
                                try {
                                    File file = new File(path);
                                    if (file.exists()) {
                                        paths.add(path);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }

                count = params.optInt("count", 9);
                // Only 1 to 9 is accepted; 0, negatives and values above 9 stop the flow with an
                // invalid-type error.
                if (count <= 0 || count > 9) {
                    error(call, StatusCode.ERROR_PARAMS_TYPE_INVALID);
                    return;
                }
                JSONArray jsa = params.optJSONArray("sourceType");
                // A single-element sourceType selects that source directly; any other length or
                // value keeps "all" and shows the dialog.
                if (jsa != null && jsa.length() == 1) {
                    if ("album".equals(jsa.optString(0))) {
                        sourceType = "album";
                    } else if ("camera".equals(jsa.optString(0))) {
                        sourceType = "camera";
                    }
                }
            }

            selectedPaths = paths;
            // Preselected images count against the limit: with count 3 and four existing localIds
            // the flow stops with error 20502.
            if (selectedPaths.size() <= count) {
                showChooser(count, call, listener, sourceType);
            } else {
                error(call, 20502, "已达到选择图片数上限", null);
            }
        } catch (Exception e) {
            // Exceptions here are only logged; the page receives no reply.
            HyLog.logThrowable(e);
        }
    }

    /**
     * Returns the prefix stored under "hy_img_identifier:" in the web view info, which
     * ChooseHandler writes before the flow starts.
     */
    private String getIdentifierPrefix(PluginCallContext call) {
        return call.webView.getHyWebViewInfo().getParam("hy_img_identifier:");
    }

    private String toLocalPath(PluginCallContext call, String localId) {
        String unverifiablePre = getIdentifierPrefix(call);
        // Falls back to the local prefix when no prefix has been stored yet.
        if (unverifiablePre == null) {
            unverifiablePre = "hylocalresource:";
        }

        if (localId != null && localId.contains(unverifiablePre)) {
            return localId.substring(localId.indexOf(unverifiablePre) + unverifiablePre.length());
        } else {
            return localId;
        }
    }

    private void showChooser(final int count, final PluginCallContext call, final PageStatusListener listener, String choosetype) {
        // context must be an Activity here because dialogs, permission requests and activity
        // results all need one.
        Activity activity = ((Activity) context);
        if ("camera".equals(choosetype)) {
            checkCameraPermission(activity, call);
            return;
        } else if ("album".equals(choosetype)) {
            openAlbum(count, call);
            return;
        }

        final CharSequence[] options = {"拍照", "从手机相册选择",};
        if (activity != null && !activity.isFinishing()) {
            // Picking an option calls dismiss, which does not fire the cancel listener, so only
            // the Cancel button or a back press reports a user cancellation.
            new AlertDialog.Builder(activity).setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // 拍照
                            checkCameraPermission(activity, call);
                            break;
                        case 1:
                            // 从相册中选取
                            openAlbum(count, call);
                            break;
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }

            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // On cancel the listener is removed on the main thread so it no longer
                    // receives page events, and the page gets ERROR_USER_CANCEL.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            call.webView.removePageStatus(listener);
                            error(call, StatusCode.ERROR_USER_CANCEL);
                        }
                    });
                }
            }).create().show();
        }
    }

    /**
     * Holds one image.choose request: parses thumbnail and rotation options, stores the identifier
     * prefix, starts the chooser, then turns the camera or album activity result into a reply and
     * unregisters itself.
     */
    public class ChooseHandler extends HyPageStatusAdapter {
        /**
         * -1 is only the initial value; the constructor replaces it with the top-level maxPixel
         * param when thumbnail is present, and optInt gives 0 if that key is missing.
         */
        private int maxPixel = -1;
        /**
         * Stays 0 unless the thumbnail object carries a quality field.
         */
        private int quality;
        private PluginCallContext call;
        private boolean thumbnailEnabled = false;
        private boolean adjustAngle = false;

        public ChooseHandler(PluginCallContext call) {
            this.call = call;
            JSONObject params = call.params;
            adjustAngle = params.optBoolean("adjustAngle");
            // Presence of the thumbnail key alone enables thumbnails, even if its value is not an
            // object.
            if (params.has("thumbnail")) {
                thumbnailEnabled = true;
                JSONObject util = params.optJSONObject("thumbnail");
                maxPixel = params.optInt("maxPixel");
                if (util != null && util.has("quality")) {
                    Object qualityObj = util.opt("quality");
                    if (qualityObj instanceof String) {
                        // Quality may be a preset name or an integer 0 to 100; any other type, or
                        // an integer out of range, reports 10002.
                        quality = parseQuality((String) qualityObj);
                    } else if (qualityObj instanceof Integer) {
                        quality = (Integer) qualityObj;
                        if (quality < 0 || quality > 100) {
                            error(call, 10002, "quality 参数异常", null);
                            // Returning here skips writing the prefix and calling chooseImage, so
                            // no chooser is shown for this request.
                            return;
                        }

                    } else {
                        error(call, 10002, "quality 参数异常", null);
                        return;

                    }


                }

            }

            // "remote" selects the "//imghy" prefix; "local", any other value, or no resType all
            // select "hylocalresource:".
            if (params.has("resType")) {
                String resType = params.optString("resType");
                if ("local".equals(resType)) {
                    call.webView.getHyWebViewInfo().putParam("hy_img_identifier:", "hylocalresource:");
                } else if ("remote".equals(resType)) {
                    call.webView.getHyWebViewInfo().putParam("hy_img_identifier:", "//imghy");
                } else {
                    call.webView.getHyWebViewInfo().putParam("hy_img_identifier:", "hylocalresource:");
                }
            } else {
                call.webView.getHyWebViewInfo().putParam("hy_img_identifier:", "hylocalresource:");
            }
            chooseImage(call, this);
        }

        /**
         * Maps preset names to JPEG quality: original 100, high 90, middle 70, low 50; an unknown
         * or empty name gives 100.
         */
        private int parseQuality(String qualityStr) {
            int quality = 100;
            if (!TextUtils.isEmpty(qualityStr)) {
                if (qualityStr.equals("original")) {
                    quality = 100;
                } else if (qualityStr.equals("high")) {
                    quality = 90;
                } else if (qualityStr.equals("middle")) {
                    quality = 70;
                } else if (qualityStr.equals("low")) {
                    quality = 50;
                }
            }
            return quality;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, final Intent data) {
            if (requestCode == cameraRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    if (cameraUri != null) {
                        // The photo path is resolved from the MediaStore entry created before
                        // launch; without a path the call fails with 20503.
                        String path = UriFileUtil.getFilePathFromUri(context, cameraUri);
                        if (path == null) {
                            error(call, 20503, "相机拍照返回失败", null);
                            return;
                        }
                        if (adjustAngle) {
                            try {
                                // A failed rotation keeps the unrotated path so the photo is still
                                // returned.
                                path = rotateImage(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (context != null) {
                            // Asks the media scanner to index the new file so it shows up in
                            // galleries.
                            new MediaScanner(context, path, "image/*");
                        }
                        // The new photo is appended after any preselected paths, so the reply
                        // lists them all in that order.
                        selectedPaths.add(path);
                        // Thumbnail creation can decode large images, so the reply is built off
                        // the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    JSONObject data = buildResult(call, selectedPaths, thumbnailEnabled, maxPixel, quality);
                                    success(call, data);
                                } catch (JSONException e) {
                                    error(call, 20503, "相机拍照返回失败", null);
                                    HyLog.logThrowable(e);
                                }
                            }
                        }.start();
                    } else {
                        error(call, 20503, "相机拍照失败！", null);
                    }
                } else {
                    error(call, StatusCode.ERROR_USER_CANCEL);
                    try {
                        // On cancel the placeholder MediaStore entry inserted by startCameraIntent
                        // is deleted so no empty image is left behind.
                        call.webView.getContext().getContentResolver().delete(cameraUri, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Whether the camera result was success, failure or cancel, the handler
                // unregisters itself on the main thread so later activity results are not handled
                // twice.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        call.webView.removePageStatus(ChooseHandler.this);
                    }
                });

            } else if (requestCode == albumRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // The album activity returns the chosen paths under "selectedList"; a missing
                    // or empty list is reported as 20512.
                    final ArrayList<String> selected = data.getStringArrayListExtra("selectedList");
                    if (selected == null || selected.size() <= 0) {
                        error(call, 20512, "选择相册图片失败！", null);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject datawrapper = buildResult(call, selected, thumbnailEnabled, maxPixel, quality);
                                    success(call, datawrapper);
                                } catch (JSONException e) {
                                    error(call, 20512, "选择相册图片失败！", null);
                                    HyLog.logThrowable(e);
                                }

                            }
                        }).start();
                    }
                } else {
                    error(call, StatusCode.ERROR_USER_CANCEL);
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        call.webView.removePageStatus(ChooseHandler.this);
                    }
                });
            }
        }


    }

    /**
     * Starts the camera at once when permission is held; otherwise requests it and registers a
     * one-off listener for the permission result.
     */
    private void checkCameraPermission(Activity activity, final PluginCallContext call) {
        if (PermissionUtils2.hasPermission(Manifest.permission.CAMERA)) {
            startCameraIntent(activity);
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "使用相机需要开启相机权限", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.CAMERA
            }, cameraPermissionCode);
            final HyWebView2 webView = call.webView;
            webView.addHyPageStatus(new HyPageStatusAdapter() {
                @Override
                public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only results carrying this plugin's camera permission code are handled; the
                    // listener removes itself after handling one, granted or denied.
                    if (requestCode == cameraPermissionCode) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限成功
                            startCameraIntent(activity);
                        } else {
                            Toast.makeText(activity, "请您开启相机权限，否则无法使用相机。", Toast.LENGTH_LONG).show();
                            // A denial is reported to the page with 20006 after the toast.
                            error(call, 20006, "没有使用相机的权限", null);
                        }
                        webView.removePageStatus(this);
                    }
                }
            });
        }
    }

    /**
     * Creates the HyPhoto folder and an empty MediaStore image entry as the camera's output
     * target; if the folder cannot be created, the camera is not launched and no reply is sent.
     */
    private void startCameraIntent(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoDir = new File(StorageHelper.getInstance().getHyDirectory(), "HyPhoto");
        if (photoDir.exists() || photoDir.mkdirs()) {
            ContentValues values = new ContentValues(1);
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(takePictureIntent, cameraRequestCode);
        }
    }

    /**
     * Passes the shared selectedPaths so the album screen opens with the caller's preselected
     * images and the given limit.
     */
    private void openAlbum(int count, final PluginCallContext call) {
        openPhotoAlbum(call, selectedPaths, count, albumRequestCode);
    }

    /**
     * Static so other code can open the same multi-photo chooser with its own paths, limit and
     * request code.
     */
    public static void openPhotoAlbum(PluginCallContext call, ArrayList<String> paths, int count, int requestCode) {
        MultiPhotoChooserActivity.openPhotoAlbum(call.webView, paths, count, requestCode, call);
    }
}
