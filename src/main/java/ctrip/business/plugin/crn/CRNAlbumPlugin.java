/*
 * Bridges the React Native calls selectImage, selectImageAndVideo and selectVideo to the native
 * album picker. Each entry point hands a view mode to selectAlbums. That method logs the options,
 * converts them to SelectAlbumParams, and builds an AlbumConfig through transToNativeAlbumConfig,
 * with nested filter, cut, pre-take and video record/edit configs. It then starts the picker.
 * Picked images or videos come back through an AlbumSelectedCallback and are turned into JSON,
 * converted to a map and passed to the JS callback with a success map built from the function
 * name. Cancel and filter events send no reply.
 */
package ctrip.business.plugin.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.core.ImageTakePreConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;

/**
 * Each annotated method is an entry point keyed by its annotation value, and getPluginName
 * supplies the plugin name "Photo".
 */
@ProguardKeep
public class CRNAlbumPlugin implements CRNPlugin {

    @CRNPluginMethod("selectImage")
    public void selectImage(final Activity activity, final String function, ReadableMap options, final Callback callback) {
        // IMG mode opens the picker for images only; the other two entry points differ only in the
        // mode they pass.
        selectAlbums(activity, function, options, callback, AlbumConfig.ViewMode.IMG);
    }

    @CRNPluginMethod("selectImageAndVideo")
    public void selectImageAndVideo(final Activity activity, final String function, ReadableMap options, final Callback callback) {
        selectAlbums(activity, function, options, callback, AlbumConfig.ViewMode.MULTI);
    }

    @CRNPluginMethod("selectVideo")
    public void selectVideo(final Activity activity, final String function, ReadableMap options, final Callback callback) {
        selectAlbums(activity, function, options, callback, AlbumConfig.ViewMode.VIDEO);
    }

