/*
 * The launching intent's "type" extra picks the route in onCreate: 1 goes to the camera, 2 to the
 * album, and any other value to a chooser shown after a short delay. Missing permissions are
 * requested through dialogs whose request codes come back in onPermissionsGranted or
 * onPermissionsDenied. 10011 marks the camera and 10012 storage, and 120 and 123 are matched the
 * same way. Those callbacks resume or refuse the same route. Picked paths return through
 * onActivityResult, where camera shots are merged with the photos already kept in CTStorage, then
 * measured one by one and packed into the outgoing event. The size limits and max count read in
 * onCreate are shared by every later album launch, so they must be set before any of them.
 */
package com.syvero.hotel.business.profile.newComment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvero.hotel.router.RouterTransitUtils;
import app.util.ListUtils;
import app.util.SystemInfoUtils;

import com.alibaba.fastjson.JSON;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import com.syvero.hotel.business.profile.newComment.model.CommentEventCRNModel;
import unnamed.GsonProvider;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;
import com.syvero.publishhouse.R;
import com.syvero.tav.uelog.TAVOpenApi;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom-sheet style helper screen that picks comment photos by camera, album or a chooser, then
 * publishes the full list as a "SyveRoCommentPhotoSelected" event and closes itself. Every method
 * first checks $flashChange: when it is set, the call is handed to it and the local body is
 * skipped.
 */
public class OpenCameraAndGalleryActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 446453751873809797L;
    private static final int MAX_SELECT_PHOTO_SIZE = 10;
    private View rootView;
    /**
     * Height and width limits from the "maxHeight" and "maxWidth" extras, 0 when absent, passed
     * unchanged to every Album4CommentActivity launch.
     */
    private int maxHeight;
    private int maxWidth;
    /**
     * Upper bound on selected photos handed to the album screen; it is 10 when the launching
     * intent has no "maxSelectCount" extra.
     */
    private int maxSelectCount;

    /**
     * Reads all intent extras first, because the direct album launch and the later permission
     * callbacks rely on the fields set here. It then starts the slide-in from the bottom and
     * branches on "type".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_camera_and_gallery);
        overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_slide_out_bottom);
        final int type = getIntent().getIntExtra("type",0);
        maxHeight = getIntent().getIntExtra("maxHeight",0);
        maxWidth = getIntent().getIntExtra("maxWidth",0);
        maxSelectCount = getIntent().getIntExtra("maxSelectCount",10);
        // When EasyPermissions.a(this, permissions) returns true, the camera opens at once.
        // Otherwise a dialog explains the camera need, and its positive button calls the
        // three-argument a with request code 10011, which the permission callbacks match later.
        if (type == 1) {
            // open the camera directly
            final String[] permissions = new String[]{
                    Manifest.permission.CAMERA};
            if (EasyPermissions.a(this, permissions)) {
                openCamera();
            } else {
                new ConfirmDialogConfig.Builder()
                        .setMessage(getString(com.syvero.tav.R.string.txt_permission_camera))
                        .setPositiveText("\u786e\u5b9a")
                        .setNegativeText("\u53d6\u6d88")
                        .setPositiveListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6533359630386116820L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                // Every click listener in this class first passes itself, the view
                                // and its own method descriptor to TASMDispatcher, then does its
                                // own work.
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                EasyPermissions.a(OpenCameraAndGalleryActivity.this, 10011, permissions);
                            }
                        })
                        .setNegativeListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -6343955930256000509L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Declining leaves nothing to pick, so the screen closes without
                                // sending any event.
                                OpenCameraAndGalleryActivity.this.finish();
                            }
                        })
                        .build()
                        .show3(OpenCameraAndGalleryActivity.this);
            }

        } else if (type == 2) {
            // open the photo album directly
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // On Android 13 (API 33, TIRAMISU) and later, image access is granted through
            // READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE, so the requested permission is
            // swapped there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES};
            }
            if (EasyPermissions.a(this, permissions)) {
                // Request code 1001 routes the album's answer into the album branch of
                // onActivityResult. The stored paths from getPictureList go along with the count
                // and size limits.
                Album4CommentActivity.startMeForResult(this, maxSelectCount, getPictureList(), 1001, true,maxHeight,maxWidth);
            } else {
                // permissions is reassigned above, so the anonymous listener needs this
                // effectively final copy to capture it.
                final String[] finalPermissions = permissions;
                new ConfirmDialogConfig.Builder()
                        .setMessage(getString(com.syvero.tav.R.string.txt_permission_storage))
                        .setPositiveText("\u786e\u5b9a")
                        .setNegativeText("\u53d6\u6d88")
                        .setPositiveListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -5788977321010619001L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Request code 10012 marks this as the storage request when
                                // onPermissionsGranted or onPermissionsDenied are called back.
                                EasyPermissions.a(OpenCameraAndGalleryActivity.this, 10012, finalPermissions);
                            }
                        })
                        .setNegativeListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -6097977476262731950L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                OpenCameraAndGalleryActivity.this.finish();
                            }
                        })
                        .build()
                        .show3(OpenCameraAndGalleryActivity.this);
            }
        } else {
            // let the user choose between camera and album
            mHandler.postDelayed(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6177736063197682650L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    // The chooser is offered only when SystemInfoUtils reports external storage as
                    // mounted; otherwise only a short toast is shown, and no chooser or event
                    // follows.
                    if (SystemInfoUtils.isExternalStorageMounted()) {
                        // Both listeners given to openCameraAndGalleryPopupWindow do nothing but
                        // finish this screen.
                        openCameraAndGalleryPopupWindow(new View.OnClickListener() {
                                                            public static transient volatile FlashChange $flashChange;
                                                            public static final long serialVersionUID = 2124256319075059414L;

                                                            @Override
                                                            public void onClick(View v) {
                                                                FlashChange change = $flashChange;
                                                                if (change != null) {
                                                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                                                    return;
                                                                }
                                                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                                                OpenCameraAndGalleryActivity.this.finish();
                                                            }
                                                        }
                                , new View.OnClickListener() {
                                    public static transient volatile FlashChange $flashChange;
                                    public static final long serialVersionUID = 7739639588923829707L;

                                    @Override
                                    public void onClick(View v) {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                            return;
                                        }
                                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                        OpenCameraAndGalleryActivity.this.finish();
                                    }
                                });
                    } else {
                        ToastMaker.makeText(OpenCameraAndGalleryActivity.this, "SD\u5361\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 40);
        }
    }

    /**
     * Uses the same request code 1001 as the direct album route, so its result takes the same path
     * through onActivityResult. Unlike that route, it calls the overload without the boolean
     * argument.
     */
    @Override
    public void openGallery() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openGallery.()V", this);
            return;
        }
        Album4CommentActivity.startMeForResult(this, maxSelectCount, getPictureList(), 1001, maxHeight,maxWidth);
    }

    /**
     * Rebuilds the paths of photos already chosen from the JSON kept in CTStorage under domain
     * "bnb", key "bnb_commentphoto_storage", parsed by Gson into CommentModelFromStorage. Paths
     * keep the stored order. When the parse yields no model or an empty photo list, an empty list
     * is returned rather than null, so callers can addAll it directly.
     */
    private ArrayList<String> getPictureList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList<String>) change._access$dispatch("getPictureList.()Ljava/util/ArrayList;", this);
        }
        CommentEventCRNModel.CommentModelFromStorage photoModel;
        String photoJSON = CTStorage.getInstance().get("bnb", "bnb_commentphoto_storage", "");
        photoModel = GsonProvider.getGson().fromJson(photoJSON,CommentEventCRNModel.CommentModelFromStorage.class);
        ArrayList<String> pictureList = new ArrayList<>();
        if(photoModel != null && ListUtils.isNotEmpty(photoModel.photo)){
            for (CommentEventCRNModel item: photoModel.photo) {
                pictureList.add(item.imagePath);
            }
        }
        return pictureList;
    }

    /**
     * Collects the final path list for the finished request, turns it into one event and then
     * closes the screen in every case, also when the result was cancelled, the request code is
     * unknown or the list is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> selectedPathList = new ArrayList<>();
        if (requestCode == 1001) {

            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the album returns its selection as a serialized ArrayList under
                // "dataList"; only that list is used here, and the stored paths are not added
                // again.
                Bundle extras = data.getExtras();
                selectedPathList.addAll((ArrayList<String>) extras.getSerializable("dataList"));
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // A camera result keeps the stored photos and appends the new shot: with stored
                // [a, b] and temp path c, the list becomes [a, b, c].
                selectedPathList.addAll(getPictureList());
                selectedPathList.add(getTempCameraSavePath());
            }
        }
        // An empty list sends no event at all, so receivers only get a non-empty photo array.
        if (ListUtils.isNotEmpty(selectedPathList)) {
            ArrayList<CommentEventCRNModel> list = new ArrayList<>();
            for (String path : selectedPathList) {
                // Each entry uses its path both as id and as imagePath, and the measured bounds
                // fill width and height in list order.
                int[] size = getWidthAndHeight(path);
                CommentEventCRNModel commentEventCRNModel = new CommentEventCRNModel();
                commentEventCRNModel.imagePath = path;
                commentEventCRNModel.id = path;
                commentEventCRNModel.width = size[0];
                commentEventCRNModel.height = size[1];
                list.add(commentEventCRNModel);
            }

            // The payload has the shape {"photo": [...]}. It is built by converting the models
            // with fastjson's JSON.toJSON and is posted under "SyveRoCommentPhotoSelected".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("photo", JSON.toJSON(list));
                CtripEventCenter.getInstance().sendMessage("SyveRoCommentPhotoSelected", jsonObject);
                Log.d("CommentPhotoSelected", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The exit uses a slide out to the bottom, matching the slide-in started in onCreate.
        finish();
        overridePendingTransition(0,R.anim.anim_slide_out_bottom);
    }

    /**
     * Shows a follow-up dialog offering the app settings page for the refused permission. Codes
     * 10012 or 123 give the storage dialog with usage logging, and 10011 or 120 give the camera
     * dialog without it. Any other code only reaches the base class.
     */
    @Override
    public void onPermissionsDenied(int requestCod, List<String> permissions) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, requestCod, permissions);
            return;
        }
        super.onPermissionsDenied(requestCod, permissions);
        // One JSONObject is shared by the exposure log and both click listeners. Later put calls
        // overwrite the key, moduleid and module_name entries, so each log carries the values
        // written just before it.
        final JSONObject jsonObject = new JSONObject();
        if (requestCod == 10012 || requestCod == 123) {
            try {
                new ConfirmDialogConfig.Builder()
                        .setMessage(getString(com.syvero.tav.R.string.txt_permission_storage))
                        .setPositiveText("\u53bb\u8bbe\u7f6e")
                        .setNegativeText("\u77e5\u9053\u4e86")
                        .setPositiveListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -3864386365574634735L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                try {
                                    // The settings button logs a click with moduleid P2 before
                                    // opening the app details settings from the clicked view's
                                    // context. A JSONException here is rethrown unchecked.
                                    jsonObject.put("key", "c_bnb_inn_photo_app");
                                    jsonObject.put("moduleid", "P2");
                                    jsonObject.put("module_name", "\u53bb\u8bbe\u7f6e");
                                    TAVOpenApi.manualStatistics(getWindow().getDecorView(), "click", jsonObject);
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                RouterTransitUtils.openAppDetailsSettings(v.getContext());
                                OpenCameraAndGalleryActivity.this.finish();
                            }
                        })
                        .setNegativeListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -2029026320604734267L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                try {
                                    // The dismiss button logs its click with moduleid P1 and only
                                    // finishes the screen.
                                    jsonObject.put("key", "c_bnb_inn_photo_app");
                                    jsonObject.put("moduleid", "P1");
                                    jsonObject.put("module_name", "\u77e5\u9053\u4e86");
                                    TAVOpenApi.manualStatistics(getWindow().getDecorView(), "click", jsonObject);
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                OpenCameraAndGalleryActivity.this.finish();
                            }
                        })
                        .build()
                        .show3(OpenCameraAndGalleryActivity.this);

                // The dialog's exposure is logged with key o_bnb_inn_photo_app right after show3
                // returns. Any exception from building, showing or logging is rethrown as a
                // RuntimeException.
                jsonObject.put("key", "o_bnb_inn_photo_app");
                jsonObject.put("moduleid", "P1");
                jsonObject.put("module_name", "\u672a\u6388\u6743\u5f39\u7a97");
                TAVOpenApi.manualStatistics(getWindow().getDecorView(), "exposure", jsonObject);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (requestCod == 10011 || requestCod == 120) {
            try {
                // The camera dialog follows the storage one but logs nothing. Its positive button
                // opens the app details settings, and both buttons finish the screen.
                new ConfirmDialogConfig.Builder()
                        .setMessage(getString(com.syvero.tav.R.string.txt_permission_camera))
                        .setPositiveText("\u53bb\u8bbe\u7f6e")
                        .setNegativeText("\u77e5\u9053\u4e86")
                        .setPositiveListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -5000626888691533510L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                RouterTransitUtils.openAppDetailsSettings(v.getContext());
                                OpenCameraAndGalleryActivity.this.finish();
                            }
                        })
                        .setNegativeListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 5817554256147526377L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                OpenCameraAndGalleryActivity.this.finish();
                            }
                        })
                        .build()
                        .show3(OpenCameraAndGalleryActivity.this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Resumes the route that asked for permission once the matching permission is among those
     * granted. Other request codes, or a grant without the needed permission, do nothing and leave
     * the screen open.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPermissionsGranted.(ILjava/util/List;)V", this, requestCode, perms);
            return;
        }
        if (requestCode == 10012 || requestCode == 123) {
            if (perms.size() > 0) {
                for (int i = 0; i < perms.size(); i++) {
                    // Either storage permission qualifies, covering both sides of the Android 13
                    // split. The album starts at most once, because the loop returns on the first
                    // match.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perms.get(i)) || Manifest.permission.READ_MEDIA_IMAGES.equals(perms.get(i))) {
                        Album4CommentActivity.startMeForResult(this, maxSelectCount, getPictureList(), 1001, true,maxHeight,maxWidth);
                        return;
                    }
                }
            }
        } else if (requestCode == 10011 || requestCode == 120) {
            if (perms.size() > 0) {
                for (int i = 0; i < perms.size(); i++) {
                    // Only CAMERA reopens the camera for codes 10011 or 120, again once at most.
                    if (Manifest.permission.CAMERA.equals(perms.get(i))) {
                        openCamera();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns {width, height} of the image file, read with inJustDecodeBounds so no pixels are
     * loaded. BitmapFactory sets both outputs to -1 when the file cannot be decoded, and those
     * values go into the event unchanged.
     */
    private int[] getWidthAndHeight(String imagePath) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (int[]) change._access$dispatch("getWidthAndHeight.(Ljava/lang/String;)[I", this, imagePath);
        }
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // only read the image bounds, without decoding the pixels
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * Calls the base class onActivityResult directly, skipping this class's override and its
     * $flashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls the base class onCreate directly, without the layout, extras or routing done in this
     * class's override.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the base class onPermissionsDenied directly, without the dialogs or logging added
     * here.
     */
    public void super$onPermissionsDenied(int requestCode, List permissions) {
        super.onPermissionsDenied(requestCode, permissions);
    }
}
