/*
 * Drives a screen for publishing a video article. On creation it reads video limits, tag ids and
 * the article id from the launching intent, and builds a publish presenter and an upload presenter
 * over a service chosen by article type. Unless an existing article arrives with content, loading
 * opens a local video picker. The picked or edited video is merged into mModelSuccess, named by
 * timestamp and uploaded, and upload callbacks write video and cover data into that same model.
 * saveDraft validates and checks upload state before handing the model to the presenter, and
 * publish callbacks report the outcome and may finish the screen after a one-second delay.
 */
package com.syvero.hotel.find.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindImageEditContent;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.content.ImageInfo;
import com.syvero.hotel.find.m.content.VideoInfo;
import com.syvero.hotel.find.m.en.EnumArticleStatus;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.presenter.PublishArticlePresenter;
import com.syvero.hotel.find.v.DialogImageDelFragment;
import com.syvero.hotel.find.v.activity.FindHouseLocActivity;
import com.syvero.hotel.find.v.activity.FindTagEditActivity;
import com.syvero.hotel.find.v.dialog.DialogPublishLoading;
import com.syvero.hotel.find.view.holder.FindPublishVideoPresenter;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.engine.component.upload.EnumUploadState;
import com.syvero.libs.engine.component.upload.UploadImageAdapter;
import com.syvero.libs.engine.component.upload.UploadPresenter;
import com.syvero.libs.engine.component.upload.UploadView;
import com.syvero.libs.view.base.StatusFragment;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.libs.view.dialog.ConfirmDialogOrangeButton;
import com.syvero.libs.view.dialog.SavePromptDialog;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.tav.uelog.TAVOpenApi;


import app.find.callback.PublishNewCallback;

import app.utils.AndroidUtils2;
import app.utils.ServiceInjector;

import gallery.GalleryListener;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频上传
 */
