/*
 * Runs the image-article publish page. Without an existing article it opens a gallery picker
 * first; the picked images seed the publish model, which builds the content holder. An image-edit
 * activity can also return images, tags, a location and houses. The fragment keeps the shared
 * state: the superclass model mModelSuccess, the ordered image list mSelectImages and the view
 * holder mHolderSuccess. Every added image is queued with the upload presenter, and failed uploads
 * are removed. saveDraft validates the input before saveArticleData hands the model to the publish
 * presenter, which reports back through the loading-dialog and success/error callbacks.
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

import app.find.callback.PublishNewCallback;
import gallery.GalleryListener;
import app.util.StringUtils2;
import app.utils.AndroidUtils2;
import app.utils.ServiceInjector;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindImageEditContent;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.en.EnumArticleStatus;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.p.presenter.PublishArticlePresenter;
import com.syvero.hotel.find.v.DialogImageDelFragment;
import com.syvero.hotel.find.v.activity.FindHouseLocActivity;
import com.syvero.hotel.find.v.activity.FindImageEditActivity;
import com.syvero.hotel.find.v.activity.FindTagEditActivity;
import com.syvero.hotel.find.v.dialog.DialogPublishLoading;
import com.syvero.hotel.find.view.holder.PublishContentHolder;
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
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * The holder renders the model and calls back into this fragment, for example through the image
 * menu, the cover and delete clicks, the tag page and the location pages. The fragment implements
 * the gallery, upload-refresh and publish-result callbacks so that each external component reports
 * to one place.
 */
