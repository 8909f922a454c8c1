/*
 * Opens a gallery picker fragment for choosing comment photos and hands the chosen file paths to
 * other code over an event bus. onCreate reads limits from the launching intent, then asks for
 * storage or media-image permission where the platform needs it, and opens the picker once
 * permission is held. When images are chosen, each is resolved to a file path, re-saved through
 * ImageUtils rotation when its EXIF degree is positive and the rotate extra is set, and the path
 * list is posted under event 1221 in the Bundle key "photo". Selection, deselection and denial of
 * the album permission each end in dismissGalleryListFragment, which finishes the activity.
 */
package com.syvero.hotel.business.profile.newComment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import app.util.ListUtils;

import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.newComment.model.CommentEventCRNModel;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.tav.R;

import app.utils.AndroidUtils2;

import com.syvero.hy.utils.ImageUtils;

import unnamed.EventBusHelper;

import gallery.GalleryListener;

import java.util.ArrayList;
import java.util.List;

public class CommentGalleryHybridActivity extends BaseActivity implements GalleryListener {
    /**
     * When set, each method that reads it hands its call to _access$dispatch, named by a JVM
     * method descriptor string plus the receiver and arguments, and returns that result in place
     * of running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Shared by checkPermission and both permission callbacks to tell the album request apart from
     * requests the fragment made.
     */
    private static final int REQUEST_CODE_PERMISSION_ALBUM = 400;
    public static final long serialVersionUID = -4730400151339219520L;

