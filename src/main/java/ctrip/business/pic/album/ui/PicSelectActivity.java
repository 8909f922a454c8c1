/*
 * Hosts the album picker screen: one image or video fragment (switchable by tabs only in MULTI
 * mode) feeds selections back here, where they go through compression and thumbnailing, crop,
 * filter, video record or edit, or multi-image editing before reaching the AlbumCallback that
 * AlbumCore holds under the intent id. All branches read the shared AlbumConfig through
 * getAlbumConfig(), which never returns null. Most completion paths finish the activity after
 * notifying the callback; cancel, single-image and filter results do not finish by themselves. The
 * page identity created at startup tags AlbumSelectedCallback results and keys the event-center
 * registration, and onDestroy removes both the callback and that registration.
 */
package ctrip.business.pic.album.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;
import ctrip.base.ui.imageeditor.multipleedit.CTMultipleImagesEditManager;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageMetadata;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.base.ui.videoeditor.CTVideoEditStartManager;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.interfaces.VideoEditCallBack;
import ctrip.base.ui.videoeditor.interfaces.VideoRecordCallBack;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.base.ui.videoeditor.utils.VideoEditUtil;
import ctrip.base.ui.videoeditorv2.util.VideoEditorTXSDKLoader;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.core.ImagePickerCallbackInfo;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.ui.base.AlbumBaseActivity;
import ctrip.business.pic.album.ui.creationtemplete.PicSelectCreationTemplateSelectedView;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.PicSelectLogUtil;
import ctrip.business.pic.cropper.CropImageViewManager;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

@UIWatchIgnore
public class PicSelectActivity extends AlbumBaseActivity {

    private static final String TAG = "PicSelectActivity";

    /**
     * pic_select_title_layout is the tab bar, shown only in MULTI mode; pic_select_title_back is
     * the back button that triggers cancel.
     */
    private RelativeLayout pic_select_title_layout, pic_select_title_back;
    private RadioGroup pic_select_title_rg;
    private RadioButton pic_select_image, pic_select_video;
    /**
     * Tracks which fragment is shown; the back button uses it to pick the image or video cancel
     * callback and the logged mode.
     */
    private boolean isImageFragment = true;
    /**
     * After tab switching, imageFragment and videoFragment can both be non-null at once, and each
     * points to the most recently created instance.
     */
    private SelectImageFragment imageFragment;
    private SelectVideoFragment videoFragment;

    /**
     * Folder for the scaled_ and thumbnail_ copies that image results point to; it is computed
     * once, when the class is initialised.
     */
    public static final String PICSELECT_TEMPFOLDER_PATH = CCFileStorageManagerUtil.getTempMediaPath() + "pickertemp";

    private PicSelectCreationTemplateSelectedView mCreationTemplateSelectedView;
    /**
     * Launch timestamp from the "CallTimeMillis" extra; it is 0 when the extra is absent, which
     * turns off the call-time metric.
     */
    private long callTime;
    private AlbumConfig mAlbumConfig;    //传递的配置参数
    private String intentId; //AlbumCallback ID

    /**
     * Set in initRegisterCtripEvent as millis + "_" + random UUID, so each instance gets its own
     * key for close events and callback tagging.
     */
    private String mPageIdentity;

    /**
     * Guards logCallTime so the launch latency is recorded only on the first resume of this
     * instance.
     */
    private boolean hasOnResume;

    /**
     * 查找AlbumCallback对象
     */
    private AlbumCallback getAlbumCallback() {
        // The result may be null when nothing is registered under intentId; every caller here
        // checks for null or uses instanceof before calling into it.
        return AlbumCore.getAlbumCallbackByIntentId(intentId);
    }

    /**
     * 多选时点击多选界面的确认
     */
    public void imageSelectedCallbackAndClose(ArrayList<ImagePickerImageInfo> info) {
        // The callback always gets the list; the page closes only when the config does not ask to
        // stay open.
        imageSelectedCallback(info);
        if (!getAlbumConfig().isKeepNotClose()) {
            finish();
        }
    }