    /**
     * Logging runs before the null check, so a call with null options is still traced, with a null
     * params value. It then returns without opening anything or calling the callback. It also
     * returns silently when activity is null or no config can be built.
     */
    private void selectAlbums(final Activity activity, final String function, ReadableMap options, final Callback callback, AlbumConfig.ViewMode mode) {
        logAlbumInitParam(options, InvokFromPlatform.CRN);
        if (options == null) return;
        // transToNativeAlbumConfig returns null only when this conversion result is null.
        final SelectAlbumParams selectAlbumParams = ReactNativeJson.convertToPOJO(options, SelectAlbumParams.class);
        AlbumConfig config = CRNAlbumPlugin.transToNativeAlbumConfig(selectAlbumParams, mode);

        if(activity == null || config == null) return;

        // The anonymous callback captures callback and function so the result can be sent back to
        // the caller after the picker closes.
        AlbumCore.create(config).start(activity, new AlbumSelectedCallback() {
            // Replies with {images: {imagePathList: [...]}} built by getCallbackImagesJsonObject.
            @Override
            public void imageSelected(final ArrayList<ImagePickerImageInfo> images) {
                //图片回调
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(getCallbackImagesJsonObject(images)));
            }

            // Cancelling sends no reply, so the JS side gets no callback in that case.
            @Override
            public void imageSelectedCancel() {

            }

            @Override
            public void videoSelected(VideoInfo videoInfo) {
                //视频回调
                callbackVideoSelected(videoInfo, callback, function);
            }

            // Recorded or edited videos use the same reply path as picked videos; only this type
            // adds videoCoverPath to the reply.
            @Override
            public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoInfo) {
                //视频回调
                callbackVideoSelected(videoInfo, callback, function);
            }

            @Override
            public void videoSelectedCancel() {
            }

            @Override
            public void videoSelectedRecord() {
            }

            // A filter selection also sends no reply.
            @Override
            public void imageFilterSelected(ImagePickerImageInfo filterImagePickerImageInfo, ImagePickerImageInfo originImagePickerImageInfo) {

            }
        });
    }

    @Override
    public String getPluginName() {
        return "Photo";
    }

    /**
     * Reads the scalar fields first and then fills a new AlbumConfig. Integer flags count as on
     * only when exactly 1, so 0, 2 or any other value leaves the feature off. Nested configs are
     * attached only when their params objects are present. Nullable fields are applied only when
     * non-null, so AlbumConfig keeps its own defaults otherwise.
     */
    public static AlbumConfig transToNativeAlbumConfig(SelectAlbumParams selectAlbumParams, AlbumConfig.ViewMode mode) {

        if(selectAlbumParams == null) return null;

        int maxSize = selectAlbumParams.maxSelectableCount;
        // A max image file size of 0 means unset and falls back to 200 * 1024 = 204800. Any
        // non-zero value is passed through unchanged.
        int imgFileSizeLimitation = selectAlbumParams.maxImageFileSize == 0 ? (200 * 1024) : selectAlbumParams.maxImageFileSize;
        int canEdit = selectAlbumParams.isCanEdit;
        int forceUpload = selectAlbumParams.isForceUpload;
        int clickSelectImage = selectAlbumParams.imagePreViewModel;
        int themeType = selectAlbumParams.themeColorType;
        String buChannel = selectAlbumParams.buChanel;
        String source = selectAlbumParams.source;
        String extTxt = selectAlbumParams.ext;
        String cameraUrl = selectAlbumParams.cameraMaskImageUrl;
        String finishText = selectAlbumParams.finishText;

        // A missing filter or cut sub-object defaults to empty text and 0, and 0 reads as off in
        // the flag checks below.
        String filterBizType = selectAlbumParams.imageFilterConfig == null ? "" : selectAlbumParams.imageFilterConfig.biztype;
        int showFilterImage = selectAlbumParams.imageFilterConfig == null ? 0 : selectAlbumParams.imageFilterConfig.showFilter;
        int isReturnOriginImage = selectAlbumParams.imageFilterConfig == null ? 0 : selectAlbumParams.imageFilterConfig.isOriginImage;


        String editFinishText = (selectAlbumParams.imageCutConfigs == null) ? "" : selectAlbumParams.imageCutConfigs.finishText;
        int scaleType = selectAlbumParams.imageCutConfigs == null ? 0 : selectAlbumParams.imageCutConfigs.scale;
        ArrayList<AlbumFilterConfig.RATIO_STATE> ratioList = null;

        // Ratios are converted only when the filter config and its ratio list both exist;
        // otherwise ratioList stays null.
        if (selectAlbumParams.imageFilterConfig != null && selectAlbumParams.imageFilterConfig.ratios != null) {
            ratioList = CRNAlbumPlugin.transToRatioList(selectAlbumParams.imageFilterConfig.ratios);
        }

        AlbumConfig config = new AlbumConfig();
        config.setMaxCount(maxSize);
        config.setMaxImageFileSize(imgFileSizeLimitation);
        config.setBUChannel(buChannel);
        config.setSource(source);
        config.setExt(extTxt);
        config.setMaskImageUrl(cameraUrl);
        config.setFinishText(finishText);
        config.showViewMode(mode);
        if (1 == canEdit) config.canEdit();
        if (1 == forceUpload) config.forceUpload();
        if (1 == clickSelectImage) config.canClickSelect();

        // themeColorType 1 selects GREEN; every other value, including an unset 0, falls back to
        // BLUE.
        if (1 == themeType) {
            config.setAlbumTheme(AlbumConfig.AlbumTheme.GREEN);
        } else {
            config.setAlbumTheme(AlbumConfig.AlbumTheme.BLUE);
        }

        if (selectAlbumParams.imageFilterConfig != null) {
            AlbumFilterConfig fConfig = new AlbumFilterConfig();
            fConfig.setBizType(filterBizType);
            if (1 == showFilterImage) {
                fConfig.showFilter();
            }
            if (1 == isReturnOriginImage) {
                fConfig.setReturnOrigin();
            }
            // An empty converted list is not set, which leaves the filter config's default ratio
            // state. For example, ratios [3] convert to an empty list.
            if (ratioList != null && ratioList.size() > 0) {
                fConfig.setRatioState(ratioList);
            }
            fConfig.setCameraMaskImageUrl(selectAlbumParams.imageFilterConfig.cameraMaskImageUrl);
            config.setFilterConfig(fConfig);
        }

        //编辑功能
        if (selectAlbumParams.isCanEditImage) {
            config.canEditImage();
        }

        //编辑功能
        if (selectAlbumParams.imageCutConfigs != null) {
            AlbumCutConfig cutConfig = new AlbumCutConfig();
            cutConfig.setFinishText(editFinishText);
            // Only scale 1 maps to RATIO_4_3; any other value leaves the cut config's default
            // scale type.
            if (1 == scaleType) {
                cutConfig.setScaleType(AlbumCutConfig.SCALE_TYPE.RATIO_4_3);
            }
            if(selectAlbumParams.imageCutConfigs.aspectRatio != null){
                cutConfig.setAspectRatio(selectAlbumParams.imageCutConfigs.aspectRatio);
            }
            config.setCutConfig(cutConfig);
        }

        if (selectAlbumParams.imageTakePreConfigs != null) {
            ImageTakePreConfig preConfig = new ImageTakePreConfig();
            preConfig.setFinishText(selectAlbumParams.imageTakePreConfigs.finishText);
            config.setImageTakePreConfig(preConfig);
        }

        if(selectAlbumParams.isHideTakePhoto != null){
            config.hideTakePhoto(selectAlbumParams.isHideTakePhoto);
        }

        if(selectAlbumParams.isHideTakeVideo != null){
            config.hideTakeVideo(selectAlbumParams.isHideTakeVideo);
        }

        if(selectAlbumParams.isShowGif != null){
            config.setIsShowGif(selectAlbumParams.isShowGif);
        }

        // Both getters return null when their params are missing, so these setters may receive
        // null.
        config.setVideoRecordConfig(getVideoRecordConfig(selectAlbumParams.videoRecordConfigs));
        config.setVideoEditConfig(getVideoEditConfig(selectAlbumParams.videoEditConfigs));
        // Video duration and size limits are applied only when given, so the config keeps its
        // defaults otherwise.
        if (selectAlbumParams.lessTimeLimit != null) {
            config.setSelectVideoLessTime(selectAlbumParams.lessTimeLimit);
        }
        if (selectAlbumParams.longTimeLimit != null) {
            config.setSelectVideoLongTime(selectAlbumParams.longTimeLimit);
        }

        if (selectAlbumParams.videoLimitSize != null) {
            config.setVideoLimitSize(selectAlbumParams.videoLimitSize);
        }

        return config;
    }

    /**
     * editType 1 maps to EDIT and 2 to COVER; any other value leaves the default. videoQualityType
     * 1 means COMPRESS, and every other value means ORIGINAL. A dev trace is logged each time a
     * non-null params object is converted.
     */
    public static VideoEditConfig getVideoEditConfig(SelectAlbumParams.VideoEditConfigParams params){
        if(params == null){
            return null;
        }
        VideoEditConfig videoEditConfig = new VideoEditConfig();
        videoEditConfig.setEdit(params.isEdit);
        if (params.editType == 1) {
            videoEditConfig.setEditType(VideoEditConfig.EditType.EDIT);
        } else if (params.editType == 2) {
            videoEditConfig.setEditType(VideoEditConfig.EditType.COVER);
        }

        videoEditConfig.setEditTimeMaxLenth(params.editTimeMaxLenth);
        videoEditConfig.setEditTimeMinLenth(params.editTimeMinLenth);

        videoEditConfig.setCoverSelectImage(params.isCoverSelectImage);
        videoEditConfig.setVideoQualityType(params.videoQualityType == 1 ? VideoEditConfig.VideoQualityType.COMPRESS : VideoEditConfig.VideoQualityType.ORIGINAL);

        logVideoRecordOrEditParam();
        return videoEditConfig;
    }

    /**
     * The length bounds are copied only when present, while the countdown and save flags are
     * always copied. A dev trace is logged as well.
     */
    public static VideoRecordConfig getVideoRecordConfig(SelectAlbumParams.VideoRecordConfigParams params){
        if(params == null){
            return null;
        }
        VideoRecordConfig videoRecordConfig = new VideoRecordConfig();

        if(params.videoTimeMaxLenth != null)
            videoRecordConfig.setVideoTimeMaxLenth(params.videoTimeMaxLenth);

        if (params.videoTimeMinLenth != null)
            videoRecordConfig.setVideoTimeMinLenth(params.videoTimeMinLenth);

        videoRecordConfig.setCountDown(params.isCountDown);
        videoRecordConfig.setSaveVideo(params.isSaveVideo);
        logVideoRecordOrEditParam();
        return videoRecordConfig;
    }

    /**
     * Logs a fixed trace key with no payload, so it records only that a video record or edit
     * config was built.
     */
    private static void logVideoRecordOrEditParam(){
        UBTLogUtil.logDevTrace("o_bbz_album_video_record_edit", null);
    }

    /**
     * Turns options into a string by its runtime type: a ReadableMap or JSONObject through
     * toString, a String as it is. Any other type, including null, gives a null params entry. The
     * platform entry is added only when invokFrom is non-null.
     */
    public static void logAlbumInitParam(Object options, InvokFromPlatform invokFrom) {
        Map<String, String> ubtData = new HashMap<>();
        String params = null;
        if(options instanceof ReadableMap){
            // If the map's toString throws, the error is printed, params stays null, and the trace
            // is still logged.
            try {
                params = ((ReadableMap) options).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (options instanceof String){
            params = (String)options;
        }else if (options instanceof JSONObject){
            params = ((JSONObject)options).toString();
        }

        ubtData.put("params", params);
        if (invokFrom != null)
            ubtData.put("platform", invokFrom.getName());
        UBTLogUtil.logDevTrace("o_bbz_album_init_param", ubtData);
    }

    /**
     * Any exception while building or delivering the reply is printed and swallowed, so the JS
     * callback may then get no reply.
     */
    private static void callbackVideoSelected(final Object videoInfo, final Callback callback, final String function) {
        try{
            final JSONObject returnObj = CRNAlbumPlugin.getCallbackVideosJsonObject(videoInfo);
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(returnObj));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null or unrecognised object gives an empty JSON object. A put failure is printed, and
     * whatever fields were already set are returned.
     */
    public static JSONObject getCallbackVideosJsonObject(Object videoInfo) {
        JSONObject object = new JSONObject();
        try {
            if (videoInfo instanceof VideoRecordOrEditInfo){
                object.put("videoPath", ((VideoRecordOrEditInfo)videoInfo).getVideoPath());
                object.put("videoCoverPath", ((VideoRecordOrEditInfo)videoInfo).getVideoCoverPath());
            }else if(videoInfo instanceof VideoInfo){
                object.put("videoPath", ((VideoInfo)videoInfo).getVideoPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Null images gives {}, and an empty list gives {images: {imagePathList: []}}. For example,
     * two images with paths a and b give {images: {imagePathList: [a, b]}}.
     */
    public static JSONObject getCallbackImagesJsonObject(ArrayList<ImagePickerImageInfo> images) {
        JSONObject returnObj = new JSONObject();
        if(images == null) return returnObj;


        JSONArray images_array = new JSONArray();
        for (int i = 0; i < images.size(); i++) {
            // Only imagePath is returned for each image, and list order is kept.
            images_array.put(images.get(i).imagePath);
        }
        JSONObject filePathList = new JSONObject();
        try {
            filePathList.put("imagePathList", images_array);
            returnObj.put("images", filePathList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnObj;
    }

    /**
     * Code 1 becomes RATIO_16_9 and code 2 becomes RATIO_3_4. Nulls and other codes are skipped,
     * while order and duplicates are kept. For example, [2, 5, 1, 2] gives [RATIO_3_4, RATIO_16_9,
     * RATIO_3_4].
     */
    public static ArrayList<AlbumFilterConfig.RATIO_STATE> transToRatioList(List<Integer> ratios) {
        if (ratios == null) {
            return null;
        }
        ArrayList<AlbumFilterConfig.RATIO_STATE> ratioList = new ArrayList<>();

        for (Integer ratio : ratios) {
            if (ratio != null && ratio.intValue() == 1) {
                ratioList.add(AlbumFilterConfig.RATIO_STATE.RATIO_16_9);
            } else if (ratio != null && ratio.intValue() == 2) {
                ratioList.add(AlbumFilterConfig.RATIO_STATE.RATIO_3_4);
            }
        }
        return ratioList;
    }
}
