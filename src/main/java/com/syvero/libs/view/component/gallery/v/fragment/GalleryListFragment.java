/*
 * Implements a full-screen image picker dialog where the user checks gallery images or takes a
 * camera photo, within a selection count limit, minimum pixel sizes and a per-file size cap.
 * Setters write each setting both to a field and to the arguments Bundle, and onCreate reads those
 * Bundle keys back with defaults, so values set before creation survive. Gallery loading waits for
 * a media read permission. A camera shot is saved to a timestamped file and copied on a worker
 * thread, then setResultAndFinish adds it to mSelectImages and reports to the listeners on the UI
 * thread. mSelectImages is the selection state shared by checkbox callbacks, camera results and
 * the final callback.
 */
package com.syvero.libs.view.component.gallery.v.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.R;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.base.FullScreenStatusDialog;
import com.syvero.libs.view.component.gallery.m.content.GalleryContent;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.project.utils.StorageUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;
import com.syvero.tav.uelog.TAVOpenApi;

import app.util2.CommonUtils;
import gallerycontract.GalleryContract;
import gallerypresenter.GalleryPresenterImpl;
import gallerylistener.BusinessLogListener;
import gallerylistener.BackListener;
import gallery.GalleryListener;
import gallerylistener.NextListener;

import gallery.list.GalleryListPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GalleryListFragment extends FullScreenStatusDialog<GalleryListPresenter, GalleryContent>
        implements EasyPermissions.PermissionCallbacks, GalleryContract.Callback
{
    /**
     * Request code for the capture intent started in takePhotoFromCamera; onActivityResult only
     * acts on results carrying it.
     */
    public static final int CAMERA_REQUEST_CODE = 10001;
    /**
     * Permission request codes; onPermissionsGranted uses them to decide whether to retry the
     * camera or reload the gallery.
     */
    private final static int RC_PERMISSION_ALBUM = 120;
    private final static int RC_PERMISSION_CAMERA = 121;

    /**
     * Minimums passed to loadGalleries, read in onCreate from
     * "in_image_min_width"/"in_image_min_height" with -1 as the default.
     */
    private int mImageMinWidth;
    private int mImageMinHeight;

    // 宽高必需满足，可动态调整
    private int BOTH_WH_MIN_WIDTH = 300;
    /**
     * Shown in the first rejection toast; isBothWHInvalid overwrites both with the tip values
     * whenever bothWH > 0, so the 300x400 defaults only reach the toast when that check did not
     * run with bothWH set.
     */
    private int BOTH_WH_MIN_HEIGHT = 400;
    private int maxSize = -1;

    /**
     * Default 800x600 from onCreate; used as the normal acceptance threshold in
     * onGalleryImageClick and as the bounds of the two-way check.
     */
    private int mImageMinWidthTip;
    private int mImageMinHeightTip;
    private double mImageMaxMegabytes;//单位M，默认 10M

    // operate the data
    private GalleryContract.Presenter mPresenter;
    /**
     * Upper limit on mSelectImages size for gallery clicks and camera clicks; defaults to 1.
     */
    private int mImageMaxCount;
    /**
     * Created in onCreate, so resetSelectImages called before onCreate does nothing.
     */
    private ArrayList<ImageAdapter> mSelectImages;

    /**
     * Receives mSelectImages in setResultAndFinish; setGalleryListener fills this and
     * mBackListener with the same object.
     */
    private NextListener mNextListener;
    private BackListener mBackListener;

    //business log
    private BusinessLogListener mComponentBusinessLogListener;//业务日志
    /**
     * Creation time in milliseconds, turned into whole seconds for the business log.
     */
    private long pageStayTime;//页面停留时长
    private Uri mCameraTakePictureUri;
    /**
     * Preference flag set on any permission denial; once true, a camera click shows the settings
     * dialog instead of requesting again.
     */
    private static final String REQUESTED_GALLERY_CAMERA_PERMISSION = "gallery_requested_permission_camera";
    //是否双向校验标识
    private int bothWH;
    /**
     * Bundle key for bothWH, read in onCreate with default 0.
     */
    private static final String IN_BOTH_WH = "in_both_wh";

    /**
     * Extra fields for trace; trace also writes a "value" entry into this same map.
     */
    private Map<String, String> traceMap;

    /**
     * The field is set at once, but onCreate overwrites it from "IN_IMAGE_COUNT", so the Bundle
     * copy is what counts after creation.
     */
    public void setImageMaxCount(int uploadImageCount) {
        mImageMaxCount = uploadImageCount;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt("IN_IMAGE_COUNT", uploadImageCount);
    }

    /**
     * Empties the shared selection and returns this for chaining.
     */
    public GalleryListFragment resetSelectImages() {
        if (mSelectImages != null) {
            mSelectImages.clear();
        }
        return this;
    }

    public void setOnImageSelectListener(NextListener listener) {
        mNextListener = listener;
    }

    /**
     * The one argument is stored as both back and next listener, so it has to be usable as both
     * types.
     */
    public GalleryListFragment setGalleryListener(GalleryListener listener) {
        mBackListener = listener;
        mNextListener = listener;
        return this;
    }

    public GalleryListFragment setComponentBusinessLogListener(BusinessLogListener listener) {
        mComponentBusinessLogListener = listener;
        return this;
    }

    /**
     * Stored under "in_image_min_width_tip"/"in_image_min_height_tip" so onCreate keeps them
     * instead of the 800x600 defaults.
     */
    public void setImageLegalDisqualificationTip(int width, int height) {
        mImageMinWidthTip = width;
        mImageMinHeightTip = height;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt("in_image_min_width_tip", mImageMinWidthTip);
        args.putInt("in_image_min_height_tip", mImageMinHeightTip);
    }

    /**
     * Megabytes, turned into bytes as value*1024*1024 at check time; stored so onCreate does not
     * fall back to 10.
     */
    public void setImageMaxMegabytes(double singleMaxImageSpace) {
        mImageMaxMegabytes = singleMaxImageSpace;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putDouble("in_image_max_megabytes", mImageMaxMegabytes);
    }

    public void setTraceMap(Map<String, String> traceMap) {
        this.traceMap = traceMap;
    }

    /**
     * Any value above 0 turns on the orientation-free check in isBothWHInvalid and lets the
     * dimension test in onGalleryImageClick pass.
     */
    public void setBothWH(int bothWH) {
        this.bothWH = bothWH;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt(IN_BOTH_WH, this.bothWH);
    }

    /**
     * Single-image picker: the same as newInstance(1).
     */
    public static GalleryListFragment newInstance() {
        return newInstance(1);
    }

    /**
     * Writes only the count; other limits take their onCreate defaults unless their setters are
     * called.
     */
    public static GalleryListFragment newInstance(int uploadImageCount) {
        GalleryListFragment fragment = new GalleryListFragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt("IN_IMAGE_COUNT", uploadImageCount);
        return fragment;
    }

    /**
     * Keeps a typed reference so this class can call contract methods such as loadGalleries and
     * addCameraImage.
     */
    public void setPresenter(GalleryContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is made on every onCreate, bound to this fragment as its callback.
        setPresenter(new GalleryPresenterImpl(this));
        mSelectImages = new ArrayList<ImageAdapter>();
        Bundle args = getArguments();
        // The two branches give the same defaults, so a fragment with no arguments behaves like
        // one with an empty Bundle.
        if (args != null) {
            mImageMaxCount = args.getInt("IN_IMAGE_COUNT", 1);
            mImageMinWidth = args.getInt("in_image_min_width", -1);
            mImageMinHeight = args.getInt("in_image_min_height", -1);
            mImageMinWidthTip = args.getInt("in_image_min_width_tip", 800);
            mImageMinHeightTip = args.getInt("in_image_min_height_tip", 600);
            mImageMaxMegabytes = args.getDouble("in_image_max_megabytes", 10d);
            bothWH = args.getInt(IN_BOTH_WH, 0);
        } else {
            mImageMaxCount = 1;
            mImageMinWidth = -1;
            mImageMinHeight = -1;
            mImageMinWidthTip = 800;
            mImageMinHeightTip = 600;
            mImageMaxMegabytes = 10d;
            bothWH = 0;
        }
        // Starts the stay timer that setResultAndFinish reports.
        pageStayTime = System.currentTimeMillis();
    }

    @Override
    public ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    @Override
    public void loadPageData(boolean isFirstLoad) {
        // Stops when the fragment is detached, since permission checks and getString need the host
        // activity.
        if (getActivity() == null || !isAdded()) return;
        this.setPageStatus(NetEnumPageStatus.success);
        // Below API 23 permissions are granted at install time, so the gallery loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
            // API 33 and up read images through READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                readPermission = Manifest.permission.READ_MEDIA_IMAGES;
            }
            if (EasyPermissions.a(getActivity(), new String[]{readPermission})) {
                mPresenter.loadGalleries(mImageMinWidth, mImageMinHeight);
            } else if (isFirstLoad) {
                if (mHolderSuccess != null) {
                    mHolderSuccess.showPermissionMessage(getString(R.string.txt_permission_storage));
                }
                EasyPermissions.a(this, RC_PERMISSION_ALBUM, new String[]{readPermission});
            }
        } else {
            mPresenter.loadGalleries(mImageMinWidth, mImageMinHeight);
        }
    }
    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // The view holder is kept in mHolderSuccess, which later methods check or call to refresh
        // and to show permission text.
        mHolderSuccess = new GalleryListPresenter(this);
        return mHolderSuccess.getContentView();
    }

    /**
     * Keeps mSelectImages in step with an image's checked flag; the contains checks (using equals)
     * stop duplicates and removal of absent items.
     */
    @Override
    public void onCheckedChanged(ImageAdapter image) {
        if (image.isLocalChecked()) {
            if (!mSelectImages.contains(image)) {
                mSelectImages.add(image);
            }
        } else {
            if (mSelectImages.contains(image)) {
                mSelectImages.remove(image);
            }
        }
        // The count shown in the UI is always taken from the list size after the change.
        mHolderSuccess.updateSelectionCount(mSelectImages.size());
    }

    @Override
    public void onGalleryImageClick(ImageAdapter image, CheckBox checkBox) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            // The byte limit for 10 MB is 10,485,760. File.length() returns 0 for a missing file,
            // so a missing file passes the size test.
            if (isBothWHInvalid(image) || (new File(image.getFile()).length() > mImageMaxMegabytes * 1024 * 1024)) {//小于最小宽`高，禁止上传
                checkBox.setChecked(false);
                String toast = "照片质量不合规。请确保图片分辨率至少为" + BOTH_WH_MIN_WIDTH + "x" + BOTH_WH_MIN_HEIGHT + "像素，且小于" + mImageMaxMegabytes + "MB。";
                // Without mFragment the toast goes through ToastMaker and is also traced; with it,
                // the presenter shows it and nothing is traced.
                if (mFragment == null) {
                    ToastMaker.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    trace(checkBox, toast);
                } else
                    showPresenterToast(toast);
            } else if ((bothWH > 0 || image.getWidth() >= mImageMinWidthTip && image.getHeight() >= mImageMinHeightTip)
                    && !(new File(image.getFile()).length() > mImageMaxMegabytes * 1024 * 1024)) {
                //sdcard文件大小不及得超过mImageMaxMegabytes,单位M --- 照片尺寸及大小可以正常上传
                if (mSelectImages.size() < mImageMaxCount) {
                    // The count is checked before checking the box: with a limit of 1 and one
                    // image picked, a second image gets the too-many toast.
                    checkBox.setChecked(true);
                } else {
                    // The same too-many text is built here and in showMoreThanMaxImageToast, which
                    // shows it centered through the presenter.
                    if (mFragment == null)
                        ToastMaker.makeText(mContext,
                                String.format(Locale.getDefault(), getString(com.syvero.libs.view.R.string.lib_view_gallery_image_add_too_more), mImageMaxCount), Toast.LENGTH_SHORT)
                                .show();
                    else
                        showMoreThanMaxImageToast();
                }
            } else {
                // Uses the tip thresholds, e.g. "800*600", and the megabyte limit as given, e.g.
                // 10.0.
                String toast = String.format(Locale.getDefault(), "照片质量不合规，需大于%s像素，且大小不超过%sM",
                        mImageMinWidthTip + "*" + mImageMinHeightTip, mImageMaxMegabytes);
                if (mFragment == null) {
                    ToastMaker.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    trace(checkBox, toast);
                } else
                    showPresenterToast(toast);
                // The size key replaces the dimension key when the file is too large. Whole
                // megabytes come from integer division: 15,728,640 bytes gives 15.
                try {
                    String key = "HOUSEPHOTO_ONEKEY_WH";
                    String value = "当前" + image.getWidth() + "*" + image.getHeight() + "像素";
                    long currentFileSize = new File(image.getFile()).length();
                    if (currentFileSize > mImageMaxMegabytes * 1024 * 1024) {
                        key = "HOUSEPHOTO_ONEKEY_SIZE";
                        value = "当前大小" + (currentFileSize / 1024 / 1024) + "MB";
                    }
                    org.acra.a_2.b().b(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onGalleryCameraClick() {
        if (getActivity() == null || !isAdded()) return;
        if (mSelectImages.size() < mImageMaxCount) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = Manifest.permission.CAMERA;
                if (EasyPermissions.a(getActivity(), new String[]{permission})) {
                    takePhotoFromCamera();
                } else if (!PreferenceUtils.getPmsBoolean(REQUESTED_GALLERY_CAMERA_PERMISSION, false)) {
                    if (mHolderSuccess != null) {
                        mHolderSuccess.showPermissionMessage("申请相机权限为了帮助您实现拍照、摄像、扫码、扫描证件功能。");
                    }
                    EasyPermissions.a(this, RC_PERMISSION_CAMERA, new String[]{permission});
                } else {
                    // The click listener set on this dialog opens this app's detail page in system
                    // settings; onActivityResult does not act on its request code 10011.
                    new ConfirmDialogConfig.Builder()
                            .setMessage("申请相机权限为了帮助您实现拍照、摄像、扫码、扫描证件功能。")
                            .setPositiveText("确定")
                            .setNegativeText("取消")
                            .setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    Intent localIntent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + getContext().getPackageName()));
                                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivityForResult(localIntent, 10011);
                                }
                            }).build().show3(getContext());
                }
            } else {
                takePhotoFromCamera();
            }
        } else {
            // Limit reached: only the centered presenter toast is shown, and no camera is started.
            showMoreThanMaxImageToast();
        }
    }

    /**
     * Fills the count into the localized too-many message, e.g. a limit of 3 gives that message
     * with 3.
     */
    private void showMoreThanMaxImageToast() {
        showPresenterToastCenter(String.format(Locale.getDefault(), getString(com.syvero.libs.view.R.string.lib_view_gallery_image_add_too_more), mImageMaxCount));
    }


    private void takePhotoFromCamera() {
        File saveDir = new File(StorageUtils.getDirectory(getActivity(), "camera"));
        File tempFile = new File(saveDir, System.currentTimeMillis() + ".jpg");
        mCameraTakePictureUri = Uri.fromFile(tempFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", tempFile);
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(tempFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled captures and other request codes are ignored.
        if ((-1 == resultCode) && (CAMERA_REQUEST_CODE == requestCode)) {
            if (mCameraTakePictureUri != null) {
                saveFile2SDFolder();
            }
        }
    }

    /**
     * Copies the shot on a new thread to a "tj_" prefixed file in the same directory, asks the
     * media scanner to index it, and hands the copy's path to setResultAndFinish. If the copy is
     * missing or empty, or any step throws, the temp file's own path is used instead.
     */
    private void saveFile2SDFolder() {
        new Thread() {
            public void run() {
                try {
                    File src = new File(mCameraTakePictureUri.getPath());
                    FileInputStream input = new FileInputStream(src);
                    File saveFile = new File(StorageUtils.getDirectory(getActivity(), "camera"), "tj_" + src.getName());
                    FileOutputStream output = new FileOutputStream(saveFile);
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // read returns -1 only at end of stream; each chunk of up to 1024 bytes is
                    // written and flushed.
                    while ((count = input.read(buffer)) > -1) {
                        output.write(buffer, 0, count);
                        output.flush();
                    }
                    CommonUtils.closeQuietly(input);
                    CommonUtils.closeQuietly(output);

                    Uri uri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() + ".fileprovider", saveFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);//发送广播通知更新相册
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        getActivity().sendBroadcast(intent);
                    } else {
                        uri = Uri.fromFile(saveFile);
                        // 通知图库更新
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
                    }

                    // The temp file is deleted only after a non-empty copy exists, so the fallback
                    // path always points to a file that was kept.
                    if (!saveFile.exists() || saveFile.length() <= 0) {
                        setResultAndFinish(mCameraTakePictureUri.getPath());
                    } else {
                        final String filePath = saveFile.toString();
                        setResultAndFinish(filePath);
                        //delete tmp img
                        src.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setResultAndFinish(mCameraTakePictureUri.getPath());
                }
            }
        }.start();
    }

    /**
     * A null filePath (from onNextClick) only delivers the current selection. Otherwise only the
     * image bounds are decoded to build an ImageAdapter, which is marked checked, added to
     * mSelectImages and passed to the presenter with the model's gallery list.
     */
    private void setResultAndFinish(final String filePath) {
        ImageAdapter tmpImage = null;
        if (filePath != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                tmpImage = new ImageAdapter(filePath, options.outWidth, options.outHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tmpImage != null) {
            tmpImage.setLocalChecked(true);
            if (!TextUtils.isEmpty(filePath)) {
                tmpImage.setUri(Uri.fromFile(new File(filePath)).toString());
            }
            mSelectImages.add(tmpImage);
            mPresenter.addCameraImage(mModelSuccess.getGalleries(), tmpImage);
        }
        // Can be called from the copy thread, so the refresh, the listener call and the log run on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHolderSuccess.refreshGallery();
                if (mNextListener != null) {
                    mNextListener.onGalleryImageSelected(mSelectImages);
                }
                if (mComponentBusinessLogListener != null) {//业务日志
                    ComponentBusinessLog businessLog = new ComponentBusinessLog();
                    // Whole seconds since onCreate: 45,300 ms gives 45.
                    businessLog.stayTime = (System.currentTimeMillis() - pageStayTime) / 1000;
                    if (mSelectImages != null) {
                        businessLog.checkPicCount = mSelectImages.size();//选中照片张数
                    }
                    // picCount is the size of the gallery on display, left unset when no gallery
                    // or image list is present.
                    if (mHolderSuccess.getCurrentGallery() != null && mHolderSuccess.getCurrentGallery().getImages() != null) {
                        businessLog.picCount = mHolderSuccess.getCurrentGallery().getImages().size();//照片总张数
                    }
                    mComponentBusinessLogListener.onBusinessLog(businessLog);
                }
            }
        });
    }

    /**
     * The permission window is hidden for every result before the arrays go to EasyPermissions,
     * with this fragment as the callbacks object.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mHolderSuccess != null) {
            mHolderSuccess.hidePermissionWindow();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {//requestCode, permissions
        if (mHolderSuccess != null) {
            mHolderSuccess.hidePermissionWindow();
        }
        if (requestCode == RC_PERMISSION_CAMERA) {
            onGalleryCameraClick();
        } else if (requestCode == RC_PERMISSION_ALBUM) {
            loadPageData(false);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {//requestCode, permissions
        if (mHolderSuccess != null) {
            mHolderSuccess.hidePermissionWindow();
        }
        PreferenceUtils.putPmsBoolean(REQUESTED_GALLERY_CAMERA_PERMISSION, true);
    }

    @Override
    public void onNextClick() {
        setResultAndFinish(null);
    }

    @Override
    public void onImageBackClick() {
        if (mBackListener != null) {
            mBackListener.onGalleryImageUnSelected();
        } else {
            super.finish();
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (null != mBackListener) {
            return mBackListener.onGalleryImageUnSelected();
        } else {
            return super.onKey(dialog, keyCode, event);
        }
    }

    /**
     * Does nothing when traceMap is null or empty. Otherwise it stores the toast text under
     * "value", copies every entry into a JSONObject and sends it with the view to the statistics
     * call; failures are only printed.
     */
    public void trace(View view, String result){
        if (traceMap == null || traceMap.size() == 0) {
            return;
        }

        try {
            traceMap.put("value", result);
            JSONObject object = new JSONObject();
            Set<Map.Entry<String, String>> entrySet = traceMap.entrySet();
            for (Map.Entry entry : entrySet) {
                object.put((String) entry.getKey(), (String) entry.getValue());
            }
            TAVOpenApi.manualStatistics(view, "text", object);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  宽高必需满足才能上传
     */
    private boolean isBothWHInvalid(ImageAdapter image){
        // A null image or bothWH of 0 counts as valid. Otherwise the tip values become the bounds,
        // and either orientation is enough: with 800x600 tips, both 800x600 and 600x800 pass,
        // while 700x700 fails both tests.
        if(image == null) return false;
        if (bothWH > 0) {
            BOTH_WH_MIN_HEIGHT = mImageMinHeightTip;
            BOTH_WH_MIN_WIDTH = mImageMinWidthTip;
            int width = image.getWidth();
            int height = image.getHeight();
            //是否width >= BOTH_WH_MIN_HEIGHT  height >= BOTH_WH_MIN_WIDTH
            boolean a = width >= BOTH_WH_MIN_HEIGHT && height >= BOTH_WH_MIN_WIDTH;
            //是否width >= BOTH_WH_MIN_WIDTH  height >= BOTH_WH_MIN_HEIGHT
            boolean b = width >= BOTH_WH_MIN_WIDTH && height >= BOTH_WH_MIN_HEIGHT;
            //非a并且非b，则返回true - 非法。 等价于：非(a或b)
            return !(a || b);
        }
        return false;
    }
}
