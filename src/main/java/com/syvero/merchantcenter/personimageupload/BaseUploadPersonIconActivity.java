/*
 * Lets an activity pick one image from a gallery fragment, crop it to a square when a system crop
 * activity exists, and upload it as a multipart form. Control runs from selectImageFromGallery
 * through the GalleryListener callbacks. From there it goes either to openPhotoCrop and back
 * through onActivityResult, or to a direct copy with saveImageToSandbox, and both paths end in
 * getImageToView, which hands the file to uploadIcon. uploadIcon does the network work on a new
 * thread; a successful response fills mbitmap and mUrl and posts to mHandler, which passes them to
 * the RefreshPersonIconListener. Every method with a body first checks the static $flashChange
 * and, when it is set, forwards the call with its signature string instead of running its own
 * code.
 */
package com.syvero.merchantcenter.personimageupload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.base.core.PathUtils;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ImageCropUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;

import api.ApiConstants;

import gallery.GalleryListener;

import app.utils.AndroidUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseUploadPersonIconActivity extends BaseActivity implements GalleryListener {

    public static transient volatile FlashChange $flashChange;
    /**
     * Name of the cache subdirectory under PathUtils.getCacheDirectory where the copied or cropped
     * image is written.
     */
    private static String IMAGE_CACHE_DIR_NAME = "camera";
    /**
     * Equals the literal 1002 passed to startActivityForResult and checked in onActivityResult.
     */
    private static final int RC_PHOTO_CROP = 1002;
    /**
     * Static, so one crop target path is shared by all instances; it is set on each gallery
     * selection and read back when the crop result arrives.
     */
    private static String mTempCropPath = "";
    public static final long serialVersionUID = -5376140023940474683L;
    private GalleryListFragment galleryListFragment;
    /**
     * The image file chosen by getImageToView; the upload thread decodes it into mbitmap after a
     * successful response.
     */
    private File mFile;
    private RefreshPersonIconListener mIRefreshPersonIconListener;
    /**
     * Chooses the server subfolder and thumbnail sizes in uploadIcon.
     */
    private boolean mIsSyvero;
    private String mUrl = "";
    private Bitmap mbitmap;
    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage runs there
     * and not on the upload thread that fills mbitmap and mUrl before sending the message.
     */
    private Handler mHandler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6389676609624306134L;

        @Override
        public void handleMessage(Message msg) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }
            super.handleMessage(msg);
            BaseUploadPersonIconActivity.this.mIRefreshPersonIconListener.onIconUploaded(BaseUploadPersonIconActivity.this.mbitmap, BaseUploadPersonIconActivity.this.mUrl);
        }
    };
    /**
     * One client is reused by every doPost call from this activity.
     */
    private OkHttpClient mClient = new OkHttpClient();

    @Override
    public void initialize(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, savedInstanceState);
        }
    }

    public void setIRefreshPersonIconListener(RefreshPersonIconListener listener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setIRefreshPersonIconListener.(Lcom/syvero/merchantcenter/personimageupload/BaseUploadPersonIconActivity$a;)V", this, listener);
            return;
        }
        this.mIRefreshPersonIconListener = listener;
    }

    /**
     * Despite the name, no popup is shown; the call goes straight to the gallery picker.
     */
    public void openCameraAndGalleryPopupWindow() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("openCameraAndGalleryPopupWindow.()V", this);
        } else {
            selectImageFromGallery();
        }
    }

    public void selectImageFromGallery() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("selectImageFromGallery.()V", this);
            return;
        }
        // The fragment is created once and reused; each opening clears earlier selections and
        // limits the pick to one image.
        if (this.galleryListFragment == null) {
            this.galleryListFragment = GalleryListFragment.newInstance(1).setGalleryListener(this);
        }
        this.galleryListFragment.resetSelectImages();
        this.galleryListFragment.setImageMaxCount(1);
        this.galleryListFragment.setImageLegalDisqualificationTip(-1, -1);
        this.galleryListFragment.show(getSupportFragmentManager());
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onGalleryImageUnSelected.()Z", this)).booleanValue();
        }
        // Dismisses the picker and returns false when the user cancels the selection.
        dismissGalleryFragment();
        return false;
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> arrayList) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onGalleryImageSelected.(Ljava/util/ArrayList;)V", this, arrayList);
            return;
        }
        // The picker is dismissed first, then only the first selected image is used.
        dismissGalleryFragment();
        if (CollectionUtils.isNotEmpty(arrayList)) {
            // A fresh name of the form crop<millis>.jpg under the cache directory, so each
            // selection writes a new file.
            mTempCropPath = new File(PathUtils.getCacheDirectory(IMAGE_CACHE_DIR_NAME), "crop" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            try {
                // The image is cropped to a 1:1 ratio with 320x320 output when a crop activity
                // exists; otherwise it is copied as is and uploaded straight away.
                if (isCropIntentAvailable(getContext())) {
                    openPhotoCrop(arrayList.get(0).getUri(), mTempCropPath, 1, 1, 320, 320);
                } else {
                    String uri = arrayList.get(0).getUri();
                    File file = saveImageToSandbox(getContext(), Uri.parse(uri), mTempCropPath);
                    if (file != null && file.exists()) {
                        getImageToView(null, mTempCropPath);
                    }
                }
            } catch (Exception e) {
                String uri2 = arrayList.get(0).getUri();
                File file = saveImageToSandbox(getContext(), Uri.parse(uri2), mTempCropPath);
                if (file != null && file.exists()) {
                    getImageToView(null, mTempCropPath);
                }
            }
        }
    }

    public static boolean isCropIntentAvailable(Context context) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("isCropIntentAvailable.(Landroid/content/Context;)Z", context)).booleanValue();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
        PrivacyHook.reportPrivacyError("com/syvero/merchantcenter/personimageupload/BaseUploadPersonIconActivity", "android/content/pm/PackageManager", "queryIntentActivities", "(Landroid/content/Intent;I)Ljava/util/List;");
        return (queryIntentActivities == null || queryIntentActivities.isEmpty()) ? false : true;
    }

    // Copies the content behind the uri into a file at the given path; returns null on failure.
    public static File saveImageToSandbox(Context context, Uri uri, String path) {
        if ($flashChange != null) {
            return (File) $flashChange._access$dispatch("saveImageToSandbox.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;)Ljava/io/File;", context, uri, path);
        }
        // Copies in 4096-byte chunks. The file is created before any bytes are read, so a failed
        // copy can leave a partial file while returning null; callers check both the return value
        // and existence.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            File file = new File(path);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissGalleryFragment() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("dismissGalleryFragment.()V", this);
        } else {
            // The dismiss goes through AndroidUtils2.postToMainThread, and the null check runs
            // when the runnable executes, so a fragment that was never created is skipped.
            AndroidUtils2.postToMainThread(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5994990553674412575L;

                @Override
                public void run() {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("run.()V", this);
                    } else if (BaseUploadPersonIconActivity.this.galleryListFragment != null) {
                        BaseUploadPersonIconActivity.this.galleryListFragment.dismiss();
                    }
                }
            });
        }
    }

    public void setIsSyvero(boolean isSyvero) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setIsSyvero.(Z)V", this, new Boolean(isSyvero));
            return;
        }
        this.mIsSyvero = isSyvero;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of -1 for request 1002 continues; the cropped file is then looked up
        // at the static mTempCropPath.
        if (resultCode != -1 || requestCode != 1002) {
            return;
        }
        try {
            getImageToView(data, mTempCropPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPhotoCrop(String path, String to, int ratioX, int ratioY, int cropWidth, int cropHeight) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("openPhotoCrop.(Ljava/lang/String;Ljava/lang/String;IIII)V", this, path, to, new Integer(ratioX), new Integer(ratioY), new Integer(cropWidth), new Integer(cropHeight));
        } else if (StringUtils2.isEmpty(path) || StringUtils2.isEmpty(to)) {
        } else {
            File toPath = new File(to);
            if (!path.startsWith("content://")) {
                if (path.startsWith("file://")) {
                    path = Uri.parse(path).getPath();
                }
                File from = new File(path);
                if (from.exists()) {
                    startActivityForResult(ImageCropUtils.createCropIntent(this, from, toPath, ratioX, ratioY, cropWidth, cropHeight), 1002);
                    return;
                }
                return;
            }
            startActivityForResult(ImageCropUtils.createCropIntent(this, path, toPath, ratioX, ratioY, cropWidth, cropHeight), 1002);
        }
    }

    private void getImageToView(Intent data, String tempPic) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getImageToView.(Landroid/content/Intent;Ljava/lang/String;)V", this, data, tempPic);
            return;
        }
        this.mFile = null;
        Uri croppedUri = null;
        if (data != null && data.getData() != null) {
            croppedUri = data.getData();
            if ("file".equals(croppedUri.getScheme())) {
                try {
                    URI uri = new URI(croppedUri.toString());
                    this.mFile = new File(uri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.mFile == null) {
            this.mFile = new File(tempPic);
        }
        // The upload starts asynchronously, then the local path is stored in preferences without
        // waiting for the upload result.
        if (this.mFile != null && this.mFile.exists()) {
            uploadIcon(this.mFile.getAbsolutePath());
            PreferenceUtils.putString3("local_user_icon_type", "local_user_icon_key", this.mFile.getAbsolutePath());
        }
    }

    private void uploadIcon(final String filePath) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("uploadIcon.(Ljava/lang/String;)V", this, filePath);
            return;
        }
        // Form fields sent with the file. userId is added only when it is positive and userToken
        // only when it is non-empty, and neither is sent unless a user is logged in.
        final Map<String, String> params = new HashMap<>();
        params.put("Filename", "teststestsr.jpg");
        // The subfolder and thumbnail sizes depend on mIsSyvero. Call setIsSyvero before an upload
        // starts, because the value is read when uploadIcon runs.
        if (this.mIsSyvero) {
            params.put("subfolder", "customeravatar");
            params.put("thumbs", "s,40,40,Cut|m,90,90,Cut");
        } else {
            params.put("subfolder", "landlordStorelogo");
            params.put("thumbs", "s,90,90,Cut|m,150,150,Cut");
        }
        if (AppInsntance.getInstance().isLogin()) {
            if (AppInsntance.getInstance().getUser().userID > 0) {
                params.put("userId", "" + AppInsntance.getInstance().getUser().userID);
            }
            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                params.put("userToken", AppInsntance.getInstance().getUser().userToken);
            }
        }
        params.put("Upload", "Submit Query");
        // The blocking HTTP call runs on its own thread. The listener is checked here, so without
        // one the upload still happens but no callback is sent.
        new Thread() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6024509259600472712L;

            @Override
            public void run() {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("run.()V", this);
                    return;
                }
                try {
                    // A failed rescale is ignored, and the file is then uploaded as it is on disk.
                    BaseUploadPersonIconActivity.this.getCompressedPath(filePath);
                } catch (Exception e) {
                }
                String result = BaseUploadPersonIconActivity.this.doPost(ApiConstants.uploadUrl(), params, new File(filePath));
                // An empty result means doPost failed. Otherwise the JSON is parsed, and only a
                // no-error response triggers the bitmap decode and the handler message.
                if (unnamed.StringUtils2.isNotEmpty(result)) {
                    UploadResponse response = (UploadResponse) unnamed.StringUtils2.fromJson(result, UploadResponse.class);
                    if (unnamed.StringUtils2.isNoError(response.getErr()) && BaseUploadPersonIconActivity.this.mIRefreshPersonIconListener != null) {
                        BaseUploadPersonIconActivity.this.mbitmap = BitmapFactory.decodeFile(BaseUploadPersonIconActivity.this.mFile.getAbsolutePath());
                        BaseUploadPersonIconActivity.this.mUrl = response.getMsg().getUrl();
                        BaseUploadPersonIconActivity.this.mHandler.obtainMessage().sendToTarget();
                    }
                }
            }
        }.start();
    }

    private String doPost(String requestUrl, Map<String, String> httpParams, File file) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("doPost.(Ljava/lang/String;Ljava/util/Map;Ljava/io/File;)Ljava/lang/String;", this, requestUrl, httpParams, file);
        }
        // Each map entry becomes a plain form field; the file becomes the Filedata part with media
        // type image/png, whatever the actual format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Builder multiBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!(httpParams == null || httpParams.isEmpty())) {
            for (Map.Entry<String, String> p : httpParams.entrySet()) {
                multiBody.addFormDataPart(p.getKey(), p.getValue());
            }
        }
        multiBody.addFormDataPart("Filedata", "teststestsr.jpg", fileBody);
        Request request = new Request.Builder().url(requestUrl).post(multiBody.build()).build();
        // execute blocks until the response arrives, so this must be called off the main thread,
        // as uploadIcon does. Any exception yields an empty string, which the caller treats as no
        // result.
        try {
            return this.mClient.newCall(request).execute().body().string();
        } catch (Exception e) {
            return "";
        }
    }

    // Rescales the image at filePath in place when the fitting scale for a 600px bound exceeds 1.
    private void getCompressedPath(String filePath) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getCompressedPath.(Ljava/lang/String;)V", this, filePath);
            return;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        // The smaller of the two scales keeps the aspect ratio. A 300x200 image gives 2.0 and 3.0,
        // so the scale is 2.0 and it is saved as 600x400. A 1200x800 image gives 0.5, which is not
        // above 1, so the file is left untouched.
        double widthScale = 600.0f / opt.outWidth;
        double heightScale = 600.0f / opt.outHeight;
        if (widthScale > heightScale) {
            widthScale = heightScale;
        }
        if (widthScale > 1.0d) {
            int deWidth = (int) (((double) opt.outWidth) * widthScale);
            // The full bitmap is decoded only after the bounds check passes. Both bitmaps are
            // recycled after saving, since only the file on disk is needed.
            Bitmap bmSrc = BitmapFactory.decodeFile(filePath);
            Bitmap bm = Bitmap.createScaledBitmap(bmSrc, deWidth, (int) (((double) opt.outHeight) * widthScale), true);
            ScreenUtils.saveBitmap(bm, filePath);
            if (bm != null) {
                bm.recycle();
            }
            if (bmSrc != null) {
                bmSrc.recycle();
            }
        }
    }

    /**
     * Receives the decoded uploaded image and the URL from the server response; it is called from
     * mHandler.
     */
    public interface RefreshPersonIconListener {
        void onIconUploaded(Bitmap bitmap, String url);
    }
}
