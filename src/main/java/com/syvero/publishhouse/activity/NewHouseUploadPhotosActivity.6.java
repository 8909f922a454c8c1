package com.syvero.publishhouse.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import ctrip.foundation.util.StringUtil;
import com.syvero.base.util.TaskExecutor;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.project.widget.dialog.MerchantConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.model.business.GalleryImageSelectedModel;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.tav.trigger.LogTrigger;
import com.syvero.widget.emptyview.view.LoadingView;
import calendar.presenter.PhotoPresenter;
import app.statistics.PhotoStatsTracker;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, gallery.GalleryListener, PhotoPresenter.PhotoView2 {

    public static transient volatile FlashChange $flashChange;

    private String houseGuid;
    private String mLowQualityReplaceUrl;

    private int processCode;
    private int mUploadMin = 6;
    private List<HouseImageModel> mUploadModels;

    private List<HouseCellModel> mHouseCellModelList;
    private long mComponentBusinessLogTimeMills;
    private List<ComponentBusinessLog> mComponentBusinessLogList;
    private String mComponentBusinessLogModuleName;

    public VerticalRecyclerAdapter mAdapter;

    private ImageView mHeaderBtnLeft;
    private TextView mSaveBtn;

    private int clickPos;
    private LoadingView mLoadingView;
    private PublishHouseBottomView publishBottomButtonView;

    private PhotoPresenter mPresenter;
    private int mRealPhotoCount;
    private boolean mIsUploading = false;
    private TreeMap<String, List<String>> duplicatesMap;
    private final List<String> allImageSmallUrlForDuplicateList = new ArrayList();


    /**
     * 尝试保存房屋图片
     */
    private void trySaveRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("trySaveRequest.()V", this);
            return;
        }
        // 如果上传中，给出提示弹框，并且终止本次操作
        if (mIsUploading) {
            MerchantConfirmDialog.newInstance(
                    "",
                    getString(R.string.upload_photo_tip),
                    getString(R.string.btn_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            saveRequest();
                        }
                    },
                    getString(R.string.btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        }
                    })
                    .show(getSupportFragmentManager());
            return;
        }
        saveRequest();
    }

    /**
     * 房屋图片保存操作
     */
    private void saveRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveRequest.()V", this);
            return;
        }
        // 首先计算实拍的图片个数
        int realCount = calcRealPhotoByTJ(mUploadModels);
        // If there are fewer real-shot photos than mRealPhotoCount, the user must confirm before
        // saving, because saving removes the real-shot mark.
        if (realCount < mRealPhotoCount) {
            showSaveDialogOfReal();
        } else {
            // Even when the count is met, a house that already has real-shot photos still needs
            // confirmation if any photo is new or the upload list is empty.
            if (mRealPhotoCount > 0) {
                if (hasPictureUploadModelsUpdate()) {
                    showSaveDialogOfReal();
                    return;
                }
            }
            saveRequestImpl();
        }
    }

    private void saveRequestImpl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveRequestImpl.()V", this);
            return;
        }
        // processCode 2 validates the photos and runs the camera check, but has no minimum-count
        // rule. processCode 3 and processCode 1 with clickPos 1 or 3 also require at least
        // mUploadMin images.
        if (processCode == 2) {
            mAdapter.setShowSaveVerifyToast(true);
            if (!mAdapter.checkForSave()) {
                mAdapter.setColor(true);
                return;
            }
            if (!mAdapter.checkCameraPicture()) {
                return;
            }
            submitHouseImagesToDuplicates();
        } else if (processCode == 3) {
            mAdapter.setShowSaveVerifyToast(true);
            if (!mAdapter.checkForSave()) {
                mAdapter.setColor(true);
                return;
            }
            if (getTotalHouseImages() < mUploadMin) {
                this.mAdapter.setColor(true);
                // 提示 至少上传N张照片,目前尚未达标哦
                showCenterToast(String.format(Locale.getDefault(), "至少上传%d张照片，目前尚未达标哟", mUploadMin));
                return;
            }

            if (!mAdapter.checkCameraPicture()) {
                return;
            }
            submitHouseImagesToDuplicates();
        } else if (processCode == 1) {
            // For processCode 1 with clickPos 2, the duplicate check is skipped and the images are
            // saved directly, after logging and after the low-quality check.
            if (clickPos == 2) {
                // The loading view is shown before the low-quality check, and that check returns
                // without hiding it again.
                mLoadingView.setVisibility(View.VISIBLE);
                if (mAdapter != null && StringUtils2.isNotEmpty(mAdapter.isLowQualityPicture())) {
                    showCenterToast(mAdapter.isLowQualityPicture());
                    return;
                }
                // 记录图片重复张数
                int imgCount = 0;
                // The number of keys in duplicatesMap is logged as the duplicate count; if the map
                // is null the count is 0.
                if (duplicatesMap != null) imgCount = duplicatesMap.size();
                PhotoStatsTracker.logComponentBusiness(mHeaderBtnLeft,
                        mComponentBusinessLogModuleName,
                        (System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000,
                        mComponentBusinessLogList,
                        imgCount);


                mPresenter.saveHouseImages(mHouseCellModelList, processCode, getSaveType());
            } else if (clickPos == 1 || clickPos == 3) {
                mAdapter.setShowSaveVerifyToast(true);
                if (!mAdapter.checkForSave()) {
                    mAdapter.setColor(true);
                    return;
                }
                if (getTotalHouseImages() < mUploadMin) {
                    mAdapter.setColor(true);
                    // 提示 至少上传N张照片,目前尚未达标哦
                    showCenterToast(String.format(Locale.getDefault(), "至少上传%d张照片，目前尚未达标哟", mUploadMin));
                    return;
                }
                if (!mAdapter.checkCameraPicture()) {
                    return;
                }
                submitHouseImagesToDuplicates();
            }
        }
    }

    /**
     * 提交图片进行重复校验，已有重复照片时提示先删除
     */
    private void submitHouseImagesToDuplicates() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitHouseImagesToDuplicates.()V", this);
            return;
        }
        // The small-url list is rebuilt first so the later duplicate request sends the current
        // images.
        getAllImageSmallUrlForDuplicateList();
        // If duplicates are already known and still present, the save stops here and no network
        // check is made.
        if (duplicatesMap != null && duplicatesMap.size() > 0 && isHaveDuolicatesData()) {
            showCenterToast("请先删除重复照片后保存");
            try {
                JSONObject json = new JSONObject();
                // 记录上传照片中有重复照片
                json.put("Message", "请删除重复照片");

                LogTrigger.newLogTrigger(getContext()).log("", json.toString());
            } catch (Exception e) {
            }
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        // The duplicate check continues asynchronously; the loading view stays visible until the
        // presenter reports back.
        mPresenter.checkDuplicateImages(allImageSmallUrlForDuplicateList, houseGuid);
    }

    /**
     * 展示实拍房屋的保存 dialog
     */
    private void showSaveDialogOfReal() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSaveDialogOfReal.()V", this);
            return;
        }
        // Confirming goes straight to saveRequestImpl, which skips the real-shot checks. Choosing
        // "放弃" has no listener and only closes the dialog.
        ConfirmDialog.newInstance("实拍房屋不可修改照片，修改后当前房屋在游客端将不展示云宿“实拍”标识，是否继续修改？", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveRequestImpl();
            }
        }, "放弃", null).show(getSupportFragmentManager());


    }

    private boolean hasPictureUploadModelsUpdate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("hasPictureUploadModelsUpdate.()Z", this);
        }
        // A null or empty list counts as changed, so the confirmation dialog is shown.
        if (mUploadModels == null || mUploadModels.size() == 0) {
            return true;
        }
        for (HouseImageModel item : mUploadModels) {
            // A non-empty pictureLocalUrl marks an image picked on the device rather than one
            // already on the server, which is what counts as a change here.
            if (StringUtil.isNotEmpty(item.pictureLocalUrl)) {
                return true;
            }
        }
        return false;
    }

    private void updateImageCategoryDataPublishHouse(List<GalleryImageSelectedModel> models, String houseConfigName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateImageCategoryDataPublishHouse.(Ljava/util/List;Ljava/lang/String;)V", this, models, houseConfigName);
            return;
        }
        //质量差图片替换操作
        if (StringUtils2.isNotEmpty(mLowQualityReplaceUrl)) {
            categoryLoop:
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (!ListUtils.isEmpty(model.imageVos) && models.get(0) != null && models.get(0).uri != null) {
                        for (HouseImageModel imageModel : model.imageVos) {
                            // This check tests models.get(0), not the current imageModel, so when
                            // the new image's path or string is empty every image in the category
                            // takes this branch and is skipped, and nothing is replaced.
                            if (StringUtils2.isEmpty(models.get(0).uri.getPath()) || StringUtils2.isEmpty(models.get(0).uri.toString())) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("uriIsNull", models.get(0).uri == null);
                                    jsonObject.put("beautificationPicNeedUpload", imageModel.beautificationPicNeedUpload);
                                    if (models.get(0) != null) {
                                        jsonObject.put("pictureLocalUriStr", models.get(0).uri.toString());
                                        jsonObject.put("pictureLocalUrl", models.get(0).uri.getPath());
                                        jsonObject.put("isUploading", imageModel.isUploading);
                                    }
                                    // Replacement path: only the first selected image is used, and
                                    // the loop stops at the first image whose pictureURL matches
                                    // mLowQualityReplaceUrl, so at most one image in one category
                                    // is replaced per call.
                                    org.acra.a_2.b().b("QUALITY_REPLACE_URL_IS_CONTINUE", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            if (mLowQualityReplaceUrl.equals(imageModel.pictureURL)) {
                                imageModel.isUploading = true;
                                imageModel.pictureLocalUrl = models.get(0).uri.getPath();
                                imageModel.pictureLocalUriStr = models.get(0).uri.toString();
                                imageModel.dateAdded = models.get(0).dateAdded;
                                // Marks the image as replaced in place. Its remote pictureURL is
                                // left as is; the new local path and uri string are set next to
                                // it, and isUploading is set to true.
                                imageModel.lowQualityReplaceOperate = true;
                                break categoryLoop;
                            }
                        }
                    }

                }
            }
        } else {
            //新增操作
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (ListUtils.isEmpty(model.imageVos)) {
                        // A null or empty image list is replaced with a new list so the new images
                        // can be appended.
                        model.imageVos = new ArrayList<>();
                    }
                    for (int i = 0; i < models.size(); i++) {
                        // Selections with no uri, or with an empty path or uri string, are skipped
                        // and reported. The rest of the batch is still added to the matching
                        // category.
                        if (models.get(i) == null || models.get(i).uri == null || StringUtils2.isEmpty(models.get(i).uri.getPath()) || StringUtils2.isEmpty(models.get(i).uri.toString())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uriIsNull", models.get(i).uri == null);
                                if (models.get(i) != null) {
                                    jsonObject.put("pictureLocalUriStr", models.get(i).uri.toString());
                                    jsonObject.put("pictureLocalUrl", models.get(i).uri.getPath());
                                }
                                org.acra.a_2.b().b("UPDATE_IMAGE_CATEGORY_DATA_IS_CONTINUE", jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            continue;
                        }
                        HouseImageModel houseImageModel = new HouseImageModel();
                        houseImageModel.isUploading = true;
                        houseImageModel.pictureLocalUrl = models.get(i).uri.getPath();
                        houseImageModel.pictureLocalUriStr = models.get(i).uri.toString();
                        houseImageModel.dateAdded = models.get(i).dateAdded;
                        houseImageModel.pictureCategoryName = houseConfigName;
                        houseImageModel.enumPictureCategory = model.enumPictureCategory;
                        model.imageVos.add(houseImageModel);
                    }
                    // Only the first category whose name equals houseConfigName receives the new
                    // images.
                    break;
                }
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
        // Button state is recomputed only when mUploadModels is non-empty. With a null or empty
        // list the buttons keep their previous look.
        if (ListUtils.isNotEmpty(mUploadModels)) {
            mAdapter.setShowSaveVerifyToast(false);
            if (mAdapter.checkForSave()) {
                // The save button looks enabled only when the adapter check passes and the total
                // image count is at least mUploadMin, which defaults to 6. For example, 5 images
                // leaves it disabled and 6 enables it.
                if (getTotalHouseImages() >= mUploadMin) {
                    enableButtonState(true);
                } else {
                    enableButtonState(false);
                }
            } else {
                enableButtonState(false);
            }
        }
        // Clearing the replace url after every update means the next gallery result is treated as
        // an addition unless a new replace url is set first.
        mLowQualityReplaceUrl = "";
    }

    private void enableButtonState(boolean state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("enableButtonState.(Z)V", this, state);
            return;
        }
        // Only the background changes; whether the buttons can be clicked is not changed here.
        publishBottomButtonView.getRightButton().setBackgroundResource(state ? R.drawable.bg_publish_house_orange_button_enable
                : R.drawable.bg_publish_house_orange_button_disable);
        mSaveBtn.setBackgroundResource(state ? R.drawable.bg_publish_house_orange_button_enable
                : R.drawable.bg_publish_house_orange_button_disable);
    }

    private void updateImageCategoryData(List<Uri> uris, String houseConfigName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateImageCategoryData.(Ljava/util/List;Ljava/lang/String;)V", this, uris, houseConfigName);
            return;
        }
        //质量差图片替换操作
        if (StringUtils2.isNotEmpty(mLowQualityReplaceUrl)) {
            categoryLoop:
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (!ListUtils.isEmpty(model.imageVos) && uris.get(0) != null) {
                        for (HouseImageModel imageModel : model.imageVos) {
                            // Replacement path for plain uris. It works like the gallery-model
                            // version, but dateAdded is not copied because a Uri carries no such
                            // value.
                            if (uris.get(0) == null || StringUtils2.isEmpty(uris.get(0).getPath()) || StringUtils2.isEmpty(uris.get(0).toString())) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("uriIsNull", uris.get(0) == null);
                                    jsonObject.put("beautificationPicNeedUpload", imageModel.beautificationPicNeedUpload);
                                    if (uris.get(0) != null) {
                                        jsonObject.put("pictureLocalUriStr", uris.get(0).toString());
                                        jsonObject.put("pictureLocalUrl", uris.get(0).getPath());
                                        jsonObject.put("isUploading", imageModel.isUploading);
                                    }
                                    org.acra.a_2.b().b("QUALITY_REPLACE_URL_IS_CONTINUE", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            if (mLowQualityReplaceUrl.equals(imageModel.pictureURL)) {
                                imageModel.isUploading = true;
                                imageModel.pictureLocalUrl = uris.get(0).getPath();
                                imageModel.pictureLocalUriStr = uris.get(0).toString();
                                imageModel.lowQualityReplaceOperate = true;
                                break categoryLoop;
                            }
                        }
                    }

                }
            }
        } else {
            //新增操作
            for (HouseCellModel model : mHouseCellModelList) {
                if (model != null && model.pictureCategoryName.equals(houseConfigName)) {
                    if (ListUtils.isEmpty(model.imageVos)) {
                        model.imageVos = new ArrayList<>();
                    }
                    for (int i = 0; i < uris.size(); i++) {
                        if (uris.get(i) == null || StringUtils2.isEmpty(uris.get(i).getPath()) || StringUtils2.isEmpty(uris.get(i).toString())) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uriIsNull", uris.get(i) == null);
                                if (uris.get(i) != null) {
                                    jsonObject.put("pictureLocalUriStr", uris.get(i).toString());
                                    jsonObject.put("pictureLocalUrl", uris.get(i).getPath());
                                }
                                org.acra.a_2.b().b("UPDATE_IMAGE_CATEGORY_DATA_IS_CONTINUE", jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            continue;
                        }
                        HouseImageModel houseImageModel = new HouseImageModel();
                        houseImageModel.isUploading = true;
                        houseImageModel.pictureLocalUrl = uris.get(i).getPath();
                        houseImageModel.pictureLocalUriStr = uris.get(i).toString();
                        houseImageModel.pictureCategoryName = houseConfigName;
                        houseImageModel.enumPictureCategory = model.enumPictureCategory;
                        model.imageVos.add(houseImageModel);
                    }
                    break;
                }
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
        if (ListUtils.isNotEmpty(mUploadModels)) {
            // In processCode 2 the button state is not recomputed after images are added; only the
            // save-verify toast is turned off.
            if (processCode == 2) {
                mAdapter.setShowSaveVerifyToast(false);
            } else {
                mAdapter.setShowSaveVerifyToast(false);
                if (mAdapter.checkForSave()) {
                    if (getTotalHouseImages() >= mUploadMin) {
                        enableButtonState(true);
                    } else {
                        enableButtonState(false);
                    }
                } else {
                    enableButtonState(false);
                }
            }
        }
        mLowQualityReplaceUrl = "";
    }


    private void prepareUploadImagesAsyncTaskExecutor(final BooleanCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("prepareUploadImagesAsyncTaskExecutor.(Lcom/syvero/publishhouse/activity/NewHouseUploadPhotosActivity$c;)V", this, callback);
            return;
        }
        // The preparation work runs off the main thread. The callback gets the result only on
        // success; on failure it is never called.
        TaskExecutor.getInstance().execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return prepareUpload();
            }


            public Boolean prepareUpload() throws Exception {
                return NewHouseUploadPhotosActivity.access$3300(NewHouseUploadPhotosActivity.this);
            }
        }, new TaskExecutor.TaskCallback() {
            @Override
            public void onTaskSuccess(Object data, Bundle extras, Object tag) {
                handleSuccess((Boolean) data, extras, tag);
            }

            public void handleSuccess(Boolean stateResult, Bundle extras, Object tag) {
                super.onTaskSuccess(stateResult, extras, tag);
                if (callback != null) {
                    callback.onResult(stateResult);
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                super.onTaskFailure(error, extras);
            }
        }, this);
    }

    /**
     * Receives the Boolean result of the background upload preparation.
     */
    public interface BooleanCallback {
        void onResult(Boolean result);
    }
}
