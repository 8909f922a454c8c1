/*
 * Lets a page upload one photo that the user picks. uploadImage checks the subfolder and thumbs
 * options and shows a PhotoPickerDialog. When a photo is picked, it hands
 * ImageUploader.uploadImage to TaskExecutor, using the file path resolved from the first picked
 * URI, and sends the upload's result string back through successCallback. The dialog is kept in a
 * field so onDestory can dismiss it, and each later call replaces that reference.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import app.device2.ImageUploader;
import app.plugin.base.BasePlugin;

import unnamed.LogUtil2;
import com.syvero.base.util.TaskExecutor;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.R;
import unnamed.StringUtils2;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class UploadImagePlugin extends BasePlugin {

    public static final long serialVersionUID = 2517458165567607882L;

    private PhotoPickerDialog photoPickerDialog;

    public void handleCallback(PluginCallContext pluginCall, String callbackId, Boolean handled) {

    }

    @Override
    public void onCallback(PluginCallContext pluginCall, String callbackId, Object handled) {
        handleCallback(pluginCall, callbackId, (Boolean) handled);
    }

    @Override
    @JsApi(value = "appUploadImage")
    public void receiveJsMsg(PluginCallContext pluginCall, Object data, String callbackId) throws JSONException {
        uploadImage(pluginCall, (FileUploadOption) data, callbackId);
    }


    @JsApi(value = "appUploadImage")
    public void uploadImage(final PluginCallContext pluginCall, final FileUploadOption data, final String callbackId) throws JSONException {
        // A missing model, or an empty subfolder or thumbs, gets a localized invalid-params
        // message sent as a success callback, not as an error.
        if (data == null || !StringUtils2.isNotEmpty(data.subfolder) || !StringUtils2.isNotEmpty(data.thumbs)) {
            successCallback(pluginCall, pluginCall.webView.getContext().getString(R.string.message_params_invalid));
            return;
        }
        try {
            photoPickerDialog = PhotoPickerDialog.newInstance();
            photoPickerDialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {

                public static final long serialVersionUID = -6421319465099916628L;

                @Override
                public void onPhotoPicked(final List<Uri> uris) {
                    TaskExecutor.getInstance().execute(new Callable<String>() {
                        public static final long serialVersionUID = 5461243449313969043L;

                        @Override
                        public String call() throws Exception {
                            // Only the first picked URI is used; an empty list would throw inside
                            // the task.
                            return ImageUploader.uploadImage(data.subfolder, data.thumbs, UriFileUtil.getFilePathFromUri(pluginCall.webView.getContext(),
                                    uris.get(0)));

                        }
                    }, new TaskExecutor.TaskCallback<String>() {
                        public static final long serialVersionUID = -806345775876290001L;

                        @Override
                        public void onTaskSuccess(String result, Bundle bundle, Object o) {
                            successCallback(pluginCall, result);
                        }
                    }, photoPickerDialog);
                }
            });
            // The web view's context must be an Activity; otherwise the cast throws and the catch
            // only logs. While the Activity is finishing, the dialog is not shown and no callback
            // is sent.
            if (!((Activity) pluginCall.webView.getContext()).isFinishing()) {
                photoPickerDialog.show(((Activity) pluginCall.webView.getContext()).getFragmentManager(), "UploadImagePlugin");
            }
        } catch (Exception e) {
            LogUtil2.e("UploadImagePlugin", "GenericHandlerUtil 无法正常打开图片上传弹窗", e);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Dismisses and drops the dialog so it does not outlive the plugin being destroyed.
        if (null != photoPickerDialog) {
            photoPickerDialog.dismiss();
            photoPickerDialog = null;
        }
    }

    /**
     * Both fields are required by the check in uploadImage, and their values are passed unchanged
     * to ImageUploader.
     */
    public static class FileUploadOption implements Serializable {
        public static final long serialVersionUID = 4663094129690275432L;

        public String subfolder;
        public String thumbs;
    }
}
