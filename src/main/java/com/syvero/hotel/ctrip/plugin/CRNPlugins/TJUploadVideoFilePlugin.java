/*
 * Uploads a local video chosen in React Native and reports its state as JSON events named
 * SyveRoCRNUploadVideoFile on CtripEventCenter. uploadVideoFile converts the map to
 * UploadVideoFileParams, resolves videoFileUrl to a file path, adds account, user token and
 * optional code and houseId, and starts VideoUploader with an anonymous UploadVideoCallback. That
 * callback sends every outcome into onUploadProgress: state 0 for success, 1 for progress and 2
 * for failure. onUploadProgress fills an UploadVideoFileResponse and sends it as the event.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.plugin.model.UploadVideoFileParams;
import com.syvero.hotel.ctrip.plugin.model.UploadVideoFileResponse;
import com.syvero.project.upload.UploadVideoCallback;
import com.syvero.project.upload.VideoUploader;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads a local video and reports progress through the "SyveRoCRNUploadVideoFile" event rather
 * than the bridge callback; mCallback is never read.
 */
public class TJUploadVideoFilePlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1092206902528146417L;
    private Callback mCallback = null;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoUploadVideoFile";
    }

    @CRNPluginMethod("uploadVideoFile")
    public void uploadVideoFile(final Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("uploadVideoFile.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        // Null params or an empty videoFileUrl end the method without any event, so the page hears
        // nothing.
        final UploadVideoFileParams params = ReactNativeJson.convertToPOJO(readableMap, UploadVideoFileParams.class);
        if (params != null && !TextUtils.isEmpty(params.videoFileUrl)) {
            if (TextUtils.isEmpty(params.subfolder)) {
                // This default subfolder is sent to the uploader under the key "account".
                params.subfolder = "unittruth";
            }
            // Starts as the raw URL, so if resolving the URI throws, the File below is built from
            // the string as given.
            String videoPath = params.videoFileUrl;
            try {
                videoPath = UriFileUtil.getFilePathFromUri(context, Uri.parse(params.videoFileUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File fileItem = new File(videoPath);
            // A path that does not exist also ends the call silently, like the checks above.
            if (fileItem.exists()) {
                String videoFileName = "upload_video_" + String.valueOf(System.currentTimeMillis()) + ".mp4";
                Map<String, String> param = new HashMap<>();
                param.put("account", params.subfolder);
                // The current user's token is always added, while code and houseId are added only
                // when non-empty.
                param.put("userToken", SyveRoApplication.getInstance().getCurrentUser().userToken);
                if (!TextUtils.isEmpty(params.code)) {
                    param.put("code", params.code);
                }
                if (!TextUtils.isEmpty(params.houseId)) {
                    param.put("houseId", params.houseId);
                }
                VideoUploader.uploadVideo(fileItem, videoFileName, params.attribute, param, new UploadVideoCallback() {
                    // These fields belong to the anonymous callback, so $flashChange inside it
                    // refers to the callback's own field, not the plugin's.
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6735212350794352973L;

                    @Override
                    public void onFailureCallback(String str, String description) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onFailureCallback.(Ljava/lang/String;Ljava/lang/String;)V", this, str, description);
                            return;
                        }
                        TJUploadVideoFilePlugin tJUploadVideoFilePlugin = TJUploadVideoFilePlugin.this;
                        // An empty description is replaced by a fixed network-advice message
                        // before the failure event is sent.
                        tJUploadVideoFilePlugin.onUploadProgress(2, 0.0d, null, TextUtils.isEmpty(description) ? "当前网络状态不好，请尝试切换网络" : description);
                    }

                    @Override
                    public void onProgressCallback(float progress) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onProgressCallback.(F)V", this, new Float(progress));
                            return;
                        }
                        // The float is widened to double and later written as text; for example,
                        // 0.5f gives the progress string "0.5".
                        TJUploadVideoFilePlugin.this.onUploadProgress(1, progress, null, "");
                    }

                    @Override
                    public void onSuccessCallback(UploadVideoModel uploadVideoModel) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onSuccessCallback.(Lcom/syvero/publishhouse/model/business/UploadVideoModel;)V", this, uploadVideoModel);
                        } else if (uploadVideoModel == null || uploadVideoModel.errcode != 0 || uploadVideoModel.data == null) {
                            TJUploadVideoFilePlugin tJUploadVideoFilePlugin = TJUploadVideoFilePlugin.this;
                            tJUploadVideoFilePlugin.onUploadProgress(2, 0.0d, null, uploadVideoModel != null ? uploadVideoModel.errmsg : "");
                        } else {
                            TJUploadVideoFilePlugin.this.onUploadProgress(0, 1.0d, uploadVideoModel, "");
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * Builds the event for one state and sends it. State 0 needs a model with data and a URL,
     * state 1 uses progress, and state 2 uses errorMsg. Any other state sends only uploadState.
     */
    public void onUploadProgress(int state, double progress, UploadVideoModel model, String errorMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onUploadProgress.(IDLcom/syvero/publishhouse/model/business/UploadVideoModel;Ljava/lang/String;)V", this, new Integer(state), new Double(progress), model, errorMsg);
            return;
        }
        UploadVideoFileResponse responseBean = new UploadVideoFileResponse();
        responseBean.uploadState = state;
        if (state == 0) {
            // A success without a video URL is downgraded: the method calls itself with state 2
            // and returns, so only the failure event is sent.
            if (model == null || model.data == null || TextUtils.isEmpty(model.data.url)) {
                onUploadProgress(2, 0.0d, null, model != null ? model.errmsg : "");
                return;
            }
            responseBean.frontCoverUrl = model.data.imgUrl;
            // Success always reports progress "1.0", whatever progress argument was passed.
            responseBean.progress = "1.0";
            responseBean.videoUrl = model.data.url;
            // Concatenating with an empty string turns the duration into text; for example, 12
            // becomes "12".
            responseBean.duration = "" + model.data.duration;
            responseBean.height = model.data.ratioHeight;
            responseBean.width = model.data.ratioWidth;
            responseBean.previewImgUrl = model.data.previewImgUrl;
            responseBean.previewVideoUrl = model.data.previewVideoUrl;
            responseBean.length = model.data.length;
            responseBean.captureTime = model.data.captureTime;
        } else if (state == 1) {
            responseBean.progress = "" + progress;
        } else if (state == 2) {
            responseBean.errorMsg = errorMsg;
        }
        try {
            // The bean goes through Gson to JSON text, and then into the JSONObject that is passed
            // to sendMessage.
            CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadVideoFile", new JSONObject(JsonUtils2.getGson().toJson(responseBean)));
        } catch (Exception unused) {
            // A failure while converting or sending is reported as a state 2 event with an empty
            // message.
            onUploadProgress(2, 0.0d, null, "");
        }
    }
}