public class FindPublishImageFragment extends StatusFragment<PublishContentHolder, FindPublishNewContent>
        implements DialogImageDelFragment.ImageActionListener, UploadView.RefreshCallback, PublishNewCallback.PublishResultCallback,
        GalleryListener {
    /**
     * When this static hook is non-null, every method (including those of the anonymous classes)
     * passes its arguments to _access$dispatch and returns that result instead of running its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2043372879678664763L;

    /**
     * Upper bound on images per article. toPhotoBrowserView passes only the remaining room to the
     * gallery: with 10 allowed and 3 selected, the gallery may pick 7.
     */
    public int publishImageCount = 10;

    /**
     * Request codes for activities started from here. Only this one is handled in
     * onActivityResult, and only with RESULT_OK; the other codes are handled in
     * onActivityResultOk.
     */
    private static final int REQ_GALLERY_IMAGE_EDIT = 3000;
    private static final int REQ_ARTICLE_TAG = 3001;
    private static final int REQ_ARTICLE_ORDER = 3002;
    /**
     * Used by jumpToSelectLocationList. The result only sets a landmark and clears the house,
     * unlike REQ_ARTICLE_ORDER, which can also set a house.
     */
    private static final int REQ_LOCATION_SELECTED_CODE = 3010;

    private GalleryListFragment galleryListFragment;
    /**
     * A positive value means an existing article is being edited: loadPageData shows mContent
     * directly, and setSuccessContent primes the save prompt.
     */
    private int mArticleId;
    /**
     * The value "story" selects StoryService, which is assignable to FindService; any other value
     * uses FindService.
     */
    private String mArticleType = "";

    private PublishNewCallback.PublishImageActions mPresenter;
    private UploadView.AddCallback mUploadPresenter;
    private SavePromptDialog savePromptDialog;
    private DialogImageDelFragment dialogImageDelFragment;
    /**
     * Ordered images shown by the holder and sent on publish. The element whose first-picture flag
     * is set is the cover. Deleting, failed uploads and onRefreshImage all change this list.
     */
    private List<ArticleImage> mSelectImages;
    private DialogPublishLoading mDialogPublishLoading;
    /**
     * Source of the page, read from the intent with -1 as default. The merchant-manager value
     * changes the source id, the hotel id, the back handling and the exposure statistics.
     */
    private int fromType;

    /**
     * Plain factory with no content; the fragment then relies on intent extras and the gallery
     * flow.
     */
    public static FindPublishImageFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindPublishImageFragment) change._access$dispatch("newInstance.()Lcom/syvero/hotel/find/v/fragment/FindPublishImageFragment;");
        }
        return new FindPublishImageFragment();
    }

    /**
     * A null content is ignored, so the result is the same as the no-argument factory.
     */
    public static FindPublishImageFragment newInstance(FindPublishNewContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindPublishImageFragment) change._access$dispatch("newInstance.(Lcom/syvero/hotel/find/m/content/FindPublishNewContent;)Lcom/syvero/hotel/find/v/fragment/FindPublishImageFragment;", content);
        }
        FindPublishImageFragment fragment = new FindPublishImageFragment();
        if (content != null) {
            fragment.initContent(content);
        }

        return fragment;
    }

    /**
     * Stores the content that loadPageData shows instead of opening the gallery, but only when
     * mArticleId is also positive.
     */
    public void initContent(FindPublishNewContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initContent.(Lcom/syvero/hotel/find/m/content/FindPublishNewContent;)V", this, content);
            return;
        }
        this.mContent = content;
    }

    private FindPublishNewContent mContent = null;

    /**
     * Keeps the presenter in the superclass and also holds it under its narrower type, so that
     * publish and upload-cancel calls can reach it directly.
     */
    public void setPresenter(PublishNewCallback.PublishImageActions presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPresenter.(Lcp/f$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    /**
     * Raw extra holding URL-encoded JSON tag ids; initPublishData parses it through parserTagIds.
     */
    private String tagIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // These extras must be read before the service is chosen, because mArticleType decides
        // which service backs both presenters.
        mArticleType = getStringExtra("article_type");
        tagIds = getStringExtra("tagIds");
        code = getStringExtra("code");
        FindService service;
        if ("story".equals(mArticleType)) {
            service = ServiceInjector.getService(this, StoryService.class);
        } else {
            service = ServiceInjector.getService(this, FindService.class);
        }
        // Both presenters are created only when the injector returns a service.
        if (service != null) {
            setPresenter(new PublishArticlePresenter(getContext(), this, service));
            mUploadPresenter = new UploadPresenter(this, service);
        }
        // The int extra is tried first; the string "articleId" extra is used only when that gives
        // 0. A non-numeric string is logged and leaves the id at 0, which means a new article.
        mArticleId = getIntExtra(0);
        if (mArticleId == 0 && getIntent() != null) {
            String articleId = getIntent().getStringExtra("articleId");
            if (!TextUtils.isEmpty(articleId)) {
                try {
                    mArticleId = Integer.parseInt(articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        fromType = getIntExtra("fromType", -1);
        mSelectImages = new ArrayList<>();
        // The dialog is created once here and reused. setSuccessContent and onPublishSuccess give
        // it the model that onBackPressed compares against.
        savePromptDialog = SavePromptDialog.newInstance();
        savePromptDialog.setListener(new ConfirmDialogOrangeButton.ConfirmCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7320060704974435515L;

            @Override
            public boolean onSave() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("a.()Z", this);
                }
                if (mHolderSuccess != null && mHolderSuccess.getRootView() != null) {
                    ArticleStatistics.trackArticleTagged(mHolderSuccess.getRootView(), fromType, "F0", "页面基础操作", "存草稿", mModelSuccess.getContentInfo().getContent(), null, false);
                }
                if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
                    mModelSuccess.setSource(7);
                }
                mPresenter.publishArticleWithOptions(mModelSuccess, EnumArticleStatus.draft.getValue(), mSelectImages, true);
                return false;
            }

            @Override
            public boolean onDiscard() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("b.()Z", this);
                }
                if (mHolderSuccess != null && mHolderSuccess.getRootView() != null) {
                    ArticleStatistics.trackArticleTagged(mHolderSuccess.getRootView(), fromType, "F0", "页面基础操作", "文案返回", "", null, false);
                }
                finish();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        if (mHolderSuccess != null) {
            mHolderSuccess.onResume();
        }
    }

    /**
     * Editing with preloaded content shows it at once. Otherwise pending uploads are cancelled and
     * the gallery opens with the full publishImageCount limit, so the page starts from picking
     * images.
     */
    @Override
    public void loadPageData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadPageData.()V", this);
            return;
        }
        if (mArticleId > 0 && mContent != null) {
            setSuccessContent(mContent);
        } else {
            mPresenter.cancelImageUpload();
            selectImageFromGallery(publishImageCount);
        }
    }

    @Override
    public void onSuccessDataFilled(FindPublishNewContent model, int typeId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSuccessDataFilled.(Lcom/syvero/hotel/find/m/content/FindPublishNewContent;I)V", this, model, new Integer(typeId));
            return;
        }

        super.onSuccessDataFilled(model, typeId);

        // Seeds mSelectImages from the model's article images, but only while the list is still
        // empty, so images picked earlier are not duplicated. createSuccessView repeats this step,
        // and whichever runs second finds the list full and skips.
        List<ArticleImage> images = new ArrayList<>();

        if (mModelSuccess != null && mModelSuccess.getImageInfo() != null) {
            if (mModelSuccess.getImageInfo().getArticleImages() != null && mModelSuccess.getImageInfo().getArticleImages().size() > 0)
                images.addAll(mModelSuccess.getImageInfo().getArticleImages());
        }

        if (CollectionUtils.isNotEmpty(images)) {
            if (mSelectImages.isEmpty()) {
                mSelectImages.addAll(images);
            }
        }
    }

    /**
     * The gallery fragment is built once and reused. Each call clears its previous selection and
     * resets the maximum count before showing it.
     */
    public void selectImageFromGallery(int publishImageCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectImageFromGallery.(I)V", this, new Integer(publishImageCount));
            return;
        }
        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(publishImageCount).setGalleryListener(FindPublishImageFragment.this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(publishImageCount);
        galleryListFragment.show(FindPublishImageFragment.this);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createSuccessView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The holder is created before the image list is seeded and before the exposure event,
        // because both of them use its root view.
        mHolderSuccess = new PublishContentHolder(this, fromType);
        List<ArticleImage> images = new ArrayList<>();

        if (mModelSuccess != null && mModelSuccess.getImageInfo() != null) {
            if (mModelSuccess.getImageInfo().getArticleImages() != null && mModelSuccess.getImageInfo().getArticleImages().size() > 0)
                images.addAll(mModelSuccess.getImageInfo().getArticleImages());
        }

        if (CollectionUtils.isNotEmpty(images)) {
            if (mSelectImages.isEmpty()) {
                mSelectImages.addAll(images);
            }
        }
        //曝光
        pageExposureStats(mHolderSuccess.getRootView());
        return mHolderSuccess.getRootView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_GALLERY_IMAGE_EDIT && resultCode == Activity.RESULT_OK) {
            // A missing intent or a payload of another type is ignored, but the gallery is still
            // dismissed.
            Serializable data2 = data == null ? null : data.getSerializableExtra("base_in_data");
            if (data2 != null && data2 instanceof FindImageEditContent) {
                initPublishData((FindImageEditContent) data2);
            }
            dismissGalleryFragment();
        }
    }

    @Override
    public void onActivityResultOk(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResultOk.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResultOk(requestCode, resultCode, data);
        // Every request code here needs a non-null base_in_data payload; without it the result is
        // dropped. The city id is read with 0 as default.
        Serializable inData = data == null ? null : data.getSerializableExtra("base_in_data");
        if (inData != null) {
            if (requestCode == REQ_ARTICLE_TAG) {
                // Tags come back as a raw list and replace the model's tags wholesale before the
                // holder redraws them.
                mModelSuccess.setTags((ArrayList) inData);
                mHolderSuccess.bindTags();
            } else if (requestCode == REQ_ARTICLE_ORDER) {
                int cityId = data.getIntExtra("IN_KEY_CITY_ID", 0);
                mModelSuccess.setCityId(cityId);
                if (inData instanceof HouseOrderModel) {
                    mModelSuccess.setLandmark(null);
                    mModelSuccess.setHouseId(((HouseOrderModel) inData).getHouseId());
                    mModelSuccess.setHouseName(((HouseOrderModel) inData).getHouseName());
                } else if (inData instanceof HouseLocationModel) {
                    //添加landmark，清空houseId和houseName
                    mModelSuccess.setLandmark((HouseLocationModel) inData);
                    mModelSuccess.setHouseName(null);
                    mModelSuccess.setHouseId(0);
                }
                mHolderSuccess.bindHouseInfo();
            } else if (requestCode == REQ_LOCATION_SELECTED_CODE) {
                int cityId = data.getIntExtra("IN_KEY_CITY_ID", 0);
                mModelSuccess.setCityId(cityId);
                if (inData instanceof HouseLocationModel) {
                    //添加landmark，清空houseId和houseName
                    mModelSuccess.setLandmark((HouseLocationModel) inData);
                    mModelSuccess.setHouseName(null);
                    mModelSuccess.setHouseId(0);
                }

                mHolderSuccess.updateLandmarkText();
            }
        }
    }

    /**
     * Posted to the main thread so that it can be called from gallery and activity-result
     * callbacks. The null check runs when the runnable executes.
     */
    private void dismissGalleryFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissGalleryFragment.()V", this);
            return;
        }
        AndroidUtils2.postToMainThread(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9189254912746509620L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                if (galleryListFragment != null)
                    galleryListFragment.dismiss();
            }
        });
    }

    @Override
    public void setSuccessContent(FindPublishNewContent model, int typeId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSuccessContent.(Lcom/syvero/hotel/find/m/content/FindPublishNewContent;I)V", this, model, new Integer(typeId));
            return;
        }
        super.setSuccessContent(model, typeId);
        // Only an existing article primes the save prompt at this point; a new article is primed
        // after its first successful publish in onPublishSuccess.
        if (mArticleId > 0) {
            savePromptDialog.init(mModelSuccess);
        }
    }

    private String code=null;

    public List<String> parserTagIds(String tagIds) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<String>) change._access$dispatch("parserTagIds.(Ljava/lang/String;)Ljava/util/List;", this, tagIds);
        }

        // Empty input gives null, which initPublishData treats as no tags. Otherwise the string is
        // URL-decoded and read as a JSON string array: "%5B%221%22%2C%222%22%5D" becomes
        // ["1","2"]. Any decode or parse failure is rethrown as a RuntimeException.
        if (TextUtils.isEmpty(tagIds)) {
            return null;
        }
        try {
            String decodeString = URLDecoder.decode(tagIds, "UTF-8");
            List<String> list = new ArrayList<>();
            list.addAll((Collection<? extends String>) StringUtils2.fromJson2(decodeString, new TypeToken<List<String>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7042692163502630709L;
            }.getType()));
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initPublishData(FindImageEditContent editContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initPublishData.(Lcom/syvero/hotel/find/m/content/FindImageEditContent;)V", this, editContent);
            return;
        }
        // A model is created if none exists yet. The house order's id, name and city take
        // priority; without an order, only the edit content's city id is used.
        if (mModelSuccess == null) mModelSuccess = new FindPublishNewContent();
        if (editContent.getHouseOrder() != null) {
            HouseOrderModel orderModel = editContent.getHouseOrder();
            mModelSuccess.setHouseId(orderModel.getHouseId());
            mModelSuccess.setHouseName(orderModel.getHouseName());
            mModelSuccess.setCityId(orderModel.getCityId());
        } else {
            mModelSuccess.setCityId(editContent.getCityId());
        }

        //将tagIds添加到FindPublishNewContent
        List<String> list = parserTagIds(tagIds);
        if (list != null && list.size() > 0) {
            mModelSuccess.setTagIds(list);
        }
        // Location, tags and selected houses are copied as given, so a null location clears any
        // landmark. Tag ids are set only when parsing yields at least one id.
        mModelSuccess.setLandmark(editContent.getLocation());
        mModelSuccess.setTags(editContent.getTags());
        mModelSuccess.setSelectedHouseLists(editContent.getSelectedHouseLists());
        // The model is applied before the images are added, because addNewImages2ListNotifyAdapter
        // calls mHolderSuccess without a null check.
        setSuccessContent(mModelSuccess);

        // The first incoming image becomes the cover. The other flags are left as they arrive.
        List<ArticleImage> images = (List<ArticleImage>) editContent.getImages();
        if (CollectionUtils.isNotEmpty(images)) {
            images.get(0).setFirstPicture(true);
        }
        addNewImages2ListNotifyAdapter(images);
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onGalleryImageUnSelected.()Z", this);
        }
        // With the gallery shown, checkLocalImageCount(null) either finishes the activity (no
        // holder yet) or just dismisses the gallery; both paths return false. Without a gallery
        // the result is false too.
        boolean canSelectNext = false;
        if (galleryListFragment != null) {
            return checkLocalImageCount(null);
        }
        return canSelectNext;
    }

    /**
     * 相册多选返回
     *
     * @param data
     */
    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onGalleryImageSelected.(Ljava/util/ArrayList;)V", this, data);
            return;
        }
        // Each pick is converted to an ArticleImage that keeps its URI and is marked WAITING for
        // upload, then the gallery is closed. An empty selection does nothing.
        if (CollectionUtils.isNotEmpty(data)) {
            ArrayList<ArticleImage> images = new ArrayList<>();
            for (ImageAdapter adapter : data) {
                ArticleImage articleImage = new ArticleImage().cloneFromImage(adapter);
                articleImage.setUri(adapter.getUri());
                articleImage.setLocalUploadRate(EnumUploadState.WAITING.getValue());
                images.add(articleImage);
            }
            dismissGalleryFragment();
            // 页面已创建或已有图片时直接追加
            if (mHolderSuccess != null || (mSelectImages != null && mSelectImages.size() > 0)) {
                if (CollectionUtils.isEmpty(mSelectImages)) {
                    images.get(0).setFirstPicture(true);
                }
                addNewImages2ListNotifyAdapter(images);
                return;
            }

            // On the very first pick, the images alone are wrapped in edit content and fed through
            // initPublishData, which builds the model and the page.
            FindImageEditContent editContent = new FindImageEditContent();
            editContent.setImages(images);
            initPublishData(editContent);
        }
    }

    /***
     * 检测图片数量
     * 页面未创建时：如果未选中任何一张，退出当前页，否则进入图片编辑页
     * 页面已创建时：追加图片并关闭相册
     */
    private boolean checkLocalImageCount(ArrayList<ArticleImage> images) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("checkLocalImageCount.(Ljava/util/ArrayList;)Z", this, images);
        }
        // Without a page, an empty selection closes the activity and returns false, while a
        // non-empty one opens the image editor and returns true; the editor's result comes back as
        // REQ_GALLERY_IMAGE_EDIT. With a page, the images are appended and the gallery closes.
        if (mHolderSuccess == null) {
            if (CollectionUtils.isEmpty(images)) {
                getActivity().finish();
                return false;
            }
            FindImageEditActivity.startMe(this, images, mArticleType, REQ_GALLERY_IMAGE_EDIT, getSerializableExtra("IN_TAGS_SELECT"), fromType);
            return true;
        }
        if (CollectionUtils.isNotEmpty(images)) {
            addNewImages2ListNotifyAdapter(images);
        }
        dismissGalleryFragment();
        return false;
    }

    private void addNewImages2ListNotifyAdapter(List<ArticleImage> images) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addNewImages2ListNotifyAdapter.(Ljava/util/List;)V", this, images);
            return;
        }
        // Appends to the shared list, redraws the holder with the whole list, and enqueues only
        // the new images for upload. Images already uploaded are not queued again.
        if (CollectionUtils.isNotEmpty(images)) {
            mSelectImages.addAll(images);
            mHolderSuccess.updateImages(mSelectImages, true);
            mUploadPresenter.enqueueAll(images);
        }
    }

    /**
     * 点击添加图片项时打开相册
     *
     * @param imageAdapter
     * @param which
     */
    public void toPhotoBrowserView(ArticleImage imageAdapter, int which) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toPhotoBrowserView.(Lcom/syvero/hotel/find/m/model/ArticleImage;I)V", this, imageAdapter, new Integer(which));
            return;
        }
        // Only the placeholder item whose name is "local.item.add" opens the gallery, and only
        // while there is room. At the limit, the tap is ignored.
        if ("local.item.add".equals(imageAdapter.getName())) {  //打开相册
            if (mSelectImages == null) mSelectImages = new ArrayList<>();
            if (mSelectImages.size() < publishImageCount) {
                selectImageFromGallery(publishImageCount - mSelectImages.size());
                if (mHolderSuccess != null && mHolderSuccess.getRootView() != null) {
                    ArticleStatistics.trackArticleTagged(mHolderSuccess.getRootView(), fromType, "F4", "照片", "添加照片", "", null, false);
                }
            }
        }
    }

    /***
     * 设置封面
     *
     * @param position
     */
    @Override
    public void onClickCoverSet(final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClickCoverSet.(I)V", this, new Integer(position));
            return;
        }
        // Clears the first cover flag found, then flags the tapped position and redraws both rows.
        // Example: cover at 0 and tap on 2 clears 0, sets 2, and notifies 2 and then 0. Tapping
        // the current cover clears and resets the same row.
        int oldCoverPosition = -1;
        int size = mSelectImages.size();
        for (int i = 0; i < size; i++) {
            ArticleImage image = mSelectImages.get(i);
            if (image.isFirstPicture()) {
                image.setFirstPicture(false);
                oldCoverPosition = i;
                break;
            }
        }

        mSelectImages.get(position).setFirstPicture(true);
        mHolderSuccess.notifyImageChanged(position);
        if (oldCoverPosition > -1) {
            mHolderSuccess.notifyImageChanged(oldCoverPosition);
        }

        dismissMenuDialog();
        if (mHolderSuccess != null && mHolderSuccess.getRootView() != null) {
            ArticleStatistics.trackArticleTagged(mHolderSuccess.getRootView(), fromType, "F4", "照片", "设为封面", "", null, false);
        }

    }

    /***
     * 删除图片
     *
     * @param position
     */
    @Override
    public void onClickDelete(final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClickDelete.(I)V", this, new Integer(position));
            return;
        }
        // Removes only a valid index and then closes the menu. An out-of-range position just
        // redraws the unchanged list and leaves the menu open.
        if (mSelectImages.size() != 0 && position <= mSelectImages.size() - 1) {
            mSelectImages.remove(position);
            mHolderSuccess.setImages(mSelectImages);
            //点击删除后关闭删除弹窗
            dismissMenuDialog();
        } else {
            mHolderSuccess.setImages(mSelectImages);
        }

    }

    private void dismissMenuDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissMenuDialog.()V", this);
            return;
        }
        if (dialogImageDelFragment != null) {
            dialogImageDelFragment.dismiss();
        }
    }

    /***
     * 替换图片列表并刷新
     *
     * @param images
     */
    public void onRefreshImage(List<ArticleImage> images) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRefreshImage.(Ljava/util/List;)V", this, images);
            return;
        }
        // Replaces the list reference itself, so later edits, uploads and publishes use the
        // caller's list.
        mSelectImages = images;
        mHolderSuccess.setImages(mSelectImages);
    }

    /***
     * 删除图片后刷新列表
     *
     * @param position
     */
    public void onDeleteImage(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDeleteImage.(I)V", this, new Integer(position));
            return;
        }
        // Same bounds rule as onClickDelete, but the menu dialog is not dismissed here.
        if (mSelectImages.size() != 0 && position <= mSelectImages.size() - 1) {
            mSelectImages.remove(position);
            mHolderSuccess.setImages(mSelectImages);
        } else {
            mHolderSuccess.setImages(mSelectImages);
        }
    }

    public void toHouseLocationSelectPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toHouseLocationSelectPage.()V", this);
            return;
        }
        //添加动态关联信息
        FindHouseLocActivity.startMe(this, mArticleType, REQ_ARTICLE_ORDER, false, true, fromType);
    }

    public void toArticleTagPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toArticleTagPage.()V", this);
            return;
        }
        // The current tags are passed in so that the tag page starts from them; the result comes
        // back as REQ_ARTICLE_TAG.
        FindTagEditActivity.startMe(this, mModelSuccess.getTags(), REQ_ARTICLE_TAG, true, fromType);
    }

    public void saveDraft(final EnumArticleStatus status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveDraft.(Lcom/syvero/hotel/find/m/en/EnumArticleStatus;)V", this, status);
            return;
        }
        // Publishing (status stable) needs non-empty body text, at least one image and the
        // protocol checkbox, checked in that order, and only the first failure is shown. Any other
        // status is blocked only when checkContentError finds the article entirely empty.
        if (status == EnumArticleStatus.stable) {
            if (mModelSuccess.getContentInfo() == null || StringUtils.isEmpty(mModelSuccess.getContentInfo().getContent())) {
                showPresenterToast("正文不能为空哦，快去补充吧～");
                return;
            }
            if (mSelectImages.size() == 0) {
                showPresenterToast("上传图片才能发布哦！");
                return;
            }
            if (!mHolderSuccess.isProtocolChecked()) {
                showPresenterToast("请同意《示例社区协议》才能保存哦！");
                return;
            }
        } else {
            if (checkContentError()) {
                showPresenterToast("上传图片才能保存哦！");
                return;
            }
        }
        // Any image still uploading blocks both publish and save, with a message worded for the
        // status.
        if (mHolderSuccess.countUploadingImages() > 0) {
            showPresenterToast(status == EnumArticleStatus.stable ? "图片上传中不能发布哦" : "图片上传中不能保存哦");
        } else {
            // An audit state of 3 with a non-empty description asks for confirmation before saving
            // again. Confirm saves and logs a click, cancel only logs a click, and showing the
            // dialog is logged as an exposure.
            if (mModelSuccess.getAuditState() == 3 && !TextUtils.isEmpty(mModelSuccess.getAuditStateDesc())) {
                ConfirmDialog.newInstance("", "重新发布会再次进入审核流程是否重新提交？", "确认", v -> {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("lambda$saveDraft$0.(Lcom/syvero/hotel/find/m/en/EnumArticleStatus;Landroid/view/View;)V", this, status, v);
                        return;
                    }
                    saveArticleData(status);
                    ArticleStatistics.trackArticleItemClick(mHolderSuccess.getRootView(), "c_bnb_inn_article_content_app", "重新发布弹窗", "确认", "", -1);
                }, "取消", v -> {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("lambda$saveDraft$1.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    ArticleStatistics.trackArticleItemClick(mHolderSuccess.getRootView(), "c_bnb_inn_article_content_app", "重新发布弹窗", "取消", "", -1);
                }).show(getActivity().getSupportFragmentManager());
                ArticleStatistics.trackArticleExposure(mHolderSuccess.getRootView(), "o_bnb_inn_article_content_module_app", "重新发布弹窗", "弹窗曝光", "", -1);
            } else {
                saveArticleData(status);
            }
        }

    }

    private void saveArticleData(EnumArticleStatus status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveArticleData.(Lcom/syvero/hotel/find/m/en/EnumArticleStatus;)V", this, status);
            return;
        }
        // The selected houses are turned into a list of Long unit ids; with no houses selected,
        // the model's existing house ids are kept. The merchant-manager source also sets source 7
        // and, if known, casts the store's hotel id to int.
        ArrayList<HouseListModel.HouseItemModel> houseLists = mModelSuccess.getSelectedHouseLists();
        if (houseLists != null && houseLists.size() > 0) {
            ArrayList<Long> houseIds = new ArrayList<>();
            houseLists.forEach(houseItemModel -> {
                houseIds.add(Long.valueOf(houseItemModel.unitId));
            });
            mModelSuccess.setHouseIds(houseIds);
        }
        if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
            mModelSuccess.setSource(7);
            StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
            if (storeHomeInfo != null && storeHomeInfo.hotelId > 0) {
                mModelSuccess.setHotelId((int) storeHomeInfo.hotelId);
            }
        }
        // Without a presenter, nothing is published and no callback follows.
        if (mPresenter != null) {
            mPresenter.publishArticle(mModelSuccess, status.getValue(), mSelectImages);
        }
    }

    private boolean checkContentError() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("checkContentError.()Z", this);
        }
        // True only when all five parts are empty at once: no images, no tags, no body text, house
        // id 0 and no landmark. Any single one of them is enough to save a draft.
        return mSelectImages.size() == 0 && CollectionUtils.isEmpty(mModelSuccess.getTags())
                && StringUtils.isEmpty(mModelSuccess.getContentInfo().getContent())
                && mModelSuccess.getHouseId() == 0
                && mModelSuccess.getLandmark() == null;
    }

    public void showProtocol() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProtocol.()V", this);
            return;
        }
        Uri uri;
        try {
            // The HTML5 agreement address is URL-encoded into the url parameter of the in-app web
            // route. An encoding failure is only logged and nothing opens.
            uri = Uri.parse("syvero://com.syvero.hotel/web?url=" + URLEncoder.encode(HostConfig2.getHost("PWA") + "/h5/appw/discoverychannel/tujiaprotocol?navbar=0", "UTF-8"));
            UrlRouter.route(mContext, uri);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /***
     * 单张图片上传状态变化后刷新，上传失败时移除
     *
     * @param imageAdapter
     */
    @Override
    public void refreshImageAdapter(UploadImageAdapter imageAdapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshImageAdapter.(Lcom/syvero/libs/engine/component/upload/UploadImageAdapter;)V", this, imageAdapter);
            return;
        }
        // A failed upload removes that image from the list, which relies on the adapter being the
        // same object as the list element, and shows a toast. Every state change redraws the
        // holder.
        if (imageAdapter.getLocalUploadRate() == EnumUploadState.ERROR.getValue()) {
            mSelectImages.remove(imageAdapter);
            showPresenterToast("图片上传失败");
        }

        mHolderSuccess.setImages(mSelectImages);
    }

    @Override
    public void showPublishLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPublishLoadingDialog.()V", this);
            return;
        }
        // The dialog instance is reused, but its dismiss listener is replaced on each call. On
        // dismiss it always calls the presenter's saveDraft, whatever the success flag. The label
        // depends on whether the model's status is stable.
        if (mDialogPublishLoading == null) {
            mDialogPublishLoading = new DialogPublishLoading();
        }
        mDialogPublishLoading.setOnDismissListener(new DialogPublishLoading.DismissListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6680224434869629861L;

            @Override
            public void onDismiss(boolean success) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Z)V", this, new Boolean(success));
                    return;
                }
                mPresenter.saveDraft();
            }
        });
        mDialogPublishLoading.showLoading(mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue() ? "发布中…" : "保存中…");
        mDialogPublishLoading.show(this);
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissPresenterLoadingDialog.()V", this);
            return;
        }
        super.dismissPresenterLoadingDialog();

        //同时关闭发布进度弹窗
        if (mDialogPublishLoading != null && mDialogPublishLoading.isVisible() && mDialogPublishLoading.isResumed() && !mDialogPublishLoading.isDetached()) {
            mDialogPublishLoading.dismiss();
        }
    }

    @Override
    public void showPresenterToast(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPresenterToast.(Ljava/lang/String;)V", this, msg);
            return;
        }
        // All presenter toasts from this fragment are shown centred.
        super.showPresenterToastCenter(msg);
    }

    /**
     * Kept so that onDestroy can cancel the delayed dismissal if the page goes away first.
     */
    private Runnable dismissLoadingRunnable;

    public void onPublishSuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPublishSuccess.()V", this);
            return;
        }
        // Same as a success with no auto-close and no server result.
        onPublishSuccess(false, null);
    }

    @Override
    public void onPublishSuccess(boolean isAutoClose, FindPublishNewContent args) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPublishSuccess.(ZLcom/syvero/hotel/find/m/content/FindPublishNewContent;)V", this, new Boolean(isAutoClose), args);
            return;
        }

        // The toast appears only if the loading dialog was ever created. For a stable article it
        // uses the server's success-tip title when present and a default otherwise; a draft uses
        // its own saved message.
        if (null != mDialogPublishLoading) {
            String msg = mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue() ?
                    (args != null && args.getSuccessTip() != null && StringUtils2.isNotEmpty(args.getSuccessTip().title) ? args.getSuccessTip().title : "发布成功") : "保存草稿成功";
            ToastUtils.show(mContext, msg);
        }

        // Priming the prompt with the saved model lets a later back press find no changes. The
        // page closes after the delay only for auto-close or a stable publish.
        savePromptDialog.init(mModelSuccess);
        showToastOnPublished(isAutoClose || mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue());

        setResultOK(mModelSuccess);
        // The sync link is opened in the browser only for a stable publish that returned a
        // non-empty URL.
        if (null != args && !TextUtils.isEmpty(args.getSyncQLinkUrl())
                && mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue()) {
            BrowserOpener.createBuilder(mContext).open(args.getSyncQLinkUrl());
        }
    }

    @Override
    public void onPublishError() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPublishError.()V", this);
            return;
        }
        // With the publish dialog showing, the error appears inside it and a delayed dismissal is
        // scheduled without closing the page; otherwise a centred toast is used.
        String msg = mModelSuccess.getStatus() == EnumArticleStatus.stable.getValue() ? "发布失败" : "保存失败";
        if (mDialogPublishLoading != null && mDialogPublishLoading.isVisible()) {
            mDialogPublishLoading.showError(msg);
            showToastOnPublished(false);
        } else {
            showPresenterToast(msg);
        }
    }

    private void showToastOnPublished(boolean finishOnDone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showToastOnPublished.(Z)V", this, new Boolean(finishOnDone));
            return;
        }
        // Despite the name, this shows no toast. After 1000 ms it dismisses the loading dialogs
        // and, if asked, finishes the page. Each call replaces the stored runnable, so onDestroy
        // can cancel only the most recent one.
        dismissLoadingRunnable = new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -48506554271759856L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }
                dismissPresenterLoadingDialog();
                if (finishOnDone) {
                    finish();
                }
            }
        };
        postDelay(dismissLoadingRunnable, 1000);
    }

    /**
     * 返回拦截，holder有弹层显示时先关闭弹层
     */
    @Override
    public void onBackPressed(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.(Landroid/view/View;)V", this, v);
            return;
        }
        // An open preview is closed first. The merchant-manager source leaves without comparing.
        // Any other source calls super only when isModelEquals reports the model unchanged;
        // otherwise the back press is not passed on from here.
        if (mHolderSuccess != null && mHolderSuccess.isPreviewVisible()) {
            mHolderSuccess.hidePreview();
        } else {
            if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
                super.onBackPressed(v);
                if (mHolderSuccess != null && mHolderSuccess.getRootView() != null) {
                    ArticleStatistics.trackArticleTagged(mHolderSuccess.getRootView(), fromType, "F0", "页面基础操作", "文案返回", "", null, false);
                }
            } else {
                // 如果内容没有更改，正常退出页面
                if (savePromptDialog.isModelEquals(this, mModelSuccess)) {
                    super.onBackPressed(v);
                }
            }
        }
    }

    public String getCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCode.()Ljava/lang/String;", this);
        }
        // The code extra read in onCreate; pageExposureStats also adds it to the exposure event
        // when it is non-empty.
        return code;
    }


    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Removes the pending dismiss/finish runnable so that it cannot act on a destroyed page.
        if (dismissLoadingRunnable != null) {
            removeCallbackOfHandler(dismissLoadingRunnable);
        }
    }

    /***
     * 点击选择位置
     */
    public void jumpToSelectLocationList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("jumpToSelectLocationList.()V", this);
            return;
        }
        // Its result arrives as REQ_LOCATION_SELECTED_CODE and can only set a landmark.
        FindHouseLocActivity.startMe(this, mArticleType, REQ_LOCATION_SELECTED_CODE, true, true, fromType);
    }

    /**
     * 曝光埋点
     */
    private void pageExposureStats(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pageExposureStats.(Landroid/view/View;)V", this, view);
            return;
        }
        try {
            StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
            JSONObject params = new JSONObject();
            params.put("key", "o_bnb_inn_article_content_app");
            // The hotel id is added only when it is positive. The service value is 3 for the
            // merchant-manager source, otherwise 1 for the APP_SYVERO app id and 2 for any other
            // app. The type is fixed as image. Any JSON or statistics error is logged and ignored.
            if (storeHomeInfo != null && storeHomeInfo.hotelId > 0) {
                params.put("hotelid", storeHomeInfo.hotelId);
            }
            if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
                params.put("service", 3);
            } else {
                params.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            if (null != code && !TextUtils.isEmpty(code)) {
                params.put("code", code);
            }
            params.put("type", "图片");

            TAVOpenApi.manualStatistics(view, "exposure", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getArticleId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getArticleId.()I", this)).intValue();
        }
        // Reflects the extras or a later setArticleId; a positive value switches loadPageData and
        // setSuccessContent into edit mode.
        return mArticleId;
    }

    public void setArticleId(int mArticleId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setArticleId.(I)V", this, new Integer(mArticleId));
            return;
        }
        this.mArticleId = mArticleId;
    }

    public String getArticleType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getArticleType.()Ljava/lang/String;", this);
        }
        return mArticleType;
    }

    public List<ArticleImage> getSelectImages() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getSelectImages.()Ljava/util/List;", this);
        }
        // Returns the live list, so changes made by the caller show up in what gets published.
        return mSelectImages;
    }
}
