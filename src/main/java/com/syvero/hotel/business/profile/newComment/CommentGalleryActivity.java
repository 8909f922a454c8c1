/*
 * Lets a user pick comment photos by one of two routes and broadcasts the result. onCreate reads
 * limits from the intent, then either launches the system photo picker at once or checks storage
 * or media permission and shows the in-app GalleryListFragment. Both routes,
 * onGalleryImageSelected for the fragment and onActivityResult for the picker, build ImageItem
 * lists, replacing paths with upright copies when rotate is positive, and hand them to
 * dispatchSelectedImages. The limit fields set by parseIntent must be filled before
 * selectImageFromGallery configures either route, and dismissGalleryListFragment finishes the
 * activity when a route completes.
 */
package com.syvero.hotel.business.profile.newComment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.syvero.hy.utils.ImageUtils;
import app.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.newComment.model.CommentEventCRNModel;
import com.syvero.hotel.business.profile.newComment.model.ImageItem;
import com.syvero.hotel.common.gallery.GalleryHelper;
import unnamed.GsonProvider;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.tav.R;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import app.utils.AndroidUtils2;

import app.fenvatra.ImTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks comment photos either from the system photo picker or from the in-app gallery fragment,
 * then sends them with any still-existing cached photos as one "SyveRoCommentPhotoSelected" event;
 * the activity always finishes after one round.
 */
