package com.syvero.merchantcenter.main.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.base.net.NetCallback;
import com.syvero.base.util.ScreenUtils;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.HotelLevelDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.merchantcenter.main.model.SupplierCenterExtendData;
import com.syvero.merchantcenter.main.view.ProfileSpeedPackageView;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.IconFontTextView;
import com.syvero.widget.refreshlayout.header.ClassicsHeader;
import com.syvero.widget.refreshlayout.header.TwoLevelHeader;
import app.imageload.DownloadListener2;
import pmscenter.FeatureSwitch;
import pmscenter.StoreSelectDialogHelper;
import app.state.MessageCounter;
import app.state.StoreCache;
import tracking.TrackingUtils;

public class MerchantProfileFragment extends BaseFragment implements
        View.OnClickListener,
        NetCallback,
        LandlordSchoolArticleAdapter.OnArticleItemClickListener,
        MenuItemAdapter.OnMenuItemClickListener,
        StoreSelectDlgFragment.OnStoreSelectListener,
        MessageCounter.OnMessageCountChangeListener {

    private IconFontTextView ivStoreGray;
    private IconFontTextView ivSettingGray;

    private SupplierCenterExtendData supplierCenterExtendData;
    private SupplierCenterData supplierCenterData;
    private CircleImageView storeIcon;
    private TextView storeName;
    private TextView storeNameTop;
    private IconFontTextView storeNameArrow;
    private FrameLayout flyStore;
    private FrameLayout flyStoreTop;
    private TextView tvLandlordLevelScoreTitle;//房东等级评分
    private HotelLevelDlgFragment hotelLevelDlgFragment;
    private ClassicsHeader mClassicsHeader;
    private TwoLevelHeader mTwoLevelHeader;
    private boolean floorStatus;

    public interface AnimationProgressListener {
        void onProgress(float progress, int resourceId);
    }

    private ProfileSpeedPackageView viewSpeedPackage;
    private View speedPackageView;

    private String landlordScore;
    private View gotoTenantModelPanel;
    private TextView tvGotoTenantModel;
    private TextView tvGotoTenantModelIcon;
    private Dialog mMaYiDlg;
    private RelativeLayout rlLandlordLevelEnterContainer;//房东等级入口
    private LinearLayout llLandlordLevelContainer;
    private LinearLayout llLandlordLevelRootContainer;
    private RelativeLayout rlLandlordManageContainerTitle;//经营模块标题

    private static int showMeunGuide;

    /**
     * 订单数量角标使用showCount属性
     */
    private void refreshTabOrderBubble() {
        if (supplierCenterExtendData.menuExtend.containsKey(32)) {
            SupplierCenterExtendData.SupplierCenterMenuInfoVo temp = supplierCenterExtendData.menuExtend
                    .get(32);
            if (temp == null) {
                return;
            }
            String orderCount = "";
            if (temp.showCount > 0) {
                orderCount = String.valueOf(temp.showCount);
                if (temp.showCount > 99) {
                    orderCount = "99+";
                }
            }
            MessageCounter.getInstance().setTitleText(orderCount);
        }
    }

    private void refreshTabHouseBubble(int roomCount) {
        String orderCount = "";
        if (roomCount > 0) {
            orderCount = String.valueOf(roomCount);
            if (roomCount > 99) {
                orderCount = "99+";
            }
        }
        MessageCounter.getInstance().setCountText(orderCount);
    }

    /**
     * 加载酒店名称及图片
     */
    private void bindHotelNameAndAvatar() {
        if (supplierCenterData == null || supplierCenterData.hotelBasicModule == null) return;
        if (TextUtils.isEmpty(supplierCenterData.hotelBasicModule.pictureUrl)) {
            storeIcon.setImageResource(R.drawable.pms_center_avatar);
        } else if (TextUtils.isEmpty(FeatureSwitch.hotelPictureUrl)
                || !supplierCenterData.hotelBasicModule.pictureUrl.equals(FeatureSwitch.hotelPictureUrl)) {
            FeatureSwitch.hotelPictureUrl = supplierCenterData.hotelBasicModule.pictureUrl;
            ImageEngine.loadInto(supplierCenterData.hotelBasicModule.pictureUrl, storeIcon, R.drawable.pms_center_avatar);
        }
        ImageEngine.loadWithCallback(mContext, supplierCenterData.hotelBasicModule.backgroundUrl, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long size) {

            }

            @Override
            public void onDownloadFailure(String url, long size) {

            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long size) {
                mBottomLeftImageView.setImageBitmap(bitmap);
                mBottomLeftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.levelHeadTagUrl)) {
            ImageEngine.loadWithCallback(mContext, supplierCenterData.hotelBasicModule.levelHeadTagUrl, new DownloadListener2() {
                @Override
                public void onDownloadStart(String url, long size) {

                }

                @Override
                public void onDownloadFailure(String url, long size) {

                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long size) {
                    mBottomRightImageView.setVisibility(View.VISIBLE);
                    mBottomRightImageView.setImageBitmap(bitmap);
                }
            });
        }

        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.title)) {
            String tempStr = supplierCenterData.hotelBasicModule.title;
            storeNameTop.setText(tempStr);
            if (tempStr.length() > 5) {
                tempStr = tempStr.substring(0, 5) + "...";
            }
            storeName.setText(tempStr);
        }

        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.changeStoreColor)) {
            ivStoreGray.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.changeStoreColor));
        }
        if (!TextUtils.isEmpty(supplierCenterData.hotelBasicModule.settingColor)) {
            ivSettingGray.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.settingColor));

            tvGotoTenantModel.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.settingColor));
            tvGotoTenantModelIcon.setTextColor(Color.parseColor(supplierCenterData.hotelBasicModule.settingColor));
            setSwitchBackground(supplierCenterData.hotelBasicModule.settingColor);
        }

        storeNameArrow.setVisibility(StringUtils2.isNotEmpty(supplierCenterData.hotelBasicModule.landlordHeadJumpUrl) ? View.VISIBLE : View.GONE);
    }

    public void bindFlowSpeedData() {
        if (supplierCenterData == null) return;

        if (supplierCenterData.manageModule == null) {
            speedPackageView.setVisibility(View.GONE);
            return;
        }

        if (supplierCenterData.manageModule.flowSpeedBar == null && supplierCenterData.manageModule.tipInfo == null) {
            speedPackageView.setVisibility(View.GONE);
            return;
        }

        speedPackageView.setVisibility(View.VISIBLE);
        if (supplierCenterData.manageModule.flowSpeedBar != null) {
            supplierCenterData.manageModule.flowSpeedBar.landlordScore = landlordScore;
            viewSpeedPackage.setSpeedInfoData(supplierCenterData.manageModule.flowSpeedBar, supplierCenterData.manageModule.tipInfo == null);
        } else {
            viewSpeedPackage.closeSpeedInfo();
        }

        if (supplierCenterData.manageModule.tipInfo != null) {
            supplierCenterData.manageModule.tipInfo.landlordScore = landlordScore;
            viewSpeedPackage.setTipsInfoData(supplierCenterData.manageModule.tipInfo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleTipsInfoClick();
                }
            });
        } else {
            viewSpeedPackage.closeTipsInfo();
        }
    }

    private void setSwitchBackground(String numberColor) {
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        localGradientDrawable.setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor(numberColor));
        localGradientDrawable.setCornerRadius(ScreenUtils.dpToPx(10.0F));
        gotoTenantModelPanel.setBackground(localGradientDrawable);
    }

    private void setPmsCenterData(StoreHomeInfo storeInfo) {
        FeatureSwitch.isSetSettlementCycle = storeInfo.isSetSettlementCycle;
        FeatureSwitch.isInternational = storeInfo.isInternational;
        AppInsntance.getInstance().setPermissionSet(storeInfo.permissionSet);
        AppInsntance.getInstance().setEnableAli170(storeInfo.enableAli170);
        FeatureSwitch.storeName = storeInfo.storeName;

        FeatureSwitch.storeImageUrl = storeInfo.storeImageUrl;
        FeatureSwitch.registerTime = storeInfo.registerTime;
        StoreCache.saveStore(String.valueOf(storeInfo.id), storeInfo.storeGuid, "", storeInfo.groupGuid);
    }

    private void bingHotelData(StoreHomeInfo storeInfo) {
        mClassicsHeader.setTextRelease(floorStatus ? ClassicsHeader.REFRESH_HEADER_SECONDARY : ClassicsHeader.REFRESH_HEADER_PULLING);
        // 下拉手势
        mTwoLevelHeader.setEnableTwoLevel(floorStatus);
        if (storeInfo.storeList != null && storeInfo.storeList.size() > 1) {
            flyStore.setVisibility(View.VISIBLE);
            flyStoreTop.setVisibility(View.VISIBLE);
        } else {
            flyStore.setVisibility(View.GONE);
            flyStoreTop.setVisibility(View.GONE);
        }

        //蚂蚁弹窗
        if (storeInfo.isMayiAlert) {
            if (mMaYiDlg == null || !mMaYiDlg.isShowing()) {
                mMaYiDlg = StoreSelectDialogHelper.showMaYiDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleMaYiDialogLeftButton();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleMaYiDialogRightButton();
                    }
                });
            }
        }

        //酒店分层
        if (!TextUtils.isEmpty(storeInfo.levelChangeTipSubTitle) && !TextUtils.isEmpty(storeInfo.levelChangeTipTitle)) {
            if (hotelLevelDlgFragment == null) {
                hotelLevelDlgFragment = HotelLevelDlgFragment.newInstance();
            }

            if (isVisible() && !hotelLevelDlgFragment.isAdded() && !hotelLevelDlgFragment.isVisible()) {
                hotelLevelDlgFragment.show(getChildFragmentManager(), hotelLevelDlgFragment.getClass().getName());
            }
            hotelLevelDlgFragment.setData(storeInfo.hotelLevel, storeInfo.levelChangeTipTitle, storeInfo.levelChangeTipSubTitle);
        }
    }

    //判断是否需要显示导航图
    private void isShowFirstMenuGuide() {
        if (showMeunGuide != 0) return;
        int times = PreferenceUtils.getInt("pms_center", "pms_show_menu_guide", 0);
        PreferenceUtils.putInt("pms_center", "pms_show_menu_guide", times + 1);
        //三次以内打开APP显示导航图
        if (times <= 2) {
            showMeunGuide = 1;
        } else {
            showMeunGuide = 2;
        }
    }

    //房东等级评分部分显示（隐藏）
    private void bindLandlordLevelDataWithBucket() {
        if (supplierCenterData == null || supplierCenterData.manageModule == null ||
                supplierCenterData.manageModule.landlordLevel == null || supplierCenterData.manageModule.levelInfo == null || supplierCenterData.manageModule.levelInfo.size() == 0) {
            llLandlordLevelRootContainer.setVisibility(View.GONE);
            return;
        }

        llLandlordLevelRootContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(supplierCenterData.manageModule.landlordLevel.scoreTitle)) {
            landlordScore = supplierCenterData.manageModule.landlordLevel.scoreTitle;
            tvLandlordLevelScoreTitle.setText(Html.fromHtml(supplierCenterData.manageModule.landlordLevel.scoreTitle));
        }

        if (supplierCenterData.manageModule.landlordLevel.scoreFont > 0) {
            tvLandlordLevelScoreTitle.setTextSize(supplierCenterData.manageModule.landlordLevel.scoreFont);
        }

        rlLandlordLevelEnterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(supplierCenterData.manageModule.landlordLevel.navigateUrl)) {
                    return;
                }
                BrowserOpener.createBuilder(mFragmentActivity).open(supplierCenterData.manageModule.landlordLevel.navigateUrl);
                TrackingUtils.trackMyClick(rlLandlordLevelEnterContainer, supplierCenterData.manageModule.landlordLevel.title, "", "");
            }
        });

        rlLandlordManageContainerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplierCenterData.manageModule.manageHead == null || TextUtils.isEmpty(supplierCenterData.manageModule.manageHead.navigateUrl)) {
                    return;
                }
                BrowserOpener.createBuilder(mFragmentActivity).open(supplierCenterData.manageModule.manageHead.navigateUrl);
            }
        });
        buildLandlordLevelListView();
    }

    private void buildLandlordLevelListView() {
        int width = (ScreenUtils.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.pms_view_size_5dp) * 2 - 30 * 2) / supplierCenterData.manageModule.levelInfo.size();
        llLandlordLevelContainer.removeAllViews();

        for (int i = 0; i < supplierCenterData.manageModule.levelInfo.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pms_center_layout_landlord_level_item, null);
            RelativeLayout rlRootContainer = (RelativeLayout) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_rl_root_container);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_tv_title);
            TextView tvScore = (TextView) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_tv_score);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.pms_center_layout_landlord_level_item_iv_icon);

            tvTitle.setText(Html.fromHtml(supplierCenterData.manageModule.levelInfo.get(i).title));
            tvScore.setText(supplierCenterData.manageModule.levelInfo.get(i).text);
            if (supplierCenterData.manageModule.levelInfo.get(i).enabled && !TextUtils.isEmpty(supplierCenterData.manageModule.levelInfo.get(i).icon)) {
                ivIcon.setVisibility(View.VISIBLE);
                ImageEngine.load(supplierCenterData.manageModule.levelInfo.get(i).icon).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            final int index = i;
            rlRootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(supplierCenterData.manageModule.levelInfo.get(index).navigateUrl)) {
                        return;
                    }
                    BrowserOpener.createBuilder(mFragmentActivity).open(supplierCenterData.manageModule.levelInfo.get(index).navigateUrl);
                }
            });

            LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLandlordLevelContainer.addView(itemView, itemViewParams);
        }

        rlLandlordLevelEnterContainer.setVisibility(View.VISIBLE);
    }


}