    private GalleryListFragment galleryListFragment;
    /**
     * These limits are defaults that parseIntent replaces only with positive extras, and
     * selectImageFromGallery passes them all to the fragment.
     */
    private int imageMinWidth = 800;
    private int imageMinHeight = 600;
    private int selectCount = 1;
    private double imageMaxMegabytes = 10;
    /**
     * Copied from the intent without a bounds check; only whether it exceeds zero is ever tested.
     */
    private int rotate = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        //状态栏透明(全屏效果)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Intent extras must be read before checkPermission, because it may open the picker at
        // once using selectCount and the size limits.
        parseIntent();
        checkPermission();
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            return (boolean) ipChange._access$dispatch("onGalleryImageUnSelected.()Z", this);
        }
        return dismissGalleryListFragment();
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> selectedImage) {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("onGalleryImageSelected.(Ljava/util/ArrayList;)V", this, selectedImage);
            return;
        }
        ArrayList<String> dataList = new ArrayList<>();
        for (ImageAdapter item : selectedImage) {
            // Items without a browser file are skipped, yet the path itself is derived from
            // getUri, not from the browser file.
            if (item == null || TextUtils.isEmpty(item.getBrowserFile())) {
                continue;
            }
            Uri uri = Uri.parse(item.getUri());
            // Any positive rotate extra routes through rotateImage; zero or negative keeps the
            // resolved path unchanged.
            if (rotate > 0) {
                String tempPath = rotateImage(uri);
                dataList.add(tempPath);
            } else {
                String tempPath = UriFileUtil.getPath(getContext(), uri);
                dataList.add(tempPath);
            }
        }
        // Posting happens only when at least one path was collected; an empty result posts nothing
        // but still closes the activity.
        if (ListUtils.isNotEmpty(dataList)) {
            List<CommentEventCRNModel> tempList = new ArrayList<>();
            for (String item : dataList) {
                // Dimensions come from a bounds-only decode, so a file that cannot be decoded
                // yields -1 for both.
                int[] widthAndHeight = getWidthAndHeight(item);
                CommentEventCRNModel model = new CommentEventCRNModel();
                model.imagePath = item;
                model.id = item;
                model.width = widthAndHeight[0];
                model.height = widthAndHeight[1];
                tempList.add(model);
            }
            List<String> paths = new ArrayList<>();
            for (CommentEventCRNModel model : tempList) {
                paths.add(model.imagePath);
            }
            // Receivers get the paths in selection order, with null items and items lacking a
            // browser file dropped.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("photo", (ArrayList<String>) paths);
            EventBusHelper.post(1221, bundle);
        }
        // Runs whether or not anything was posted, and finishes the activity.
        dismissGalleryListFragment();
    }

    private String rotateImage(Uri uri) {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            return (String) ipChange._access$dispatch("rotateImage.(Landroid/net/Uri;)Ljava/lang/String;", this, uri);
        }

        // The resolved path is returned as is when the EXIF degree is zero or less, or when any
        // step in the try block throws before saveBitmap assigns a new path.
        String result = UriFileUtil.getPath(getContext(), uri);
        int degree = ImageUtils.readPictureDegree(result);
        if (degree > 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the dimensions, so no pixel memory is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(result, options);
                int height = options.outHeight;
                int width = options.outWidth;
                int inSampleSize = 1;
                // The sample factor brings the longer side down to about 960 pixels: a 4000x3000
                // photo takes the width branch with ceil(4000/960.0) = 5, a 3000x3000 square also
                // uses width, and sides of 960 or less keep factor 1.
                if (height > width && height > 960) {
                    inSampleSize = (int) Math.ceil(height / 960.0f);
                } else if (height <= width && width > 960) {
                    inSampleSize = (int) Math.ceil(width / 960.0f);
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                Bitmap bm = BitmapFactory.decodeFile(result, options);
                bm = ImageUtils.rotateBitmap(result, bm);
                // From here result points to the file written by saveBitmap rather than the source
                // image.
                result = ImageUtils.saveBitmap(getContext(), bm);
                // The bitmap is recycled once saved, since only the file path leaves this method.
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private int[] getWidthAndHeight(String path) {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            return (int[]) ipChange._access$dispatch("getWidthAndHeight.(Ljava/lang/String;)[I", this, path);
        }

        // Index 0 holds width and index 1 height; no pixels are decoded, and BitmapFactory leaves
        // -1 in both when the file cannot be read as an image.
        int[] widthAndHeight = new int[2];
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        widthAndHeight[0] = options.outWidth;
        widthAndHeight[1] = options.outHeight;
        return widthAndHeight;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("onPermissionsGranted.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }

        // Only the album code opens the picker here; any other code is forwarded to the fragment
        // if it exists, and the base class is called afterwards in every case.
        if (requestCode == REQUEST_CODE_PERMISSION_ALBUM) {
            selectImageFromGallery();
        } else if (galleryListFragment != null) {
            galleryListFragment.onPermissionsGranted(requestCode, perms);
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }

        if (requestCode == REQUEST_CODE_PERMISSION_ALBUM) {
            String permissionUserMsg = getString(R.string.txt_permission_storage);
            // A permanent denial gets a dialog offering the app settings page; an ordinary denial
            // simply closes the activity.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                //引导用户到应用设置页面，设置权限
                CommentGalleryHybridActivity activity = this;
                // Both buttons, and cancelling by touching outside, end in
                // dismissGalleryListFragment, so the activity closes whatever the user picks.
                AlertDialog dlg = AlertDialogHelper.createDialog(this, permissionUserMsg, getString(R.string.btn_setting),
                        v -> {
                            FlashChange iChange = $flashChange;
                            if (iChange != null) {
                                iChange._access$dispatch("lambda$onPermissionsDenied$0.(Landroid/view/View;)V", activity, v);
                                return;
                            }
                            activity.openAppSetting();
                            activity.dismissGalleryListFragment();
                        },
                        getString(android.R.string.cancel),
                        v -> {
                            FlashChange iChange = $flashChange;
                            if (iChange != null) {
                                iChange._access$dispatch("lambda$onPermissionsDenied$1.(Landroid/view/View;)V", activity, v);
                                return;
                            }
                            activity.dismissGalleryListFragment();
                        });
                dlg.setCanceledOnTouchOutside(true);
                dlg.setOnCancelListener(d -> activity.dismissGalleryListFragment());
                dlg.show();
            } else {
                dismissGalleryListFragment();
            }
        } else if (galleryListFragment != null) {
            galleryListFragment.onPermissionsDenied(requestCode, perms);
        }
    }

    private void checkPermission() {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("checkPermission.()V", this);
            return;
        }

        // Below Android M permissions are granted at install time, so the picker opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] photoPerms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // From Android 13 on, READ_MEDIA_IMAGES replaces the storage pair entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                photoPerms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }
            // If a returns true the picker opens now; otherwise b receives the storage message,
            // request code 400 and the same array, and the two permission callbacks match on that
            // code.
            if (EasyPermissions.a(this, photoPerms)) {
                selectImageFromGallery();
            } else {
                EasyPermissions.b(this, getString(R.string.txt_permission_storage), REQUEST_CODE_PERMISSION_ALBUM, photoPerms);
            }
        } else {
            selectImageFromGallery();
        }
    }

    private void parseIntent() {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("parseIntent.()V", this);
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Absent extras read as 0, and any value of 0 or less keeps the field default:
        // maxSelectCount 0 leaves selectCount at 1, while minWidth 1024 replaces 800.
        int maxSelectCount = intent.getIntExtra("maxSelectCount", 0);
        int minWidth = intent.getIntExtra("minWidth", 0);
        int minHeight = intent.getIntExtra("minHeight", 0);
        rotate = intent.getIntExtra("rotate", 0);
        double maxImageMegabytes = intent.getDoubleExtra("maxImageMegabytes", 0);
        if (maxSelectCount > 0) {
            selectCount = maxSelectCount;
        }
        if (minWidth > 0) {
            imageMinWidth = minWidth;
        }
        if (minHeight > 0) {
            imageMinHeight = minHeight;
        }
        if (maxImageMegabytes > 0) {
            imageMaxMegabytes = maxImageMegabytes;
        }
    }

    private void selectImageFromGallery() {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            ipChange._access$dispatch("selectImageFromGallery.()V", this);
            return;
        }

        // The fragment is created once and reused, so its selection is reset and every limit
        // reapplied on each call before showing it.
        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(selectCount).setGalleryListener(this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(selectCount);
        galleryListFragment.setImageLegalDisqualificationTip(imageMinWidth, imageMinHeight);
        galleryListFragment.setImageMaxMegabytes(imageMaxMegabytes);
        galleryListFragment.show(getSupportFragmentManager());
    }

    private boolean dismissGalleryListFragment() {
        FlashChange ipChange = $flashChange;
        if (ipChange != null) {
            return (boolean) ipChange._access$dispatch("dismissGalleryListFragment.()Z", this);
        }

        CommentGalleryHybridActivity activity = this;
        // The dismissal is posted to the main thread while finish is called without waiting for
        // it.
        AndroidUtils2.postToMainThread(() -> {
            FlashChange iChange = $flashChange;
            if (iChange != null) {
                iChange._access$dispatch("lambda$dismissGalleryListFragment$2.()V", activity);
                return;
            }

            if (activity.galleryListFragment != null) {
                activity.galleryListFragment.dismiss();
            }
        });
        finish();
        // Always returns false, which onGalleryImageUnSelected passes straight back to the gallery
        // listener.
        return false;
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Runs BaseActivity.onPermissionsGranted directly, skipping the album handling and fragment
     * forwarding in this class's override.
     */
    public void super$onPermissionsGranted(int requestCode, List perms) {
        super.onPermissionsGranted(requestCode, perms);
    }
}