    /**
     * 图片选择，剪切等操作回调
     */
    private void imageSelectedCallback(ArrayList<ImagePickerImageInfo> info) {
        // Each non-null image is logged before delivery, whether or not a callback is registered.
        imageListCallBackLog(info);
        AlbumCallback callback = getAlbumCallback();
        if (callback != null) {
            callback.imageSelected(info);
        }
        // An AlbumSelectedCallback gets two calls: the plain list above and this wrapper carrying
        // mPageIdentity, so the receiver can later send a matching close event. A null callback
        // never passes instanceof.
        if (callback instanceof AlbumSelectedCallback) {
            ImagePickerCallbackInfo pickerCallbackInfo = new ImagePickerCallbackInfo();
            pickerCallbackInfo.setImageList(info);
            pickerCallbackInfo.setPageIdentity(mPageIdentity);
            ((AlbumSelectedCallback) callback).imageSelected(pickerCallbackInfo);

        }

    }

    /**
     * 原图裁剪或滤镜回调
     *
     * @param originInfo 裁剪或滤镜原图
     * @param thisInfo   裁剪或滤镜结果图
     */
    public void imageFilterSelected(ImagePickerImageInfo originInfo, ImagePickerImageInfo thisInfo) {
        // Neither this method nor its callers here finish the activity after a filter result.
        AlbumCallback callback = getAlbumCallback();
        if (callback != null) {
            callback.imageFilterSelected(originInfo, thisInfo);
        }
    }

    /**
     * 点取消的回调
     */
    public void imageSelectedCancel() {
        // Only notifies; the back button handler finishes the page itself after calling this.
        AlbumCallback callback = getAlbumCallback();
        if (callback != null) {
            callback.imageSelectedCancel();
        }
    }


    /**
     * 点击录制按钮的回调
     */
    public void videoSelectedRecord() {
        // With a record config, empty biztype and source are filled in from the album config (this
        // changes the shared config object) and the built-in recorder is started. Without one,
        // recording is handed to the callback and the page closes.
        VideoRecordConfig videoRecordConfig = getAlbumConfig().getVideoRecordConfig();
        VideoEditConfig videoEditConfig = getAlbumConfig().getVideoEditConfig();
        //允许录制
        if (videoRecordConfig != null) {
            if (TextUtils.isEmpty(videoRecordConfig.getBiztype())) {
                videoRecordConfig.setBiztype(getAlbumConfig().getBuChannel());
            }
            if (TextUtils.isEmpty(videoRecordConfig.getSource())) {
                videoRecordConfig.setSource(getAlbumConfig().getSource());
            }
            // The recorder's result goes through onVideoRecordComplete, so a recorded clip can
            // still pass through the editor or cover extraction.
            CTVideoEditStartManager.startVideoRecord(this, videoRecordConfig, new VideoRecordCallBack() {
                @Override
                public void onVideoRecordComplete(VideoRecordOrEditInfo info) {
                    PicSelectActivity.this.onVideoRecordComplete(info);
                }
            });
        } else {
            AlbumCallback callback = getAlbumCallback();
            if (callback != null) {
                callback.videoSelectedRecord();
            }
            finish();
        }
    }

    /**
     * 视频选择，剪切等操作回调
     */
    public void videoSelected(final VideoInfo info) {
        // Three paths, tried in order: an edit config sends the clip to the editor; otherwise, if
        // a cover is needed, the first frame is fetched asynchronously; otherwise the clip is
        // delivered at once.
        logAllSelected(info);
        final VideoEditConfig videoEditConfig = getAlbumConfig().getVideoEditConfig();
        if (videoEditConfig != null) {
            toEditVideoPager(videoEditConfig, info.getVideoPath(), false);
        } else if (getAlbumConfig().isNeedVideoCoverImage()) {
            try {
                // Any exception while showing the progress view is ignored, so the frame fetch
                // still starts.
                showProcessView(false, "", false, false, false, "", null);
            } catch (Exception e) {
            }
            VideoEditUtil.asynFetchVideoFirstFrameFilePath(info.getVideoPath(), new VideoEditUtil.OnFetchVideoFirstFrameFileCallback() {
                @Override
                public void onComplected(String filePath) {
                    // The cover path is written onto the same VideoInfo before it is delivered.
                    info.setVideoCoverPath(filePath);
                    callbackSelectVideoInfo(info);

                }
            });
        } else {
            callbackSelectVideoInfo(info);
        }
    }

