/*
 * Lets a merchant replace a hotel's logo image and its cover banner, then saves the new image URLs
 * to the hotel record. Tapping a slot records which image is being changed in imageType and opens
 * a single-pick gallery; the chosen image goes to a crop screen sized for that slot, and the crop
 * result is uploaded as multipart form data on a background thread. The upload thread reports back
 * through the main-thread handler, which shows the image and keeps the returned URL in
 * newHeaderStr or newCoverStr. Save sends only the URLs that changed, and leaving with unsaved
 * URLs asks for confirmation first.
 */
package com.syvero.merchantcenter.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ImageCropUtils;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.libs.view.component.imagepicker.ImagePickerConfig;
import com.syvero.libs.view.component.imagepicker.bean.ImageItem;
import com.syvero.libs.view.component.imagepicker.ui.ImageCropActivity;
import com.syvero.merchantcenter.R;
import app.util.StringUtils2;
import com.syvero.merchantcenter.main.model.HotelInfo;
import com.syvero.project.jsbridge.jsHandler.UploadResponse;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.widget.dialog.ConfirmDialog;

import app.utils.AndroidUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as its own click listener for the toolbar and both image slots, and as the gallery listener
 * that receives the picked image and starts cropping.
 */
public class ModifyHeadportraitActivity extends BaseActivity implements View.OnClickListener, gallery.GalleryListener {

    private static String IMAGE_CACHE_DIR_NAME = "camera";
    private ImageButton back;
    private TextView mSave;
    private Context mContent;
    private ImageView imageHead, imageCover;
    private ProgressBar headerProgressbar;
    /**
     * Holds the most recently chosen local image; each getImageToView method replaces it before
     * uploading.
     */
    private File file;
    private View changeImage;
    private View changeImageCover;
    /**
     * The two album URLs come from the incoming hotel record for display, while newHeaderStr and
     * newCoverStr hold URLs returned by uploads, and a non-empty value there means an unsaved
     * change.
     */
    private String hotelLogoAlbumUrl, coverAlbumUrl, newHeaderStr, newCoverStr;
    /**
     * Read when a system crop result arrives; only openPhotoCrop's fallback branch assigns it.
     */
    private String mTempCropPath;
    private HotelInfo hotelInfo;
    private HotelInfo backHotelInfo;
    private GalleryListFragment galleryListFragment;
    /**
     * Set to 1 for the logo or 2 for the cover by selectImageFromGallery; 0 before any slot is
     * tapped, which uploadIcon treats like the cover.
     */
    private int imageType = 0;