public class CommentGalleryActivity extends BaseActivity implements gallery.GalleryListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // parseIntent must run first, because the branch below and both picking routes read the
        // systemStyle, selectCount and size limits it sets.
        parseIntent();
        // The system photo picker needs no permission request, so it is launched directly;
        // otherwise permission is checked first.
        if (GalleryHelper.supportsPhotoPicker(systemStyle)) {
            selectImageFromGallery();
        } else {
            checkPermission();
        }
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        return dismissGalleryListFragment();
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> imageList) {
        ArrayList<ImageItem> picArray = new ArrayList<>();
        for (ImageAdapter imageAdapter : imageList) {
            // Entries without a browser file are skipped, but the path itself is resolved from
            // getUri, not from the browser file.
            if (imageAdapter != null && !TextUtils.isEmpty(imageAdapter.getBrowserFile())) {
                Uri uri = Uri.parse(imageAdapter.getUri());
                // A positive rotate asks for EXIF-upright copies; rotateImage falls back to the
                // resolved original path when it cannot rotate, so the entry is still added.
                if (rotate > 0) {
                    String rotatedPath = rotateImage(uri);
                    picArray.add(new ImageItem(rotatedPath, imageAdapter.getDateAdded()));
                } else {
                    String tjImagePath = UriFileUtil.getFilePathFromUri(getContext(), uri);
                    picArray.add(new ImageItem(tjImagePath, imageAdapter.getDateAdded()));
                }
            }
        }
        // An empty selection sends no event but still closes the activity below.
        if (ListUtils.isNotEmpty(picArray)) {
            dispatchSelectedImages(picArray);
        }
        dismissGalleryListFragment();
    }

    // Saves an upright copy of the image when its EXIF data says it is rotated; otherwise returns the original path.
    private String rotateImage(Uri uri) {
        String path = UriFileUtil.getFilePathFromUri(getContext(), uri);
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // A rotation of zero or less means the file is already upright, so no copy is written.
        int rotation = app.fenvatra.ImageUtils.readExifRotation(path);
        if (rotation <= 0) {
            return path;
        }
        try {
            // Decodes through ImageUtils with 4896 by 4896 limits; a failed decode (null) keeps
            // the original path.
            Bitmap source = ImageUtils.decodeScaledBitmap(path, 4896.0F, 4896.0F);
            if (source == null) {
                return path;
            }
            Bitmap result = app.fenvatra.ImageUtils.rotateBitmapByExif(path, source);
            // rotateBitmapByExif may return the same bitmap, so the source is recycled only when a
            // new one was produced and the bitmap about to be saved is not recycled.
            if (result != source) {
                source.recycle();
            }
            // If saving yields no path, or any step throws, the unrotated original path is
            // returned instead of the copy.
            String rotatedPath = ImageUtils.saveBitmap(getContext(), result, 100, 20 * 1024);
            if (!TextUtils.isEmpty(rotatedPath)) {
                return rotatedPath;
            }
            return path;
        } catch (Exception e) {
            return path;
        }
    }

    private ArrayList<String> getPictureList() {
        // Collects imagePath from each stored comment photo, in stored order; a missing model or
        // empty photo list gives an empty list, and null or empty paths are filtered later in
        // dispatchSelectedImages.
        String result = CTStorage.getInstance().get("bnb", "bnb_commentphoto_storage", "");
        CommentEventCRNModel.CommentModelFromStorage commentModel = GsonProvider.getGson().fromJson(result, CommentEventCRNModel.CommentModelFromStorage.class);
        ArrayList<String> cachedPictures = new ArrayList<>();
        if (commentModel != null && ListUtils.isNotEmpty(commentModel.photo)) {
            for (CommentEventCRNModel photoModel : commentModel.photo) {
                cachedPictures.add(photoModel.imagePath);
            }
        }
        return cachedPictures;
    }

    private int[] getWidthAndHeight(String path) {
        int[] whArray = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so width and height are filled without loading pixels; for a
        // file that cannot be decoded BitmapFactory leaves both at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        whArray[0] = options.outWidth;
        whArray[1] = options.outHeight;
        return whArray;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 400 is this activity's own album request; any other code belongs to the gallery
        // fragment and is forwarded to it.
        if (requestCode == REQUEST_CODE_PERMISSION_ALBUM) {
            selectImageFromGallery();
        } else if (galleryListFragment != null) {
            galleryListFragment.onPermissionsGranted(requestCode, perms);
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_ALBUM) {
            String permissionText = getString(R.string.txt_permission_storage);
            // A permanent denial offers a settings dialog, since the system will not prompt again;
            // its buttons and a cancel all close the activity. A plain denial closes it at once.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                final CommentGalleryActivity _this = this;
                AlertDialog dialog = AlertDialogHelper.createDialog(this, permissionText, getString(R.string.btn_setting), (v) -> {
                    _this.openAppSetting();
                    _this.dismissGalleryListFragment();
                }, getString(android.R.string.cancel), (v) -> _this.dismissGalleryListFragment());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        _this.dismissGalleryListFragment();
                    }
                });
                dialog.show();
                return;
            }
            dismissGalleryListFragment();
        } else if (galleryListFragment != null) {
            galleryListFragment.onPermissionsDenied(requestCode, perms);
        }
    }

    private void checkPermission() {
        // Below API 23 permissions are granted at install time, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // API 33 and later replace the storage pair with READ_MEDIA_IMAGES.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }
            if (EasyPermissions.a(this, permissions)) {
                selectImageFromGallery();
            } else {
                // The OK button's call passes request code 400, the code checked in
                // onPermissionsGranted and onPermissionsDenied; cancel or backing out of the
                // dialog finishes the activity.
                String permissionText = getString(R.string.txt_permission_storage);
                final CommentGalleryActivity _this = this;
                // Copied to a final local so the lambda can capture the possibly reassigned array.
                final String[] finalPermissions = permissions;
                AlertDialog dialog = AlertDialogHelper.createDialog(this, permissionText, getString(android.R.string.ok), (v) -> EasyPermissions.a(_this, REQUEST_CODE_PERMISSION_ALBUM, finalPermissions), getString(android.R.string.cancel), (v) -> _this.dismissGalleryListFragment());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        _this.dismissGalleryListFragment();
                    }
                });
                dialog.show();
            }
        } else {
            selectImageFromGallery();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        // A missing extra reads as 0, and 0 leaves the field defaults (1 photo, 800 by 600
        // minimum, 20 MB) untouched.
        int maxSelectCount = intent.getIntExtra("maxSelectCount", 0);
        int minWidth = intent.getIntExtra("minWidth", 0);
        int minHeight = intent.getIntExtra("minHeight", 0);
        intent.getIntExtra("maxWidth", 0);
        intent.getIntExtra("maxHeight", 0);
        int noCacheInt = intent.getIntExtra("noCache", 0);
        // noCache is true only for exactly 1; a value of 2, for example, still merges cached
        // photos.
        noCache = noCacheInt == 1 ? true : false;
        rotate = intent.getIntExtra("rotate", 0);
        // The limit may arrive as a double or an int; getDoubleExtra returns the 0 default for an
        // int extra, so the int form is tried next, turning an int 5 into 5.0.
        double maxImageMegabytesFloat = intent.getDoubleExtra("maxImageMegabytes", 0);
        if (maxImageMegabytesFloat == 0) {
            maxImageMegabytesFloat = intent.getIntExtra("maxImageMegabytes", 0);
        }
        bothWH = intent.getIntExtra("bothWH", 0);
        systemStyle = intent.getIntExtra("systemStyle", 0);

        // Like the size limits, the count only overrides its default when
        // positive.
        if (maxSelectCount > 0) {
            selectCount = maxSelectCount;
        }
        if (minWidth > 0) {
            imageMinWidth = minWidth;
        }
        if (minHeight > 0) {
            imageMinHeight = minHeight;
        }
        if (maxImageMegabytesFloat > 0) {
            imageMaxMegabytes = maxImageMegabytesFloat;
        }
    }

    private void selectImageFromGallery() {
        // The system picker gets only the count; size and dimension limits are applied afterwards
        // in onActivityResult.
        if (GalleryHelper.supportsPhotoPicker(systemStyle)) {
            GalleryHelper.startPicker(this, selectCount, REQUEST_CODE_SYSTEM_GALLERY);
            return;
        }

        // The fragment is created once and reused, so the reset and setters below reapply the
        // current limits each time it is shown.
        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(selectCount).setGalleryListener(this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(selectCount);
        galleryListFragment.setImageLegalDisqualificationTip(imageMinWidth, imageMinHeight);
        galleryListFragment.setImageMaxMegabytes(imageMaxMegabytes);
        galleryListFragment.setBothWH(bothWH);
        galleryListFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the system picker's result is handled here.
        if (requestCode != REQUEST_CODE_SYSTEM_GALLERY) {
            return;
        }
        // A cancelled picker closes the activity without sending anything.
        if (resultCode != RESULT_OK) {
            dismissGalleryListFragment();
            return;
        }
        List<String> paths = new ArrayList<>(Arrays.asList(GalleryHelper.getPickedPaths(this, data, selectCount)));
        // The accepted paths and a message come back together; a non-empty message is toasted, but
        // the accepted photos are still dispatched.
        GalleryHelper.SelectionResult result = GalleryHelper.validateImageList(
                paths,
                selectCount,
                imageMinWidth,
                imageMinHeight,
                imageMaxMegabytes,
                bothWH);
        if (!TextUtils.isEmpty(result.message)) {
            ToastMaker.makeText((Context) this, (CharSequence) result.message, Toast.LENGTH_SHORT).show();
        }

        List<String> acceptedPaths = result.paths;
        ArrayList<ImageItem> picArray = new ArrayList<>();
        for (String path : acceptedPaths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            String selectedPath = path;
            if (rotate > 0) {
                selectedPath = rotateImage(Uri.fromFile(new File(path)));
            }
            // The system picker route supplies no date, so the capture time sent later is "0".
            ImageItem imageItem = new ImageItem(selectedPath, 0L);
            picArray.add(imageItem);
        }
        if (ListUtils.isNotEmpty(picArray)) {
            dispatchSelectedImages(picArray);
        }
        dismissGalleryListFragment();
    }

    private void dispatchSelectedImages(ArrayList<ImageItem> picArray) {
        ArrayList<CommentEventCRNModel> modelArrayList = new ArrayList<>();
        // With caching on, stored photos that still exist on disk and are not already selected are
        // appended after the new picks: picks [a] with cache [a, b] give [a, b], but if b's file
        // is gone, just [a].
        if (!noCache) {
            ArrayList<String> cachedPictures = getPictureList();
            ImTracker.logMessage("photoPickerCRN cache image size=" + cachedPictures.size() + ", result size = " + picArray.size());
            for (String imagePath : cachedPictures) {
                boolean alreadySelected = false;
                for (ImageItem selected : picArray) {
                    if (TextUtils.equals(imagePath, selected.path)) {
                        alreadySelected = true;
                        break;
                    }
                }
                if (!alreadySelected && !TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        ImageItem imageItem = new ImageItem(imagePath, 0L);
                        picArray.add(imageItem);
                    }
                }
            }
        } else {
            ImTracker.logMessage("photoPickerCRN no cache, result size = " + picArray.size());
        }
        // Each item, new or cached, is measured from its file; id and imagePath both carry the
        // path, and captureTime is the added date as text.
        for (ImageItem item : picArray) {
            int[] wh = getWidthAndHeight(item.path);
            CommentEventCRNModel model = new CommentEventCRNModel();
            model.id = model.imagePath = item.path;
            model.width = wh[0];
            model.height = wh[1];
            model.captureTime = String.valueOf(item.addDate);
            modelArrayList.add(model);
        }
        JSONObject message = new JSONObject();
        try {
            // The event payload is one JSON object with a single "photo" array; on a JSONException
            // the trace is printed and no event is sent.
            message.put("photo", JSON.toJSON(modelArrayList));
            CtripEventCenter.getInstance().sendMessage("SyveRoCommentPhotoSelected", message);
            Log.d("CommentPhotoSelected", message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean dismissGalleryListFragment() {
        final CommentGalleryActivity _this = this;
        // Dismissal is posted to the main thread while finish() runs immediately; the false result
        // is what onGalleryImageUnSelected passes on.
        AndroidUtils2.postToMainThread(() -> {
            if (_this.galleryListFragment != null) {
                _this.galleryListFragment.dismiss();
            }
        });
        finish();
        return false;
    }

    /**
     * Request codes that separate this activity's album permission request and system picker
     * result from other callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_ALBUM = 400;
    private static final int REQUEST_CODE_SYSTEM_GALLERY = 401;
    /**
     * Defaults that stay in force unless parseIntent receives a positive override.
     */
    private int imageMinWidth = 800;
    private int imageMinHeight = 600;
    private int selectCount = 1;
    private double imageMaxMegabytes = 20;
    /**
     * Taken straight from the intent; bothWH is only forwarded to the fragment and to
     * validateImageList.
     */
    private int bothWH = 0;
    private int rotate = 0;
    private boolean noCache = false;
    /**
     * Read only through GalleryHelper.supportsPhotoPicker to choose between the system picker and
     * the in-app fragment.
     */
    private int systemStyle;

    /**
     * Null until the in-app route is first used; each use elsewhere checks for null.
     */
    private GalleryListFragment galleryListFragment;
}