public class FindPublishVideoFragment extends StatusFragment<FindPublishVideoPresenter, FindPublishNewContent> implements
        UploadView.RefreshCallback, PublishNewCallback.PublishLoadCallback, GalleryListener {
    public static final long serialVersionUID = -5587049685056759276L;
    /**
     * Request codes for pages started from here; results are routed by these values, so they must
     * stay distinct from one another.
     */
    private static final int REQ_ARTICLE_TAG = 3001;
    private static final int REQ_ARTICLE_ORDER = 3002;
    private static final int REQ_LOCATION_SELECTED_CODE = 3010; // 位置选择页
    private static final int REQ_GALLERY_IMAGE_EDIT = 3000;// 照片编辑页
    public static final int REQUEST_CODE_VIDEO_SELECT = 3011;// 视频选择
    public static final int REQUEST_CODE_VIDEO_TO_EDIT_PAGE = 3012;// 视频编辑页

    public int publishImageCount = 10;
    /**
     * Read from the "article_type" extra; "story" selects StoryService in onCreate, and the value
     * is passed on to the location pages.
     */
    private String mArticleType = "";

    private DialogPublishLoading mDialogPublishLoading;
    private String code = null;
    private PublishNewCallback.PublishVideoActions mPresenter;
    private int mArticleId;
    private SavePromptDialog savePromptDialog;
    /**
     * Defaults are in seconds and megabytes, as toSelectVideo converts them; a loaded model with
     * its own positive maximum time overrides them.
     */
    private int maxTime;
    private int minTime;
    private int maxSize;
    private DialogImageDelFragment dialogImageDelFragment;
    private GalleryListFragment galleryListFragment;
    /**
     * Kept after selection so onVideoUploadRetry can upload the same video again under a new name.
     */
    private LocalVideoModel mVideoData;
    /**
     * Used only by loadPageData, and only when mArticleId is positive.
     */
    private FindPublishNewContent mContent = null;// 传进来的内容
    /**
     * Queue for cover image uploads; stays null when onCreate finds no service.
     */
    private UploadView.AddCallback mUploadPresenter;
    /**
     * Latest delayed dismissal from showToastOnPublished, kept so onDestroy can remove it before
     * it runs.
     */
    private Runnable dismissLoadingRunnable;
    /**
     * -1 when the intent lacks it; compared with the merchant source to switch saving, tracking
     * and back handling.
     */
    private int fromType;
    /**
     * URL-encoded JSON list of ids, decoded by parserTagIds when a video is merged.
     */
    private String tagIds;

    public static FindPublishVideoFragment newInstance() {
        return new FindPublishVideoFragment();
    }

    /**
     * A null content leaves mContent null, so loadPageData goes to the video picker.
     */
    public static FindPublishVideoFragment newInstance(FindPublishNewContent content) {
        FindPublishVideoFragment fragment = new FindPublishVideoFragment();
        if (content != null) {
            fragment.initContent(content);
        }
        return fragment;
    }

    public void initContent(FindPublishNewContent content) {
        mContent = content;
    }

    /**
     * Stores the presenter both in the base class and in mPresenter, which every publish and
     * upload call in this class goes through.
     */
    public void setPresenter(PublishNewCallback.PublishVideoActions presenter) {
        super.setPresenter(presenter);
        this.mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArticleType = getStringExtra("article_type");
        // Defaults of 120 s maximum, 5 s minimum and 200 MB size apply when the intent lacks these
        // extras.
        maxTime = getIntExtra("maxVideoTime", 120);
        minTime = getIntExtra("minVideoTime", 5);
        maxSize = getIntExtra("maxSize", 200);
        tagIds = getStringExtra("tagIds");
        code = getStringExtra("code");
        FindService findService;
        // Story articles use StoryService and every other type, including an empty one, uses
        // FindService; assigning it to a FindService variable requires it to be a subtype.
        if ("story".equals(mArticleType)) {
            findService = ServiceInjector.getService(this, StoryService.class);
        } else {
            findService = ServiceInjector.getService(this, FindService.class);
        }
        // Without a service, neither presenter is created and mPresenter and mUploadPresenter stay
        // null.
        if (findService != null) {
            setPresenter(new PublishArticlePresenter(getContext(), this, findService));
            mUploadPresenter = new UploadPresenter(this, findService);
        }

        // The id comes first from the base class int extra; when that is 0 it falls back to the
        // string "articleId" extra, so "42" becomes 42, while an unparsable value is logged and
        // leaves 0, which is treated as a new article.
        mArticleId = getIntExtra(0);
        if (mArticleId == 0) {
            if (null != getIntent()) {
                String articleId = getIntent().getStringExtra("articleId");
                if (!TextUtils.isEmpty(articleId)) {
                    try {
                        mArticleId = Integer.parseInt(articleId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        fromType = getIntExtra("fromType", -1);
        // Prompt consulted by onBackPressed; its cancel finishes without saving and its confirm
        // saves a draft.
        savePromptDialog = SavePromptDialog.newInstance();
        savePromptDialog.setListener(new ConfirmDialogOrangeButton.ConfirmListener() {
            public static final long serialVersionUID = -2659640000786221318L;

            @Override
            public boolean onCancel() {
                // Tracking needs the content view, so it runs only once the view is built;
                // finishing does not depend on it.
                if (mHolderSuccess != null && mHolderSuccess.getContentView() != null) {
                    ArticleStatistics.trackArticleTagged(mHolderSuccess.getContentView(), fromType, "F0",
                            "页面基础操作", "文案返回", "", null, true);
                }
                finish();
                return false;
            }

            @Override
            public boolean onConfirm() {
                // Draft saving here bypasses saveDraft's validation and upload-state checks and
                // passes true as the last flag, whereas saveArticleData passes false; merchant
                // articles are marked source 7 first.
                if (mHolderSuccess != null && mHolderSuccess.getContentView() != null) {
                    ArticleStatistics.trackArticleTagged(mHolderSuccess.getContentView(), fromType, "F0",
                            "页面基础操作", "存草稿", mModelSuccess.getContentInfo() != null
                                    ? mModelSuccess.getContentInfo().getContent() : "", null, true);
                }
                if (mHolderSuccess != null) {
                    if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
                        mModelSuccess.setSource(7);
                    }
                    mPresenter.publishVideo(mModelSuccess, EnumArticleStatus.draft.getValue(),
                            mHolderSuccess.getUploadModel(), true);
                }
                return false;
            }
        });
    }


    @Override
    public void loadPageData() {
        // Only an existing article with passed-in content is shown directly; otherwise any running
        // video upload is cancelled and the picker opens, so id 42 with null mContent still goes
        // to the picker.
        if (mArticleId > 0 && mContent != null) {
            setSuccessContent(mContent);
        } else {
            mPresenter.cancelVideoUpload();
            // 进入相册选择视频
            toSelectVideo();
        }
    }

    /**
     * 进入相册选择视频
     */
    public void toSelectVideo() {
        Intent intent = new Intent(getContext(), LocalVideoListActivity.class);
        int maxVideoTime = maxTime, minVideoTime = minTime, maxVideoSize = maxSize;

        // Model limits replace the intent values only when the model's maximum time is positive; a
        // model with maximum 0 and minimum 10 keeps the intent minimum.
        if (mModelSuccess != null && mModelSuccess.getMaxVideoTime() > 0) {
            if (mModelSuccess.getMaxVideoTime() > 0) {
                maxVideoTime = mModelSuccess.getMaxVideoTime();
            }
            if (mModelSuccess.getMinVideoTime() > 0) {
                minVideoTime = mModelSuccess.getMinVideoTime();
            }
            if (mModelSuccess.getMaxSize() > 0) {
                maxVideoSize = mModelSuccess.getMaxSize();
            }
        }

        // 设置最短、最长的时间和大小, 单位毫秒和字节
        intent.putExtra("minDuration", (long) (minVideoTime * 1000));
        // With defaults this gives 5000 and 120000 ms and 200 * 1024 * 1024 = 209715200 bytes; the
        // size is cast to long before multiplying.
        intent.putExtra("maxDuration", (long) (maxVideoTime * 1000));
        intent.putExtra("maxSize", (long) maxVideoSize * 1024 * 1024);

        // The chosen video comes back in onActivityResult under REQUEST_CODE_VIDEO_SELECT.
        startActivityForResult(intent, REQUEST_CODE_VIDEO_SELECT);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder takes fromType, so onCreate must have read it before the view is built.
        mHolderSuccess = new FindPublishVideoPresenter(this, fromType);
        pageExposureStats(mHolderSuccess.getContentView());
        return mHolderSuccess.getContentView();
    }

    @Override
    public void onSuccessDataFilled(FindPublishNewContent model, int from) {
        super.onSuccessDataFilled(model, from);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHolderSuccess != null) {
            mHolderSuccess.attachPreview();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shared by both cases and starts null, so a missing extra skips merging.
        Serializable videoInfo = null;
        switch (requestCode) {
            case REQUEST_CODE_VIDEO_SELECT:
                // A cancelled or failed pick finishes the screen.
                if (resultCode != Activity.RESULT_OK) {
                    finish();
                }
                if (data != null) {
                    videoInfo = data.getSerializableExtra("video");
                }

                // Only a video with a URI is merged; it is wrapped in a fresh FindImageEditContent
                // that holds just the video data.
                if (videoInfo != null && ((LocalVideoModel) videoInfo).getUri() != null) {
                    FindImageEditContent localVideoInfo = new FindImageEditContent();
                    localVideoInfo.setVideoData((LocalVideoModel) videoInfo);

                    initPublishData(localVideoInfo);

                }
                break;
            case FindPublishVideoFragment.REQUEST_CODE_VIDEO_TO_EDIT_PAGE:
                // The edit page returns its full content under "base_in_data"; any non-OK result
                // finishes the screen.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        videoInfo = data.getSerializableExtra("base_in_data");
                    }
                    if (videoInfo != null && videoInfo instanceof FindImageEditContent) {
                        initPublishData((FindImageEditContent) videoInfo);
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResultOk(int requestCode, int resultCode, Intent data) {
        super.onActivityResultOk(requestCode, resultCode, data);
        Serializable model = null;
        if (data != null) {
            model = data.getSerializableExtra("base_in_data");
        }
        // Every handled request needs a "base_in_data" payload; a result without it changes
        // nothing.
        if (model == null) {
            return;
        }
        // 编辑标签
        if (requestCode == REQ_ARTICLE_TAG) {
            // The tag page returns the tag list as a raw ArrayList.
            mModelSuccess.setTags((ArrayList) model);
            mHolderSuccess.showTags();
        } else if (requestCode == REQ_ARTICLE_ORDER) {
            // 订单列表页
            int cityId = data.getIntExtra("IN_KEY_CITY_ID", 0);
            // City id falls back to 0 when the extra is missing.
            mModelSuccess.setCityId(cityId);
            // An order sets the house and clears the landmark, while a location sets the landmark
            // and clears house name and id, so the model never carries both.
            if (model instanceof HouseOrderModel) {
                mModelSuccess.setLandmark(null);
                mModelSuccess.setHouseId(((HouseOrderModel) model).getHouseId());
                mModelSuccess.setHouseName(((HouseOrderModel) model).getHouseName());
            } else if (model instanceof HouseLocationModel) {
                mModelSuccess.setLandmark((HouseLocationModel) model);
                mModelSuccess.setHouseName(null);
                mModelSuccess.setHouseId(0);
            }
            mHolderSuccess.refreshHouseInfo();
        } else if (requestCode == REQ_LOCATION_SELECTED_CODE) {
            int cityId = data.getIntExtra("IN_KEY_CITY_ID", 0);
            mModelSuccess.setCityId(cityId);
            // Only a location payload changes the landmark; the city and the location view are
            // updated for any payload.
            if (model instanceof HouseLocationModel) {
                // 展示位置信息
                mModelSuccess.setLandmark((HouseLocationModel) model);
                mModelSuccess.setHouseName(null);
                mModelSuccess.setHouseId(0);
            }
            mHolderSuccess.refreshLocation();
        }
    }

    @Override
    public void setSuccessContent(FindPublishNewContent content, int from) {
        super.setSuccessContent(content, from);
        // Only an existing article seeds the save prompt with the loaded model.
        if (mArticleId > 0) {
            savePromptDialog.init(mModelSuccess);
        }
    }

    /**
     * Decodes a URL-encoded JSON array of strings, so %5B%221%22%5D becomes ["1"] and yields a
     * list holding "1"; empty input returns null and any decoding or parsing failure is rethrown
     * as a RuntimeException.
     */
    public List<String> parserTagIds(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            String encodeTagDecode = URLDecoder.decode(param, "UTF-8");
            List<String> tagIds = new ArrayList<>();
            tagIds.addAll(app.util.StringUtils2.fromJson2(encodeTagDecode, new TypeToken<List<String>>() {
                public static final long serialVersionUID = -8183337946180488114L;
            }.getType()));
            return tagIds;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 编辑回来，编辑视频回来，选择视频回来 处理方法
     *
     * @param photoInfo
     */
    private void initPublishData(FindImageEditContent photoInfo) {
        // The picker path can arrive before any model exists, so one is created here.
        if (mModelSuccess == null) {
            mModelSuccess = new FindPublishNewContent();
        }
        //关联的订单信息
        HouseOrderModel bookingModel = photoInfo.getHouseOrder();
        if (bookingModel != null) {
            // 订单信息不为空，使用城市为订单城市
            mModelSuccess.setHouseId(bookingModel.getHouseId());
            mModelSuccess.setHouseName(bookingModel.getHouseName());
            mModelSuccess.setCityId(bookingModel.getCityId());
        } else {
            // 订单信息为空，取选择城市
            mModelSuccess.setCityId(photoInfo.getCityId());
        }
        // Intent tag ids are applied only when parsing yields a non-empty list.
        if (!android.text.TextUtils.isEmpty(tagIds)) {
            List<String> ids = parserTagIds(tagIds);
            if (ids != null && ids.size() > 0) {
                mModelSuccess.setTagIds(ids);
            }
        }
        // 关联的位置信息
        mModelSuccess.setLandmark(photoInfo.getLocation());
        // 标签信息
        mModelSuccess.setTags(photoInfo.getTags());
        //关联的多房源
        mModelSuccess.setSelectedHouseLists(photoInfo.getSelectedHouseLists());
        // Content is set before the video steps below, which use mHolderSuccess.
        setSuccessContent(mModelSuccess);

        // Each selection or edit replaces mVideoData, which later retries reuse.
        mVideoData = photoInfo.getVideoData();
        if (mVideoData != null) {
            // 使用时间戳命名
            String videoName = "discovery_publish_video_" + String.valueOf(System.currentTimeMillis()) + ".mp4";
            // Names take the form discovery_publish_video_<millis>.mp4, taken fresh for each
            // upload.
            mVideoData.setName(videoName);
            mHolderSuccess.showLocalVideo(mVideoData);
            // The preview is shown before the upload starts; progress and results arrive through
            // the onVideoUpload callbacks.
            mPresenter.uploadVideo(mVideoData);// 上传视频
        }

    }

    private void dismissMenuDialog() {
        if (dialogImageDelFragment != null) {
            dialogImageDelFragment.dismiss();
        }
    }

    public void toHouseLocationSelectPage() {
        // Opens the location page in order mode; its result returns under REQ_ARTICLE_ORDER.
        FindHouseLocActivity.startMe(this, mArticleType, REQ_ARTICLE_ORDER, false, true, fromType);
    }

    public void toArticleTagPage() {
        // Passes the current tags for editing; the new list returns under REQ_ARTICLE_TAG.
        FindTagEditActivity.startMe(this, mModelSuccess.getTags(), REQ_ARTICLE_TAG, true, fromType);
    }

    public void saveDraft(EnumArticleStatus status) {
        // Publishing needs a title, an uploaded video URL and the protocol checkbox; any other
        // status only needs some content per checkContentError.
        if (status == EnumArticleStatus.stable) {

            if (mModelSuccess.getTitleInfo().getTitle() == null || StringUtils2.isEmpty(mModelSuccess.getTitleInfo().getTitle())) {
                showPresenterToast("标题不能为空哦，快去补充吧～");
                return;
            }
            //视频
            if (mModelSuccess.getVideoInfo() == null || StringUtils2.isEmpty(mModelSuccess.getVideoInfo().getVideoUrl())) {
                showPresenterToast("上传视频才能发布哦！");
                return;
            }
            if (!mHolderSuccess.isProtocolChecked()) {
                showPresenterToast("请同意《示例网社区协议》才能保存哦！");
                return;
            }
        } else {
            if (checkContentError()) {
                showPresenterToast("上传图片才能保存哦！");
                return;
            }
        }

        // Upload states 1 and 2 block both publishing and saving; other values pass.
        int aState = mHolderSuccess.getUploadState();
        if (aState == 1 || aState == 2) {
            showPresenterToast(status == EnumArticleStatus.stable ? "视频上传中不能发布哦" : "视频上传中不能保存哦");
            return;
        }

        // Audit state 3 with a non-empty description asks for confirmation; only confirm saves,
        // and both buttons and the dialog exposure are tracked.
        if (mModelSuccess.getAuditState() == 3 && !TextUtils.isEmpty(mModelSuccess.getAuditStateDesc())) {
            ConfirmDialog.newInstance("", "重新发布会再次进入审核流程是否重新提交？", "确认", v -> {
                saveArticleData(status);
                ArticleStatistics.trackArticleItemClick(mHolderSuccess.getContentView(), "c_bnb_inn_article_content_app", "重新发布弹窗",
                        "确认", "", -1);
            }, "取消", v -> ArticleStatistics.trackArticleItemClick(mHolderSuccess.getContentView(),
                    "c_bnb_inn_article_content_app", "重新发布弹窗", "取消", "", -1)).show(
                    getActivity().getSupportFragmentManager());
            ArticleStatistics.trackArticleExposure(mHolderSuccess.getContentView(), "o_bnb_inn_article_content_module_app", "重新发布弹窗",
                    "弹窗曝光", "", -1);
        } else {
            saveArticleData(status);
        }
    }

    private void saveArticleData(EnumArticleStatus status) {
        // Selected houses become a list of unitId values as longs; with none selected the model's
        // house ids are left as they were.
        ArrayList<HouseListModel.HouseItemModel> selectedHouseLists = mModelSuccess.getSelectedHouseLists();
        if (selectedHouseLists != null && selectedHouseLists.size() > 0) {
            ArrayList<Long> houseIds = new ArrayList<>();
            for (HouseListModel.HouseItemModel item : selectedHouseLists) {
                houseIds.add(Long.valueOf(item.unitId));
            }
            mModelSuccess.setHouseIds(houseIds);
        }
        //商家
        if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
            mModelSuccess.setSource(7);
            StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
            if (storeHomeInfo != null && storeHomeInfo.hotelId > 0) {
                mModelSuccess.setHotelId((int) storeHomeInfo.hotelId);
            }
        }

        // Nothing is sent when the presenter or holder is missing.
        if (mPresenter != null && mHolderSuccess != null)
            mPresenter.publishVideo(mModelSuccess, status.getValue(), mHolderSuccess.getUploadModel(), false);
    }

    private boolean checkContentError() {
        // True only when everything is empty: no video URL, no tags, no text, house id 0 and no
        // landmark; tags alone make it false and let a draft save.
        return ((mModelSuccess.getVideoInfo() == null
                || StringUtils2.isEmpty(mModelSuccess.getVideoInfo().getVideoUrl()))
                && CollectionUtils.isEmpty(mModelSuccess.getTags())
                && (mModelSuccess.getContentInfo() == null
                || StringUtils2.isEmpty(mModelSuccess.getContentInfo().getContent()))
                && mModelSuccess.getHouseId() == 0
                && mModelSuccess.getLandmark() == null);
    }

    public void showProtocol() {
        try {
            // The target URL is URL-encoded so its own query string stays inside the url
            // parameter; an encoding failure is only logged.
            Uri uri = Uri.parse("exampleapp://app.example/web?url="
                    + URLEncoder.encode(HostConfig2.getHost("PWA") + "/h5/appw/discoverychannel/exampleprotocol?navbar=0", "UTF-8"));
            UrlRouter.route(mContext, uri);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPublishLoadingDialog() {
        // One dialog is reused; its dismiss listener is set again on each show and removes the
        // video through the presenter.
        if (mDialogPublishLoading == null) {
            mDialogPublishLoading = new DialogPublishLoading();
        }
        mDialogPublishLoading.setOnDismissListener(new DialogPublishLoading.DismissListener() {
            public static final long serialVersionUID = 2544308492328234364L;

            @Override
            public void onDismiss(boolean b) {
                mPresenter.removeVideo();
            }
        });
        // The text follows the model status: published articles show the publishing text, anything
        // else the saving text.
        String loading = mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue() ? "发布中…" : "保存中…";
        mDialogPublishLoading.showLoading(loading);
        mDialogPublishLoading.show(this);
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        super.dismissPresenterLoadingDialog();
        // The dialog is dismissed only while visible, resumed and attached, so a call while it is
        // paused leaves it showing.
        if (mDialogPublishLoading != null && mDialogPublishLoading.isVisible() && mDialogPublishLoading.isResumed()
                && !mDialogPublishLoading.isDetached()) {
            mDialogPublishLoading.dismiss();
        }
    }

    @Override
    public void showPresenterToast(String content) {
        // Every presenter toast is shown centered.
        super.showPresenterToastCenter(content);
    }

    public void onPublishSuccess() {
        // Gives no input-page flag and no content, so the default tip applies and no link opens.
        onPublishSuccess(false, null);
    }

    @Override
    public void onPublishSuccess(boolean fromPublishInputPage, FindPublishNewContent content) {
        // A tip is shown only when the loading dialog was created; a published article prefers a
        // non-empty title from the returned content.
        if (mDialogPublishLoading != null) {
            String tipTitle = mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue() ? "发布成功" : "保存草稿成功";
            if (content != null && content.getSuccessTip() != null && app.util.StringUtils2.isNotEmpty((CharSequence) content.getSuccessTip().title)
                    && mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue()) {
                tipTitle = content.getSuccessTip().title;
            }
            ToastUtils.show(mContext, tipTitle);
        }
        // Re-seeds the save prompt with the model just saved.
        savePromptDialog.init(mModelSuccess);
        // Published articles, or calls from the input page, finish the screen after the delay; a
        // plain draft stays open.
        showToastOnPublished(fromPublishInputPage || mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue());
        setResultOK(mModelSuccess);
        // The returned link opens only for published articles.
        if (content != null && !TextUtils.isEmpty(content.getSyncQLinkUrl())
                && mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue()) {
            BrowserOpener.createBuilder(mContext).open(content.getSyncQLinkUrl());
        }
    }

    @Override
    public void onPublishError() {
        String hint = mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue() ? "发布失败" : "保存失败";
        // With the dialog visible the error shows in it and the dialog is dismissed after the
        // delay without finishing; otherwise a plain toast is shown.
        if (mDialogPublishLoading != null && mDialogPublishLoading.isVisible()) {
            mDialogPublishLoading.showError(hint);
            showToastOnPublished(false);
        } else {
            showPresenterToast(hint);
        }
    }

    private void showToastOnPublished(final boolean finishAfter) {
        // Each call replaces the stored runnable, so onDestroy removes only the most recent one.
        dismissLoadingRunnable = new Runnable() {
            public static final long serialVersionUID = 4881065604214674256L;

            @Override
            public void run() {
                dismissPresenterLoadingDialog();
                if (finishAfter) {
                    finish();
                }
            }
        };
        // The outcome stays visible for 1000 ms before the dialog closes.
        postDelay(dismissLoadingRunnable, 1000);
    }

    @Override
    public void onBackPressed(View v) {
        // 商家端不弹草稿箱提示
        if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
            super.onBackPressed(v);
            if (mHolderSuccess != null && mHolderSuccess.getContentView() != null) {
                ArticleStatistics.trackArticleTagged(mHolderSuccess.getContentView(), fromType, "F0",
                        "页面基础操作", "文案返回", "", null, true);
            }
        } else if (savePromptDialog.isModelEquals(this, mModelSuccess)) {
            super.onBackPressed(v);
        }
    }

    public String getCode() {
        return code;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending dismissal keeps it from dismissing or finishing after the fragment
        // is destroyed.
        if (dismissLoadingRunnable != null) {
            removeCallbackOfHandler(dismissLoadingRunnable);
        }
    }

    public void jumpToSelectLocationList() {
        // Opens the location page in location mode; its result returns under
        // REQ_LOCATION_SELECTED_CODE.
        FindHouseLocActivity.startMe(this, mArticleType, REQ_LOCATION_SELECTED_CODE, true, true, fromType);
    }

    /**
     * 页面曝光统计
     */
    private void pageExposureStats(View parent) {
        try {
            // Service is 3 for merchants and otherwise 1 or 2 by app id; hotel id and code are
            // added only when present, and any JSON failure is logged and skips the event.
            StoreHomeInfo info = AppConfig.getStoreHomeInfo();
            JSONObject trackParams = new JSONObject();
            trackParams.put("key", "o_bnb_inn_article_content_app");
            if (info != null && info.hotelId > 0) {
                trackParams.put("hotelid", info.hotelId);
            }
            if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
                trackParams.put("service", 3);
            } else {
                trackParams.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            if (code != null && !TextUtils.isEmpty(code)) {
                trackParams.put("code", code);
            }
            trackParams.put("type", "视频");
            TAVOpenApi.manualStatistics(parent, "exposure", trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 视频上传中、重新上传
     */

    @Override
    public void onVideoUploadError() {
        // Upload callbacks do nothing before the view holder exists.
        if (mHolderSuccess == null) return;
        mHolderSuccess.showUploadIdle();
    }

    @Override
    public void onVideoUploading(float percent) {
        if (mHolderSuccess == null) return;
        mHolderSuccess.showUploadProgress(percent);
    }

    @Override
    public void onVideoUploadSuccess(UploadVideoModel data) {
        if (mHolderSuccess == null) return;
        // A response without data is ignored, leaving the model unchanged.
        if (data == null || data.data == null) return;
        if (mModelSuccess != null) {
            // Existing video and image info objects are reused; the cover list is replaced by one
            // server-made first picture with isCustom 0, and the article is marked as video.
            VideoInfo videoInfo = mModelSuccess.getVideoInfo();
            if (videoInfo == null) {
                videoInfo = new VideoInfo();
            }
            videoInfo.setFullUrl(data.data.previewVideoUrl);
            videoInfo.setVideoUrl(data.data.url);
            // 设置到bean中
            mModelSuccess.setVideoInfo(videoInfo);
            ArticleImage cover = new ArticleImage();
            cover.setFirstPicture(true);
            cover.setFullUrl(data.data.previewImgUrl);
            cover.setUrl(data.data.imgUrl);
            cover.setIsCustom(0);
            List<ArticleImage> articleImages = new ArrayList<>();
            articleImages.add(cover);
            // 封面图
            ImageInfo imageInfo = mModelSuccess.getImageInfo();
            if (imageInfo == null) {
                imageInfo = new ImageInfo();
            }
            imageInfo.setArticleImages(articleImages);

            mModelSuccess.setImageInfo(imageInfo);
            mModelSuccess.setIsVideo(1);
        }

        mHolderSuccess.onVideoUploaded(data);
    }

    /**
     * 重新上传视频
     */
    public void onVideoUploadRetry() {
        // 使用时间戳命名
        String videoName = "discovery_publish_video_" + String.valueOf(System.currentTimeMillis()) + ".mp4";
        // Nothing happens until a video has been picked; otherwise the same data uploads again
        // under a fresh timestamp name.
        if (mVideoData != null) {
            mVideoData.setName(videoName);
            // 重新上传
            mPresenter.uploadVideo(mVideoData);
        }
    }

    public int getArticleId() {
        return mArticleId;
    }

    public void setArticleId(int mArticleId) {
        this.mArticleId = mArticleId;
    }

    public String getArticleType() {
        return mArticleType;
    }

    /**
     * 相册选择
     */
    public void toSelectImage(int maxNum) {
        // The gallery is created once with the first maxNum; later calls clear its selection and
        // apply the new count.
        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(maxNum).setGalleryListener(this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(maxNum);
        galleryListFragment.show(this);
    }

    @Override
    public void refreshImageAdapter(UploadImageAdapter uploadImageAdapter) {
        // Error hides progress and toasts; success replaces the covers with the user image,
        // isCustom 1 with its size; other states change nothing.
        if (uploadImageAdapter.getLocalUploadRate() == EnumUploadState.ERROR.getValue()) {
            showPresenterToast("图片上传失败");
            mHolderSuccess.hideUploadProgress();
        } else if (uploadImageAdapter.getLocalUploadRate() == EnumUploadState.SUCCESS.getValue()) {
            mHolderSuccess.hideUploadProgress();
            ArticleImage cover = new ArticleImage();
            cover.setFirstPicture(true);
            cover.setUrl(uploadImageAdapter.getUrl());
            cover.setIsCustom(1);
            cover.setWidth(uploadImageAdapter.getWidth());
            cover.setHeight(uploadImageAdapter.getHeight());

            List<ArticleImage> articleImages = new ArrayList<>();
            articleImages.add(cover);
            // 封面图
            ImageInfo imageInfo = mModelSuccess.getImageInfo();
            if (imageInfo == null) {
                imageInfo = new ImageInfo();
            }
            imageInfo.setArticleImages(articleImages);
            mModelSuccess.setImageInfo(imageInfo);
        }
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> data) {

        // Every selected image is marked WAITING with its URI, but only the first becomes the
        // cover.
        if (CollectionUtils.isNotEmpty(data)) {
            ArrayList<ArticleImage> articleImages = new ArrayList<>();
            for (ImageAdapter item : data) {
                ArticleImage articleImage = new ArticleImage().cloneFromImage(item);
                articleImage.setUri(item.getUri());
                articleImage.setLocalUploadRate(EnumUploadState.WAITING.getValue());
                articleImages.add(articleImage);
            }
            // Dismissal is posted to the main thread.
            dismissGalleryFragment();
            if (!articleImages.isEmpty() && articleImages.get(0) != null) {
                mHolderSuccess.onCoverImageSelected(articleImages.get(0));
            }
        }

    }

    private void dismissGalleryFragment() {
        AndroidUtils2.postToMainThread(new Runnable() {
            public static final long serialVersionUID = 8157813977430719852L;

            @Override
            public void run() {
                if (galleryListFragment != null) {
                    galleryListFragment.dismiss();
                }
            }
        });
    }

    public void startUploadAlbum(ArticleImage image) {
        ArrayList<UploadImageAdapter> adapters = new ArrayList<>();
        // Adding an ArticleImage to this list requires it to be an UploadImageAdapter; it is
        // queued and shown as the cover while the upload runs.
        adapters.add(image);
        mUploadPresenter.enqueueAll(adapters);
        mHolderSuccess.showCoverImage((ArticleImage) adapters.get(0));
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        return false;
    }
}