    /**
     * The page finishes even when no callback is registered; the log entry is written only when
     * one is.
     */
    private void callbackSelectVideoInfo(VideoInfo info) {
        AlbumCallback callback = getAlbumCallback();
        if (callback != null) {
            callback.videoSelected(info);
            itemCallBackLog(false, info.getVideoPath(), "");
        }
        finish();

    }

    /**
     * 点取消的回调
     */
    public void videoSelectedCancel() {
        // Like imageSelectedCancel, this only notifies; closing is left to the caller.
        AlbumCallback callback = getAlbumCallback();
        if (callback != null) {
            callback.videoSelectedCancel();
        }
    }


    /**
     * Same three-way choice as videoSelected, but results go to videoRecordOrEditSelectedCallback,
     * which only an AlbumSelectedCallback receives.
     */
    private void onVideoRecordComplete(final VideoRecordOrEditInfo info) {
        final VideoEditConfig videoEditConfig = getAlbumConfig().getVideoEditConfig();
        if (videoEditConfig != null) {
            toEditVideoPager(videoEditConfig, info.getVideoPath(), true);
        } else if (getAlbumConfig().isNeedVideoCoverImage()) {
            try {
                showProcessView(false, "", false, false, false, "", null);
            } catch (Exception e) {
            }
            VideoEditUtil.asynFetchVideoFirstFrameFilePath(info.getVideoPath(), new VideoEditUtil.OnFetchVideoFirstFrameFileCallback() {
                @Override
                public void onComplected(String filePath) {
                    info.setVideoCoverPath(filePath);
                    videoRecordOrEditSelectedCallback(info);
                }
            });
        } else {
            videoRecordOrEditSelectedCallback(info);
        }
    }


    /**
     * 视频编辑
     */
    private void toEditVideoPager(VideoEditConfig videoEditConfig, String info,
                                  final boolean isRecord) {
        // Empty biztype, source and ext on the edit config are filled from the album config,
        // changing the shared config object, before the editor starts.
        if (TextUtils.isEmpty(videoEditConfig.getBiztype())) {
            videoEditConfig.setBiztype(getAlbumConfig().getBuChannel());
        }
        if (TextUtils.isEmpty(videoEditConfig.getSource())) {
            videoEditConfig.setSource(getAlbumConfig().getSource());
        }
        if (TextUtils.isEmpty(videoEditConfig.getExt())) {
            videoEditConfig.setExt(getAlbumConfig().getExt());
        }
        // The parameter holds a file path, despite being named info.
        videoEditConfig.setVideoPath(info);
        CTVideoEditStartManager.startVideoEdit(this, videoEditConfig, new VideoEditCallBack() {
            @Override
            public void onVideoEditComplete(VideoRecordOrEditInfo info) {
                // Edited results from both album picks and recordings end here, so a plain
                // AlbumCallback never receives an edited video.
                videoRecordOrEditSelectedCallback(info);
            }
        });
    }

    /**
     * A plain AlbumCallback gets nothing on this path, yet the page still finishes; a null info
     * skips only the log.
     */
    private void videoRecordOrEditSelectedCallback(VideoRecordOrEditInfo info) {
        AlbumCallback callback = getAlbumCallback();
        if (callback != null && callback instanceof AlbumSelectedCallback) {
            ((AlbumSelectedCallback) callback).videoRecordOrEditSelected(info);
        }
        if (info != null) {
            itemCallBackLog(false, info.getVideoPath(), "");
        }
        finish();
    }


    /**
     * 点击调用用户自定义相机的回调
     */
    public void imageSelectCustomeCamera() {
        // Only an AlbumSelectedCallback is told to open its own camera; the page closes in every
        // case.
        AlbumCallback callback = getAlbumCallback();
        if (callback != null && callback instanceof AlbumSelectedCallback) {
            ((AlbumSelectedCallback) callback).imageSelectedCustomerCamera();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pic_select_layout);
        //处理传递过来的intent参数
        intentId = this.getIntent().getStringExtra("intent_id_key");
        mAlbumConfig = (AlbumConfig) this.getIntent().getSerializableExtra("AlbumConfig");
        callTime = getIntent().getLongExtra("CallTimeMillis", 0);
        initViews();
        initEvents();
        initRegisterCtripEvent();
        CTFilterResourcesLoader.preload();
        VideoEditorTXSDKLoader.setTXSDKLicence();
        // After recreation from saved state with no callback still registered, results could not
        // reach anyone, so the page closes at once. onDestroy still unregisters the event that was
        // registered above.
        if ((savedInstanceState != null) && (getAlbumCallback() == null)) {
            finish();
            return;
        }
    }

