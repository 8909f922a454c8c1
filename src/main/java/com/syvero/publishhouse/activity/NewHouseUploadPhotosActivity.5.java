package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.GalleryListener;
import calendar.presenter.PhotoPresenter;
import app.statistics.PhotoStatsTracker;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;
import com.syvero.project.BaseActivity;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.upload.UploadVideoCallback;
import com.syvero.project.upload.VideoUploader;
import unnamed.StringUtils2;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.widget.dialog.MerchantConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.publishhouse.view.CenterLayoutManager;
import com.syvero.widget.emptyview.view.LoadingView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, GalleryListener, PhotoPresenter.PhotoView2 {

    public static transient volatile FlashChange $flashChange;

    private TextView mSaveBtn;
    public VerticalRecyclerAdapter mAdapter;


    private PhotoPresenter mPresenter;
    private View viewSavePanel;
    private PublishHouseBottomView publishBottomButtonView;


    private int processCode;
    private String videoAttribute;
    private boolean mIsUploading;
    private long mAdapterRefreshTime;
    private TreeMap<String, List<String>> duplicatesMap;

    private long enterTimeMills;

    private ImageView mHeaderBtnLeft;
    private List<ComponentBusinessLog> mComponentBusinessLogList;
    private String mComponentBusinessLogModuleName;
    private long mComponentBusinessLogTimeMills;
    private boolean mComponentBusinessLogSaved;

    private String mHouseGuid;
    private boolean mHouseDraft;

    private List<HouseCellModel> mHouseCellModelList;
    private LoadingView mLoadingView;
    private RecyclerView mPhotoRecyclerView;
    private List<HouseImageModel> mUploadModels;
    private String uploadVideoKey;
    private final List<HouseImageModel> mUploadingModels = new ArrayList<>();
    private final List<String> thisOperationUploadSuccessImagesUrlList = new ArrayList<>();
    private final List<String> thisOperationImagesUrlForScoreList = new ArrayList<>();

    public interface BooleanCallback {
        void a(Boolean result);
    }

    private void initBottomButton(HouseImageContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initBottomButton.(Lcom/syvero/publishhouse/model/business/HouseImageContent;)V",
                    this, content);
            return;
        }
        if (content == null) {
            return;
        }
        if (processCode == 1) {
            publishBottomButtonView.initData(getContext(), content.totalStep, content.currentStep,
                    "",
                    "(" + content.currentStep + "/" + content.totalStep + "");
            initTwoBottomButton();
        } else if (processCode == 3) {
            mSaveBtn.setText("");
        }
    }

    @Override
    public void duplicatesPhotos(TreeMap<String, List<String>> duplicates) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("duplicatesPhotos.(Ljava/util/TreeMap;)V", this, duplicates);
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        duplicatesMap = duplicates;
        sureDuplicatesPhotos(duplicatesMap);
        mAdapter.setModelList(mHouseCellModelList);
        PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,mComponentBusinessLogModuleName,(System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000L, mComponentBusinessLogList,duplicatesMap.size());
    }

    @Override
    public void duplicatesPhotosEmpty() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("duplicatesPhotosEmpty.()V", this);
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        if (mAdapter != null && StringUtils2.isNotEmpty(mAdapter.isLowQualityPicture())) {
            showCenterToast(mAdapter.isLowQualityPicture());
            return;
        }
        mPresenter.saveImages(mHouseCellModelList,processCode,getSaveType());
        PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,mComponentBusinessLogModuleName,(System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000L, mComponentBusinessLogList,0);
        mComponentBusinessLogSaved = true;
    }

    @Override
    public void initDraftProcess(HouseImageContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initDraftProcess.(Lcom/syvero/publishhouse/model/business/HouseImageContent;)V",
                    this, content);
            return;
        }
        if (content == null) {
            return;
        }
        videoAttribute = content.videoAttribute;
        processCode = content.processCode;
        PhotoStatsTracker.setBaseParams(mHouseGuid,processCode,content.isActive,content.firstHouse,content.saveStatus,hasSubmit(),isReject());
        mPresenter.setProcessCode(processCode);
        mHouseDraft = processCode != 3 && processCode != 2;
        mPresenter.setEditMode(mHouseDraft);
        if (processCode == 1) {
            publishBottomButtonView.setVisibility(View.VISIBLE);
            viewSavePanel.setVisibility(View.GONE);
        } else if (processCode == 2) {
            publishBottomButtonView.setVisibility(View.GONE);
            viewSavePanel.setVisibility(View.GONE);
        } else if (processCode == 3) {
            publishBottomButtonView.setVisibility(View.GONE);
            viewSavePanel.setVisibility(View.VISIBLE);
        }
        mAdapter = new VerticalRecyclerAdapter(this, this, processCode);
        mAdapter.setProcessCode(processCode);
        mAdapter.setTraceData(mHouseGuid,processCode,content.isActive,content.firstHouse);
        mPhotoRecyclerView.setAdapter(mAdapter);
        mPhotoRecyclerView.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPhotoRecyclerView.setHasFixedSize(false);
        mPhotoRecyclerView.setItemViewCacheSize(15);
        ((DefaultItemAnimator) mPhotoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        PhotoStatsTracker.logPhotoLeave(mHeaderBtnLeft,false,0L);
    }

    @Override
    public void refreshPictureScore(Map<String, String> scores) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshPictureScore.(Ljava/util/Map;)V", this, scores);
            return;
        }
        thisOperationImagesUrlForScoreList.clear();
        if (ListUtils.isEmpty(mHouseCellModelList) || scores == null || scores.isEmpty())
            return;
        nextScore:
        for (Map.Entry<String, String> entry : scores.entrySet()) {
            for (HouseCellModel cellModel : mHouseCellModelList) {
                if (ListUtils.isEmpty(cellModel.imageVos))
                    continue;
                if (cellModel.dataType == 1 || cellModel.showType == 1)
                    continue;
                for (HouseImageModel model : cellModel.imageVos) {
                    if (entry.getKey().equals(model.pictureURL) || entry.getKey().equals(model.landscapingPicUrl)) {
                        model.pictureScore = entry.getValue();
                        // each score is applied to the first matching picture only
                        continue nextScore;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitPictureUrlsCallBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitPictureUrlsCallBack.()V", this);
            return;
        }
        thisOperationUploadSuccessImagesUrlList.clear();
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        MerchantConfirmDialog.newInstance("", getString(R.string.post_house_alert_title),
                getString(R.string.post_house_alert_continue_text), new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6283515136227249095L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    }
                }, getString(R.string.post_house_alert_cancel_text), new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7773077433731922004L;

                    @Override
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        int duplicateCount = duplicatesMap != null ? duplicatesMap.size() : 0;
                        PhotoStatsTracker.logPhotoClickList(mHeaderBtnLeft,"",(System.currentTimeMillis() - mComponentBusinessLogTimeMills) / 1000L, mComponentBusinessLogList, duplicateCount);
                        if (TextUtils.isEmpty(mComponentBusinessLogModuleName)) {
                            finish();
                        } else {
                            saveHouseDraft(getContext());
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        mUploadHandler.removeCallbacksAndMessages(null);
        mPresenter.destroy();
        mUploadHandler = null;
        super.onDestroy();
        long durationTimeMills = System.currentTimeMillis() - enterTimeMills;
        PhotoStatsTracker.logPhotoLeave(mHeaderBtnLeft,true,durationTimeMills);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                if (mAdapter == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                List<HouseCellModel> list = (List<HouseCellModel>) bundle.getSerializable("photoList");
                mHouseCellModelList = list;
                mAdapter.setModelList(mHouseCellModelList);
                isNextClick();
            } else if (requestCode == 150) {
                LocalVideoModel videoModel = (LocalVideoModel) data.getSerializableExtra("video");
                if (videoModel != null && mAdapter != null) {
                    updateVideoData(videoModel);
                    uploadVideo();
                }
            } else if (requestCode == 8) {
                if (mAdapter == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                HouseCellModel cellModel = (HouseCellModel) extras.getSerializable("cellModel");
                ArrayList<HouseCellModel> cellModelList = (ArrayList<HouseCellModel>) extras.getSerializable("cellModelList");
                if (cellModel != null)
                    refreshCellMode(cellModel);
                if (ListUtils.isNotEmpty(cellModelList))
                    mHouseCellModelList = cellModelList;
                refreshModelList(mHouseCellModelList);
                mAdapter.setModelList(mHouseCellModelList);
                isNextClick();
            } else if (requestCode == 160) {
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                HouseImageModel houseImageModel = (HouseImageModel) bundle.getSerializable("selectedHouseImageModel");
                updateImageBeautifyData(houseImageModel, false);
            }
        } else if (resultCode == 100) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            HouseImageModel houseImageModel = (HouseImageModel) bundle.getSerializable("chooseCoverBeautifyPicModel");
            updateImageBeautifyData(houseImageModel, true);
        }
    }

    private void updateImageBeautifyData(HouseImageModel houseImageModel, final boolean chooseCoverBeautificationPic) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateImageBeautifyData.(Lcom/syvero/publishhouse/model/business/HouseImageModel;Z)V",
                    this, houseImageModel, new Boolean(chooseCoverBeautificationPic));
            return;
        }
        int size = mHouseCellModelList.size();
        int position = -1;
        for (int i = 0; i < size; i++) {
            boolean find = false;
            HouseCellModel model = mHouseCellModelList.get(i);
            if (model == null || model.showType != 0 || model.dataType != 0 || !ListUtils.isNotEmpty(model.imageVos))
                continue;
            for (HouseImageModel imageModel : model.imageVos) {
                if (imageModel == null || !StringUtils2.isNotEmpty(imageModel.pictureURL) || !imageModel.pictureURL.equals(houseImageModel.pictureURL))
                    continue;
                find = true;
                imageModel.isUploading = true;
                imageModel.pictureLocalUrl = houseImageModel.pictureLocalUrl;
                imageModel.beautificationPicNeedUpload = true;
                imageModel.chooseCoverBeautificationPic = chooseCoverBeautificationPic;
                if (imageModel.cover) imageModel.chooseCoverBeautificationPic = true;
                break;
            }
            if (find) {
                position = i;
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
        final int finalPosition = position;
        prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3708037246586329518L;

            @Override
            public void a(Boolean success) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Ljava/lang/Boolean;)V", this, success);
                    return;
                }
                if (finalPosition >= 0) {
                    new Handler().postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 9003691798345243918L;

                        @Override
                        public void run() {
                            FlashChange change2 = $flashChange;
                            if (change2 != null) {
                                change2._access$dispatch("run.()V", this);
                                return;
                            }
                            mPhotoRecyclerView.smoothScrollToPosition(finalPosition);
                        }
                    }, 80);
                }
            }
        });
    }

    private void updateVideoData(LocalVideoModel videoModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateVideoData.(Lcom/syvero/project/upload/LocalVideoModel;)V", this, videoModel);
            return;
        }
        int size = mHouseCellModelList.size();
        for (int i = 0; i < size; i++) {
            HouseCellModel model = mHouseCellModelList.get(i);
            if (model == null)
                continue;
            if (!TextUtils.isEmpty(uploadVideoKey) && model.pictureCategoryName.equals(uploadVideoKey)) {
                if (ListUtils.isEmpty(model.imageVos))
                    model.imageVos = new ArrayList<>();
                HouseImageModel imageModel = new HouseImageModel();
                imageModel.isUploading = true;
                imageModel.localVideoUrl = videoModel.getPath();
                imageModel.localVideoThumb = videoModel.getThumb();
                imageModel.localVideoUri = videoModel.getUri();
                imageModel.localVideoName = "house_video_" + System.currentTimeMillis() + "";
                imageModel.enumPictureCategory = model.enumPictureCategory;
                imageModel.pictureCategoryName = uploadVideoKey;
                model.imageVos.add(imageModel);
                break;
            }
        }
        refreshModelList(mHouseCellModelList);
        mAdapter.setModelList(mHouseCellModelList);
    }

    private void uploadVideo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("uploadVideo.()V", this);
            return;
        }
        for (int i = 0; i < mUploadModels.size(); i++) {
            final HouseImageModel uploadModel = mUploadModels.get(i);
            if (uploadModel == null || mUploadingModels.contains(uploadModel) || uploadModel.isError) {
                continue;
            }
            if (!StringUtils2.isNotEmpty(uploadModel.localVideoUrl))
                continue;
            uploadModel.localProgress = 0;
            File videoFile = new File(uploadModel.localVideoUrl);
            if (!videoFile.exists())
                break;
            VideoUploader.uploadVideo(videoFile, uploadModel.localVideoName, videoAttribute, null, new UploadVideoCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4160741998498421299L;

                @Override
                public void onFailureCallback(String errorMsg, String errorFlag) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onFailureCallback.(Ljava/lang/String;Ljava/lang/String;)V", this,
                                errorMsg, errorFlag);
                        return;
                    }
                    UploadVideoModel videoModel = new UploadVideoModel();
                    UploadVideoModel.ContentEntity contentEntity = new UploadVideoModel.ContentEntity();
                    contentEntity.localName = uploadModel.localVideoName;
                    videoModel.data = contentEntity;
                    Message message = Message.obtain();
                    message.obj = videoModel;
                    message.what = 6;
                    if (mUploadHandler != null) mUploadHandler.sendMessage(message);
                }

                @Override
                public void onProgressCallback(float progress) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onProgressCallback.(F)V", this, new Float(progress));
                        return;
                    }
                    uploadModel.localProgress = (int) (progress * 100);
                    uploadModel.localTotal = 100;
                    updateProgress();
                }

                @Override
                public void onSuccessCallback(UploadVideoModel videoModel) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onSuccessCallback.(Lcom/syvero/publishhouse/model/business/UploadVideoModel;)V",
                                this, videoModel);
                        return;
                    }
                    try {
                        Message message = Message.obtain();
                        message.obj = videoModel;
                        if (videoModel.ret) {
                            message.what = 5;
                            if (mUploadHandler != null) mUploadHandler.sendMessage(message);
                        } else {
                            message.what = 6;
                            if (mUploadHandler != null) mUploadHandler.sendMessage(message);
                        }
                    } catch (Exception e) {

                    }
                }


            });
            mIsUploading = true;
            mUploadingModels.add(uploadModel);
            if (mUploadingModels.size() >= 5) {
                break;
            }
        }
    }

    private void updateProgress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateProgress.()V", this);
            return;
        }
        if (System.currentTimeMillis() - mAdapterRefreshTime < 300) {
            return;
        }
        mAdapterRefreshTime = System.currentTimeMillis();
        int childCount = mPhotoRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mPhotoRecyclerView.getChildAt(i);
            if (view != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                int liChildCount = linearLayout.getChildCount();
                for (int j = 0; j < liChildCount; j++) {
                    View liView = linearLayout.getChildAt(j);
                    if (liView instanceof RecyclerView) {
                        RecyclerView flowRecyclerView = (RecyclerView) liView;
                        int flowChildCount = flowRecyclerView.getChildCount();
                        for (int k = 0; k < flowChildCount; k++) {
                            View picView = flowRecyclerView.getChildAt(k);
                            Object object = picView.getTag();
                            if (object instanceof HouseImageModel) {
                                HouseImageModel imageModel = (HouseImageModel) object;
                                if (imageModel.isUploading && imageModel.localProgress < imageModel.localTotal) {
                                    float progress = imageModel.localTotal == 0 ? 0 : (float) imageModel.localProgress / imageModel.localTotal;
                                    ImageUploadProgressView loadingView = picView.findViewById(R.id.iv_loading_view);
                                    loadingView.setProgressRate(progress);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
