/*
 * Starts the multi-image editor by putting the config into an Intent and launching
 * CTMultipleImagesEditActivity. When any image path is a public file and the device or target SDK
 * is below 34, the launch waits for the permission request and goes ahead only if all permissions
 * are granted. A callback passed in is kept in a static map under a timestamp id, and that id
 * travels in the Intent so the opened screen can look the callback up again with
 * getCallbackByCallbackId.
 */
package ctrip.base.ui.imageeditor.multipleedit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.base.ui.imageeditor.multipleedit.model.CoverButtonClickInfo;
import ctrip.base.ui.imageeditor.styleimpl.permission.CTargetSDKAdapterUtil;
import ctrip.base.ui.imageeditor.styleimpl.permission.OnRequestPermissionsCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多图编辑入口
 */
public class CTMultipleImagesEditManager {

    /**
     * Intent extra key holding the id of the stored callback.
     */
    public final static String CALLBACK_ID_KEY = "Callback_id";
    /**
     * Intent extra key holding the edit config.
     */
    public final static String MULTIPLE_EDIT_CONFIG_KEY = "multiple_edit_config";

    /**
     * Static, so callbacks outlive the calling Activity and can be found from the launched screen
     * by id.
     */
    private static final HashMap<String, CTMultipleImagesEditCallback> callbacksMap = new HashMap<>();

    /**
     * 多图编辑入口
     * @param config  请求配置
     * @param callback 回调
     */
    public static void setupImagesMultiEdit(Activity activity, CTMultipleImagesEditConfig config, CTMultipleImagesEditCallback callback) {
        // A null or finishing activity, or a null config, makes the call a silent no-op.
        if (activity == null || activity.isFinishing() || config == null) return;

        // sdk targetSdk 33及以下（Android13），如果是公有文件，还是需要权限先
        if (containsPublicFile(config.getImages()) && !CTargetSDKAdapterUtil.isSDKAndTargetSdkVersionAbove34()) {
            // If permissions are denied, nothing is launched and the callback is never stored or
            // invoked.
            ImageEditorExternalApiProvider.doRequestPermissions(activity, ImageEditorExternalApiProvider.getOpenImagesEditorRequestPermissionsParam(), new OnRequestPermissionsCallback() {
                @Override
                public void onPermissionsResult(boolean isAllGranted) {
                    if (isAllGranted) {
                        startIntent(activity,config,callback);
                    }
                }
            });
        } else {
            //private文件、Android14及以上版本，直接跳
            startIntent(activity,config,callback);
        }
    }

    /**
     * Checks the activity again, because it may have started finishing while the permission
     * request was pending.
     */
    private static void startIntent(Activity activity, CTMultipleImagesEditConfig config, CTMultipleImagesEditCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent();
        if (callback != null) {
            // The id is the current time in milliseconds as a string; it is only created when a
            // callback exists, so a null callback leaves the extra unset.
            String callbackId = System.currentTimeMillis() + "";
            callbacksMap.put(callbackId, callback);
            intent.putExtra(CTMultipleImagesEditManager.CALLBACK_ID_KEY, callbackId);
        }
        // putExtra needs the config to be Serializable or Parcelable for this to compile.
        intent.putExtra(MULTIPLE_EDIT_CONFIG_KEY,config);
        intent.setClass(activity, CTMultipleImagesEditActivity.class);
        activity.startActivity(intent);
        }

    // 判断是否包含公有文件
    private static boolean containsPublicFile(ArrayList<CTMultipleImagesEditImageModel> images) {
        if(images != null) {
            for (CTMultipleImagesEditImageModel imageModel : images) {
                if (!TextUtils.isEmpty(imageModel.getImagePath()) && !ImageEditorExternalApiProvider.isPrivateFile(imageModel.getImagePath())) {
                    return true;
                }
                if (!TextUtils.isEmpty(imageModel.getEditPath()) && !ImageEditorExternalApiProvider.isPrivateFile(imageModel.getEditPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null id, or an id never stored, yields null.
     */
    public static CTMultipleImagesEditCallback getCallbackByCallbackId(String callbackId) {
        if(callbackId != null) {
            return callbacksMap.get(callbackId);
        }else {
            return null;
        }
    }

    /**
     * Both hooks have empty default bodies, so subclasses override only the events they need.
     */
    public static abstract class CTMultipleImagesEditCallback {
        public void onResultCallback(CTMultipleImagesEditResult result){}

        public void onCoverButtonClick(CoverButtonClickInfo clickInfo){}
    }

}