    private void initRegisterCtripEvent() {
        mPageIdentity = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        // Listens for events keyed by this page's identity so the caller can close the picker
        // remotely.
        CtripEventCenter.getInstance().register(this, mPageIdentity, new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String s, JSONObject jsonObject) {
                // Finishes only when the key matches this instance and the payload's "event" field
                // is "close"; any other event is ignored.
                if (s != null && s.equals(mPageIdentity) && "close".equals(jsonObject.optString("event"))) {
                    finish();
                }
            }
        });
    }

    @Override
    public String getPageCode() {
        // MULTI, IMG and VIDEO map to distinct page codes; any other mode yields null.
        return getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.MULTI ?
                "widget_all_select" : getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.IMG ?
                "widget_img_select" : getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO ?
                "widget_video_select" : null;
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        return getLogBaseMap();
    }

    public Map<String, Object> getLogBaseMap() {
        // A new map is built on each call, so callers can add keys such as mode without affecting
        // each other.
        Map<String, Object> map = new HashMap<>();
        map.put("biztype", getAlbumConfig().getBuChannel());
        map.put("source", getAlbumConfig().getSource());
        map.put("ext", getAlbumConfig().getExt());
        return map;
    }

    /**
     * 界面元素初始化
     */
    private void initViews() {
        //外布局
        pic_select_title_layout = (RelativeLayout) findViewById(R.id.pic_select_title_layout);
        //图片、视频模式选择缺省为图片
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            // Only VIDEO mode starts on the video fragment; IMG, MULTI and any other mode start on
            // the image fragment with isImageFragment left true.
            isImageFragment = false;
            videoFragment = new SelectVideoFragment();
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), videoFragment, "VIDEO_PICKER_FRAGMENT", R.id.pic_select_list_fragment_container);
        } else {
            imageFragment = new SelectImageFragment();
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), imageFragment, "IMAGE_PICKER_FRAGMENT", R.id.pic_select_list_fragment_container);
        }

        pic_select_title_back = (RelativeLayout) findViewById(R.id.pic_select_title_back);
        pic_select_title_rg = (RadioGroup) findViewById(R.id.pic_select_title_rg);
        pic_select_image = (RadioButton) findViewById(R.id.pic_select_image);
        pic_select_video = (RadioButton) findViewById(R.id.pic_select_video);

        // The image/video tabs appear only in MULTI mode, so switching media type is possible only
        // there.
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.MULTI) {
            pic_select_title_layout.setVisibility(View.VISIBLE);
        } else {
            pic_select_title_layout.setVisibility(View.GONE);
        }

        // 国际化
        pic_select_image.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getPicTitleData()));
        // Tab labels come from the component language data rather than fixed strings.
        pic_select_video.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoTitleData()));

        // 主题配置
        AlbumThemeUtils.setTabTheme(this, pic_select_image, false, getAlbumConfig());
        AlbumThemeUtils.setTabTheme(this, pic_select_video, true, getAlbumConfig());
        //创作标签选中模块
        mCreationTemplateSelectedView = (PicSelectCreationTemplateSelectedView) findViewById(R.id.pic_select_creation_selected_view);
        // The creation-template view starts hidden and is reached through
        // getCreationTemplateSelectedView.
        mCreationTemplateSelectedView.setVisibility(View.GONE);
    }


    /**
     * 界面事件绑定
     */
    private void initEvents() {
        // Back sends the cancel callback for the media type shown, logs c_album_back with mode
        // "picture" or "video", then finishes.
        pic_select_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> logMap = getLogBaseMap();
                if (isImageFragment) {
                    logMap.put("mode", "picture");
                    imageSelectedCancel();
                } else {
                    logMap.put("mode", "video");
                    videoSelectedCancel();
                }
                UBTLogUtil.logAction("c_album_back", logMap);
                finish();
            }
        });

        // Each tab change creates a fresh fragment and replaces the container, so nothing is
        // reused from the previously shown instance.
        pic_select_title_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.e(TAG, "checkedId==" + checkedId);
                if (checkedId == R.id.pic_select_image) {
                    isImageFragment = true;
                    imageFragment = new SelectImageFragment();
                    CtripFragmentExchangeController.replaceFragment(getSupportFragmentManager(), imageFragment, "IMAGE_PICKER_FRAGMENT", R.id.pic_select_list_fragment_container);
                } else if (checkedId == R.id.pic_select_video) {
                    isImageFragment = false;
                    videoFragment = new SelectVideoFragment();
                    CtripFragmentExchangeController.replaceFragment(getSupportFragmentManager(), videoFragment, "VIDEO_PICKER_FRAGMENT", R.id.pic_select_list_fragment_container);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, logging is left to onDestroy, which calls the same method; a pause that
        // does not end the page logs here as well.
        if (!isFinishing()) {
            privateLogResultPermissionDataInfo();
        }
    }

    private void privateLogResultPermissionDataInfo() {
        // Both fragments are logged when both exist, which happens after tab switching in MULTI
        // mode.
        if (videoFragment != null) {
            PicSelectLogUtil.logResultPermissionDataInfo(getLogBaseMap(), videoFragment.getVideoCount(), videoFragment.mPickerPermission);
        }
        if (imageFragment != null) {
            PicSelectLogUtil.logResultPermissionDataInfo(getLogBaseMap(), imageFragment.getImageCount(), imageFragment.mPickerPermission);
        }
    }

    @Override
    protected void onDestroy() {
        // Logging runs before super.onDestroy, while the fragments' counts are still available.
        privateLogResultPermissionDataInfo();
        super.onDestroy();
        // Removing the callback means AlbumCore no longer holds it after this page ends.
        AlbumCore.removeAlbumCallbackByIntentId(intentId);
        CtripEventCenter.getInstance().unregister(this, mPageIdentity);
    }

    /**
     * 图片选择
     */
    void onImagePickerSelected(ImagePickerImageInfo info) {
        // A missing origin path falls back to the current imagePath, so the source file is never
        // empty before compression.
        if (TextUtils.isEmpty(info.originImagePath)) {
            info.originImagePath = info.imagePath;
        }
        ArrayList<ImagePickerImageInfo> infoArrayList = new ArrayList<ImagePickerImageInfo>();
        String filePath = AlbumGalleryHelper.getFileName(info.originImagePath);
        // For a source file name N, the copies are named PICSELECT_TEMPFOLDER_PATH + "/scaled_N"
        // and "/thumbnail_N"; two sources with the same file name therefore share these targets.
        String thumbnailPath = PICSELECT_TEMPFOLDER_PATH + "/thumbnail_" + filePath;
        String scaledPath = PICSELECT_TEMPFOLDER_PATH + "/scaled_" + filePath;
        //压缩大图到临时图片文件
        try {
            // imagePath is replaced by the compressor's returned path, capped by the configured
            // max return size, and the thumbnail is then made from that result.
            info.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(info.originImagePath,
                    scaledPath, getAlbumConfig().getMaxReturnImageFileSize());
            info.thumbnailPath = ImagePickerUtil.createThumbnail(info.imagePath, thumbnailPath, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        infoArrayList.add(info);
        // Delivered as a one-element list; this path does not finish the page.
        imageSelectedCallback(infoArrayList);
    }

    /**
     * 处理需要压缩并创建缩略图文件的回调，主要是拍照没有滤镜时调用的回调
     */
    void onNoFilterCameraCallback(TakePhotoResultInfo data) {
        logAllSelected(data);
        // Camera results are converted to picker infos so they share the compression and thumbnail
        // path used for album picks.
        ImagePickerImageInfo info = PicSelectTrans.toImagePickerImageInfo(data);
        onImagePickerSelected(info);
    }

    /**
     * 滤镜处理返回
     */
    void onImageFilterSelected(TakePhotoResultInfo data) {
        // Builds two results, the filtered camera image and its unfiltered original, each with its
        // own thumbnail and scaled copy in the temp folder.
        ImagePickerImageInfo filteredImageInfo = new ImagePickerImageInfo();
        ImagePickerImageInfo originImageInfo = new ImagePickerImageInfo();

        //参数准备
        String dirPath = PICSELECT_TEMPFOLDER_PATH;
        try {
            String tempPath = data.getCameraImagePath();//滤镜结果文件已保存到临时区
            String orignalPath = data.getOriginalImagePath();//原图文件
            String filterName = data.getFilterName();//滤镜名
            String filterCategory = data.getFilterCategory();
            String filterModelName = data.getFilterModelName();
            int filterStrength = data.getFilterStrength();
            //准备结果
            {
                filteredImageInfo.originImagePath = tempPath;
                String filePath = AlbumGalleryHelper.getFileName(tempPath);
                String thumbnailPath = dirPath + "/thumbnail_" + filePath;
                String scaledPath = dirPath + "/scaled_" + filePath;
                // Unlike onImagePickerSelected, the thumbnail here is made from the source file
                // before compression, not from the compressed copy.
                filteredImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(filteredImageInfo.originImagePath, thumbnailPath, 100);
                filteredImageInfo.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(filteredImageInfo.originImagePath,
                        scaledPath, getAlbumConfig().getMaxReturnImageFileSize());
                filteredImageInfo.filterName = filterName;
                filteredImageInfo.filterCategory = filterCategory;
                filteredImageInfo.filterModelName = filterModelName;
                // Strength is passed on as text, for example 80 becomes "80".
                filteredImageInfo.filterStrength = String.valueOf(filterStrength);
                filteredImageInfo.isFromCamera = true;
                if (data != null) {
                    filteredImageInfo.creationDate = data.getCreationDate();
                    filteredImageInfo.modificationDate = data.getModificationDate();
                    filteredImageInfo.originalFileName = data.getOriginalFileName();
                    filteredImageInfo.coordinate = data.getCoordinate();
                }
            }
            {
                originImageInfo.originImagePath = orignalPath;
                String filePath = AlbumGalleryHelper.getFileName(orignalPath);
                String thumbnailPath = dirPath + "/thumbnail_" + filePath;
                String scaledPath = dirPath + "/scaled_" + filePath;
                originImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(originImageInfo.originImagePath, thumbnailPath, 100);
                originImageInfo.imagePath = AIbumImageUtils.compressImageIfFailReturnOriginImage(originImageInfo.originImagePath,
                        scaledPath, getAlbumConfig().getMaxReturnImageFileSize());
                // The original copy is also marked as coming from the camera; it carries no filter
                // fields.
                originImageInfo.isFromCamera = true;
                if (data != null) {
                    originImageInfo.creationDate = data.getCreationDate();
                    originImageInfo.modificationDate = data.getModificationDate();
                    originImageInfo.originalFileName = data.getOriginalFileName();
                    originImageInfo.coordinate = data.getCoordinate();
                }
            }

            // Only the filtered path is logged, under the filter name.
            itemCallBackLog(true, tempPath, filterName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Notifies the filter callback without finishing the page.
        imageFilterSelected(originImageInfo, filteredImageInfo);
    }

    public AlbumConfig getAlbumConfig() {
        // A missing or unreadable config extra is replaced by a default AlbumConfig, so callers
        // never receive null.
        if (mAlbumConfig == null) {
            mAlbumConfig = new AlbumConfig();
        }
        return mAlbumConfig;
    }

    PicSelectCreationTemplateSelectedView getCreationTemplateSelectedView() {
        return mCreationTemplateSelectedView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the editor or cropper, do not log again.
        if (!hasOnResume) {
            hasOnResume = true;
            logCallTime();
        }
    }

    private void logCallTime() {
        if (callTime > 0) {
            Map<String, Object> logMap = getLogBaseMap();
            // Elapsed milliseconds become seconds, for example 2500 ms after the call gives 2.5.
            double time = (System.currentTimeMillis() - callTime) / 1000.0;
            UBTLogUtil.logMetric("o_bbz_imageselected_call_time", time, logMap);
        }
    }

    private void imageListCallBackLog(ArrayList<ImagePickerImageInfo> infoArrayList) {
        if (infoArrayList != null) {
            // Null lists and null entries are skipped; each remaining image logs one
            // o_img_callback trace.
            for (ImagePickerImageInfo imageInfo : infoArrayList) {
                if (imageInfo != null) {
                    itemCallBackLog(true, imageInfo.imagePath, imageInfo.filterName);
                }
            }
        }
    }

    private void itemCallBackLog(boolean isImageType, String path, String filterName) {
        Map<String, Object> map = getLogBaseMap();
        // mediaType is the file suffix of the path, and mode follows the view mode.
        map.put("mediaType", AIbumInfoUtil.getFileSuffix(path));
        map.put("mode", getMode());
        map.put("filtername", filterName);
        UBTLogUtil.logTrace("o_img_callback", map);
    }

    public void logAllSelected(Object callbackInfo) {
        // Exceptions are swallowed so a logging failure never blocks a selection.
        try {
            PicSelectLogUtil.allSelectedCallBackLog(callbackInfo, getLogBaseMap());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logCall(double time, int count) {
        // Records the gallery load time and picture count with the page's base fields and mode.
        Map<String, Object> map = getLogBaseMap();
        map.put("mode", getMode());
        map.put("loadingtime", time);
        map.put("picCount", count);
        UBTLogUtil.logTrace("o_img_call", map);
    }

    /**
     * Returns null for view modes other than MULTI, IMG and VIDEO, and that null is stored in the
     * log maps.
     */
    private String getMode() {
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.MULTI) {
            return "all";
        } else if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.IMG) {
            return "picture";
        } else if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            return "video";
        } else {
            return null;
        }

    }

    /**
     * 用于有图片编辑的流程，拍照之后的滤镜不跳转到滤镜界面，直接展示多图编辑界面
     *
     * @return true如果配置了多图编辑，false不处理
     */
    boolean filterCameraForImagesEdit(TakePhotoResultInfo data) {
        // Returns false, doing nothing, when no multi-edit config exists, so the caller goes on
        // with its own filter flow. With a config it returns true even for null data, in which
        // case no editor opens.
        if (getAlbumConfig().getMultipleImagesEditConfig() == null) {
            return false;
        }
        if (data != null) {
            ArrayList<CTMultipleImagesEditImageModel> imageModels = new ArrayList<CTMultipleImagesEditImageModel>();
            CTMultipleImagesEditImageModel model = new CTMultipleImagesEditImageModel();
            // The unfiltered original is the base image and the camera output is its edit path, so
            // the editor can show both.
            model.setImagePath(data.getOriginalImagePath());
            model.setEditPath(data.getCameraImagePath());
            CTImageMetadata imageMetadata = new CTImageMetadata();
            imageMetadata.creationDate = data.getCreationDate();
            imageMetadata.modificationDate = data.getModificationDate();
            model.setImageMetadata(imageMetadata);
            model.setOriginalFileName(data.getOriginalFileName());
            if (data.getCoordinate() != null) {
                // The Coordinate is built with longitude first, then latitude.
                model.setCoordinate(new Coordinate(data.getCoordinate().getLongitude(), data.getCoordinate().getLatitude()));
            }
            if (!TextUtils.isEmpty(data.getFilterName())) {
                CTImageFilterModel filterModel = new CTImageFilterModel();
                filterModel.setFilterName(data.getFilterName());
                // Strength arrives on a 0–100 scale and is converted to a fraction, for example 80
                // becomes 0.8f; 0 or less leaves the strength unset.
                if (data.getFilterStrength() > 0) {
                    filterModel.setStrength(data.getFilterStrength() / 100f);
                }
                model.setFilter(filterModel);
            }
            imageModels.add(model);
            openMultipleImagesEditPage(imageModels);
        }
        return true;
    }

    /**
     * 打开多图编辑入口
     */
    void openMultipleImagesEditPage(ArrayList<CTMultipleImagesEditImageModel> models) {
        // The images are set on the config held by the album config, changing it for any later
        // use; a null config or an empty list opens nothing.
        CTMultipleImagesEditConfig config = getAlbumConfig().getMultipleImagesEditConfig();
        if (config != null && models != null && models.size() > 0) {
            config.setImages(models);
            CTMultipleImagesEditManager.setupImagesMultiEdit(PicSelectActivity.this, config, new CTMultipleImagesEditManager.CTMultipleImagesEditCallback() {
                @Override
                public void onResultCallback(CTMultipleImagesEditResult result) {
                    super.onResultCallback(result);
                    // The editor's result goes to onImagesMultiEditCallback, which delivers it and
                    // closes the page.
                    onImagesMultiEditCallback(result);
                }
            });
        }
    }

    /**
     * 打开多图编辑入口
     */
    void openMultipleImagesEditPage(List<ImageInfo> infoArrayList) {
        AlbumConfig albumConfig = getAlbumConfig();
        CTMultipleImagesEditConfig editConfig = albumConfig.getMultipleImagesEditConfig();
        if (editConfig != null && infoArrayList != null && infoArrayList.size() > 0) {
            ArrayList<CTMultipleImagesEditImageModel> imageModels = new ArrayList<CTMultipleImagesEditImageModel>();
            // Each album item becomes one model: the id as text, times as metadata, and the edited
            // path preferred over allPath when present.
            for (ImageInfo imageInfo : infoArrayList) {
                CTMultipleImagesEditImageModel model = new CTMultipleImagesEditImageModel();
                CTImageMetadata imageMetadata = new CTImageMetadata();
                imageMetadata.creationDate = imageInfo.createTime;
                imageMetadata.modificationDate = imageInfo.modifiedTime;
                model.setImageMetadata(imageMetadata);
                model.setImageID(String.valueOf(imageInfo.id));
                model.setImagePath(StringUtil.emptyOrNull(imageInfo.editPath) ? imageInfo.allPath : imageInfo.editPath);
                model.setOriginalFileName(imageInfo.displayName);
                imageModels.add(model);
            }
            openMultipleImagesEditPage(imageModels);
        }
    }

    /**
     * 多图编辑回调
     */
    void onImagesMultiEditCallback(CTMultipleImagesEditResult result) {
        // Only an AlbumSelectedCallback receives the multi-edit result; the page finishes in every
        // case.
        AlbumCallback callback = getAlbumCallback();
        if (callback != null && callback instanceof AlbumSelectedCallback) {
            ((AlbumSelectedCallback) callback).imagesMultiEditCallback(result);
        }
        finish();
    }


    /**
     * 补充裁剪流程
     */
    void cropImageFromAlbum(Object imageInfo) {
        // Accepts ImageInfo or ImagePickerImageInfo; any other type leaves imagePath empty and
        // returns without opening the cropper.
        if (imageInfo == null) {
            return;
        }
        String imagePath = "";
        ImagePickerImageInfo resultPickerImageInfo = new ImagePickerImageInfo();
        if (imageInfo instanceof ImageInfo) {
            ImageInfo info = (ImageInfo) imageInfo;
            imagePath = StringUtil.emptyOrNull(info.editPath) ? info.allPath : info.editPath;
            resultPickerImageInfo.originalFileName = info.displayName;
            // The coordinate is read from the EXIF data of allPath, the original file, even when
            // an edited copy is the one cropped.
            resultPickerImageInfo.coordinate = AIbumImageUtils.getCoordinateFromExif(info.allPath);
        }
        if (imageInfo instanceof ImagePickerImageInfo) {
            ImagePickerImageInfo info = (ImagePickerImageInfo) imageInfo;
            // An ImagePickerImageInfo is reused as the result object, so the crop writes its new
            // paths into the caller's instance.
            resultPickerImageInfo = info;
            imagePath = StringUtil.emptyOrNull(info.imagePath) ? info.originImagePath : info.imagePath;
        }
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        final ImagePickerImageInfo finalResultPickerImageInfo = resultPickerImageInfo;
        CropImageViewManager.openCropImage(PicSelectActivity.this, imagePath, false, getAlbumConfig(), new CropImageViewManager.CropImageViewCallback() {
            @Override
            public void onResult(String imagePath) {
                LogUtil.e("Fragment onActivityResult", "REQUEST_CODE_CROP_IMAGE==");
                // An empty crop result counts as cancel; otherwise both paths point to the cropped
                // file, which onImagePickerSelected then compresses and thumbnails. The page
                // closes in both cases.
                if (TextUtils.isEmpty(imagePath)) {
                    imageSelectedCancel();
                } else {
                    finalResultPickerImageInfo.originImagePath = imagePath;
                    finalResultPickerImageInfo.imagePath = imagePath;
                    onImagePickerSelected(finalResultPickerImageInfo);
                }
                finish();
            }

            @Override
            public void onClickReCamera() {

            }
        });

    }
}