    /**
     * Runs on the main thread. The image shown is decoded from the path carried by the message,
     * and the slot follows the image type carried in arg1, both taken when the upload started.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    headerProgressbar.setVisibility(View.GONE);
                    Bitmap bm = BitmapFactory.decodeFile(msg.getData().getString("path"));
                    // arg1 is the upload type snapshot, so 1 fills the logo and any other value,
                    // including 2, fills the cover.
                    if (msg.arg1 == 1) {
                        newHeaderStr = (String) msg.obj;
                        imageHead.setImageBitmap(bm);
                    } else {
                        newCoverStr = (String) msg.obj;
                        imageCover.setImageBitmap(bm);
                    }
                    break;
                // Sent for an empty body, a non-200 status, a response that does not parse, or one
                // carrying an error or no msg.
                case 1:
                    headerProgressbar.setVisibility(View.GONE);
                    ToastMaker.makeText(getContext(), "图片上传失败，请重新选择", Toast.LENGTH_LONG).show();

                    break;
            }
        }
    };
    /**
     * REQUEST_CODE_SELECT returns a cropped cover, REQUEST_CODE_SELECT_HEADER a cropped logo, and
     * RC_PHOTO_CROP a system crop started by openPhotoCrop.
     */
    private static final int REQUEST_CODE_SELECT = 1000, REQUEST_CODE_SELECT_HEADER = 1001, RC_PHOTO_CROP = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_headportrait);
        mContent = this;
        initData();
        initView();
    }

    /**
     * Copies only non-empty URLs, so a missing extra or empty field leaves the album URL null
     * before initView loads it.
     */
    private void initData() {
        if (getIntent() != null) {
            hotelInfo = (HotelInfo) getIntent().getSerializableExtra("hotelInfo");
            if (hotelInfo != null && !TextUtils.isEmpty(hotelInfo.getHotelLogoAlbumUrl())) {
                hotelLogoAlbumUrl = hotelInfo.getHotelLogoAlbumUrl();
            }
            if (hotelInfo != null && !TextUtils.isEmpty(hotelInfo.getBanner())) {
                coverAlbumUrl = hotelInfo.getBanner();
            }
        }
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.header_btn_left);
        imageHead = (ImageView) findViewById(R.id.iv_image);
        imageCover = (ImageView) findViewById(R.id.iv_image_cover);
        mSave = (TextView) findViewById(R.id.head_right_title);
        headerProgressbar = (ProgressBar) findViewById(R.id.header_progressbar);
        changeImage = findViewById(R.id.ll_personal_image);
        changeImageCover = findViewById(R.id.ll_personal_cover_image);
        ImageEngine.load(hotelLogoAlbumUrl).placeholder(R.drawable.default_unit_big).into(imageHead);
        ImageEngine.load(coverAlbumUrl).placeholder(R.drawable.default_unit_big).into(imageCover);
        back.setOnClickListener(this);
        mSave.setOnClickListener(this);
        changeImage.setOnClickListener(this);
        changeImageCover.setOnClickListener(this);

        // Sizes the logo panel square and the cover panel at half the width; for a 1080 px wide
        // screen that gives 1080 and 540 px tall.
        int screenWidth = ScreenUtils.getScreenWidth();
        View headerPanel = findViewById(R.id.image_header_panel);
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) headerPanel.getLayoutParams();
        headerLayoutParams.height = screenWidth;
        headerPanel.setLayoutParams(headerLayoutParams);

        View coverPanel = findViewById(R.id.image_cover_panel);
        LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) coverPanel.getLayoutParams();
        coverLayoutParams.height = screenWidth / 2;
        coverPanel.setLayoutParams(coverLayoutParams);
    }

    /**
     * The extra key "hotelInfo" must match the one initData reads, and the caller gets this
     * screen's result under reqCode.
     */
    public static void startMe(Activity activity, int reqCode, HotelInfo hotelInfo) {
        Intent intent = new Intent(activity, ModifyHeadportraitActivity.class);
        intent.putExtra("hotelInfo", hotelInfo);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A system crop result is read from the path saved in mTempCropPath; the try also catches
        // the exception that a null path raises when it builds a File.
        if (resultCode == RESULT_OK && (requestCode == RC_PHOTO_CROP)) {
            try {
                getImageToViewHeader(data, mTempCropPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 1004 && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> mListImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (mListImages != null && (mListImages.size() > 0)) {
                    getImageToViewCover(data, mListImages.get(0).uriStr);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_HEADER) {
                ArrayList<ImageItem> mListImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (mListImages != null && (mListImages.size() > 0)) {
                    getImageToViewHeader(mListImages.get(0).uriStr);
                }
            }
        }
    }

    /**
     * Follows the same steps as getImageToViewHeader(String); which slot the upload fills is
     * decided by imageType inside uploadIcon, not by this method.
     */
    private void getImageToViewCover(Intent data, String path) {
        // Every getImageToView method overwrites the shared file field.
        file = new File(UriFileUtil.getFilePathFromUri(this, Uri.parse(path)));
        if (file.exists()) {
            headerProgressbar.setVisibility(View.VISIBLE);
            uploadIcon(file.getAbsolutePath());
            // Cover and logo uploads both write the same preference keys, so the stored path is
            // that of the last image uploaded.
            PreferenceUtils.putString3("local_user_icon_type", "local_user_icon_key", file.getAbsolutePath());
        }
    }


    /**
     * Prefers a file-scheme URI returned in the crop result, and falls back to the given path when
     * the result has no data, uses another scheme, or its URI fails to parse.
     */
    private void getImageToViewHeader(Intent data, String path) {
        file = null;
        Uri uri;
        if (data != null && data.getData() != null) {
            uri = data.getData();
            if ("file".equals(uri.getScheme())) {
                try {
                    file = new File(new URI(uri.toString()));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        if (file == null) {
            file = new File(path);
        }
        // A missing file starts no upload, leaves the progress bar hidden and shows no message.
        if (file != null && file.exists()) {
            headerProgressbar.setVisibility(View.VISIBLE);
            uploadIcon(file.getAbsolutePath());
            PreferenceUtils.putString3("local_user_icon_type", "local_user_icon_key", file.getAbsolutePath());
        }
    }

    /**
     * Resolves the crop screen's URI string to a file path before uploading; nothing happens if
     * that file is absent.
     */
    private void getImageToViewHeader(String path) {
        file = new File(UriFileUtil.getFilePathFromUri(this, Uri.parse(path)));

        if (file.exists()) {
            headerProgressbar.setVisibility(View.VISIBLE);
            uploadIcon(file.getAbsolutePath());
            PreferenceUtils.putString3("local_user_icon_type", "local_user_icon_key", file.getAbsolutePath());
        }
    }


    /**
     * Builds the form fields on the main thread, then rescales the file in place and posts it from
     * a worker thread; the worker reports only through handler messages 0 and 1.
     */
    private void uploadIcon(String path) {
        final String filePath = path;
        // Snapshots the slot now, so a tap on the other slot during the upload does not send this
        // result to the wrong image.
        final int uploadType = imageType;
        final Map<String, String> data = new HashMap<String, String>();
        data.put("Filename", "teststestsr.jpg");
        // A type of 1 uploads to the avatar subfolder; 2 and the initial 0 both use the unit
        // subfolder.
        if (imageType == 1) {
            data.put("subfolder", "customeravatar");
        } else {
            data.put("subfolder", "landlordunit");
        }
        data.put("thumbs", "s,40,40,Cut|m,90,90,Cut");
        data.put("Upload", "Submit Query");

        // The user id is added only when positive and the token only when non-empty, and a
        // logged-out user posts neither.
        if (AppInsntance.getInstance().isLogin()) {

            if (AppInsntance.getInstance().getUser().userID > 0) {
                data.put("userId", AppInsntance.getInstance().getUser().userID + "");
            }

            if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                data.put("userToken", AppInsntance.getInstance().getUser().userToken);
            }
        }
        // Rescale and upload the image off the main thread
        new Thread() {
            public void run() {
                String result = null;
                try {
                    // A rescale failure is ignored, and the original file is uploaded as it is.
                    getCompressedPath(filePath);
                } catch (Exception e) {
                }
                // The file is checked again here; a missing file posts only the text fields.
                result = doPost( HostConfig2.getHost("UPLOAD")+ "/MobileFileUpload.ashx", data, new File(filePath));
                // An empty string from doPost counts as failure and falls through to message 1.
                if (StringUtils2.isNotEmpty(result)) {
                    UploadResponse uploadResponse = (UploadResponse) StringUtils2.fromJson2(result, UploadResponse.class);
                    if (uploadResponse != null && StringUtils2.isEmpty(uploadResponse.getErr())
                            && uploadResponse.getMsg() != null) {
                        // Success carries the server URL in obj, the slot in arg1 and the local
                        // path in the bundle, which the handler decodes for the preview.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = uploadResponse.getMsg().getUrl();
                        msg.arg1 = uploadType;
                        Bundle bundle = new Bundle();
                        bundle.putString("path", filePath);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        return;
                    }
                }
                handler.sendEmptyMessage(1);
            };
        }.start();
    }

    /**
     * Rewrites the file at path only when both sides are under 600 px, scaling it up until the
     * larger side reaches 600; larger images are left untouched.
     */
    private void getCompressedPath (String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Example: a 300 by 200 image gives scaleX 2.0 and scaleY 3.0, so the smaller scale 2.0 is
        // used and the file is saved at 600 by 400.
        double scaleX = 600.0F / opts.outWidth;
        double scaleY =  600.0F / opts.outHeight;
        double scale = scaleX <= scaleY ? scaleX : scaleY;
        // A scale of exactly 1 or less means one side already reaches 600 px, so no bitmap is
        // decoded in full.
        if (scale > 1) {
            double width = opts.outWidth * scale;
            double height = opts.outHeight * scale;
            Bitmap originBit =  BitmapFactory.decodeFile(path);
            Bitmap newBit = Bitmap.createScaledBitmap(originBit, (int)width, (int)height, true);
            // Overwrites the source file, so the later upload and the handler's preview both use
            // the rescaled image.
            ScreenUtils.saveBitmap(newBit, path);
            if (newBit != null){
                newBit.recycle();
            }
            if (originBit != null){
                originBit.recycle();
            }
        }
    }

    /**
     * Sends each map entry as a text part and the file as the "Filedata" part, and returns the
     * response body, or an empty string when the status is not 200 or the request throws before
     * any of the body is read.
     */
    private String doPost(String uploadingUrl, Map<String, String> data, File imgUploadFiles) {
        HttpPost httpPost = new HttpPost(uploadingUrl);
        HttpClient client = new DefaultHttpClient();
        MultipartEntity mEntity = new MultipartEntity();
        StringBuffer sb = new StringBuffer();
        try {

            if (data != null && !data.isEmpty()) {
                Iterator it = data.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    mEntity.addPart((String) entry.getKey(), new StringBody((String) entry.getValue()));
                }
            }


            if (imgUploadFiles != null && imgUploadFiles.exists()) {
                FileBody fileBody = new FileBody(imgUploadFiles);
                mEntity.addPart("Filedata", fileBody);
            }

            httpPost.setEntity(mEntity);
            // Runs a blocking network call, so this method must stay off the main thread, as
            // uploadIcon's worker thread keeps it.
            HttpResponse httpResponse = client.execute(httpPost);
            // 服务器响应码
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                HttpEntity resEntity = httpResponse.getEntity();
                if (null != resEntity) {
                    InputStream is = resEntity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    // readLine drops line breaks, so a multi-line body comes back joined into one
                    // string.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and failure to release the request's connection.
        httpPost.abort();
        return sb.toString();
    }

    /**
     * Posts the changed fields to the save endpoint; the progress bar stays visible until one of
     * the two callbacks hides it.
     */
    private void saveValue(HashMap<String, Object> hashMap) {
        headerProgressbar.setVisibility(View.VISIBLE);
        Type type = new TypeToken<SimpleResponse<HotelInfo>>() {

        }.getType();
        ParamRequest params = RequestParams.getRequestParams(hashMap, "savehotelinfo");
        new RequestConfig.Builder<HotelInfo>()
                .setParams(params)
                .setResponseType(type)
                .setTag("savehotelinfo")
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/hotel/savehotelinfo").create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object ret, Object tag) {

                backHotelInfo = (HotelInfo) ret;
                headerProgressbar.setVisibility(View.GONE);
                // Returns a result only when the saved record carries a logo URL and the activity
                // is still active; otherwise the screen closes without setting a result.
                if (null != backHotelInfo && !TextUtils.isEmpty(backHotelInfo.getHotelLogo()) && !isFinishing()) {
                    Intent intent = new Intent();
                    intent.putExtra("headerUrl", backHotelInfo.getHotelLogo());
                    intent.putExtra("hotelLogoAlbumUrl", backHotelInfo.getHotelLogoAlbumUrl());
                    // -1 is the value of RESULT_OK, and the caller reads the new logo and album
                    // URLs from the "headerUrl" and "hotelLogoAlbumUrl" extras.
                    setResult(-1, intent);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                headerProgressbar.setVisibility(View.GONE);
                ToastMaker.makeText(mContent, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onClick(View v) {
        if (v == back) {
            backPress();
        } else if (v == changeImage) {
            selectImageFromGallery(1);
        } else if (v == changeImageCover) {
            selectImageFromGallery(2);
        } else if (v == mSave) {
            // Adds only the URLs produced by uploads in this session, so an unchanged image is
            // never sent.
            HashMap<String, Object> mHashMap = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(newHeaderStr)) {
                mHashMap.put("hotelLogo", newHeaderStr);
            }
            if (!TextUtils.isEmpty(newCoverStr)) {
                mHashMap.put("banner", newCoverStr);
            }
            // With nothing changed, Save does nothing and shows no message.
            if (mHashMap.size() > 0) {
                saveValue(mHashMap);
            }
        }
    }

    /**
     * Returns true when it has let the activity handle back, and false while the confirm dialog is
     * shown.
     */
    public boolean backPress() {
        if (TextUtils.isEmpty(newCoverStr) && TextUtils.isEmpty(newHeaderStr)) {
            onBackPressed();
            return true;
        } else {
            // The save choice goes through performClick so it runs the same map building as a tap
            // on Save; the discard choice closes the screen without a result.
            ConfirmDialog.newInstance("当前界面尚未保存，是否放弃所做的更改？", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSave.performClick();
                }
            }, "放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show(getSupportFragmentManager());
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through backPress and never reaches super, so unsaved changes
        // are checked on this path too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backPress();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * index 1 picks the logo and 2 the cover; the value stays in imageType for the crop and upload
     * steps that follow.
     */
    public void selectImageFromGallery(int index) {
        imageType = index;
        // Creates the fragment once and reuses it, clearing the earlier pick and allowing a single
        // image each time.
        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(1).setGalleryListener(this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(1);
        galleryListFragment.setImageLegalDisqualificationTip(-1, -1);
        galleryListFragment.show(getSupportFragmentManager());
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        dismissGalleryFragment();
        return false;
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> arrayList) {
        dismissGalleryFragment();
        if (CollectionUtils.isNotEmpty(arrayList)) {
            // The logo is cropped and output at 640 by 640 px; the result returns under
            // REQUEST_CODE_SELECT_HEADER.
            if(imageType==1){
                ImagePickerConfig.getInstance().reset();
                ImagePickerConfig.getInstance().setOutputWidth(640);
                ImagePickerConfig.getInstance().setOutputHeight(640);
                ImagePickerConfig.getInstance().setCropWidth(640);
                ImagePickerConfig.getInstance().setCropHeight(640);
                ImageItem imageItem = new ImageItem();
                imageItem.uriStr=arrayList.get(0).getUri();
                imageItem.path=UriFileUtil.getFilePathFromUri(getContext(),Uri.parse(arrayList.get(0).getUri()));
                ImagePickerConfig.getInstance().addImage(0,imageItem,true);
                startActivityForResult(new Intent(this,ImageCropActivity.class),REQUEST_CODE_SELECT_HEADER);

            }else{
                ImagePickerConfig.getInstance().reset();
                // The cover size follows the screen, less 15 dp margins: on a 1080 px screen at 3x
                // density 15 dp is 45 px, giving 990 by 495 px.
                ImagePickerConfig.getInstance().setOutputWidth(ScreenUtils.getScreenWidth()-2*ScreenUtils.dpToPx(15.0F));
                ImagePickerConfig.getInstance().setOutputHeight(ScreenUtils.getScreenWidth()/2-ScreenUtils.dpToPx(15.0F));
                ImagePickerConfig.getInstance().setCropWidth(ScreenUtils.getScreenWidth()-2*ScreenUtils.dpToPx(15.0F));
                ImagePickerConfig.getInstance().setCropHeight(ScreenUtils.getScreenWidth()/2-ScreenUtils.dpToPx(15.0F));

                ImageItem imageItem = new ImageItem();
                imageItem.uriStr=arrayList.get(0).getUri();
                imageItem.path=UriFileUtil.getFilePathFromUri(getContext(),Uri.parse(arrayList.get(0).getUri()));
                ImagePickerConfig.getInstance().addImage(0,imageItem,true);
                startActivityForResult(new Intent(this,ImageCropActivity.class),REQUEST_CODE_SELECT);
            }
        }
    }


    /**
     * Reports whether any installed activity answers the system crop action for images.
     */
    public static boolean isCropIntentAvailable(Context context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    /**
     * Copies the content at uri into the file named by fileName in 4096-byte chunks, returning
     * that file, or null if opening, reading or writing throws.
     */
    public static File saveImageToSandbox(Context context, Uri uri, String fileName) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            File file = new File(fileName);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
            }
            outputStream.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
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
        return null;
    }

    /**
     * Starts a crop whose result returns as RC_PHOTO_CROP; empty arguments or a missing local
     * source file return without starting anything.
     */
    public void openPhotoCrop(String uriStr, String outputPath, int screenWidth, int cropWidth, int outputWidth, int outputHeight) {
        if (StringUtils.isEmpty(uriStr) || StringUtils.isEmpty(outputPath)) {
            return;
        }
        try {
            File cropFile = new File(outputPath);
            // A content URI is passed to the crop builder as it is; a file URI is reduced to its
            // path, and any other string is taken as a plain file path.
            if (uriStr.startsWith("content://")) {
                Intent intent = ImageCropUtils.createCropIntent(this, uriStr, cropFile, screenWidth, cropWidth, outputWidth, outputHeight);
                startActivityForResult(intent, RC_PHOTO_CROP);
            } else {
                if (uriStr.startsWith("file://")) {
                    uriStr = Uri.parse(uriStr).getPath();
                }
                File srcFile = new File(uriStr);
                if (!srcFile.exists()) {
                    return;
                }
                Intent intent = ImageCropUtils.createCropIntent(this, srcFile, cropFile, screenWidth, cropWidth, outputWidth, outputHeight);
                startActivityForResult(intent, RC_PHOTO_CROP);
            }

        } catch (Exception e) {
            try {
                mTempCropPath = UriFileUtil.getFilePathFromUri(getContext(), Uri.parse(uriStr));
                getImageToViewHeader(null, mTempCropPath);
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }
    }

    private void dismissGalleryFragment() {
        // Posts the dismissal to the main thread, so it runs after the current gallery callback
        // returns.
        AndroidUtils2.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (galleryListFragment != null) {
                    galleryListFragment.dismiss();
                }
            }
        });
    }


}
