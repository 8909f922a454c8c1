package com.syvero.publishhouse.activity;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import listener.PhotoActionListener;
import calendar.presenter.PhotoPresenter;
import app.statistics.PhotoStatsTracker;
import app.state.StoreCache;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.JsonUtils2;
import com.syvero.house.publish.post.m.en.EnumHouseBestImage;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.house.publish.view.dialog.HouseImageChoicestDlg;
import com.syvero.project.BaseActivity;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.upload.LocalVideoListActivity;
import unnamed.StringUtils2;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.model.EnumUploadPhotoType;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.HouseOperateButton;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.widget.emptyview.view.LoadingView;
import java.util.ArrayList;
import java.util.List;

public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, PhotoActionListener, PhotoPresenter.PhotoView2 {

    private static final int LOCAL_VIDEO_REQUEST_CODE = 150;
    private String houseGuid;
    public VerticalRecyclerAdapter mAdapter;
    private RecyclerView mPhotoRecyclerView;
    private PhotoPresenter mPresenter;
    private List<HouseCellModel> mHouseCellModelList;
    private List<HouseImageModel> mUploadModels;
    private int mUploadMin = 6;
    private int mImageMinWidth = 800;
    private int mImageMinHeight = 600;
    private final List<String> allImageSmallUrlForDuplicateList = new ArrayList<>();
    private HouseImageContent mHouseImageContent;
    private PublishHouseBottomView publishBottomButtonView;
    private String roomNextLink;
    private List<HouseOperateButton> buttonList;
    private boolean mIsUploading;
    private LoadingView mLoadingView;//进入载入
    private ViewGroup mBottomLayout;
    private RelativeLayout mHeader;
    private int processCode;
    private Context mContext;
    private int clickPos;//点击的是哪个按钮
    private View errorView;
    private int showAlert;
    private String popTips;
    private TextView tvErrorInfo;
    private TextView tvErrorBtn;

    private String staticUrl;
    private String uploadVideoKey;

    private int mRealPhotoCount;

    @Override
    public void onVideoItemClick(HouseCellModel model, int pos) {
        if (model == null || model.imageVos == null || pos > model.imageVos.size() - 1) {
            return;
        }
        String url;
        if (!TextUtils.isEmpty(model.imageVos.get(pos).videoUrl)) {
            url = staticUrl + model.imageVos.get(pos).videoUrl;
        } else {
            url = model.imageVos.get(pos).localVideoUrl;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        RouterModel data = new RouterModel.RouterModelBuilder().host("startHouseVideo").addParam("url", url).build();
        UrlRouter.openModel(getContext(), data);
    }

    @Override
    public void onUploadVideo(String uploadVideoKey, int type,HouseCellModel item) {
        typeHouseUploadPhotoStats(item,false,"104",null);
        if(mIsUploading){
            showCenterToast("\u6709\u7167\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u7b49");
            return;
        }
        this.uploadVideoKey = uploadVideoKey;
        String storeGuid1 = "";
        if (StoreCache.getStore() != null) {
            storeGuid1 = StoreCache.getStore().storeGuid;
        }
        String preStore = PreferenceUtils.getStringOrDefault("pms_preference_type", "store_guid", "");
        if (!TextUtils.isEmpty(preStore) && storeGuid1.equals(preStore)) {
            LocalVideoListActivity.startActivityForResult(this, LOCAL_VIDEO_REQUEST_CODE);
        } else {
            showVideoConfirmDialog(storeGuid1);
        }
    }

    @Override
    public void onDeleteVideo(int cellPos, int imagePos, String videoUrl) {
        houseUploadPhotoStats(mHeader,false,"","","109","");
        if (ListUtils.isNotEmpty(mHouseCellModelList)) {
            for (int i = 0, s = mHouseCellModelList.size(); i < s; i++) {
                HouseCellModel houseCellModel = mHouseCellModelList.get(i);
                if (houseCellModel != null && ListUtils.isNotEmpty(houseCellModel.imageVos)) {
                    for (int j = 0; j < houseCellModel.imageVos.size(); j++) {
                        HouseImageModel houseImageModel = houseCellModel.imageVos.get(j);
                        if (houseImageModel != null && !TextUtils.isEmpty(houseImageModel.videoUrl) && houseImageModel.videoUrl.equals(videoUrl)) {
                            houseCellModel.imageVos.remove(houseImageModel);
                            break;
                        }
                    }
                }
            }
            refreshModelList(mHouseCellModelList);
            mAdapter.setModelList(mHouseCellModelList);
        }
    }
    //图片美化
    public void onImageBeautify(){
        if(mIsUploading){
            showCenterToast("\u6709\u7167\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u7b49");
            return;
        }
        PicturesBeautificationActivity.startMeForResult(this,160,mHouseCellModelList,staticUrl);
        //点击图片美化
        PhotoStatsTracker.logPhotoClick(mHeader,"");
    }

    /**
     * 低质量图替换
     */
    @Override
    public void onItemLowQualityReplacement(String uploadKey, String imageUrl,int relayout) {
        if(mIsUploading){
            showCenterToast("\u6709\u7167\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u7b49");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= 33) {
                perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }
            if (EasyPermissions.hasPermissions(this, perms)) {
                replacementLowQualityPicture(uploadKey,imageUrl,relayout);
            } else {
                EasyPermissions.requestPermissions(this, getString(com.syvero.base.R.string.txt_permission_storage), 120, perms);
            }
        } else {
            replacementLowQualityPicture(uploadKey,imageUrl,relayout);
        }
    }

    @Override
    public void go2Positon(int position) {
        mPhotoRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void go2Positon(int position, int imagePosition) {
        mPhotoRecyclerView.smoothScrollToPosition(position);
        RecyclerView.ViewHolder viewHolder = mPhotoRecyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder instanceof VerticalRecyclerAdapter.ItemViewHolder) {
            ((VerticalRecyclerAdapter.ItemViewHolder) viewHolder).getRecyclerView().smoothScrollToPosition(imagePosition);
        }
    }

    @Override
    public void refreshPhotos(List<HouseCellModel> list) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        this.mHouseCellModelList = list;
        if (processCode == 2) {
            if (ListUtils.isNotEmpty(mHouseCellModelList)) {
                mUploadMin = this.getMixCount(mHouseCellModelList);
            }
        } else {
            if (ListUtils.isNotEmpty(mHouseCellModelList)) {
                mUploadMin = Math.max(this.getMixCount(mHouseCellModelList), 6);
            } else {
                mUploadMin = 6;
            }
        }
        mUploadModels = getHouseImageModelList(list);
        mRealPhotoCount = 0;
        if (CollectionUtils.isNotEmpty(mUploadModels)) {
            mRealPhotoCount = calcRealPhotoByTJ(mUploadModels);
        }
    }

    @Override
    public void refreshPhotoEmpty() {
        mLoadingView.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void refreshError() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void saveSuccess() {
        mLoadingView.setVisibility(View.GONE);
        //跳转指定房型的下一页
        if (processCode == 1) {
            if (clickPos == 3) {
                openUrl(mContext, roomNextLink);
            } else if (clickPos == 1) {
                topRightSave(mContext);
            } else {
                //跳回去
                finish();
            }
        } else if (processCode == 3) {
            if (clickPos == 1) {
                topRightSave(mContext);
            } else {
                finish();
            }
        } else {
            //跳回去
            finish();
        }
    }

    private void openUrl(Context context, String nextActionUrl) {
        if (StringUtils2.isNotEmpty(nextActionUrl)) {
            UrlRouter.openUrl(context, nextActionUrl);
        } else {
            finish();
        }
    }

    private void initTwoBottomButton() {
        if (ListUtils.isEmpty(buttonList)) {
            return;
        }
        for (HouseOperateButton mOperateButton : buttonList) {
            if (mOperateButton.type == EnumUploadPhotoType.ROOM_NEXT.getValue()) {
                this.roomNextLink = mOperateButton.jumpUrl;
                publishBottomButtonView.setRightButtonText(mOperateButton.text);
            } else if (mOperateButton.type == EnumUploadPhotoType.ROOM_SAVE.getValue()) {
                this.roomNextLink = mOperateButton.jumpUrl;
                publishBottomButtonView.setLeftButtonText(mOperateButton.text);
            }
        }
    }

    /**
     * 更新View相关。
     */
    @Override
    public void initPhotoPrompt(HouseImageContent houseImageContent) {
        if (houseImageContent == null) {
            return;
        }
        this.mHouseImageContent = houseImageContent;
        houseGuid = houseImageContent.houseGuid;
        mImageMinHeight = houseImageContent.minImageHeight;
        mImageMinWidth = houseImageContent.minImageWidth;
        staticUrl = houseImageContent.staticUrl;
        mAdapter.setHeaderInfo(houseImageContent.tips, mUploadMin, houseImageContent.topModule, houseImageContent.getRejectReason());
        handlerTopError(houseImageContent.getRejectReason(),houseImageContent.appealStatus);
        mAdapter.setBottomInfo(houseImageContent.bottomModel);
        mAdapter.setCommonInfo(houseImageContent.staticUrl, houseGuid);
        buttonList = houseImageContent.operateButton;
        initBottomButton(houseImageContent);
        mAdapter.setModelList(mHouseCellModelList);
        mAdapter.setBestImageCount(houseImageContent.maxBestImageCount,houseImageContent.minBestImageCount, houseImageContent.bestSelectRecommend);
        //是否禁用下一步按钮
        isNextClick();
        //收集所有图片小图地址，提交查重
        getAllImageSmallUrlForDuplicateList();
        if (ListUtils.isNotEmpty(allImageSmallUrlForDuplicateList)) {
            mPresenter.submitPictureUrls(allImageSmallUrlForDuplicateList,houseGuid);
        }
        if (houseImageContent.bestSelectRecommend == EnumHouseBestImage.BEST_IAMGE_SHOW_TIPS.getType()) {
            HouseImageChoicestDlg fragment = HouseImageChoicestDlg.newInstance(houseImageContent.houseGuid);
            fragment.show(getSupportFragmentManager());
        }
        updateServiceButton(houseImageContent.topRightButtonType == 1);
        if(!TextUtils.isEmpty(popTips)){
            HouseLocationDialog dialog = HouseLocationDialog.newInstance(popTips, "", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    private void handlerTopError(String rejectReason, int appealStatus) {
        if (StringUtils2.isNotEmpty(rejectReason)) {
            errorView.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(rejectReason);
            if(appealStatus == 0){
                errorView.setBackgroundColor(0xfffee8e8);
                tvErrorInfo.setTextColor(0xffff1818);
                tvErrorBtn.setTextColor(0xffff1818);
                tvErrorBtn.setText("");
                tvErrorBtn.setBackgroundResource(R.drawable.bg_house_reject_reason_btn);
            }else if(appealStatus == 1){
                errorView.setBackgroundColor(0xfffff0e7);
                tvErrorInfo.setTextColor(0xffff6e16);
                tvErrorBtn.setTextColor(0xffff6e16);
                tvErrorBtn.setText("");
                tvErrorBtn.setBackgroundResource(R.drawable.bg_house_appeal_reason_btn);
            }
            tvErrorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mHouseImageContent.appealStatus == 1
                        &&!TextUtils.isEmpty(mHouseImageContent.appealUrl)){
                        UrlRouter.openUrl(getContext(), mHouseImageContent.appealUrl);
                        return;
                    }
                    if(mHouseImageContent.rejectReasonShowVo == null){
                        HouseNoInfoDialog mHouseNoInfoDialog = new HouseNoInfoDialog();
                        logViewEvent(tvErrorBtn,"o_bb_house_reject_app");
                        if(!TextUtils.isEmpty(mHouseImageContent.appealUrl)){
                            logViewEvent(tvErrorBtn,"o_bb_house_reject_appeal_app");
                        }
                        mHouseNoInfoDialog.setContent("", rejectReason,mHouseImageContent.appealUrl,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logViewEvent(tvErrorBtn,"c_bb_house_reject_appeal_app");
                            }
                        });
                        mHouseNoInfoDialog.show(NewHouseUploadPhotosActivity.this.getSupportFragmentManager());
                        return;
                    }
                    mHouseImageContent.rejectReasonShowVo.staticUrl = mHouseImageContent.staticUrl;
                    mHouseImageContent.rejectReasonShowVo.appealStatus = mHouseImageContent.appealStatus;
                    mHouseImageContent.rejectReasonShowVo.appealUrl = mHouseImageContent.appealUrl;
                    mHouseImageContent.rejectReasonShowVo.houseGuid = mHouseImageContent.houseGuid;
                    mHouseImageContent.rejectReasonShowVo.firstHouse = String.valueOf(mHouseImageContent.firstHouse);
                    mHouseImageContent.rejectReasonShowVo.isActive = mHouseImageContent.isActive = 1;
                    mHouseImageContent.rejectReasonShowVo.pageFrom = "";
                    String url = "https://app.rental.example/go/tjflutter?container=flutter/house_photo_reject_explanation&present=true&animated=false&opaque=false&data="+Uri.encode(JsonUtils2.toJson(mHouseImageContent.rejectReasonShowVo));
                    UrlRouter.openUrl(NewHouseUploadPhotosActivity.this.getContext(), url);
                }
            });
            if (showAlert == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvErrorBtn.performClick();
                    }
                }, 250);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }
}
