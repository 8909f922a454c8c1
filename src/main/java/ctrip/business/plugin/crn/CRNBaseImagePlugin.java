/*
 * Exposes image upload, video upload and image-to-base64 conversion to React Native under the
 * plugin name "Image". Each method converts the options map into a params object and hands the
 * work to a native uploader or task helper. It then converts the JSON result into a map and passes
 * it to the JS callback with a success map keyed by the function name. Image uploads reuse the H5
 * plugin's params parsing, progress messages and result translation, so both bridges return the
 * same result shape.
 */
package ctrip.business.plugin.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.h5.H5BaseImagePlugin;
import ctrip.business.plugin.task.BaseImagePluginTask;
import ctrip.business.plugin.task.UploadVideoPluginTask;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;

@ProguardKeep
public class CRNBaseImagePlugin implements CRNPlugin, Serializable {
    @Override
    public String getPluginName() {
        return "Image";
    }


    /**
     * 上传图片
     */
    @CRNPluginMethod(value = "uploadImages")
    public void uploadImages(final Activity activity, final String function, ReadableMap options, final Callback callback) {

        final H5BaseImagePlugin.Params params = ReactNativeJson.convertToPOJO(options, H5BaseImagePlugin.Params.class);

        // From this bridge, both flags are false, so replies carry no base64 data.
        uploadImagesNative(activity, function, params, callback, false, false);

    }

    /**
     * 上传视频
     */
    @CRNPluginMethod(value = "uploadVideos")
    public void uploadVideos(final Activity activity, final String function, final ReadableMap options, final Callback callback) {

        UploadVideoPluginTask.VideoUploadParams videoUploadParams = ReactNativeJson.convertToPOJO(options, UploadVideoPluginTask.VideoUploadParams.class);
        // The task's result JSON is forwarded as a success without changes.
        UploadVideoPluginTask.uploadVideoWork(videoUploadParams, InvokFromPlatform.CRN, new UploadVideoPluginTask.UploadVideoCallback() {
            @Override
            public void onUploadVideoResult(JSONObject ret) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(ret));
            }
        });
    }
    /**
     * 将本地图片转化为base64字符串返回
     *
     * @param options  { filePath string //本地图片文件路径 }
     */
    @CRNPluginMethod(value = "imageToBase64")
    public void imageToBase64(final Activity activity, final String function, ReadableMap options, final Callback callback) {

        // With null options, a null path is passed to the helper. The reply is sent as a success
        // whatever data comes back.
        JSONObject data = BaseImagePluginTask.getImageToBase64JSONObject(options != null ? options.getString("filePath") : null);

        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(data));
    }


    /**
     * Protected so subclasses can call it with other flag values. params must be non-null, because
     * its parse methods are called directly.
     */
    protected void uploadImagesNative(final Activity activity, final String function, final H5BaseImagePlugin.Params params, final Callback callback, final boolean forceView, final boolean needImageBase64) {

        CtripFileUploader ctripFileUploader = new CtripFileUploader();

        ctripFileUploader.uploadImageFileList(params.parseOptions(),
                params.parseExtraConfig(),
                new CtripFileUploader.UploadFileListCallBack() {
                    @Override
                    public void process(CtripFileUploader.UploadResultInfo item) {
                        // Progress for each file goes through the H5 plugin's message path, not
                        // through the callback.
                        H5BaseImagePlugin.sendImageUploadProcessMessage(item);
                    }

                    @Override
                    public void complete(ArrayList<CtripFileUploader.UploadResultInfo> successInfoList) {

                        List<H5BaseImagePlugin.ImageResult> result_image_list = new ArrayList<>();
                        // A null success list still produces a reply, with {images: []}.
                        if (successInfoList != null) {

                            for (CtripFileUploader.UploadResultInfo info : successInfoList) {

                                H5BaseImagePlugin.ImageResult image = H5BaseImagePlugin.translateImageResult(info);
                                if (needImageBase64) {
                                    // When requested, the local file is read and encoded to base64
                                    // after the upload, so its contents are added to that image's
                                    // result.
                                    image.imageBase64 = H5BaseImagePlugin.imageToBase64Str(info.localFilePath);
                                }
                                result_image_list.add(image);
                            }

                        }

                        JSONObject returnObj = new JSONObject();
                        try {
                            // The result objects are serialized by JsonUtils and parsed back into
                            // a JSONArray so they can be converted into a React Native map.
                            JSONArray array = new JSONArray(JsonUtils.toJson(result_image_list));
                            returnObj.putOpt("images", array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ReadableMap result = ReactNativeJson.convertJsonToMap(returnObj);
                        CRNPluginManager.gotoCallback(callback,CRNPluginManager.buildSuccessMap(function), result);

                    }
                });
    }
}
